/*
 * Builds a building record from JSON, keeping its name, identity, coordinates and the beacons
 * parsed from the beacons array, along with the Edition passed in. containsBeacon reports whether
 * any of those beacons matches a given uuid, major and minor, and matchesIdentity compares
 * identity strings.
 */
package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static io.aida.carrot.utils.JsonUtils.*;

public class Building extends JsonModel
{
    private final Edition venue;
    private final String name;
    private final String identity;
    private final Double latitude;
    private final Double longitude;
    private final List<Beacon2> beacons;

    public Building(JSONObject jsonObject, Edition venue)
    {
        super(jsonObject.toString());
        this.venue = venue;
        this.name = getString(jsonObject, "name");
        this.identity = getString(jsonObject, "identity");
        this.latitude = getDouble(jsonObject, "latitude");
        this.longitude = getDouble(jsonObject, "longitude");
        this.beacons = new ArrayList<>();

        JSONArray jsonArray = getJsonArray(jsonObject, "beacons");
        // One Beacon2 is made per array element, in array order.
        for (int k = 0; k < jsonArray.length(); k++)
        {
            beacons.add(new Beacon2(getJsonObjectAt(jsonArray, k)));
        }
    }

    public String getName()
    {
        return name;
    }

    public String getIdentity()
    {
        return identity;
    }

    public boolean containsBeacon(String uuid, int major, int minor)
    {
        for (Beacon2 beacon : beacons)
        {
            // Stops at the first match; with an empty beacons list the result is false.
            if (beacon.matches(uuid, major, minor))
                return true;
        }
        return false;
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public Double getLatitude()
    {
        return latitude;
    }

    public boolean matchesIdentity(String identity)
    {
        // The stored identity is the receiver, so a null argument simply yields false.
        return this.identity.equals(identity);
    }
}

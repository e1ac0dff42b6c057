package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.List;

import io.aida.carrot.utils.JsonUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A venue read from JSON, holding its physical booths and linking each one to an exhibitor.
 */
public class Venue extends JsonModel {

    private final String identity;
    private final String imageUrl;
    private final String name;
    private final String location;
    private final List<Booth> booths;

    public Venue(JSONObject json, ExhibitorList exhibitors) {
        super(json.toString());
        identity = JsonUtils.getString(json, "identity");
        imageUrl = JsonUtils.getString(json, "image_url");
        name = JsonUtils.getString(json, "name");
        location = JsonUtils.getString(json, "location");
        // The list must exist before the loop below, because each Booth is given this venue while
        // it is still being built.
        booths = new ArrayList<>();
        
        JSONArray boothArray = JsonUtils.getJsonArray(json, "physical_booths");
        try {
            for (int i = 0; i < boothArray.length(); i++) {
                // Each booth gets this venue and the shared exhibitor list, and keeps the order of
                // the physical_booths array.
                booths.add(new Booth(boothArray.getJSONObject(i), this, exhibitors));
            }
        } catch (JSONException e) {
            // JSONException is checked, so it is wrapped here and a bad booth entry fails the
            // whole venue.
            throw new RuntimeException(e);
        }
    }

    public String getName() {
        return name;
    }

    public String getIdentity() {
        return identity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageFileName() {
        // Keeps the text after the last '/' and before any '?', so "/img/b.jpg?v=2" gives "b.jpg".
        return imageUrl != null ? imageUrl.replaceFirst("[?].*", "").replaceFirst(".*/", "") : null;
    }

    public boolean matchesIdentity(String venueIdentity) {
        return identity.equals(venueIdentity);
    }

    /*
       The x y offsets are checked against each booth, one by one,
       and the exhibitor of the first booth containing them is returned.
       <p/>
       If no booth contains them, return null.
     */
    public Exhibitor findBoothAt(float x, float y) {
        // Booths are tried in physical_booths order, so where booths overlap the earlier one wins.
        for (Booth booth : booths) {
            if (booth.contains(x, y)) {
                return booth.getExhibitor();

            }
        }
        return null;
    }
}

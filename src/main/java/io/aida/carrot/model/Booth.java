/*
 * Parses one booth's name and rectangle corners from JSON and, while being built, links itself to
 * the matching exhibitor in the given list. contains tests a point against the rectangle spanned
 * by topX/topY and bottomX/bottomY.
 */
package io.aida.carrot.model;

import org.json.JSONObject;

import static io.aida.carrot.utils.JsonUtils.*;

public class Booth extends JsonModel
{
    private final String name;
    private final int topX;
    private final int topY;
    private final int bottomX;
    private final int bottomY;
    private final Venue floor;
    private Exhibitor exhibitor;

    public Booth(JSONObject jsonObject, Venue floor, ExhibitorList exhibitors)
    {
        super(jsonObject.toString());
        this.name = getString(jsonObject, "name");
        this.topX = getInteger(jsonObject, "topX");
        this.topY = getInteger(jsonObject, "topY");
        this.bottomX = getInteger(jsonObject, "bottomX");
        this.bottomY = getInteger(jsonObject, "bottomY");

        this.floor = floor;

        String exhibitorIdentity = getString(jsonObject, "exhibitor_identity");

        // Link this booth and its exhibitor to each other
        for (Exhibitor exhibitor : exhibitors)
        {
            if (exhibitor.getIdentity().equals(exhibitorIdentity))
            {
                this.exhibitor = exhibitor;
                this.exhibitor.setBoothMap(this);
                break;
            }
        }
    }

    public String getName()
    {
        return name;
    }

    public int getTopX()
    {
        return topX;
    }

    public int getTopY()
    {
        return topY;
    }

    public int getBottomX()
    {
        return bottomX;
    }

    public int getBottomY()
    {
        return bottomY;
    }

    public Venue getFloor()
    {
        return floor;
    }

    public Exhibitor getExhibitor()
    {
        return exhibitor;
    }

    public boolean contains(float x, float y)
    {
        // Left and top edges are inside, right and bottom edges outside, e.g. with topX 10 and
        // bottomX 20, x 10 matches and x 20 does not; a rectangle whose bottom is not past its top
        // contains nothing.
        return x >= topX && x < bottomX
                && y >= topY && y < bottomY;
    }
}

/*
 * Stores an upload candidate's values as given and turns its date string into a Date once, at
 * construction; every field is final and read only through getters.
 */
package io.aida.carrot.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Image picked on the device for upload: edition, identity, file path, caption and a parsed date.
 */
public class LocalUserImage
{
    private final Integer editionId;
    private final String path;
    private final String identity;
    private final String caption;
    private final Date date;

    public LocalUserImage(int editionId, String identity, String path, String caption, String dateTime)
    {
        this.editionId = editionId;
        this.identity = identity;
        this.path = path;
        this.caption = caption;
        // Needs milliseconds and a numeric zone offset; a string that does not fit is rethrown as
        // RuntimeException, so construction fails instead of leaving date null.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try
        {
            date = dateFormat.parse(dateTime);
        } catch (ParseException e)
        {
            throw new RuntimeException("LocalUserImage failed date parse", e);
        }
    }

    public Date getDate()
    {
        return date;
    }

    public Integer getEditionId()
    {
        return editionId;
    }

    public String getPath()
    {
        return path;
    }

    public String getIdentity()
    {
        return identity;
    }

    public String getCaption()
    {
        return caption;
    }
}

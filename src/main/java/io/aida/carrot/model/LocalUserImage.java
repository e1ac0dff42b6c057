package io.aida.carrot.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Image record with a name, URL, identity and a parsed date.
 */
public class LocalUserImage
{
    private final Integer id;
    private final String url;
    private final String name;
    private final String identity;
    private final Date date;

    public LocalUserImage(int id, String name, String url, String identity, String dateTime)
    {
        this.id = id;
        this.name = name;
        this.url = url;
        this.identity = identity;
        // Same timestamp pattern as LocalAttendeeIssue. A string that does not match throws a
        // RuntimeException wrapping the ParseException.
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

    public Integer getId()
    {
        return id;
    }

    public String getUrl()
    {
        return url;
    }

    public String getName()
    {
        return name;
    }

    public String getIdentity()
    {
        return identity;
    }
}

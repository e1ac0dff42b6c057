/*
 * An ArrayList of NotificationItem that can start empty, copy another collection, or be filled
 * from a JSON array.
 */
package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;

import static io.aida.carrot.utils.JsonUtils.*;

public class NotificationItemList extends ArrayList<NotificationItem>
{
    public NotificationItemList()
    {
    }

    public NotificationItemList(Collection<? extends NotificationItem> c)
    {
        super(c);
    }

    public NotificationItemList(JSONArray jsonArray)
    {
        int n = jsonArray.length();
        // One NotificationItem per element, added in array order with no sorting.
        for (int i = 0; i < n; i++)
            this.add(new NotificationItem(getJsonObjectAt(jsonArray, i)));
    }
}

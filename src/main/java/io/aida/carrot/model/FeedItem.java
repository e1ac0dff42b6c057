/*
 * Contract for timeline entries: feed time, text, title, icon resource and type name, plus
 * ordering.
 */
package io.aida.carrot.model;

import java.util.Date;

public interface FeedItem extends Comparable {
    public Date getFeedTime();

    public String getText();

    public String getTitle();

    public int getIconResId();

    public String getTypeName();

}

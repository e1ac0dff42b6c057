/*
 * Holds a request code, a string tag and an Intent together as one result record; the tag can be
 * replaced later through setTag, while the other values stay as set in the constructor.
 */
package io.aida.carrot.model;

import android.content.Intent;

public class ActivityResult
{
    private int requestCode;
    private String tag;
    private Intent intent;
    private boolean sticky;

    /**
     * Same as the four-argument form with sticky passed as false.
     */
    public ActivityResult(int requestCode, String tag, Intent intent)
    {
        this.sticky = false;
        this.requestCode = requestCode;
        this.tag = tag;
        this.intent = intent;
    }

    public ActivityResult(int requestCode, String tag, Intent intent, boolean sticky)
    {
        this.requestCode = requestCode;
        this.tag = tag;
        this.intent = intent;
        this.sticky = sticky;
    }

    public int getRequestCode()
    {
        return requestCode;
    }

    public String getTag()
    {
        return tag;
    }

    public Intent getIntent()
    {
        return intent;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }
}

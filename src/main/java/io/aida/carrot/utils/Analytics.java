/*
 * Records one user-facing event in two places: Mixpanel, through its Android client, and a
 * Tracking record saved by TrackingUploader. The record carries the stored event, edition, device
 * id and identity from AppPrefs. The string constants are the names callers pass as event or
 * parentScreen, so both sinks receive the same vocabulary.
 */
package io.aida.carrot.utils;

import android.content.Context;
import android.util.Log;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import io.aida.carrot.model.Tracking;
import io.aida.carrot.services.TrackingUploader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen and action events, sent to Mixpanel with the token Carrot registers its super
 * properties under, and counted as trackings of this device for the backend.
 */
public class Analytics {
    /**
     * The string values, not the field names, are what reach both Mixpanel and the Tracking
     * record.
     */
    public static final String AGENDA = "agenda";
    public static final String APP = "app";
    public static final String ATTRACTION = "attraction";
    public static final String ATTRACTIONS_LIST = "attractions_list";
    public static final String BADGE = "badge";
    public static final String CONTACTS_LIST = "contacts_list";
    public static final String DELEGATES_LIST = "delegates_list";
    public static final String EXHIBITOR = "exhibitor";
    public static final String EXHIBITORS_LIST = "exhibitors_list";
    public static final String EXHIBITOR_CATEGORY_LIST = "exhibitor_category_list";
    public static final String FAQ = "faq";
    public static final String FAQS_LIST = "faqs_list";
    public static final String GALLERY = "gallery";
    public static final String HELPLINE = "helpline";
    public static final String HELPLINES_LIST = "helplines_list";
    public static final String INFO = "info";
    public static final String ISSUE = "issue";
    public static final String ISSUE_MARK_RESOLVED = "issue_mark_resolved";
    public static final String ISSUE_TYPE_LIST = "issue_type_list";
    public static final String LOGIN = "login";
    public static final String NEARME = "nearme";
    public static final String NEW_ISSUE = "new_issue";
    public static final String PHOTOS_LIST = "photos_list";
    public static final String POLL = "poll";
    public static final String POLLS_LIST = "polls_list";
    public static final String PROFILE = "profile";
    public static final String QUIZ = "quiz";
    public static final String QUIZZES_LIST = "quizzes_list";
    public static final String QUIZ_START = "quiz_start";
    public static final String SCAN = "scan";
    public static final String SOCIAL_LOGIN = "social_login";
    public static final String SOCIAL_LOGIN_ALT = "social_login_alt";
    public static final String SPEAKERS_LIST = "speakers_list";
    public static final String SPONSOR = "sponsor";
    public static final String SPONSORS_LIST = "sponsors_list";
    public static final String SUBMIT_ISSUE = "submit_issue";
    public static final String TAKE_PHOTOS = "take_photos";
    public static final String VENUE = "venue";
    public static final String VENUE_MAP = "venue_map";
    public static final String VENUE_MAPS_LIST = "venue_maps_list";

    /**
     * Tracks event; parentScreen (the screen the action happened on) goes in as "screen" when
     * given, beside any extra properties. The tracking counts the event per device and screen.
     */
    public static void trackEvent(Context context, String event, String parentScreen, JSONObject properties) {
        try {
            // Copies the caller's object through its JSON text, so adding "screen" never changes
            // the caller's object; null properties become an empty object.
            JSONObject props = properties == null ? new JSONObject() : new JSONObject(properties.toString());
            // When parentScreen is given, it overwrites any "screen" key the caller supplied.
            if (parentScreen != null) {
                props.put("screen", parentScreen);
            }
            MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN").track(event, props);
            // Must run before getDeviceId below so the Tracking record gets a device id rather
            // than whatever is stored before one exists.
            AppPrefs.ensureDeviceId(context);
            // The Tracking takes the event name, the screen ("" when parentScreen is null), the
            // kind "event" and a count of 1, so each call adds one to that event and screen pair.
            new TrackingUploader(context, true).saveTracking(new Tracking(AppPrefs.getEvent(context), AppPrefs.getEdition(context),
                    AppPrefs.getDeviceId(context), AppPrefs.getIdentity(context), event, parentScreen == null ? "" : parentScreen, "event", 1));
        } catch (JSONException e) {
            Log.e("Analytics", "Unable to track " + event, e);
        }
    }
}

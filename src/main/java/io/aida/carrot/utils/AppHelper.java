/*
 * Static app configuration: fixed flags and timings, the drawer map from feature id to screen
 * intent, the login screen chosen from the current edition, the home intent, and the on-disk media
 * layout. All media paths hang off getMediaRoot, which prefers the app's external files dir, falls
 * back to internal storage and appends "media". Each edition then gets media/<eventId>/<editionId>
 * with fixed subfolder names. Only getMediaRoot creates a directory; the per-edition getters just
 * build File objects and leave creating them to their callers.
 */
package io.aida.carrot.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.aida.carrot.Carrot;
import io.aida.carrot.activities.EditionsActivity;
import io.aida.carrot.activities.InfoActivity;
import io.aida.carrot.activities.NearbyAttendeesActivity;
import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.activities.VenueActivity;
import io.aida.carrot.activities.agenda.AgendasPagerActivity;
import io.aida.carrot.activities.agenda.SpeakersActivity;
import io.aida.carrot.activities.attractions.AttractionsActivity;
import io.aida.carrot.activities.exhibitors.ExhibitorsActivity;
import io.aida.carrot.activities.faq.FaqsActivity;
import io.aida.carrot.activities.gallery.GalleryActivity;
import io.aida.carrot.activities.helplines.HelplinesActivity;
import io.aida.carrot.activities.issues.MyIssuesActivity;
import io.aida.carrot.activities.login.EmailPinLoginActivity;
import io.aida.carrot.activities.login.PhonePinLoginActivity;
import io.aida.carrot.activities.login.SocialSignInActivity;
import io.aida.carrot.activities.polls.PollsActivity;
import io.aida.carrot.activities.quiz.QuizzesActivity;
import io.aida.carrot.activities.sponsors.SponsorsActivity;
import io.aida.carrot.activities.timeline.TimelineActivity;
import io.aida.carrot.activities.userimages.UserImagesActivity;
import io.aida.carrot.activities.venuemap.VenueMapsActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.ActivityResult;
import io.aida.carrot.model.Edition;
import io.aida.carrot.services.EditionUpdater;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * App configuration: build flags, intervals, the screens behind the drawer, login and home, and the
 * media folders (one folder per event and edition under the app's files).
 */
public class AppHelper {
    /**
     * Read once at class load from the running device.
     */
    public static final int SDK_VERSION = Build.VERSION.SDK_INT;

    public static String getEnvironment() {
        return "production";
    }

    /** Plays the bundled sounds on sign-in, ratings, polls and quizzes. */
    public static boolean isMockDataEnabled() {
        return true;
    }

    /** Background beacon scans run between app uses. */
    public static boolean isOfflineModeEnabled() {
        return true;
    }

    /**
     * 900 seconds, i.e. 15 minutes.
     */
    public static long getRefreshIntervalSeconds() {
        return 900;
    }

    /** The PIN sent by the e-mail-only login, which has no PIN field; e-mail sign-up sets none. */
    public static String getEmailLoginPin() {
        return "1111";
    }

    /**
     * 60 seconds, i.e. one minute.
     */
    public static long getPollIntervalSeconds() {
        return 60;
    }

    /**
     * 10000 milliseconds, i.e. 10 seconds.
     */
    public static long getTimeoutMillis() {
        return 10000;
    }

    /** Drawer entries by feature id; see the ids the screens pass to getSettingValue. */
    public static Map<Integer, ActivityResult> getSlideMenu(Context context) {
        // LinkedHashMap keeps insertion order, so iterating the map yields entries in the order
        // listed here; id 15 has no entry.
        Map<Integer, ActivityResult> menu = new LinkedHashMap<>();
        put(menu, context, 1, R.drawable.slide_about, SectionActivity.TITLE_ABOUT, InfoActivity.class);
        put(menu, context, 2, R.drawable.slide_timeline, SectionActivity.TITLE_ACTIVITY_FEED, TimelineActivity.class);
        put(menu, context, 3, R.drawable.slide_speakers, SectionActivity.TITLE_SPEAKERS, SpeakersActivity.class);
        put(menu, context, 4, R.drawable.slide_agenda, SectionActivity.TITLE_AGENDA, AgendasPagerActivity.class);
        put(menu, context, 5, R.drawable.slide_sponsors, SectionActivity.TITLE_SPONSORS, SponsorsActivity.class);
        put(menu, context, 6, R.drawable.slide_exhibitors, SectionActivity.TITLE_EXHIBITORS, ExhibitorsActivity.class);
        put(menu, context, 7, R.drawable.slide_venue_map, SectionActivity.TITLE_VENUE_MAP, VenueMapsActivity.class);
        put(menu, context, 8, R.drawable.slide_venue, SectionActivity.TITLE_VENUE, VenueActivity.class);
        put(menu, context, 9, R.drawable.slide_gallery, SectionActivity.TITLE_PHOTO_GALLERY, GalleryActivity.class);
        put(menu, context, 10, R.drawable.slide_polls, SectionActivity.TITLE_POLLS, PollsActivity.class);
        put(menu, context, 11, R.drawable.slide_quiz, SectionActivity.TITLE_QUIZ, QuizzesActivity.class);
        put(menu, context, 12, R.drawable.slide_contact, SectionActivity.TITLE_CONTACT_US, HelplinesActivity.class);
        put(menu, context, 13, R.drawable.slide_attractions, SectionActivity.TITLE_ATTRACTIONS, AttractionsActivity.class);
        put(menu, context, 14, R.drawable.slide_faq, SectionActivity.TITLE_FAQS, FaqsActivity.class);
        put(menu, context, 16, R.drawable.slide_gallery, SectionActivity.TITLE_TAKE_PHOTOS, UserImagesActivity.class);
        put(menu, context, 17, R.drawable.slide_nearby, SectionActivity.TITLE_WHOS_NEARBY, NearbyAttendeesActivity.class);
        put(menu, context, 18, R.drawable.slide_issues, SectionActivity.TITLE_ISSUES, MyIssuesActivity.class);
        return menu;
    }

    /**
     * Putting the same featureId twice replaces the earlier entry. FLAG_ACTIVITY_REORDER_TO_FRONT
     * brings an existing instance of the screen to the front instead of stacking a second one.
     */
    private static void put(Map<Integer, ActivityResult> menu, Context context, int featureId, int icon, String title, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        menu.put(featureId, new ActivityResult(icon, title, intent));
    }

    /** The sign-in screen named by the edition's login_type; phone and PIN when none is given. */
    public static Class<?> getLoginActivity(Context context) {
        // Loads the edition whose id AppPrefs holds; a missing edition or login type yields "" and
        // so reaches the phone default.
        Edition edition = new EditionUpdater(context).loadEdition(AppPrefs.getEdition(context));
        // Lower-casing plus the contains checks below match loose values: "Email_PIN" becomes
        // "email_pin" and selects EmailPinLoginActivity.
        String type = edition == null || edition.getLoginType() == null ? "" : edition.getLoginType().toLowerCase();
        // The checks run in order, so a type such as "facebook_email" selects SocialSignInActivity
        // before the e-mail check is reached.
        if (type.contains("social") || type.contains("facebook")) {
            return SocialSignInActivity.class;
        }
        if (type.contains("email")) {
            return EmailPinLoginActivity.class;
        }
        return PhonePinLoginActivity.class;
    }

    /** The edition's About screen, where the edition list and reminders also lead. */
    public static Intent getHomeIntent(Context context) {
        Intent intent = new Intent(context, EditionsActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing EditionsActivity in
        // the task, so returning home does not stack another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private static File getMediaRoot() {
        // Uses the application context, so it works without any activity.
        Context context = Carrot.getAppContext();
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files dir is then used instead.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        root = new File(root, "media");
        // Runs on every call; its result is not checked, and on an existing folder it does
        // nothing.
        root.mkdirs();
        return root;
    }

    public static File getNoMediaFile() {
        // A .nomedia file makes the Android media scanner skip the folder, keeping downloaded
        // images out of gallery apps. This only builds the path; it does not create the file.
        return new File(getMediaRoot(), ".nomedia");
    }

    public static File getRootDir(int eventId, int editionId) {
        // For example, eventId 3 and editionId 7 give media/3/7 under the media root.
        return new File(getMediaRoot(), eventId + File.separator + editionId);
    }

    /** The startup sound is saved (getAudioDir) and played (getEditionDirectory) from the edition root. */
    public static File getEditionDirectory(int eventId, int editionId) {
        // Same folder as getRootDir and getAudioDir, so files saved through one getter are found
        // through the others.
        return getRootDir(eventId, editionId);
    }

    public static File getAudioDir(int eventId, int editionId) {
        return getRootDir(eventId, editionId);
    }

    public static File getSplashImagesDir(int eventId, int editionId) {
        // Subfolder names fix the on-disk layout; renaming one leaves files saved under the old
        // name unreachable through these getters.
        return new File(getRootDir(eventId, editionId), "splash");
    }

    public static File getSpeakersDir(int eventId, int editionId) {
        return new File(getRootDir(eventId, editionId), "speakers");
    }

    public static File getCatalogueDir(int eventId, int editionId) {
        return new File(getRootDir(eventId, editionId), "catalogue");
    }

    public static File getAttractionDir(int eventId, int editionId) {
        return new File(getRootDir(eventId, editionId), "attractions");
    }

    public static File getUserImagesDir(int eventId, int editionId) {
        return new File(getRootDir(eventId, editionId), "user_images");
    }

    public static File getSponsorDir(int eventId, int editionId) {
        return new File(getRootDir(eventId, editionId), "sponsors");
    }

    public static File getItemCategoryDir(int eventId, int editionId) {
        return new File(getRootDir(eventId, editionId), "item_categories");
    }

    public static File getVenueMapsDir(int eventId, int editionId) {
        return new File(getRootDir(eventId, editionId), "venue_maps");
    }

    public static File getSponsoredMessagesDir(int eventId, int editionId) {
        return new File(getRootDir(eventId, editionId), "sponsored_messages");
    }

    public static File getIssueTypeDir(int eventId, int editionId) {
        return new File(getRootDir(eventId, editionId), "issue_types");
    }

    public static File getNotificationsDir(int eventId, int editionId) {
        return new File(getRootDir(eventId, editionId), "notifications");
    }

    public static File getTempDir(int eventId, int editionId) {
        return new File(getRootDir(eventId, editionId), "temp");
    }
}

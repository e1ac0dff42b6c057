/*
 * Base for edition section screens, on top of the drawer base class. The drawer menu is built from
 * the current edition's enabled features, each looked up in a feature-id map from
 * AppHelper.getSlideMenu. It then adds a fixed entry and a Login or Profile entry. Screen titles
 * come from getSettingValue, which prefers the edition's name for a feature over a default title.
 * Each resume sets the status-bar color, runs refreshContent, themes the drawer, toolbar and
 * content, and starts an EditionUpdateTask for the stored edition. Subclasses call initLayout from
 * onCreate and can hook findViews, refreshContent and onThemeApplied.
 */
package io.aida.carrot.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import io.aida.carrot.activities.acrex.AboutIshraeActivity;
import io.aida.carrot.activities.profile.MyProfileActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.ActivityResult;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.Feature;
import io.aida.carrot.model.FeatureList;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.tasks.EditionUpdateTask;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SectionActivity extends BaseDrawerActivity {
    /**
     * Default screen titles that subclasses pass to getSettingValue when no enabled feature
     * supplies a name, as VenueActivity does with TITLE_VENUE.
     */
    public static String TITLE_ACTIVITY_FEED;
    public static String TITLE_SPONSORS;
    public static String TITLE_EXHIBITORS;
    public static String TITLE_ABOUT;
    public static String TITLE_VENUE;
    public static String TITLE_SPEAKERS;
    public static String TITLE_POLLS;
    public static String TITLE_QUIZ;
    public static String TITLE_CONTACT_US;
    public static String TITLE_AGENDA;
    public static String TITLE_SESSION;
    public static String TITLE_PHOTO_GALLERY;
    public static String TITLE_VENUE_MAP;
    public static String TITLE_CONNECT;
    public static String TITLE_TAKE_PHOTOS;
    public static String TITLE_ATTRACTIONS;
    public static String TITLE_FAQS;
    public static String TITLE_WHOS_NEARBY;
    public static String TITLE_ISSUES;
    public static String EMPTY_STRING_1;
    public static String EMPTY_STRING_2;
    public static String TITLE_ABOUT_ORGANIZER;
    public static String TITLE_VISITORS;
    public static String TITLE_AQUEST;
    /**
     * Maps a feature id to its drawer entry. It is filled in initLayout, before the first onResume
     * calls buildNavigationItems.
     */
    private Map<Integer, ActivityResult> itemsById;
    private List<ActivityResult> extraItems;
    private EditionUpdater service;

    static {
        SectionActivity.TITLE_ACTIVITY_FEED = "Activity Feed";
        SectionActivity.TITLE_SPONSORS = "Sponsors";
        SectionActivity.TITLE_EXHIBITORS = "Exhibitors";
        SectionActivity.TITLE_ABOUT = "About";
        SectionActivity.TITLE_VENUE = "Venue";
        SectionActivity.TITLE_SPEAKERS = "Speakers";
        SectionActivity.TITLE_POLLS = "Polls";
        SectionActivity.TITLE_QUIZ = "Quiz";
        SectionActivity.TITLE_CONTACT_US = "Contact Us";
        SectionActivity.TITLE_AGENDA = "Agenda";
        SectionActivity.TITLE_SESSION = "Session";
        SectionActivity.TITLE_PHOTO_GALLERY = "Photo gallery";
        SectionActivity.TITLE_VENUE_MAP = "Venue Map";
        SectionActivity.TITLE_CONNECT = "Connect";
        SectionActivity.TITLE_TAKE_PHOTOS = "Take Photos";
        SectionActivity.TITLE_ATTRACTIONS = "Attractions";
        SectionActivity.TITLE_FAQS = "FAQs";
        SectionActivity.TITLE_WHOS_NEARBY = "Who\'s Nearby";
        SectionActivity.TITLE_ISSUES = "Issues";
        SectionActivity.EMPTY_STRING_1 = "";
        SectionActivity.EMPTY_STRING_2 = "";
        SectionActivity.TITLE_ABOUT_ORGANIZER = "About Westbrook ";
        SectionActivity.TITLE_VISITORS = "Visitors";
        SectionActivity.TITLE_AQUEST = "aQuest";
    }

    /**
     * The service is created here because initLayout's toolbar setup calls getScreenName, which in
     * subclasses can reach getSettingValue and therefore needs this service.
     */
    public SectionActivity() {
        super();
        this.service = new EditionUpdater(this);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState, int resourceId) {
        super.initLayout(savedInstanceState, resourceId);
        this.itemsById = AppHelper.getSlideMenu(this);
        this.extraItems = new ArrayList<>();
        this.findViews();
    }

    /**
     * Hook run on every resume, before the theme is applied.
     */
    protected void refreshContent() {
    }

    /**
     * Hook run once from initLayout, after the subclass layout is in place.
     */
    protected void findViews() {

    }

    /**
     * Returns the name of the first enabled feature with this id, or defaultValue when none
     * matches. The edition is reloaded on every call.
     */
    protected String getSettingValue(int featureId, String defaultValue) {
        Edition edition = this.service.loadEdition(AppPrefs.getEdition(this));
        for (Feature f : edition.getFeatureSelections().getEnabledFeatures()) {
            // Example: getSettingValue(8, "Venue") returns the name of enabled feature 8 when
            // there is one, such as "Location", and "Venue" when no enabled feature has id 8.
            if (f.getFeatureId() == featureId) {
                defaultValue = f.getName();
                break;
            }
        }
        return defaultValue;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        ThemeStyler theme = new ThemeStyler(this);
        if(AppHelper.SDK_VERSION >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(theme.getPrimaryDarkColor());
        }

        // refreshContent runs before applyTheme, so onThemeApplied sees whatever refreshContent
        // has set up.
        this.refreshContent();
        this.applyTheme(theme);

        // A new task is built on each resume because an AsyncTask instance can only be executed
        // once.
        EditionUpdateTask task = new EditionUpdateTask(this);
        task.execute(AppPrefs.getEdition(this));
    }

    /**
     * Uses leftDrawer, toolbar and contentFrame, all assigned during
     * BaseDrawerActivity.initLayout.
     */
    private void applyTheme(ThemeStyler theme) {
        this.leftDrawer.setBackgroundColor(theme.getPrimaryColor());
        this.toolbar.setBackgroundColor(theme.getPrimaryColor());
        this.toolbar.setTitleTextColor(theme.getTextOnPrimaryColor());
        theme.applyBackground(this.contentFrame);
        this.onThemeApplied(theme);
    }

    protected void onThemeApplied(ThemeStyler theme) {
    }

    /**
     * With no enabled features, every mapped entry is shown in the map's iteration order.
     * Otherwise entries follow the feature order, features with no mapped entry are dropped, and
     * each kept entry is tagged with the feature's name. For example, features 8 and 99 with only
     * 8 mapped give a single entry tagged with feature 8's name. The tag is set on the shared map
     * object, so it persists into later builds.
     */
    @Override
    protected List<ActivityResult> buildNavigationItems() {
        List<ActivityResult> items = new ArrayList<ActivityResult>();
        FeatureList features = this.service.loadEdition(AppPrefs.getEdition(this)).getFeatureSelections().getEnabledFeatures();
        ActivityResult item;
        if (features.isEmpty()) {

            for (ActivityResult menuItem : this.itemsById.values()) {
                items.add(menuItem);
            }
        } else {

            for(Feature feature : features) {
                if (this.itemsById.containsKey(feature.getFeatureId())) {
                    item = this.itemsById.get(feature.getFeatureId());
                    item.setTag(feature.getName());
                    items.add(item);
                }
            }
        }

        for (ActivityResult extraItem : this.extraItems) {
            items.add(extraItem);
        }

        items.add(new ActivityResult(R.drawable.slide_quiz, "Mentor Program", this.buildSectionIntent(AboutIshraeActivity.class), true));
        if (AppPrefs.getIdentity(this) == null) {
            items.add(new ActivityResult(R.drawable.slide_login, "Login", this.buildSectionIntent(AppHelper.getLoginActivity(this)), true));
        } else {
            items.add(new ActivityResult(R.drawable.slide_profile, "Profile", this.buildSectionIntent(MyProfileActivity.class)));
        }

        return items;
    }

    /**
     * REORDER_TO_FRONT brings an existing instance of the target activity to the front instead of
     * stacking a new one.
     */
    private Intent buildSectionIntent(Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    @Override
    protected abstract String getScreenName();
}

/*
 * Event information screen built on SectionActivity's hooks. findViews binds the views, and
 * refreshContent fills them from the stored edition, hiding each row, link or button whose source
 * value is empty. onThemeApplied colours the bound views. The organizer's phone, email and website
 * are kept in fields during a refresh so the contact and website buttons can use them later.
 * contactOrganizer and gotoWebsite each record an Analytics event before opening a dialog fragment
 * or a view intent.
 */
package io.aida.carrot.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.activities.contact.ContactOrganizerFragment;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.SocialLinks;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.StringUtils;
import io.aida.carrot.utils.ThemeStyler;

import java.io.File;
import java.util.Arrays;

public class InfoActivity extends SectionActivity {

    private TextView eventName;
    private TextView eventDate;
    private TextView eventPlace;
    private TextView eventLocation;
    private ImageView eventImage;

    private TextView eventDescription;
    /**
     * Set by refreshContent from the stored edition and read later by the button handlers; null
     * until a refresh finds an edition.
     */
    private String organizerPhone;
    private String organizerEmail;
    private String websiteUrl;
    private Button websiteButton;
    private Button contactButton;
    private View detailsLayout;
    private View detailsContainer;

    private View socialContainer;
    private ImageView facebookLink;
    private ImageView twitterLink;
    private ImageView linkedInLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so each return to the screen is tracked again.
        Analytics.trackEvent(this, Analytics.INFO, null, null);
    }

    @Override
    protected void onThemeApplied(ThemeStyler themeStyler) {
        themeStyler.applyPrimaryTheme(detailsLayout, Arrays.asList(eventName, eventDate, eventPlace, eventLocation));
        themeStyler.applySurfaceTheme(detailsContainer, Arrays.asList(eventDescription));
        themeStyler.applyButtonTheme(Arrays.asList(websiteButton, contactButton));
    }

    /**
     * Binds this screen's views. refreshContent and onThemeApplied read these fields, so this must
     * run before either of them.
     */
    @Override
    protected void findViews() {
        eventImage = (ImageView) findViewById(R.id.event_image);
        eventName = (TextView) findViewById(R.id.event_name);
        eventDate = (TextView) findViewById(R.id.event_date);
        eventPlace = (TextView) findViewById(R.id.event_place);
        eventLocation = (TextView) findViewById(R.id.event_location);
        eventDescription = (TextView) findViewById(R.id.event_desc);
        socialContainer = findViewById(R.id.social_content_container);

        websiteButton = (Button) findViewById(R.id.btn_website);
        contactButton = (Button) findViewById(R.id.btn_contact_organizer);
        detailsLayout = findViewById(R.id.layout_event_details);
        detailsContainer = findViewById(R.id.all_event_details_container);

        facebookLink = (ImageView) findViewById(R.id.fb_link);
        twitterLink = (ImageView) findViewById(R.id.twit_link);
        linkedInLink = (ImageView) findViewById(R.id.linked_in_link);
    }

    @Override
    protected void refreshContent() {
        // Both buttons are made visible first because an earlier refresh may have hidden them.
        // Without this, a button hidden once would stay hidden even after the data gains a website
        // or contact.
        websiteButton.setVisibility(View.VISIBLE);
        contactButton.setVisibility(View.VISIBLE);

        EditionUpdater eventService = new EditionUpdater(this);
        int editionId = AppPrefs.getEdition(this);
        Edition event = eventService.loadEdition(editionId);
        // With no stored edition nothing below runs, and the views keep whatever they showed
        // before.
        if (event != null) {
            organizerPhone = event.getOrganizerPhone();
            organizerEmail = event.getOrganizerEmail();
            websiteUrl = event.getOrganizerWebsite();

            eventName.setText(event.getTitle());
            eventDate.setText(event.getDateRangeText());

            // Null and empty both count as absent and hide the row. The same rule applies to the
            // location and the description below.
            String venueName = event.getVenueName();
            if (venueName != null && venueName.length() != 0)
                eventPlace.setText("" + event.getVenueName());
            else
                eventPlace.setVisibility(View.GONE);

            String locationText = event.getLocationText();
            if (locationText != null && locationText.length() != 0)
                eventLocation.setText(locationText);
            else
                eventLocation.setVisibility(View.GONE);

            String description = event.getDescription();
            if (description != null && description.length() != 0)
                eventDescription.setText(description);
            else
                eventDescription.setVisibility(View.GONE);

            SocialLinks socialLinks = event.getSocialContent();
            // Every social view is hidden first, and only those with a non-empty link are turned
            // back on. A link removed since the last refresh therefore disappears.
            facebookLink.setVisibility(View.GONE);
            twitterLink.setVisibility(View.GONE);
            linkedInLink.setVisibility(View.GONE);
            socialContainer.setVisibility(View.GONE);

            if (socialLinks.hasAnyLink()) {
                socialContainer.setVisibility(View.VISIBLE);
                if (!socialLinks.getFacebook().isEmpty()) {
                    facebookLink.setVisibility(View.VISIBLE);
                    facebookLink.setOnClickListener(new InfoFacebookClickListener(this, socialLinks));
                }

                if (!socialLinks.getTwitter().isEmpty()) {
                    twitterLink.setVisibility(View.VISIBLE);
                    twitterLink.setOnClickListener(new InfoTwitterClickListener(this, socialLinks));
                }

                if (!socialLinks.getLinkedIn().isEmpty()) {
                    linkedInLink.setVisibility(View.VISIBLE);
                    linkedInLink.setOnClickListener(new InfoLinkedInClickListener(this, socialLinks));
                }

                facebookLink.setVisibility(socialLinks.getFacebook().isEmpty() ? View.GONE : View.VISIBLE);
                twitterLink.setVisibility(socialLinks.getTwitter().isEmpty() ? View.GONE : View.VISIBLE);
                linkedInLink.setVisibility(socialLinks.getLinkedIn().isEmpty() ? View.GONE : View.VISIBLE);
            }

            if (StringUtils.isNullOrEmpty(websiteUrl)) {
                websiteButton.setVisibility(View.GONE);
            }

            // The contact button stays if at least one of phone or email is set. For example, an
            // empty phone with an email present keeps it visible.
            if (StringUtils.isNullOrEmpty(organizerPhone) && StringUtils.isNullOrEmpty(organizerEmail)) {
                contactButton.setVisibility(View.GONE);
            }

            // The event and edition ids are read again from AppPrefs to locate the folder that
            // holds the cover image.
            loadEventImage(event, AppPrefs.getEvent(this), AppPrefs.getEdition(this));
        }
    }

    /**
     * Resolves the cover image name against the edition's root directory and shows the image only
     * if the file exists. Any exception while reading or decoding is logged and swallowed, leaving
     * the previous image in place.
     */
    private void loadEventImage(Edition event, int eventId, int editionId) {
        try {
            String relativePath = event.getCoverImageName();
            if (relativePath != null) {
                File file = new File(AppHelper.getRootDir(eventId, editionId), relativePath);
                if (file.exists()) {
                    eventImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            }
        } catch (Exception e) {
            Log.e("AboutActivity", "error setting image", e);
        }
    }

    @Override
    public String getScreenName() {
        return getSettingValue(1, TITLE_ABOUT);
    }

    public void contactOrganizer(View v) {
        showContactOrganizer();
    }

    public void gotoWebsite(View v) {
        String url = websiteUrl;
        if (url == null || !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        Analytics.trackEvent(this, "info_web", Analytics.INFO, null);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void showContactOrganizer() {
        Analytics.trackEvent(this, "info_contact", Analytics.INFO, null);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Shown as a dialog tagged "ContactOrganizer". It receives the phone and email, either of
        // which may be null or empty on its own.
        ContactOrganizerFragment.newInstance(organizerPhone, organizerEmail, "Contact Organiser").show(ft, "ContactOrganizer");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

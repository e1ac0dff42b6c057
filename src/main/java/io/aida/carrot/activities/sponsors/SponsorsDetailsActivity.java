/*
 * Displays one sponsor received through intent extras: its title, its logo from the sponsor image
 * directory, its description, and buttons to open its website or a contact dialog. onCreate reads
 * the extras into fields, then showSponsor binds the views and fills them. onThemeApplied colours
 * those views and hides any button whose data is missing, so it depends on showSponsor having run
 * first. gotoWebsite adds a URL scheme if needed and validates the URL before opening it.
 * contactOrganizer passes the stored phone and email to a contact dialog.
 */
package io.aida.carrot.activities.sponsors;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.activities.contact.ContactOrganizerFragment;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.StringUtils;
import io.aida.carrot.utils.ThemeStyler;
import io.aida.carrot.utils.ToastUtils;

import java.io.File;

public class SponsorsDetailsActivity extends BaseToolbarActivity {

    private String imageUrl;
    private int eventId;
    private int editionId;
    private TextView titleView;
    private TextView descriptionView;
    private Button contactButton;
    private String phone;
    private String email;
    private Button websiteButton;
    private String website;
    private String description;
    private View container;
    private View separatorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.sponsor_details);
        // Together these select the sponsor image directory, as in SponsorsAdapter.
        eventId = AppPrefs.getEvent(this);
        editionId = AppPrefs.getEdition(this);
        // Expects the extras put by SponsorsActivity.onItemClick; a missing key leaves its field
        // null.
        Bundle bundle = getIntent().getExtras();
        imageUrl = bundle.getString("SPONSOR_IMG_URL");
        description = bundle.getString("SPONSOR_DESC");
        phone       = bundle.getString("SPONSOR_PHONE");
        email       = bundle.getString("SPONSOR_EMAIL");
        website     = bundle.getString("SPONSOR_WEBSITE");
        showSponsor();
    }

    private void showSponsor() {
        ImageView sponsorView = (ImageView) findViewById(R.id.sponsor_img);
        titleView = (TextView) findViewById(R.id.sponsor_title);
        contactButton = (Button)findViewById(R.id.btn_contact_organizer);
        websiteButton = (Button)findViewById(R.id.btn_website);
        container = findViewById(R.id.container);
        separatorView = findViewById(R.id.separator);
        descriptionView = (TextView) findViewById(R.id.expandable_text);
        descriptionView.setTypeface(FontLoader.loadRobotoLight(this));
        titleView.setTypeface(FontLoader.loadRobotoLight(this));
        // The title is taken from the intent here and is not kept in a field.
        titleView.setText(getIntent().getExtras().getString("SPONSOR_TITLE"));
        // With no file name, or no file on disk yet, the ImageView keeps whatever the layout gives
        // it.
        if (!StringUtils.isNullOrEmpty(imageUrl)) {
            File img = new File(AppHelper.getSponsorDir(eventId, editionId), imageUrl);
            if(img.exists()){
                sponsorView.setImageBitmap(BitmapFactory.decodeFile(img.getAbsolutePath()));
            }
        }

        // An empty description hides the text view so no blank block remains.
        if (description != null && description.length() > 0) {
            descriptionView.setText(description);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getScreenName() {
        return SectionActivity.EMPTY_STRING_1;
    }

    @Override
    protected void onThemeApplied(ThemeStyler theme) {
        // Dereferences views bound in showSponsor, so this must only run after that method.
        titleView.setTextColor(theme.getTextOnBackgroundColor());
        separatorView.setBackgroundColor(theme.getTextOnBackgroundColor());
        descriptionView.setTextColor(theme.getTextOnBackgroundColor());

        contactButton.setTextColor(theme.getTextOnSecondaryColor());
        ((GradientDrawable)contactButton.getBackground()).setColor(theme.getSecondaryColor());
        ((GradientDrawable)contactButton.getBackground()).setStroke(2, theme.getSecondaryColor());

        websiteButton.setTextColor(theme.getTextOnSecondaryColor());
        ((GradientDrawable)websiteButton.getBackground()).setColor(theme.getSecondaryColor());
        ((GradientDrawable)websiteButton.getBackground()).setStroke(2, theme.getSecondaryColor());

        container.setBackgroundColor(theme.getCardColor());

        // Each button is shown only when its target exists: the website button needs a non-empty
        // website, and the contact button needs a phone number or an email.
        if(StringUtils.isNullOrEmpty(website)){
            websiteButton.setVisibility(View.GONE);
        }else{
            websiteButton.setVisibility(View.VISIBLE);
        }
        if(StringUtils.isNullOrEmpty(phone) && StringUtils.isNullOrEmpty(email)){
            contactButton.setVisibility(View.GONE);
        }else{
            contactButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delegates to showContactDialog, which records the analytics event before showing the dialog.
     */
    public void contactOrganizer(View v) {
        showContactDialog();
    }

    public void gotoWebsite(View v) {
        Analytics.trackEvent(this, "sponsor_web", Analytics.SPONSOR, null);
        String url;
        if(website != null && (website.startsWith("http://") || website.startsWith("https://"))){
            url = website;
        } else {
            url = "http://" + website;
        }
        // Only URLs that match Android's WEB_URL pattern are opened with ACTION_VIEW; anything
        // else shows a centred toast.
        if (Patterns.WEB_URL.matcher(url).matches()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } else {
            ToastUtils.showCenteredToast(this, getString(R.string.invalid_website), Toast.LENGTH_SHORT);
        }
    }

    private void showContactDialog() {
        Analytics.trackEvent(this, "sponsor_contact", Analytics.SPONSOR, null);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        String title = "Contact";
        // The same title string is passed to newInstance and used as the fragment tag.
        ContactOrganizerFragment contactOrganizerFragment = ContactOrganizerFragment.newInstance(phone, email, title);
        contactOrganizerFragment.show(fm, title);
    }

}

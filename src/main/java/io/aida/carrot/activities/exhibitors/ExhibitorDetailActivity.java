/*
 * Shows one exhibitor, found in the stored edition by the "id" extra: name, hall, stall, contact,
 * phone, email, address, tags and description. It also wires the call, email and venue map buttons
 * to their listeners. All content is set once in onCreate; onThemeApplied only recolours the views
 * kept in the fields. An empty hall or stall leaves its view invisible but still taking space,
 * while empty tags or description remove their whole container.
 */
package io.aida.carrot.activities.exhibitors;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.Exhibitor;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.StringUtils;
import io.aida.carrot.utils.ThemeStyler;

public class ExhibitorDetailActivity extends BaseToolbarActivity {

    private TextView nameText;
    private TextView hallText;
    private TextView stallText;

    private TextView contactNameText;
    private TextView categoriesText;
    private TextView descriptionText;
    private View locationContainer;

    private TextView contactLabelText;
    private TextView addressText;
    private TextView addressLabelText;

    private TextView categoriesLabelText;
    private TextView descriptionLabelText;
    private TextView emailText;
    private TextView emailLabelText;
    private TextView mobileText;
    private TextView mobileLabelText;
    /**
     * Six separator views, all given one colour in onThemeApplied.
     */
    private View[] dividerLines;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.exhibitor_details);

        Bundle extras = getIntent().getExtras();
        // Identity that ExhibitorsActivity passes under the "id" key. It is also handed to the
        // venue map listener.
        String id = extras.getString("id");
        EditionUpdater service = new EditionUpdater(this);
        Edition edition = service.loadEdition(AppPrefs.getEdition(ExhibitorDetailActivity.this));
        // The exhibitor is looked up in a freshly loaded edition, so the screen shows the
        // currently stored data for this identity.
        Exhibitor exhibitor = edition.findExhibitor(id);

        this.locationContainer = findViewById(R.id.exhibitor_location_container);
        this.hallText = (TextView) findViewById(R.id.exhibitor_hall);
        this.nameText = (TextView) findViewById(R.id.exhibitor_name);
        this.nameText.setText(exhibitor.getName());
        this.nameText.setTypeface(FontLoader.loadRobotoLight(this));

        if (StringUtils.isNullOrEmpty(exhibitor.getFloor())) {
            // INVISIBLE still reserves the view's space, unlike the GONE used below for empty
            // categories and description.
            this.hallText.setVisibility(View.INVISIBLE);
        }
        else {
            // Example: a floor value of 2 is shown as "Hall: 2".
            this.hallText.setText("Hall: " + exhibitor.getFloor());
            this.hallText.setVisibility(View.VISIBLE);
        }
        this.hallText.setTypeface(FontLoader.loadRobotoLight(this));

        this.stallText = (TextView) findViewById(R.id.exhibitor_stall);
        if (StringUtils.isNullOrEmpty(exhibitor.getStall())) {
            this.stallText.setVisibility(View.INVISIBLE);
        }
        else {
            this.stallText.setText("Stall: " + exhibitor.getStall());
            this.stallText.setVisibility(View.VISIBLE);
        }

        this.contactNameText = (TextView) findViewById(R.id.contact_person_name);
        this.contactLabelText = (TextView) findViewById(R.id.contact_person_text);
        // Contact, phone and email are set without empty checks, so a null value just leaves its
        // text view blank.
        this.contactNameText.setText(exhibitor.getContactName());
        this.contactNameText.setTypeface(FontLoader.loadRobotoLight(this));

        this.mobileText = (TextView) findViewById(R.id.exhibitor_mobile_phone);
        this.mobileLabelText = (TextView) findViewById(R.id.exhibitor_mobile_text);
        this.mobileText.setText(exhibitor.getPhone());
        this.mobileText.setTypeface(FontLoader.loadRobotoLight(this));

        this.emailText = (TextView) findViewById(R.id.exhibitor_email);
        this.emailLabelText = (TextView) findViewById(R.id.exhibitor_email_text);
        this.emailText.setText(exhibitor.getEmail());
        this.emailText.setTypeface(FontLoader.loadRobotoLight(this));

        this.addressText = (TextView) findViewById(R.id.exhibitor_address);
        this.addressLabelText = (TextView) findViewById(R.id.exhibitor_address_text);

        // The address view shows the exhibitor's getFrom value.
        this.addressText.setText(exhibitor.getFrom());
        this.addressText.setTypeface(FontLoader.loadRobotoLight(this));

        this.categoriesText = (TextView) findViewById(R.id.exhibitor_categories);
        this.categoriesLabelText = (TextView) findViewById(R.id.exhibitor_categories_text);
        // Tags are shown as one string. When they are null or empty, the categories container is
        // removed from the layout with GONE.
        if (exhibitor.getTags() == null || exhibitor.getTags().isEmpty()) {
            findViewById(R.id.categories_container).setVisibility(View.GONE);
        }
        else {
            this.categoriesText.setText(exhibitor.getTags());
            this.categoriesText.setTypeface(FontLoader.loadRobotoLight(this));
        }

        this.descriptionText = (TextView) findViewById(R.id.exhibitor_description);
        this.descriptionLabelText = (TextView) findViewById(R.id.exhibitor_description_text);
        if (exhibitor.getDescription() == null || exhibitor.getDescription().isEmpty()) {
            findViewById(R.id.description_container).setVisibility(View.GONE);
        }
        else {
            this.descriptionText.setText(exhibitor.getDescription());
            this.descriptionText.setTypeface(FontLoader.loadRobotoLight(this));
        }

        dividerLines = new View[] {
                findViewById(R.id.first_straight_line),
                findViewById(R.id.second_straight_line),
                findViewById(R.id.third_straight_line),
                findViewById(R.id.fourth_straight_line),
                findViewById(R.id.fifth_straight_line),
                findViewById(R.id.sixth_straight_line)
        };

        View callButton = findViewById(R.id.call);
        View emailButton = findViewById(R.id.email);
        ImageView venueMapButton = (ImageView) findViewById(R.id.venue_map_get_direction);

        // With no booth map the button is removed with GONE. Its listener is still attached below,
        // but a GONE view receives no taps.
        if (exhibitor.getBoothMap() == null) {
            venueMapButton.setVisibility(View.GONE);
        }

        // Each listener keeps this activity and the exhibitor and reads them at click time.
        callButton.setOnClickListener(new ExhibitorCallListener(this, exhibitor));
        emailButton.setOnClickListener(new ExhibitorEmailListener(this, exhibitor));
        // The venue map listener gets only the identity string, not the exhibitor object.
        venueMapButton.setOnClickListener(new ExhibitorVenueMapListener(this, id));
    }

    @Override
    protected void onThemeApplied(ThemeStyler themeStyler) {
        // The location header uses card colours. The body text uses the background text colour,
        // and the labels use the secondary colour.
        locationContainer.setBackgroundColor(themeStyler.getCardColor());

        hallText.setTextColor(themeStyler.getTextOnCardColor());
        nameText.setTextColor(themeStyler.getTextOnCardColor());
        stallText.setTextColor(themeStyler.getTextOnCardColor());

        contactNameText.setTextColor(themeStyler.getTextOnBackgroundColor());
        mobileText.setTextColor(themeStyler.getTextOnBackgroundColor());
        emailText.setTextColor(themeStyler.getTextOnBackgroundColor());
        addressText.setTextColor(themeStyler.getTextOnBackgroundColor());
        categoriesText.setTextColor(themeStyler.getTextOnBackgroundColor());
        descriptionText.setTextColor(themeStyler.getTextOnBackgroundColor());

        addressLabelText.setTextColor(themeStyler.getSecondaryColor());
        categoriesLabelText.setTextColor(themeStyler.getSecondaryColor());
        contactLabelText.setTextColor(themeStyler.getSecondaryColor());
        descriptionLabelText.setTextColor(themeStyler.getSecondaryColor());
        emailLabelText.setTextColor(themeStyler.getSecondaryColor());
        mobileLabelText.setTextColor(themeStyler.getSecondaryColor());

        // Dividers use the same colour as the body text.
        for(View line : dividerLines) {
            line.setBackgroundColor(themeStyler.getTextOnBackgroundColor());
        }
    }

    @Override
    public String getScreenName() {
        return SectionActivity.EMPTY_STRING_1;
    }
}

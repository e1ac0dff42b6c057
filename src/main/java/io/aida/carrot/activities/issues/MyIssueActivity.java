/*
 * Shows one complaint in detail and lets its owner resolve or escalate it. onCreate parses the
 * complaint from the JSON string in the "issue_data" extra, binds the views, and creates the
 * services and ids that ResolveClickListener and EscalateClickListener read through
 * package-private fields. onResume fills the title from the matching issue type in the stored
 * edition, then the description, status, creation time and image, and hides the action buttons
 * when the complaint cannot be acted on. No code here makes a hidden view visible again.
 */
package io.aida.carrot.activities.issues;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Complaint;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.Speaker;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.services.IssueService;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.JsonUtils;
import io.aida.carrot.utils.ThemeStyler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyIssueActivity extends BaseToolbarActivity {
    private final EditionUpdater store = new EditionUpdater(this);
    private String issueData;
    private ImageView image;
    private TextView titleView;
    private TextView descriptionLabel;
    private TextView descriptionView;
    private TextView statusLabel;
    private TextView statusView;
    private TextView dateLabel;
    private TextView dateView;
    private TextView imageLabel;
    private View descriptionSeparator;
    private View imageSeparator;
    private View statusSeparator;
    private View dateSeparator;
    private View detailsContainer;
    private Button resolveButton;
    private Button escalateButton;

    /**
     * Package-private so ResolveClickListener and EscalateClickListener can read them.
     */
    Complaint issue;
    IssueService syncService;
    AttendeeService userService;
    int editionId;
    int eventId;
    View submissionOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.my_issue);
        // The launching intent must carry extras; otherwise extras is null and the next line
        // throws.
        Bundle extras = getIntent().getExtras();
        issueData = extras.getString("issue_data");
        issue = new Complaint(JsonUtils.parseJsonObject(issueData));
        image = (ImageView) findViewById(R.id.image);
        titleView = (TextView) findViewById(R.id.title);
        descriptionView = (TextView) findViewById(R.id.description);
        descriptionSeparator = findViewById(R.id.description_separator);
        imageSeparator = findViewById(R.id.img_separator);
        descriptionLabel = (TextView) findViewById(R.id.description_label);
        statusView = (TextView) findViewById(R.id.status);
        statusSeparator = findViewById(R.id.status_separator);
        statusLabel = (TextView) findViewById(R.id.status_label);
        dateView = (TextView) findViewById(R.id.date);
        dateSeparator = findViewById(R.id.date_separator);
        dateLabel = (TextView) findViewById(R.id.date_label);
        imageLabel = (TextView) findViewById(R.id.image_label);
        resolveButton = (Button)findViewById(R.id.resolve_issue);
        escalateButton = (Button)findViewById(R.id.escalate_issue);
        detailsContainer = findViewById(R.id.issue_details_container);
        submissionOverlay = findViewById(R.id.submission_overlay);
        syncService = new IssueService(this);
        userService = new AttendeeService(this);
        // Event and edition are read once here, so the listeners act on the values that were
        // current when the screen opened.
        editionId = AppPrefs.getEdition(this);
        eventId = AppPrefs.getEvent(this);

        resolveButton.setOnClickListener(new ResolveClickListener(this));
        escalateButton.setOnClickListener(new EscalateClickListener(this));
    }

    @Override
    public String getScreenName() {
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        Edition edition = store.loadEdition(AppPrefs.getEdition(this));
        if (edition != null) {
            // Without a stored edition or a matching type, the title view keeps whatever text the
            // layout gave it.
            Speaker issueType = edition.findIssueType(issue.getIssueTypeIdentity());
            if (issueType != null) {
                titleView.setText(issueType.getTitle());
            }
        }
        descriptionView.setText(issue.getDescription());
        statusView.setText(issue.getStatusLabel());
        Date date = issue.getCreationTime();
        // Gives a two-digit day and month, a four-digit year and 24-hour time, using the device's
        // default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        dateView.setText(format.format(date));
        String imageSource = issue.getImageUrl();
        if (imageSource != null) {
            // For a complaint not marked unregistered, the source is parsed as a URI and loaded by
            // Picasso; otherwise it is treated as a file path on this device.
            if (!issue.isUnregistered()) {
                Picasso.with(this)
                        .load(Uri.parse(imageSource))
                        .into(image);
            } else {
                // A missing local file hides both the image and its label, so no empty slot is
                // left.
                File imageFile = new File(imageSource);
                if (imageFile.exists()) {
                    Picasso.with(this)
                        .load(imageFile)
                        .into(image);
                } else {
                    imageLabel.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);
                }
            }
        } else {
            imageLabel.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        }
        // Resolving and escalating are not offered for a complaint that is already resolved or is
        // unregistered. Nothing sets the buttons back to visible, so once hidden they stay hidden
        // for this instance.
        if (issue.isResolved() || issue.isUnregistered()) {
            resolveButton.setVisibility(View.GONE);
            escalateButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onThemeApplied(ThemeStyler themer) {
        // Every label, value and separator takes the theme's on-background color so it reads
        // against the themed container; only the two action buttons use the primary colors.
        themer.applyBackground(detailsContainer);
        titleView.setTypeface(FontLoader.loadRobotoLight(this));
        descriptionLabel.setTypeface(FontLoader.loadRobotoLight(this));
        descriptionView.setTypeface(FontLoader.loadRobotoLight(this));
        statusLabel.setTypeface(FontLoader.loadRobotoLight(this));
        statusView.setTypeface(FontLoader.loadRobotoLight(this));
        dateLabel.setTypeface(FontLoader.loadRobotoLight(this));
        dateView.setTypeface(FontLoader.loadRobotoLight(this));
        imageLabel.setTypeface(FontLoader.loadRobotoLight(this));
        titleView.setTextColor(themer.getTextOnBackgroundColor());
        descriptionSeparator.setBackgroundColor(themer.getTextOnBackgroundColor());
        dateSeparator.setBackgroundColor(themer.getTextOnBackgroundColor());
        imageSeparator.setBackgroundColor(themer.getTextOnBackgroundColor());
        statusSeparator.setBackgroundColor(themer.getTextOnBackgroundColor());
        descriptionLabel.setTextColor(themer.getTextOnBackgroundColor());
        descriptionView.setTextColor(themer.getTextOnBackgroundColor());
        statusLabel.setTextColor(themer.getTextOnBackgroundColor());
        statusView.setTextColor(themer.getTextOnBackgroundColor());
        dateLabel.setTextColor(themer.getTextOnBackgroundColor());
        dateView.setTextColor(themer.getTextOnBackgroundColor());
        imageLabel.setTextColor(themer.getTextOnBackgroundColor());
        resolveButton.setBackgroundColor(themer.getPrimaryColor());
        resolveButton.setTextColor(themer.getTextOnPrimaryColor());
        escalateButton.setBackgroundColor(themer.getPrimaryColor());
        escalateButton.setTextColor(themer.getTextOnPrimaryColor());
    }
}

/*
 * Collects a new complaint of one chosen type and saves it on the device to be sent later. The
 * type arrives as JSON in the "issue_type_data" extra. The user may attach a camera photo, written
 * to a file in the temp directory for the event and edition, and a location from the fused
 * location provider; its client connects in onCreate and sets the connected flag through the
 * connection callbacks. submitIssue checks the description and sign-in, saves everything through
 * LocalIssueSyncService and returns to MyIssuesActivity. The photo's path is kept across activity
 * recreation through the saved instance state.
 */
package io.aida.carrot.activities.issues;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Speaker;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.services.LocalIssueSyncService;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.JsonUtils;
import io.aida.carrot.utils.ResizeTransform;
import io.aida.carrot.utils.ThemeStyler;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class NewIssueActivity extends BaseToolbarActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private final EditionUpdater storeService = new EditionUpdater(this);
    private LocalIssueSyncService submissionService;
    private AttendeeService userService;

    private Button attachImageButton;
    private Button attachLocationButton;
    TextView locationView;
    private Button submitButton;
    private EditText descriptionInput;

    private View container;
    private View submissionOverlay;

    private TextView issueTypeView;

    /**
     * Target of the last camera request; it may point to an empty or deleted file, so readers
     * check exists() before using it.
     */
    File imageFile;

    ImageView issueImage;

    private int eventId;
    private int editionId;
    /**
     * Set only by the connection callbacks below; startLocationUpdates does nothing while it is
     * false.
     */
    private boolean connected;
    private Speaker issueType;
    private File imageDir;
    private String issueTypeData;
    private GoogleApiClient googleApiClient;
    private LocationListener locationListener = new LocationCallback(this);
    /**
     * Read by submitIssue; while it is null the complaint is saved without coordinates.
     */
    Location lastLocation;

    /**
     * Only builds the client; connect() must still be called before location updates can be
     * requested.
     */
    protected synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.new_issue);
        buildGoogleApiClient();
        // The connection completes asynchronously; onConnected, onConnectionSuspended or
        // onConnectionFailed reports the outcome later.
        googleApiClient.connect();
        submissionService = new LocalIssueSyncService(this);
        userService = new AttendeeService(this);
        eventId = AppPrefs.getEvent(this);
        editionId = AppPrefs.getEdition(this);
        Bundle extras = getIntent().getExtras();
        imageDir = AppHelper.getTempDir(eventId, editionId);
        // mkdirs also creates missing parent directories; its result is not checked.
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        // A photo being taken when the system recreated this screen is still awaited.
        if (savedInstanceState != null && savedInstanceState.getString("image_file") != null) {
            imageFile = new File(savedInstanceState.getString("image_file"));
        }
        // The extras must hold "issue_type_data", or parsing on the next line fails.
        issueTypeData = extras.getString("issue_type_data");
        issueType = new Speaker(JsonUtils.parseJsonObject(issueTypeData));
        issueImage = (ImageView) findViewById(R.id.issue_image);
        issueTypeView = (TextView) findViewById(R.id.issue_type);
        descriptionInput = (EditText) findViewById(R.id.issue_description);
        attachImageButton = (Button) findViewById(R.id.attach_issue_image);
        locationView = (TextView) findViewById(R.id.issue_location);
        attachLocationButton = (Button) findViewById(R.id.attach_issue_location);
        submitButton = (Button) findViewById(R.id.submit_issue);
        container = findViewById(R.id.new_issue_container);
        submissionOverlay = findViewById(R.id.submission_overlay);
        issueTypeView.setTypeface(FontLoader.loadRobotoLight(this));
        locationView.setTypeface(FontLoader.loadRobotoLight(this));
        issueTypeView.setText(issueType.getTitle());
        attachImageButton.setOnClickListener(new AttachImageClickListener(this));
        attachLocationButton.setOnClickListener(new AttachLocationClickListener(this));
        submitButton.setOnClickListener(new ReportClickListener(this));
    }

    /**
     * The checks run in order: an empty description stops with a toast before sign-in is checked,
     * so a signed-out user who typed nothing sees only that toast.
     */
    final void submitIssue() {
        String desc = descriptionInput.getText().toString();
        String latitude = null;
        String longitude = null;
        // Coordinates are sent as decimal strings, or both stay null when no fix has been stored.
        if (lastLocation != null) {
            latitude = String.valueOf(lastLocation.getLatitude());
            longitude = String.valueOf(lastLocation.getLongitude());
        }

        if (desc.isEmpty()) {
            Toast.makeText(this, "Please fill description before submitting", Toast.LENGTH_LONG).show();
        } else {
            String userId = AppPrefs.getIdentity(this);
            if (userId == null) {
                showSignInDialog();
            } else {
                userService.findAttendee(userId);
                // The overlay covers the form while the complaint is saved; the activity finishes
                // right after.
                submissionOverlay.setVisibility(View.VISIBLE);
                String imageFilePath = null;
                // A cancelled capture has its file deleted in onActivityResult, so exists() is
                // false and the empty string is sent, the same as when no photo was taken.
                if (imageFile != null && imageFile.exists()) {
                    imageFilePath = imageFile.getPath();
                } else {
                    imageFilePath = "";
                }
                // The complaint is only stored on the device here, which is why the toast that
                // follows says it will be registered when online.
                submissionService.saveIssue(eventId, editionId, userId, "", desc, latitude, longitude, imageFilePath, issueType.getIdentity());
                Toast.makeText(this, "Complaint will be registered when online", Toast.LENGTH_LONG).show();
                Intent openMyIssueIntent = new Intent(this, MyIssuesActivity.class);
                // REORDER_TO_FRONT brings an existing MyIssuesActivity forward instead of stacking
                // a new one; its onResume then reloads the list.
                openMyIssueIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(openMyIssueIntent);
                finish();
            }
        }
    }

    protected LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        // Intervals are in milliseconds: an update about every 10 s, and never more often than
        // every 5 s.
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        // high accuracy priority
        locationRequest.setPriority(100);
        return locationRequest;
    }

    /**
     * A request made before the client connects is dropped; nothing queues it for later.
     */
    final void startLocationUpdates() {
        if (connected) {
            LocationRequest request = createLocationRequest();
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, locationListener);
        }
    }

    protected void stopLocationUpdates() {
        // Guarded because onPause can run before the client has connected, or after a failed
        // connection.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
        }
    }

    @Override
    public String getScreenName() {
        return "New Complaint";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates stop while the screen is hidden, and onResume does not restart them, so a new
        // request is needed after returning.
        stopLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the connect() call in onCreate.
        googleApiClient.disconnect();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may run long enough for the system to destroy this activity; saving the
        // path lets onCreate restore it so the result can still be handled.
        if (imageFile != null) {
            outState.putString("image_file", imageFile.getPath());
        }
    }

    @Override
    protected void onThemeApplied(ThemeStyler themer) {
        themer.applyBackground(container);
        attachImageButton.setBackgroundColor(themer.getSecondaryColor());
        attachImageButton.setTextColor(themer.getTextOnSecondaryColor());
        attachLocationButton.setBackgroundColor(themer.getSecondaryColor());
        attachLocationButton.setTextColor(themer.getTextOnSecondaryColor());
        submitButton.setBackgroundColor(themer.getPrimaryColor());
        submitButton.setTextColor(themer.getTextOnPrimaryColor());
        issueTypeView.setTextColor(themer.getTextOnBackgroundColor());
        locationView.setTextColor(themer.getTextOnBackgroundColor());
        descriptionInput.setBackgroundColor(themer.getCardColor());
        descriptionInput.setTextColor(themer.getTextOnCardColor());
    }

    /**
     * Request code that onActivityResult checks to pick out the camera result.
     */
    protected static final int REQUEST_TAKE_PHOTO = 1;

    /**
     * A signed-out user gets the sign-in prompt instead of the camera. Otherwise an empty file is
     * created first and passed to the camera as EXTRA_OUTPUT, so the full-size photo is written to
     * that file.
     */
    final void takePhoto() {
        Analytics.trackEvent(this, Analytics.TAKE_PHOTOS, Analytics.NEW_ISSUE, null);
        String userId = AppPrefs.getIdentity(this);
        if (userId == null) {
            showSignInDialog();
        } else {
            imageFile = createImageFile(imageDir);
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
        }
    }

    private File createImageFile(File directory) {
        Date now = new Date();
        // The name is the current time in milliseconds; for example, a clock value of 1500 gives
        // "1500.jpg" in the given directory.
        File file = new File(directory, now.getTime() + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            // the file is returned even if it could not be created
        }
        return file;
    }

    private void showSignInDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Sign in to post your complaint.").setTitle("Sign In");
        builder.setPositiveButton("Sign In", new TakePhotoClickListener(this));
        builder.setNegativeButton("Cancel", new DismissClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                // On success the photo is shown scaled through ResizeTransform(640), and
                // ResizeCallback is told when Picasso has finished.
                Picasso.with(this).load(imageFile)
                        .transform(new ResizeTransform(640))
                        .into(issueImage, new ResizeCallback(this));
            } else {
                // A cancelled capture leaves the empty file made before the camera started, so it
                // is deleted; imageFile itself keeps its value.
                if (imageFile != null) {
                    imageFile.delete();
                }
            }
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // From now on startLocationUpdates may register the listener.
        connected = true;
        Toast.makeText(this, "Connected", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Clearing the flag blocks new update requests until the client connects again.
        connected = false;
        Toast.makeText(this, "Suspended", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // As with a suspension, no update can be requested until a later connection succeeds.
        connected = false;
        Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
    }
}

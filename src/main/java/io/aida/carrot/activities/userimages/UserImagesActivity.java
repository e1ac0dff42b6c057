/*
 * Pages through the edition's user images and adds new ones in steps. The take-photo button checks
 * sign-in and starts the camera with a file path chosen here. The camera result either opens a
 * caption dialog or deletes the file, and the dialog's Save hands the path and caption to
 * LocalImageSyncService. imageFile and captionText are fields because they must carry over from
 * one callback to the next. The pager adapter is rebuilt on every resume.
 */
package io.aida.carrot.activities.userimages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.activities.issues.TakePhotoClickListener;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.services.LocalImageSyncService;
import io.aida.carrot.services.UserImageService;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;

import java.io.File;
import java.util.Date;

/**
 * Take Photos: pages through the attendees' photos of the edition and takes a new one with the
 * camera, which is captioned, stored and uploaded. It joins the pager once a sync has fetched it.
 */
public class UserImagesActivity extends SectionActivity implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Request code matched in onActivityResult to recognise camera results.
     */
    static final int REQUEST_TAKE_PHOTO = 1;
    private ViewPager pager;
    private EditText captionText;
    private File imageFile;
    private int eventId;
    private int editionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.user_images);
        eventId = AppPrefs.getEvent(this);
        editionId = AppPrefs.getEdition(this);
        pager = (ViewPager) findViewById(R.id.user_images_pager);
        findViewById(R.id.take_photo_btn).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackEvent(this, Analytics.PHOTOS_LIST, null, null);
        // A new adapter each time, built from the edition's images after filterExisting, so photos
        // fetched since the last visit appear.
        pager.setAdapter(new UserImagePagerAdapter(getSupportFragmentManager(),
                new UserImageService(this).getUserImages(editionId).filterExisting(eventId, editionId), eventId, editionId));
    }

    @Override
    public void onClick(View view) {
        Analytics.trackEvent(this, Analytics.TAKE_PHOTOS, Analytics.PHOTOS_LIST, null);
        if (AppPrefs.getIdentity(this) == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Sign in to take photos.").setTitle("Sign In");
            builder.setPositiveButton("Sign In", new TakePhotoClickListener(this));
            builder.setNegativeButton("Cancel", null);
            builder.create().show();
        } else {
            File dir = AppHelper.getUserImagesDir(eventId, editionId);
            // mkdirs creates the directory if it is absent, so the camera app has somewhere to
            // write the file.
            dir.mkdirs();
            // Named from the current time in milliseconds, so each capture gets a new file name.
            imageFile = new File(dir, new Date().getTime() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to imageFile instead of returning
            // it in the result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            captionText = new EditText(this);
            new AlertDialog.Builder(this).setTitle("Caption").setView(captionText)
                    .setPositiveButton("Save", this).setNegativeButton("Cancel", null).create().show();
        } else if (requestCode == REQUEST_TAKE_PHOTO && imageFile != null) {
            // Any other result for this request, such as a cancelled capture, removes the file the
            // camera may have started.
            imageFile.delete();
        }
    }

    /** The caption dialog's Save: stores the photo and uploads it for the signed-in attendee. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The caption dialog's Cancel has no listener, so only Save reaches here; it reads the
        // imageFile and captionText set by the last capture.
        new LocalImageSyncService(this).saveImage(eventId, editionId, AppPrefs.getIdentity(this),
                imageFile.getPath(), captionText.getText().toString());
    }

    @Override
    protected String getScreenName() {
        return getSettingValue(16, TITLE_TAKE_PHOTOS);
    }
}

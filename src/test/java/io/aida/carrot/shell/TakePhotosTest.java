/*
 * Checks the photo screen as a user reaches it, opened from the side navigation. Before sign-in it
 * refuses to take a photo. For a signed-in user it runs camera, caption dialog and upload twice.
 * After a sync pass it pages the fetched photos. takePhoto plays the camera's part: it writes a
 * real JPEG to the output URI the screen put in its capture intent, so the upload has a file to
 * read.
 */
package io.aida.carrot.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import io.aida.carrot.activities.InfoActivity;
import io.aida.carrot.activities.userimages.UserImagesActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.services.daemons.DataSyncService;

import java.io.FileOutputStream;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Take Photos takes, captions and uploads photos, and pages those the sync fetched. */
public class TakePhotosTest extends ShellTestBase {

    @Test
    public void signedInPhotosAreUploadedWithCaptionsAndPagedAfterSync() throws Exception {
        ListView nav = launch(InfoActivity.class).findViewById(R.id.left_navigation);
        // Navigation item 3 opens UserImagesActivity. Its intent is built into a live controller
        // so the test can pause and resume the screen later.
        nav.performItemClick(null, 3, 3);
        ActivityController<UserImagesActivity> controller = Robolectric.buildActivity(UserImagesActivity.class, nextStarted()).setup();
        UserImagesActivity screen = controller.get();

        screen.findViewById(R.id.take_photo_btn).performClick();
        // Without sign-in, the button shows a Sign In dialog and no camera intent is started.
        assertEquals("Sign In", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(nextStarted());

        signIn("");
        takePhoto(screen, "Stage view");
        // Keeps the second photo from being taken in the same millisecond as the first.
        Thread.sleep(5);
        takePhoto(screen, "Keynote");
        // Uploads finish off the main thread, so the test polls until the server holds a list of
        // both. Their order matches the order the photos were taken.
        waitFor(() -> server.get(PATH + "user_uploaded_images.json") instanceof JSONArray
                && ((JSONArray) server.get(PATH + "user_uploaded_images.json")).length() == 2);
        JSONArray uploads = (JSONArray) server.get(PATH + "user_uploaded_images.json");
        assertEquals("Stage view", uploads.getJSONObject(0).getString("caption"));
        assertEquals("Keynote", uploads.getJSONObject(1).getString("caption"));

        // The sync pass fetches the uploaded photos back; pausing and resuming makes the screen
        // reload them into the pager.
        runSync(new Intent(app, DataSyncService.class));
        controller.pause().resume();
        ViewPager pager = screen.findViewById(R.id.user_images_pager);
        assertEquals(2, pager.getAdapter().getCount());
        String shown = ((TextView) pager.findViewById(R.id.caption_text)).getText().toString();
        // Either caption may be on the page found, so both are accepted.
        assertTrue(shown, shown.equals("Stage view") || shown.equals("Keynote"));
    }

    /** The camera writes a JPEG where the screen asked, then the caption dialog is saved. */
    private static void takePhoto(UserImagesActivity screen, String caption) throws Exception {
        screen.findViewById(R.id.take_photo_btn).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen chose this file path in EXTRA_OUTPUT. Writing a 40x30 JPEG at quality 90
        // there gives the result a real image to read.
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A null result intent matches a camera that only wrote to EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(caption);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}

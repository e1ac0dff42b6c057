/*
 * Picasso callback for NewIssueActivity's photo load. On success it writes the bitmap now shown in
 * issueImage to the activity's imageFile. On failure it asks the user to try again and logs the
 * error.
 */
package io.aida.carrot.activities.issues;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;

import com.squareup.picasso.Callback;

import io.aida.carrot.utils.ImageUtils;

import java.io.IOException;

class ResizeCallback implements Callback {

    final NewIssueActivity activity;

    ResizeCallback(NewIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Saving transformed image to file
        try {
            // The cast assumes Picasso placed a BitmapDrawable in issueImage, and what gets saved
            // is the image as displayed after transformation.
            Bitmap bitmap = ((BitmapDrawable) activity.issueImage
                    .getDrawable()).getBitmap();
            ImageUtils.saveBitmap(bitmap, activity.imageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        Toast.makeText(activity,
                "An error occurred while trying to resize your photo. Please try again.",
                Toast.LENGTH_SHORT).show();
        Log.e("UUIA", "Transforming or setting image failed.");
    }
}

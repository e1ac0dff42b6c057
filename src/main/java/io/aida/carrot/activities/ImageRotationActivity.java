/*
 * Full-screen splash that steps through the edition's stored splash photos, one per rotationDelay.
 * It can first start a one-shot startup sound. At the end it routes to the login screen or to
 * home, depending on whether an identity is stored. showImage draws one image and posts an
 * ImageRotationRunnable carrying the list and the index. When the index reaches the list size,
 * openNextScreen runs.
 */
package io.aida.carrot.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.Photo;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.services.daemons.BackgroundSoundService;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.StringUtils;

import java.io.File;
import java.util.List;

public class ImageRotationActivity extends Activity {

    private ImageView imageView;
    private int eventId, editionId;
    private EditionUpdater eventService;
    /**
     * Given to Handler.postDelayed, so it is in milliseconds: each image stays about two seconds.
     */
    private long rotationDelay = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView; Android throws if content was
        // already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.image_rotation);

        imageView = (ImageView)findViewById(R.id.image);

        eventId = AppPrefs.getEvent(this);
        editionId = AppPrefs.getEdition(this);

        eventService = new EditionUpdater(this);

        Edition edition = eventService.loadEdition(editionId);

        // The sound service starts only when the edition has a sound URL. The extras pass the file
        // name and ask for no repeat.
        if (StringUtils.isNotEmpty(edition.getStartupSoundUrl())) {
            Intent swooshIntent = new Intent(this, BackgroundSoundService.class);
            swooshIntent.putExtra("soundFileName", edition.getStartupSoundName());
            swooshIntent.putExtra("shouldRepeat", false);
            startService(swooshIntent);
        }

        showImage(edition.getSplashImages().getExistingPhotos(eventId, editionId), 0);
    }

    final void showImage(List<Photo> images, int currentIndex) {

        // An empty list matches at index 0, so with no splash photos the next screen opens at
        // once. With 3 photos, indexes 0 to 2 are shown and index 3 ends the rotation.
        if(images.size() == currentIndex){
            openNextScreen();
        } else {
            File file = new File(AppHelper.getSplashImagesDir(eventId, editionId), images.get(currentIndex).getImageFileName());
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            Handler handler = new Handler();
            handler.postDelayed(new ImageRotationRunnable(this, images, currentIndex), rotationDelay);
        }
    }

    private void openNextScreen() {
        String attendeeId = AppPrefs.getIdentity(ImageRotationActivity.this);
        if (attendeeId == null) {
            Log.d("Current attendee", "None");
            Intent splashToLogin = new Intent(ImageRotationActivity.this, AppHelper.getLoginActivity(ImageRotationActivity.this));
            startActivity(splashToLogin);
            ImageRotationActivity.this.finish();
        } else {
            Log.d("Current attendee", attendeeId);
            // The sound service is stopped only on this home path; the login branch above does not
            // stop it.
            stopService(new Intent(this, BackgroundSoundService.class));
            Intent intent = AppHelper.getHomeIntent(this);
            startActivity(intent);
            finish();
        }
    }
}

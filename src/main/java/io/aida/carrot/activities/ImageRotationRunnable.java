/*
 * Deferred step of an image rotation. When run, it asks the activity to show the entry one past
 * the stored index in the same list; bounds are left to showImage.
 */
package io.aida.carrot.activities;

import java.util.List;

class ImageRotationRunnable implements Runnable {

    final ImageRotationActivity imageRotationActivity;

    final List images;

    final int index;

    ImageRotationRunnable(ImageRotationActivity imageRotationActivity, List images, int index) {
        this.imageRotationActivity =
                imageRotationActivity;
        this.images =
                images;
        this.index =
                index;
    }

    @Override
    public void run() {
        imageRotationActivity.showImage(images, index + 1);
    }
}

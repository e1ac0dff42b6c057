/*
 * Completion callback for one image upload. On success it marks the local image record synced
 * inside a transaction and deletes the local file at the image's path. On failure it only logs,
 * leaving the record as it was.
 */
package io.aida.carrot.services;

import android.util.Log;

import java.io.File;

import io.aida.carrot.model.LocalUserImage;
import io.aida.carrot.utils.ValueCallback;

class ImageSyncCallback extends ValueCallback<Boolean> {
  final LocalImageSyncService owner;
  final LocalUserImage image;

  ImageSyncCallback(LocalImageSyncService owner, LocalUserImage image) {
    this.owner = owner;
    this.image = image;
  }

  @Override
  public void onValue(Boolean value) {
    if (value) {
      try {
        owner.imageRepository.beginNonExclusiveTransaction();
        owner.imageRepository.markSynced(image);
        owner.imageRepository.setTransactionSuccessful();
      } finally {
        // endTransaction runs even if marking throws, so the transaction is never left open.
        owner.imageRepository.endTransaction();
      }
      System.out.println(image.getIdentity());
      System.out.println(image.getPath());
      // The file is deleted only after marking completes; if marking throws, the file is kept.
      File file = new File(image.getPath());
      if (file.exists()) {
        file.delete();
      }
      Log.d("LocalUserImagesService", "Saved Successfully");
    } else {
      Log.d("LocalUserImagesService", "Save failure");
    }
  }
}

/*
 * Stores user images locally first, then uploads every image the repository reports as dirty for
 * the edition and attendee. saveImage gives each new image a random UUID identity, saves it and
 * starts a sync. Each upload carries its own ImageSyncCallback, which marks that image synced and
 * removes its file once the upload succeeds.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.UUID;

import io.aida.carrot.model.Attendee;
import io.aida.carrot.model.LocalUserImage;
import io.aida.carrot.model.LocalUserImageList;
import io.aida.carrot.repository.LocalUserImageRepository;

public class LocalImageSyncService {
  /**
   * Package-visible so ImageSyncCallback can update records through its owner.
   */
  LocalUserImageRepository imageRepository;
  private UserImageService imageService;
  private AttendeeService localRepository;

  public LocalImageSyncService(Context context) {
    this.imageRepository = new LocalUserImageRepository(context);
    this.imageService = new UserImageService(context);
    this.localRepository = new AttendeeService(context);
  }

  public void saveImage(int eventIdentity, int edition, String identity, String imageUrl, String name) {
    String imageIdentity = UUID.randomUUID().toString();
    imageRepository.save(edition, identity, imageIdentity, imageUrl, name);
    syncImages(eventIdentity, edition, identity);
  }

  public void syncImages(int eventIdentity, int edition, String identity) {
    // Without an attendee identity nothing is uploaded; the saved images wait for a later call
    // that has one.
    if (identity != null) {
      Log.d("LocalUserImagesService", "Saving to Cms");
      LocalUserImageList localUserImagesList = imageRepository.loadDirtyImages(edition, identity);
      Attendee user = localRepository.findAttendee(identity);

      for (LocalUserImage localUserImage : localUserImagesList) {
        // Each image gets its own callback, so the result is recorded for that image alone.
        imageService.uploadImage(identity, user.getBio(), eventIdentity, edition, localUserImage.getCaption(), localUserImage.getIdentity(), new File(localUserImage.getPath()), new ImageSyncCallback(this, localUserImage));
      }
    }
  }
}

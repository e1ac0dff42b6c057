/*
 * Stores attendee issues locally first, then uploads every issue the repository reports as dirty
 * for the edition and attendee through IssueService. saveIssue gives a new issue a random UUID
 * identity, saves it and starts a sync. Each upload carries its own IssueSyncCallback, which marks
 * that issue synced on success.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.UUID;

import io.aida.carrot.model.Attendee;
import io.aida.carrot.model.LocalAttendeeIssue;
import io.aida.carrot.model.LocalAttendeeIssueList;
import io.aida.carrot.repository.LocalAttendeeIssueRepository;
import io.aida.carrot.utils.StringUtils;

public class LocalIssueSyncService {
  /**
   * Package-visible so IssueSyncCallback can mark issues synced through its owner.
   */
  LocalAttendeeIssueRepository issueRepository;
  private IssueService imageService;
  private AttendeeService localRepository;

  public LocalIssueSyncService(Context context) {
    issueRepository = new LocalAttendeeIssueRepository(context);
    this.imageService = new IssueService(context);
    this.localRepository = new AttendeeService(context);
  }

  public void saveIssue(int eventIdentity, int edition, String identity, String issueTitle, String issueDescription, String latitude, String longitude, String path, String issueType) {
    String issueIdentity = UUID.randomUUID().toString();
    issueRepository.save(edition, identity, issueIdentity, issueTitle, issueDescription, latitude, longitude, path, issueType);
    syncIssues(eventIdentity, edition, identity);
  }

  public void syncIssues(int eventId, int editionId, String identity) {
    // Without an attendee identity nothing is uploaded; saved issues wait for a later call that
    // has one.
    if (identity != null) {
      Log.d("LocalUserImagesService", "Saving to Cms");
      LocalAttendeeIssueList localCommentsList = issueRepository.loadDirtyIssues(editionId, identity);
      Attendee user = localRepository.findAttendee(identity);

      for (LocalAttendeeIssue localComment : localCommentsList) {
        File file = null;

        // The image is attached only if its path is non-empty and the file still exists; an issue
        // whose photo file is gone is still sent, without the image.
        if (StringUtils.isNotEmpty(localComment.getImageUrl()) && new File(localComment.getImageUrl()).exists()) {
          file = new File(localComment.getImageUrl());
        }

        // The attendee's getBio() value fills the ticketNumber argument, and formatTime() of the
        // local issue supplies the created date.
        imageService.uploadIssue(identity, user.getBio(), eventId, editionId, localComment.getIssueTypeIdentity(), localComment.getIdentity(), localComment.getTitle(), localComment.getDescription(), file, localComment.getLatitude(), localComment.getLongitude(), localComment.formatTime(), new IssueSyncCallback(this, localComment));
      }
    }
  }
}

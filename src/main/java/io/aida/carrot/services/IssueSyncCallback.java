/*
 * When an upload succeeds, the local issue is marked synced; otherwise nothing changes, so it can
 * be uploaded again.
 */
package io.aida.carrot.services;

import io.aida.carrot.model.LocalAttendeeIssue;
import io.aida.carrot.utils.ValueCallback;

class IssueSyncCallback extends ValueCallback<Boolean> {
  final LocalIssueSyncService owner;
  final LocalAttendeeIssue issue;

  IssueSyncCallback(LocalIssueSyncService owner, LocalAttendeeIssue issue) {
    this.owner = owner;
    this.issue = issue;
  }

  @Override
  public void onValue(Boolean value) {
    if (value) {
      owner.issueRepository.markSynced(issue);
    }
  }
}

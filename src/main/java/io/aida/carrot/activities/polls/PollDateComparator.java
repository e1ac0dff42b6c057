package io.aida.carrot.activities.polls;

import io.aida.carrot.model.Poll;

import java.util.Comparator;

class PollDateComparator implements Comparator {
  final PollsResultCallback parent;

  PollDateComparator(PollsResultCallback parent) {
    this.parent = parent;
  }

  @Override
  public int compare(Object poll1, Object poll2) {
    return compareDescending((Poll) poll1, (Poll) poll2);
  }

  /**
   * The arguments are swapped so that later getTime values sort first.
   */
  public int compareDescending(Poll poll1, Poll poll2) {
    return poll2.getTime().compareTo(poll1.getTime());
  }
}

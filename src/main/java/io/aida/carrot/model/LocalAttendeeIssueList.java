/*
 * A plain ArrayList of LocalAttendeeIssue objects with no added behavior.
 */
package io.aida.carrot.model;

import java.util.ArrayList;

public class LocalAttendeeIssueList extends ArrayList<LocalAttendeeIssue>
{
}

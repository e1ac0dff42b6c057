/*
 * Talks to the issues API for an attendee and merges server and local issues for display.
 * uploadIssue posts a multipart form with an optional image, updateIssueStatus posts a status
 * change, and fetchIssues requests the issue list. Each sends an Authorization token built from
 * the attendee identity and ticket number, and passes the raw string response to a callback object
 * that carries the request's context. loadIssues does not touch the network; it reads stored
 * server issues and local unsent ones.
 */
package io.aida.carrot.services;

import android.content.Context;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;

import io.aida.carrot.model.AgedItemList;
import io.aida.carrot.model.Complaint;
import io.aida.carrot.model.LocalAttendeeIssue;
import io.aida.carrot.model.LocalAttendeeIssueList;
import io.aida.carrot.repository.AttendeeIssuesRepository;
import io.aida.carrot.repository.LocalAttendeeIssueRepository;
import io.aida.carrot.utils.ResultCallback;
import io.aida.carrot.utils.ValueCallback;

public class IssueService {
   private Context context;
   final AttendeeIssuesRepository attendeeIssuesRepository;
    private final LocalAttendeeIssueRepository localIssueRepository;

    public IssueService(Context applicationContext) {
        this.context = applicationContext;
        attendeeIssuesRepository = new AttendeeIssuesRepository(applicationContext);
        localIssueRepository = new LocalAttendeeIssueRepository(applicationContext);
    }

    public void uploadIssue(String identity, String ticketNumber, int eventId, int editionId, String issueTypeIdentity, String commentIdentity, String title, String body, File file, String latitude, String longitude, String createdDate, ValueCallback<Boolean> callback) {
        // With event 3, edition 8 and issue type "t1" the path is
        // "/events/3/editions/8/issue_types/t1/issues.json".
        String path = String.format("/events/%s/editions/%s/issue_types/%s/issues.json", eventId, editionId, issueTypeIdentity);
        String url = "https://api.example" + path;
        // The token has the form A:identity:ticketNumber and is sent as Token token="...".
        String credentials = "A" + ":" + identity + ":" + ticketNumber;

        TopicCreateCallback result = new TopicCreateCallback(this, callback, identity, ticketNumber, eventId, editionId);
        // The local issue's own identity goes in the "identity" field, separate from the attendee
        // identity used in the token.
        Builders.Any.M b = Ion.with(this.context.getApplicationContext()).load(url).setHeader("Authorization", "Token token=\"" + credentials + "\"").setMultipartParameter("title", title).setMultipartParameter("description", body).setMultipartParameter("latitude", latitude).setMultipartParameter("longitude", longitude).setMultipartParameter("identity", commentIdentity).setMultipartParameter("created_date", createdDate);

        // The image part is added only when a file is given; otherwise the issue is sent as text
        // fields alone.
        if (file != null) {
            b = b.setMultipartFile("image", "image/jpg", file);
        }

        b.asString().withResponse().setCallback(result);
    }

    public void updateIssueStatus(String identity, String ticketNumber, int eventId, int editionId, int issueId, ValueCallback<Boolean> callback) {
        String path = String.format("/events/%s/editions/%s/issues/%s/status.json", eventId, editionId, issueId);
        String url = "https://api.example" + path;
        String credentials = "A" + ":" + identity + ":" + ticketNumber;

        ItemTopicCallback result = new ItemTopicCallback(this, identity, ticketNumber, eventId, editionId, callback);
        Builders.Any.M b = Ion.with(this.context.getApplicationContext()).load(url).setHeader("Authorization", "Token token=\"" + credentials + "\"")
                .setMultipartParameter("status", "1");

        b.asString().withResponse().setCallback(result);
    }

    public void fetchIssues(String identity, String ticketNumber, int eventId, int editionId, ResultCallback<AgedItemList> callback) {
        String path = String.format("/events/%s/editions/%s/issues.json", eventId, editionId);
        String url = "https://api.example" + path;

        String credentials = "A" + ":" + identity + ":" + ticketNumber;

        AttendeeFetchCallback result = new AttendeeFetchCallback(this, editionId, identity, callback);
        Builders.Any.B b = Ion.with(this.context.getApplicationContext()).load(url)
                .setHeader("Authorization", "Token token=\"" + credentials + "\"");

        // Same token scheme as the uploads; the response goes to AttendeeFetchCallback together
        // with the edition and attendee identity.
        b.asString().withResponse().setCallback(result);
    }

    /**
     * Local unsent issues come first, then unresolved server issues, then resolved ones, each
     * group in stored order; a local draft, resolved A and open B give draft, B, A.
     */
    public AgedItemList loadIssues(int editionIdentity, String identity) {
        AgedItemList list = attendeeIssuesRepository.getIssue(editionIdentity, identity);
        LocalAttendeeIssueList localUserImagesList = localIssueRepository.loadDirtyIssues(editionIdentity, identity);
        AgedItemList scheduleItems = new AgedItemList();

        for (LocalAttendeeIssue issue : localUserImagesList) {
            scheduleItems.add(issue.toRequest());
        }

        for (Complaint issue : list) {
            if (!issue.isResolved()) {
                scheduleItems.add(issue);
            }
        }

        for (Complaint issue : list) {
            if (issue.isResolved()) {
                scheduleItems.add(issue);
            }
        }
        return scheduleItems;
    }
}

/*
 * Drives SessionActivity for the fixture sessions "i1" and "i2" and checks what the screen shows
 * and what its buttons store, schedule and send. Each test opens a session by identity through
 * open. It reads views through the text helpers and compares them with the edition loaded by
 * EditionUpdater, or with what the server recorded under BASE. After a tap, nextStarted returns
 * the intent the activity launched. waitFor polls wherever an upload finishes later. The RSVP test
 * follows one path in order: the alarm, then the reminder receiver, then the notification's
 * content intent.
 */
package io.aida.carrot.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import io.aida.carrot.activities.agenda.SessionActivity;
import io.aida.carrot.activities.agenda.SpeakerActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Feedback;
import io.aida.carrot.model.ScheduleItem;
import io.aida.carrot.receivers.SendSessionReminder;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.services.RsvpService;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.ThemeStyler;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** A session's details, directions, RSVP, rating, feedback and questions. */
public class SessionTest extends AgendaTestBase {

    /**
     * Only the "session_identity" extra selects the session, so every test picks its item by
     * identity alone and gets the activity through the base class's launch.
     */
    SessionActivity open(String identity) {
        return launch(SessionActivity.class, new Intent(app, SessionActivity.class).putExtra("session_identity", identity));
    }

    /**
     * The cast throws ClassCastException when the background is not a ColorDrawable. A wrong kind
     * of background therefore fails the test instead of comparing some other colour.
     */
    static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Searching from the decor view reaches every view in the window, including views inside
     * fragments such as the map's container.
     */
    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * findViewById returns the first match under root. Callers pass a narrowed root, such as the
     * speakers pager or one topic row, so that the intended copy of a repeated id is read.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void sessionShowsDetailsSpeakersMapAndDirections() {
        // "i1" is the fixture session that has speakers, coordinates and a description, so it
        // exercises every part of the screen.
        SessionActivity session = open("i1");
        ScheduleItem item = new EditionUpdater(app).loadEdition(EDITION).findItem("i1");
        assertEquals("Opening keynote", text(session, R.id.title));
        // The expected timing is taken from the model's own getTimeRangeText. The assertion then
        // follows whatever format and time zone that method uses, instead of a fixed string.
        assertEquals(item.getTimeRangeText(), text(session, R.id.timing));
        assertEquals("Main Hall", text(session, R.id.location));
        assertEquals("Why engines matter.", text(session, R.id.expandable_text));

        ViewPager speakers = (ViewPager) session.findViewById(R.id.speakers_list);
        // Two speakers are paged, and text(speakers, R.id.name) reads the first page's name
        // because it is found first.
        assertEquals(2, speakers.getAdapter().getCount());
        assertEquals("Ada Lovelace", text(speakers, R.id.name));
        ((View) speakers.findViewById(R.id.name).getParent().getParent()).performClick();
        // The click above targets the name's grandparent, the card that carries the listener. The
        // started intent must carry the speaker's identity "sp1", not the session's.
        Intent speaker = nextStarted();
        assertEquals(SpeakerActivity.class.getName(), speaker.getComponent().getClassName());
        assertEquals("sp1", speaker.getStringExtra("speaker_identity"));

        // The camera target and the single marker both come from the session's coordinates 12.97,
        // 77.59.
        GoogleMap map = ((MapFragment) session.getFragmentManager().findFragmentById(R.id.map)).getMap();
        assertEquals(new LatLng(12.97, 77.59), map.getCameraTarget());
        assertEquals(1, map.getMarkers().size());
        // The directions tap builds an ACTION_VIEW intent whose destination is the same two
        // coordinates joined by a comma.
        session.findViewById(R.id.venue_get_direction).performClick();
        Intent directions = nextStarted();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("http://maps.google.com/maps?daddr=12.97,77.59", directions.getDataString());
    }

    @Test
    public void breakWithoutCoordinatesOrDetailsHidesMapAndTabs() {
        // "i2" has a room but no coordinates and no description. The location text still shows,
        // while both the map container and the details container are GONE rather than empty.
        SessionActivity session = open("i2");
        assertEquals("Room B", text(session, R.id.location));
        assertEquals(View.GONE, session.findViewById(R.id.map_container).getVisibility());
        assertEquals(View.GONE, session.findViewById(R.id.session_details_container).getVisibility());
    }

    @Test
    public void rsvpStoresStatusSchedulesReminderAndUploads() throws Exception {
        SessionActivity session = open("i1");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A single tap on yes must both store the RSVP and schedule the reminder; the next two
        // assertions check each.
        session.findViewById(R.id.yes).performClick();
        RsvpService rsvps = new RsvpService(app);
        assertEquals("yes", rsvps.findAllRsvps(new String[]{"i1"}).get(0).getStatus());
        ScheduleItem item = new EditionUpdater(app).loadEdition(EDITION).findItem("i1");
        // The reminder fires 600_000 ms, ten minutes, before the start. For example, a start at
        // 09:00:00.000 gives a triggerAtTime of 08:50:00.000.
        assertEquals(item.getStartTime().getTime() - 600_000L, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);

        // The alarm's broadcast posts a notification that opens this session.
        Intent reminder = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        // Calling onReceive with the alarm's saved intent plays the broadcast at once instead of
        // advancing the clock.
        new SendSessionReminder().onReceive(app, reminder);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SessionActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("i1", opens.getStringExtra("session_identity"));
        // Another session's reminder leaves this notification opening its own session.
        new SendSessionReminder().onReceive(app, new Intent(reminder).setData(Uri.parse("i2")));
        // The first notification's content intent is read again after the "i2" reminder. This
        // checks that the two reminders keep separate pending intents.
        assertEquals("i1", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("session_identity"));

        // Switching to no replaces the status on the same stored row (still get(0)) and cancels
        // the alarm, so nothing is left scheduled.
        session.findViewById(R.id.no).performClick();
        assertEquals("no", rsvps.findAllRsvps(new String[]{"i1"}).get(0).getStatus());
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());

        // A separate service instance syncs for "att1" with token "tok". The server must then hold
        // the latest status, no, rather than the first yes.
        new RsvpService(app, false).syncRsvps("att1", "tok", EVENT);
        assertEquals("no", ((JSONArray) server.get(BASE + "/items/i1/rsvps")).getJSONObject(0).getString("status"));
    }

    @Test
    public void ratingAndFeedbackAreStoredAndUploaded() throws Exception {
        SessionActivity session = open("i1");
        ((RatingBar) session.findViewById(R.id.rating)).setRating(4);
        AttendeeService attendees = new AttendeeService(app);
        assertEquals(4.0, attendees.getFeedback(EDITION, "i1").getRating(), 0.01);
        waitFor(() -> server.get(BASE + "/items/i1/ratings.json") != null);

        // The feedback dialog is read back through ShadowAlertDialog because the activity builds
        // it internally.
        session.findViewById(R.id.submit_feedback).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // An empty text is refused: the dialog stays open and nothing changes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertNull(attendees.getFeedback(EDITION, "i1").getFeedback());

        ((EditText) dialog.findViewById(R.id.text)).setText("Great talk");
        // With text present, the positive button closes the dialog. The saved record keeps the
        // earlier rating of 4, so the rating and the feedback share one Feedback entry.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        Feedback feedback = attendees.getFeedback(EDITION, "i1");
        assertEquals("Great talk", feedback.getFeedback());
        assertEquals(4.0, feedback.getRating(), 0.01);
        // The feedback upload is a second entry appended after the rating, so it is read at index
        // 1.
        waitFor(() -> ((JSONArray) server.get(BASE + "/items/i1/ratings.json")).length() == 2);
        assertEquals("Great talk", ((JSONArray) server.get(BASE + "/items/i1/ratings.json")).getJSONObject(1).getString("feedback"));
    }

    @Test
    public void questionsAreListedAndAskingNeedsSignIn() throws Exception {
        // Built through ActivityController rather than open, because the test needs the controller
        // to pause and resume the screen.
        ActivityController<SessionActivity> screen = Robolectric.buildActivity(SessionActivity.class,
                new Intent(app, SessionActivity.class).putExtra("session_identity", "i1")).setup();
        SessionActivity session = screen.get();
        session.findViewById(R.id.questions_tab).performClick();
        // idle runs the main looper so the tab switch and its loading settle before the lifecycle
        // change.
        idle();
        // Back on the screen, only the open tab's bar stays lit.
        screen.pause().resume();
        // After resume, the open questions tab's bar uses the theme's secondary colour. The rating
        // tab's bar falls back to the grey border colour.
        assertEquals(new ThemeStyler(app).getSecondaryColor(), color(session.findViewById(R.id.question_selected)));
        assertEquals(app.getResources().getColor(R.color.light_grey_border_color), color(session.findViewById(R.id.rating_selected)));
        LinearLayout topics = (LinearLayout) session.findViewById(R.id.topics);
        // Topics load asynchronously from the server, so the test waits for exactly one row before
        // reading it.
        waitFor(() -> topics.getChildCount() == 1);
        assertEquals("Will slides be shared?", text(topics.getChildAt(0), R.id.title));
        assertEquals("Bob Ray", text(topics.getChildAt(0), R.id.poster));

        // With nobody signed in, asking a question first shows a sign-in prompt. Its positive
        // button starts the app's login activity, tagged "ask-question" in "STARTED_FROM".
        session.findViewById(R.id.submit_question).performClick();
        AlertDialog signIn = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent login = nextStarted();
        assertEquals(AppHelper.getLoginActivity(app).getName(), login.getComponent().getClassName());
        assertEquals("ask-question", login.getStringExtra("STARTED_FROM"));

        // Once "att1" is signed in, the same button opens the dialog with a text field instead of
        // the prompt.
        signIn("att1", "");
        session.findViewById(R.id.submit_question).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(ask.findViewById(R.id.text));
        ((EditText) ask.findViewById(R.id.text)).setText("Is there a recording?");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new question is appended after the seeded topic, so it appears at index 1 once two
        // topics exist.
        waitFor(() -> ((JSONArray) server.get(BASE + "/items/i1/topics.json")).length() == 2);
        assertEquals("Is there a recording?", ((JSONArray) server.get(BASE + "/items/i1/topics.json")).getJSONObject(1).getString("title"));
    }
}

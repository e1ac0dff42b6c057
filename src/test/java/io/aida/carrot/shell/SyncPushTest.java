/*
 * Drives the app's background paths against the served backend: the sync broadcast that starts
 * DataSyncService, a screen resume that picks up a newer edition, push broadcasts that become
 * notifications and route when opened, and the About screen's outgoing intents. Each test first
 * changes server entries or stored data, then triggers the path. Most of that work finishes off
 * the main thread, so tests wait for a visible effect before asserting.
 */
package io.aida.carrot.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import io.aida.carrot.activities.AboutCarrotActivity;
import io.aida.carrot.activities.InfoActivity;
import io.aida.carrot.activities.profile.ConnectsActivity;
import io.aida.carrot.activities.timeline.TimelineActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.receivers.PushReceiver;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.services.daemons.DataSyncService;
import io.aida.carrot.utils.Analytics;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Periodic sync, refresh on resume, push, the screens started only by intent. */
public class SyncPushTest extends ShellTestBase {

    @Test
    public void syncAlarmStartsDataSyncWhichUploadsDirtyRsvp() throws Exception {
        signIn("");
        // A stored RSVP and one tracked event are the local changes the sync pass is expected to
        // upload.
        new EditionUpdater(app).saveRsvp(EDITION, "yes");
        Analytics.trackEvent(app, Analytics.INFO, null, null);
        // The broadcast is handled on the main looper, so idle() must run before the started
        // service can be read.
        app.sendBroadcast(new Intent("io.aida.carrot.comsnets2016.sync"));
        idle();
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(DataSyncService.class.getName(), sync.getComponent().getClassName());
        // The broadcast only records the started service, so runSync executes that intent itself.
        runSync(sync);
        // The uploads arrive asynchronously, so each is polled for before its content is checked.
        waitFor(() -> server.get(PATH + "rsvp") != null);
        assertEquals("yes", ((JSONObject) server.get(PATH + "rsvp")).getString("status"));
        waitFor(() -> server.get(PATH + "trackings") != null);
        assertEquals(Analytics.INFO, ((JSONArray) server.get(PATH + "trackings")).getJSONObject(0).getString("event"));
    }

    @Test
    public void resumeStoresNewerEditionAndSaysContentUpdated() throws Exception {
        // One above the stored version, so the resumed screen sees latest.json as newer and
        // fetches published.json again.
        int version = new EditionUpdater(app).getEditionVersion(EDITION) + 1;
        server.put(PATH + "latest.json", new JSONObject().put("version", version));
        // The served document is copied through its text, not changed in place, then stored back
        // with the new version and title.
        server.put(PATH + "published.json", new JSONObject(server.get(PATH + "published.json").toString())
                .put("version", version).put("title", "COMSNETS 2016 (updated)"));
        launch(InfoActivity.class);
        // The toast shows the newer edition was stored; the title check below confirms what was
        // saved.
        waitFor(() -> "Content Updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("COMSNETS 2016 (updated)", new EditionUpdater(app).loadEdition(EDITION).getTitle());
    }

    @Test
    public void pushIsShownAndOpeningRoutesByType() throws Exception {
        // Pushes whose data is missing or not JSON are skipped.
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data", "Keynote").setPackage(app.getPackageName()));
        // Both malformed pushes log the same message with a null title, so a count of 2 shows each
        // was received and then skipped.
        waitFor(() -> ShadowLog.getLogsForTag("PushReceiver").stream().filter(log -> log.msg.equals("Push Received null:")).count() == 2);
        Intent push = new Intent("com.parse.push.intent.RECEIVE")
                .putExtra("com.parse.Data", "{\"title\":\"Keynote\",\"alert\":\"Starts in ten minutes\"}");
        app.sendBroadcast(push.setPackage(app.getPackageName()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // Exactly one notification exists, so neither earlier push produced one.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Keynote", shadowOf(shown).getContentTitle());
        assertEquals("Starts in ten minutes", shadowOf(shown).getContentText());

        // Tapping it broadcasts OPEN with the push's extras to the receiver; no known type opens the feed.
        shown.contentIntent.send();
        idle();
        // This push carried no type, so the fallback screen is started.
        assertEquals(TimelineActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Calling onReceive directly with OPEN tests routing without a notification. The
        // connect_request type leads to ConnectsActivity with its own action string.
        new PushReceiver().onReceive(app, new Intent("com.parse.push.intent.OPEN")
                .putExtra("com.parse.Data", "{\"type\":\"connect_request\"}"));
        Intent connects = nextStarted();
        assertEquals(ConnectsActivity.class.getName(), connects.getComponent().getClassName());
        assertEquals("CONNECT_REQUEST_OPEN_ACTION", connects.getAction());
    }

    @Test
    public void aboutCarrotOpensVendorLinks() {
        // Each click starts one intent, and nextStarted reads them in order, so every check must
        // follow its own click.
        AboutCarrotActivity about = launch(AboutCarrotActivity.class);
        about.findViewById(R.id.web_url).performClick();
        assertEquals(about.getString(R.string.carrot_web_url), nextStarted().getDataString());
        about.findViewById(R.id.email_address).performClick();
        Intent mail = nextStarted();
        // The mail link is a SENDTO intent whose mailto URI is built from the same string
        // resource.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + about.getString(R.string.carrot_email_address), mail.getDataString());
        about.findViewById(R.id.linked_in_link).performClick();
        assertEquals(about.getString(R.string.carrot_linkedin_url), nextStarted().getDataString());
    }
}

/*
 * Tests beacon-driven presence. Switching visibility on starts BeaconService, and a faked BLE scan
 * of Hall A's advertisement makes the screen name that room and post the user's presence to the
 * server. The screen then lists the room's attendees under "now" or "before" by arrival time and
 * removes the presence on pause. Further tests cover location sync with the contest list, the
 * signed-out screen, re-entry through an older location service, and the sighting counts at which
 * BeaconEventsPublisher broadcasts each event. Scans arrive through Robolectric's Bluetooth
 * shadows, and the system clock is advanced to reach the screen's timed polls.
 */
package io.aida.carrot.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import io.aida.carrot.activities.BeaconContestActivity;
import io.aida.carrot.activities.NearbyAttendeesActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.context.beacon.Beacon;
import io.aida.carrot.context.services.BeaconEventsPublisher;
import io.aida.carrot.context.services.BeaconService;
import io.aida.carrot.model.BeaconReading;
import io.aida.carrot.services.BeaconLocationService;
import io.aida.carrot.services.DelegatesService;
import io.aida.carrot.services.LocationSyncer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowSystemClock;

/** Beacon scan, room detection, who's nearby and presence sync. */
public class NearbyTest extends ShellTestBase {
    /**
     * The server path listing who is in hall-a. myPresence looks in it for attendee 7, the same id
     * the tests pass to the syncer as the user.
     */
    static final String ROOM = PATH + "locations/hall-a/location_attendees";
    /** An iBeacon advertisement of Hall A's beacon (uuid E2C56DB5-..., major 1, minor 2, power -59). */
    static final byte[] RECORD = {2, 1, 6, 26, -1, 76, 0, 2, 21, -30, -59, 109, -75, -33, -5, 72, -46, -80, 96,
            -48, -11, -89, 16, -106, -32, 0, 1, 0, 2, -59};

    /**
     * The time is minutesAgo before the current wall clock, formatted with a numeric zone offset.
     * For example, 10 gives a time 600000 ms earlier.
     */
    static JSONObject presence(int attendee, String state, int minutesAgo) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        return new JSONObject().put("attendee_id", attendee).put("state", state)
                .put("time", f.format(new Date(System.currentTimeMillis() - minutesAgo * 60000L)));
    }

    static JSONObject delegate(int id, String first, String last) throws Exception {
        return new JSONObject().put("id", id).put("first_name", first).put("last_name", last)
                .put("designation", "Engineer").put("company", "Acme");
    }

    static List<String> names(NearbyAttendeesActivity nearby) {
        ViewGroup list = nearby.findViewById(R.id.list_nearby_attendees);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    JSONObject myPresence() {
        JSONArray room = (JSONArray) server.get(ROOM);
        // A missing room array and a room without attendee 7 both return null, so waitFor can
        // detect both the posting and the later removal.
        for (int i = 0; room != null && i < room.length(); i++) {
            if (room.optJSONObject(i).optInt("attendee_id") == 7) return room.optJSONObject(i);
        }
        return null;
    }

    /** Bluetooth on, the switch on, one scan that sees Hall A's beacon. */
    ActivityController<NearbyAttendeesActivity> enterHallA() throws Exception {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is on and BLE is reported present, so the screen does not ask to enable
        // Bluetooth, unlike in the signed-out test, and scanning can start.
        shadowOf(bt).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ActivityController<NearbyAttendeesActivity> screen = Robolectric.buildActivity(NearbyAttendeesActivity.class).setup();
        ((Switch) screen.get().findViewById(R.id.visibility_toggle)).setChecked(true);
        idle();
        Intent scan = shadowOf(app).getNextStartedService();
        assertEquals(BeaconService.class.getName(), scan.getComponent().getClassName());
        // Robolectric records the start intent but does not run the service, so it is built here
        // and given that intent through startCommand.
        Robolectric.buildService(BeaconService.class, scan).create().startCommand(0, 1);
        // The scan callback is registered off the test thread, so the test waits until one exists
        // before feeding it a result.
        waitFor(() -> !shadowOf(bt).getLeScanCallbacks().isEmpty());
        // One sighting of the recorded advertisement at RSSI -60, reported as coming from a fixed
        // device address.
        shadowOf(bt).getSingleLeScanCallback().onLeScan(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"), -60, RECORD);
        // Moves the clock ten seconds forward so the work timed after the scan can run. The helper
        // then waits until the screen names Hall A.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        waitFor(() -> "Hall A".equals(((TextView) screen.get().findViewById(R.id.current_location)).getText().toString()));
        return screen;
    }

    @Test
    public void scannedRoomPostsPresenceAndListsWhoIsThereNowAndBefore() throws Exception {
        signIn("delegates");
        server.put(PATH + "delegates.json", new JSONArray().put(delegate(8, "Bob", "Rao")).put(delegate(9, "Cy", "Das")));
        // Bob entered one minute ago and Cy ten minutes ago. With the five-minute limit, Bob
        // belongs under "now" and Cy under "before".
        server.put(ROOM, new JSONArray().put(presence(8, "entered", 1)).put(presence(9, "entered", 10)));
        ActivityController<NearbyAttendeesActivity> screen = enterHallA();
        NearbyAttendeesActivity nearby = screen.get();
        // Rows bound before the delegates arrive get their names at the next poll, ten seconds on.
        waitFor(() -> myPresence() != null && new DelegatesService(app).getDelegates().size() == 2);
        // A second ten-second step reaches the next poll, which fills in names for rows bound
        // before the delegates were stored.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        waitFor(() -> names(nearby).contains("Bob Rao"));
        assertEquals("entered", myPresence().getString("state"));
        // Now holds arrivals under five minutes old; Cy came ten minutes ago.
        assertFalse(names(nearby).contains("Cy Das"));
        nearby.findViewById(R.id.before_tab).performClick();
        assertTrue(names(nearby).contains("Cy Das"));
        assertFalse(names(nearby).contains("Bob Rao"));

        // Pausing the screen must take the user's presence out of the room on the server.
        screen.pause();
        waitFor(() -> myPresence() == null);
    }

    @Test
    public void enteredRoomIsSyncedAndListedInContest() throws Exception {
        signIn("delegates");
        // The screen also fetches the delegates; a failed fetch leaves it no list to match rows against.
        server.put(PATH + "delegates.json", new JSONArray());
        enterHallA();
        waitFor(() -> myPresence() != null);
        LocationSyncer syncer = new LocationSyncer(app);
        // Pushes the locally stored readings for user "7" with token "tok" to the server for this
        // event and edition, so the local and server counts can be compared.
        syncer.syncDirtyLocations("7", "tok", EVENT, EDITION);
        // The reading counts every entry since the app's database was made (other tests enter too).
        BeaconReading reading = syncer.getAttendeeLocations(EDITION).get(0);
        assertEquals("entered", reading.getState());
        assertTrue(reading.getEntry() >= 1);
        assertEquals(reading.getEntry(), myPresence().getDouble("entry"), 0);
        ListView contest = launch(BeaconContestActivity.class).findViewById(R.id.unstable_list);
        // Contest rows are the location id and the entry count joined by "|". For example,
        // "hall-a|3" after three entries.
        assertEquals("hall-a|" + reading.getEntry(), contest.getAdapter().getItem(0));
    }

    @Test
    public void contestListSitsInTheToolbarScreensContentFrame() {
        ViewGroup frame = launch(BeaconContestActivity.class).findViewById(R.id.content_frame);
        // The list is looked up inside content_frame, so it fails if the screen puts it anywhere
        // else.
        assertNotNull(frame.findViewById(R.id.unstable_list));
    }

    @Test
    public void signedOutSeesSignInDialogAndBluetoothPrompt() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        NearbyAttendeesActivity nearby = launch(NearbyAttendeesActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sign In", shadowOf(dialog).getTitle().toString());
        // With Bluetooth off, the screen asks to enable it with an activity-for-result. Signed
        // out, the visibility switch stays disabled.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(nearby).getNextStartedActivityForResult().intent.getAction());
        assertFalse(nearby.findViewById(R.id.visibility_toggle).isEnabled());
    }

    @Test
    public void aBuildingLeftThroughAnOlderServiceIsEnteredAgain() throws Exception {
        List<String> entered = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                entered.add(intent.getStringExtra("location"));
            }
        }, new IntentFilter("io.aida.carrot.context.location.entered"));
        // Two services are built on the same app. Only the first, older one gets beacon events,
        // yet its exit and re-entry must still broadcast "entered" each time.
        BeaconLocationService older = new BeaconLocationService(app);
        new BeaconLocationService(app);
        Beacon hallA = Beacon.fromScan(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"), -60, RECORD);
        older.onBeaconEnter(hallA);
        older.onBeaconExit(hallA);
        older.onBeaconEnter(hallA);
        idle();
        // One "entered" per onBeaconEnter. The exit in between makes the second entry count as
        // new.
        assertEquals(List.of("hall-a", "hall-a"), entered);
    }

    /** Scans 1-13 of one beacon: seen in 1-5, missing from then on. */
    @Test
    public void beaconTurnsStableAfterFourSightingsUnstableAtOneAndExitsAtMinusThree() throws Exception {
        List<String> events = new ArrayList<>();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(app);
        BroadcastReceiver recorder = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Keeps the action's text after its last dot, e.g.
                // "io.aida.carrot.context.beacon.stable" becomes "stable".
                events.add(intent.getAction().substring(intent.getAction().lastIndexOf('.') + 1));
            }
        };
        for (String action : new String[]{"entered", "stable", "unstable", "exited"}) {
            // One receiver is registered under four filters, so all events land in a single list
            // in arrival order.
            manager.registerReceiver(recorder, new IntentFilter("io.aida.carrot.context.beacon." + action));
        }
        BeaconEventsPublisher publisher = new BeaconEventsPublisher(app);
        List<String> timeline = new ArrayList<>();
        for (int scan = 1; scan <= 13; scan++) {
            Set<Beacon> seen = new HashSet<>();
            if (scan <= 5) seen.add(Beacon.fromScan(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"), -60, RECORD));
            // Each scan is published on its own thread and joined. idle then delivers the local
            // broadcasts so they are recorded under that scan's number.
            Thread worker = new Thread(() -> publisher.publishScanResults(seen));
            worker.start();
            worker.join();
            idle();
            for (String e : events) timeline.add(scan + ":" + e);
            events.clear();
        }
        // With sightings in scans 1-5 only: entered on the first sighting, stable at the fifth,
        // unstable after three missed scans (6-8), and exited after eight misses (6-13).
        assertEquals(List.of("1:entered", "5:stable", "8:unstable", "13:exited"), timeline);
    }
}

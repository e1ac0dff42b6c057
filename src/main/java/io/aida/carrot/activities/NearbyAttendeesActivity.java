/*
 * Beacon-based nearby-attendee screen. onResume registers for local location entered and exited
 * broadcasts and for Bluetooth state changes. updateScanState then starts or stops a search
 * depending on BLE support, Bluetooth being on and the visibility switch. onPause undoes the
 * registrations, stops the search and schedules BeaconService's background scan. Rooms reported
 * through onRoomEntered are shown, and the logged-in attendee's location is saved there;
 * resetLocation deletes it again. The searching flag and currentBuilding are the state these paths
 * share.
 */
package io.aida.carrot.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import io.aida.carrot.adapters.NearMeAdapter;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.context.services.BeaconEventsPublisher;
import io.aida.carrot.context.services.BeaconService;
import io.aida.carrot.model.Attendee;
import io.aida.carrot.model.Building;
import io.aida.carrot.services.AttendeeLocationService;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

public class NearbyAttendeesActivity extends SectionActivity {
    private ProgressBar searchingIndicator;
    private TextView locationText;
    private View nearbyButton;
    private View bluetoothPrompt;
    private RecyclerView attendeesList;
    private NearMeAdapter attendeesAdapter;
    private TextView nameText;
    private Switch visibilityToggle;
    private BluetoothAdapter bluetoothAdapter;
    private int eventId;
    int editionId;
    private View rootContainer;
    private TextView nowTabText;
    private TextView beforeTabText;
    private View nowBeforeSelector;
    EditionUpdater eventService;
    private AttendeeService attendeeService;
    private AttendeeLocationService nearbyService;
    /**
     * Set by startSearch and cleared by stopSearch. refreshNearbyAttendees does nothing while it
     * is false, and resetLocation shows the indicator only while it is true.
     */
    private boolean searching = false;
    private final BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(this);
    /**
     * Holds the room last entered. It is null when there is none, and that null is what skips the
     * delete in resetLocation.
     */
    Building currentBuilding;
    private BroadcastReceiver beaconReceiver = new LocationReceiver(this);

    // Entry point for the location receiver to report the room just entered.
    static void onRoomEntered(NearbyAttendeesActivity activity, Building room) {
        activity.showAttendee(room);
    }

    /**
     * Updates the label and adapter for the room. When someone is logged in, it also saves their
     * location in that room. With no identity stored, the room is still shown but nothing is
     * saved.
     */
    private void showAttendee(Building room) {
        locationText.setText(room.getName());
        searchingIndicator.setVisibility(View.INVISIBLE);
        currentBuilding = room;
        attendeesAdapter.setBuilding(room);
        String loginId = AppPrefs.getIdentity(this);
        if (loginId != null) {
            Attendee login = attendeeService.findAttendee(loginId);
            nearbyService.saveAttendeeLocation(login.getId(), login.getBio(), eventId, editionId, currentBuilding, null);
        }
    }

    final void resetLocation() {
        locationText.setText("Unknown Location");
        // stopSearch clears searching before calling this method, so a reset from there leaves the
        // indicator hidden.
        if (searching) {
            searchingIndicator.setVisibility(View.VISIBLE);
        }

        // The delete also needs a stored identity. The adapter's building, BeaconEventsPublisher
        // and currentBuilding are cleared whatever the outcome.
        String loginId = AppPrefs.getIdentity(this);
        if (loginId != null && currentBuilding != null) {
            Attendee login = this.attendeeService.findAttendee(loginId);
            this.nearbyService.deleteAttendeeLocation(login.getId(), login.getBio(), this.eventId, this.editionId, this.currentBuilding, null);
        }
        this.attendeesAdapter.clearBuilding();
        BeaconEventsPublisher.clearAll();
        currentBuilding = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.nearby_attendees);
        eventService = new EditionUpdater(this);
        attendeeService = new AttendeeService(this);
        nearbyService = new AttendeeLocationService(this);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        editionId = AppPrefs.getEdition(this);
        eventId = AppPrefs.getEvent(this);

        locationText = (TextView) findViewById(R.id.current_location);
        searchingIndicator = (ProgressBar) findViewById(R.id.searching_indicator);
        bluetoothPrompt = findViewById(R.id.turn_on_bluetooth);
        rootContainer = findViewById(R.id.container);
        nearbyButton = findViewById(R.id.show_nearby_attendees);
        nameText = (TextView) findViewById(R.id.name);
        visibilityToggle = (Switch) findViewById(R.id.visibility_toggle);
        nowTabText = (TextView) findViewById(R.id.now_tab_text);
        beforeTabText = (TextView) findViewById(R.id.before_tab_text);
        nowBeforeSelector = findViewById(R.id.select_now_before);
        attendeesList = (RecyclerView) findViewById(R.id.list_nearby_attendees);
        attendeesList.setHasFixedSize(true);
        attendeesList.setLayoutManager(new LinearLayoutManager(this));
        View now_tab = findViewById(R.id.now_tab);
        View before_tab = findViewById(R.id.before_tab);
        attendeesAdapter = new NearMeAdapter(this, now_tab, before_tab);
        // The list is given the animation wrapper rather than NearMeAdapter itself, and
        // NearMeAdapter receives that wrapper through setAnimationAdapter.
        AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(attendeesAdapter);
        attendeesAdapter.setAnimationAdapter(animationAdapter);
        attendeesList.setAdapter(animationAdapter);
        animationAdapter.notifyDataSetChanged();
        attendeesList.setItemAnimator(new SlideInLeftAnimator());

        locationText.setTypeface(FontLoader.loadRobotoBold(this));
        // getDefaultAdapter returns null on a device without Bluetooth, so the prompt and enable
        // request appear only when an adapter exists and is off.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            bluetoothPrompt.setVisibility(View.VISIBLE);
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        }

        visibilityToggle.setOnCheckedChangeListener(new CheckedChangeListener(this));
    }

    final void refreshNearbyAttendees() {
        if (searching) {
            // Each call starts BeaconService and, while searching, posts a RefreshRunnable 10,000
            // ms later.
            startService(new Intent(this, BeaconService.class));
            if (searching) {
                new Handler().postDelayed(new RefreshRunnable(this), 10000);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackEvent(this, Analytics.NEARME, null, null);
        // Foreground scanning takes over while the screen is visible: the scheduled scan is
        // cancelled here and scheduled again in onPause.
        BeaconService.cancelScan(this);
        String loginId = AppPrefs.getIdentity(this);
        if (loginId != null) {
            Attendee login = attendeeService.findAttendee(loginId);
            nameText.setText(login.getDisplayName());
            visibilityToggle.setEnabled(true);
        }
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // The same receiver is registered twice, once per action. A single unregisterReceiver call
        // in onPause removes both filters.
        broadcastManager.registerReceiver(beaconReceiver, new IntentFilter("io.aida.carrot.context.location.entered"));
        broadcastManager.registerReceiver(beaconReceiver, new IntentFilter("io.aida.carrot.context.location.exited"));
        IntentFilter receiverfilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // This receiver uses system broadcasts rather than local ones and is paired with
        // unregisterReceiver in onPause. The two must stay balanced, because unregistering a
        // receiver that is not registered throws.
        registerReceiver(bluetoothReceiver, receiverfilter);

        updateScanState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(beaconReceiver);
        unregisterReceiver(bluetoothReceiver);
        // The search is stopped, which also deletes the saved location, before the background scan
        // is scheduled.
        this.stopSearch();
        BeaconService.scheduleScan(this);
    }

    /**
     * All four conditions must hold: Android 4.3 (JELLY_BEAN_MR2) or later for the BLE APIs, BLE
     * hardware, Bluetooth switched on and the visibility switch checked. If any one fails, the
     * search stops, which also resets the location.
     */
    final void updateScanState() {
        if (AppHelper.SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && bluetoothAdapter.isEnabled()
                && visibilityToggle.isChecked()) {
            startSearch();
            return;
        }
        this.stopSearch();
    }

    @Override
    protected void onThemeApplied(ThemeStyler themeStyler) {
        rootContainer.setBackgroundColor(themeStyler.getCardColor());
        nowTabText.setTextColor(themeStyler.getTextOnCardColor());
        beforeTabText.setTextColor(themeStyler.getTextOnCardColor());
        nowBeforeSelector.setBackgroundColor(themeStyler.getCardColor());

        nameText.setTextColor(themeStyler.getTextOnCardColor());
        locationText.setTextColor(themeStyler.getTextOnBackgroundColor());
        themeStyler.applyBackground(attendeesList);
        attendeesAdapter.refreshTheme();
    }

    private void startSearch() {
        searching = true;
        searchingIndicator.setVisibility(View.VISIBLE);
        bluetoothPrompt.setVisibility(View.INVISIBLE);
        nearbyButton.setVisibility(View.VISIBLE);
        // Posted with zero delay, so the refresher runs on a later pass of the main looper, after
        // this method returns.
        new Handler().postDelayed(new NearbyAttendeesRefresher(this), 0);
    }

    private void stopSearch() {
        searching = false;
        bluetoothPrompt.setVisibility(View.VISIBLE);
        nearbyButton.setVisibility(View.INVISIBLE);
        searchingIndicator.setVisibility(View.INVISIBLE);
        this.resetLocation();
    }

    @Override
    public String getScreenName() {
        return getSettingValue(17, TITLE_WHOS_NEARBY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the Bluetooth enable request made in onCreate.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (!this.bluetoothAdapter.enable())
                Toast.makeText(this, "Bluetooth Enabling failed", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(this, "Bluetooth Enabled", Toast.LENGTH_LONG).show();
        }
    }
}

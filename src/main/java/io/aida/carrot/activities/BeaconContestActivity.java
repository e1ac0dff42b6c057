/*
 * Shows the stored attendee location readings for the current edition as a plain list. The edition
 * id from AppPrefs goes to LocationSyncer, and each reading it returns becomes one "label|entry"
 * string in an ArrayAdapter.
 */
package io.aida.carrot.activities;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.BeaconReading;
import io.aida.carrot.services.LocationSyncer;
import io.aida.carrot.utils.AppPrefs;

import java.util.List;

public class BeaconContestActivity extends BaseToolbarActivity {
    private ListView contestList;
    private LocationSyncer contestService;
    private BroadcastReceiver contestReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.beacon_contest);

        contestService = new LocationSyncer(this);

        int edition = AppPrefs.getEdition(this);
        List<BeaconReading> readings = contestService.getAttendeeLocations(edition);

        contestList = (ListView)findViewById(R.id.unstable_list);

        // A null result is treated as empty: it gives a zero-length array and an empty list rather
        // than an exception.
        String[] items = new String[readings == null ? 0 : readings.size()];
        for (int i = 0; i < items.length; i++) {
            BeaconReading reading = readings.get(i);
            // For example, a reading with label "Hall A" and entry "10:30" shows as "Hall
            // A|10:30".
            items[i] = reading.getLabel() + "|" + reading.getEntry();
        }

        contestList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, items));

    }

    @Override
    public String getScreenName() {
        return "Enter Contest";
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(contestReceiver);
        super.onDestroy();
    }
}

/*
 * Reacts to Bluetooth adapter state broadcasts by showing a toast for each of the four adapter
 * states. Only when the adapter has settled on off or on does it also ask the owning activity to
 * recompute its scan state.
 */
package io.aida.carrot.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class BluetoothStateReceiver extends BroadcastReceiver {

    final NearbyAttendeesActivity activity;

    BluetoothStateReceiver(NearbyAttendeesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();

        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A broadcast without the state extra yields ERROR, which matches no case, so nothing
            // happens. Broadcasts with other actions are ignored entirely.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                // Only the settled OFF and ON states call updateScanState; the two turning states
                // just show a toast.
                case BluetoothAdapter.STATE_OFF:
                    activity.updateScanState();
                    Toast.makeText(context, "Bluetooth OFF", Toast.LENGTH_LONG).show();
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Toast.makeText(context, "Bluetooth Turning Off", Toast.LENGTH_LONG).show();
                    break;
                case BluetoothAdapter.STATE_ON:
                    activity.updateScanState();
                    Toast.makeText(context, "Bluetooth On", Toast.LENGTH_LONG).show();
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Toast.makeText(context, "Bluetooth Turning On", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}

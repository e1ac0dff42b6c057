/*
 * Any toggle of the attached compound button, whether checked or unchecked, makes the activity
 * recompute its scan state; the new checked value is not passed on.
 */
package io.aida.carrot.activities;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final NearbyAttendeesActivity activity;

    CheckedChangeListener(NearbyAttendeesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.updateScanState();
    }
}

/*
 * Callback that replaces NearMeAdapter's delegate list with each value it receives; it does not
 * redraw anything itself.
 */
package io.aida.carrot.adapters;

import io.aida.carrot.model.Attendee2;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

class AttendeesCallback extends ValueCallback<List<Attendee2>> {
	final NearMeAdapter adapter;

	AttendeesCallback(NearMeAdapter adapter) { this.adapter = adapter; }

	@Override public void onValue(List<Attendee2> value) {
		adapter.attendees = value;
	}
}

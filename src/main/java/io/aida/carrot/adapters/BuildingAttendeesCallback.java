/*
 * Turns the server's JSON array of attendees into a fresh AttendeeList on the NearMeAdapter and
 * asks the adapter to reapply its selected list to that data.
 */
package io.aida.carrot.adapters;

import io.aida.carrot.utils.ResultCallback;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;

class BuildingAttendeesCallback extends ResultCallback<String> {
	final NearMeAdapter adapter;

	BuildingAttendeesCallback(NearMeAdapter adapter) { this.adapter = adapter; }

	/**
	 * On failure, or if any entry is malformed, both lists stay as they were.
	 */
	@Override public void onResult(boolean success, String result) {
		if (success) {
			try {
				JSONArray jsonArray = new JSONArray(result);
				// Every entry must parse; one bad time or field drops the whole response.
				adapter.fetchedList = new AttendeeList(adapter, jsonArray);
				// Runs only after fetchedList has been replaced, so the selection is applied to
				// the newly parsed attendees.
				adapter.applySelectedList();
			} catch (JSONException | ParseException ignored) {
			}
		}
	}
}

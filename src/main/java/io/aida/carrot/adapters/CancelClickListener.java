/*
 * Negative-button handler for the sign-in dialog; it does nothing, so the dialog just closes.
 */
package io.aida.carrot.adapters;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final NearMeAdapter adapter;

	CancelClickListener(NearMeAdapter adapter) { this.adapter = adapter; }

	@Override public void onClick(DialogInterface dialogInterface, int which) {
	}
}

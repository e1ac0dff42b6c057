/*
 * Logs the user out from the profile screen. When an identity is stored it clears the session and
 * re-runs channel subscription; it then broadcasts ACTION_LOGIN_STATUS_CHANGE and opens the login
 * activity chosen by AppHelper.
 */
package io.aida.carrot.activities.profile;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.services.ChannelSubscriber;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;

class MyProfileLogoutListener implements View.OnClickListener {
	final MyProfileActivity activity;

	MyProfileLogoutListener(MyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no identity the session is left alone, but the broadcast and the login screen still
		// follow.
		if(AppPrefs.getIdentity(activity) != null) {
			activity.session.clear();
			new ChannelSubscriber(activity).subscribeToChannels();
		}

		Intent custom = new Intent("ACTION_LOGIN_STATUS_CHANGE");
		activity.sendBroadcast(custom);
		Intent intent = new Intent(activity, AppHelper.getLoginActivity(activity));
		activity.startActivity(intent);
	}
}

/*
 * Handles the phone login button by reading the phone and PIN fields. When both are non-blank, it
 * broadcasts a login status change, shows the activity's progress bar and starts a phone PIN
 * sign-up task for the stored event and edition. Otherwise it shows a long toast and starts
 * nothing.
 */
package io.aida.carrot.activities.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.services.daemons.BackgroundSoundService;
import io.aida.carrot.tasks.PhonePinSignUpTask;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;

class PhonePinLoginClickListener implements View.OnClickListener {
  final PhonePinLoginActivity activity;
  final EditText phoneField;
  final EditText pinField;

  PhonePinLoginClickListener(PhonePinLoginActivity activity, EditText phoneField,
                             EditText pinField) {
    this.activity = activity;
    this.phoneField = phoneField;
    this.pinField = pinField;
  }

  @Override
  public void onClick(View view) {
    String phone = phoneField.getText().toString();
    String pin = pinField.getText().toString();
    // The sign-in sound is started before any validation whenever mock data is enabled. It
    // therefore plays even when a field is empty and login is refused.
    if (AppHelper.isMockDataEnabled()) {
      Intent serviceIntent = new Intent(activity, BackgroundSoundService.class);
      serviceIntent.putExtra(
              "soundId", R.raw.sound_sign_in);
      serviceIntent.putExtra(
              "shouldRepeat", false);
      activity.startService(serviceIntent);
    }
    // Blank or whitespace-only input stops here, while on success the untrimmed phone and PIN are
    // sent.
    if (phone.trim().isEmpty() || pin.trim().isEmpty()) {
      Toast.makeText(activity, "Fill phone and pin to login", Toast.LENGTH_LONG).show();
    } else {
      Intent intent = new Intent("ACTION_LOGIN_STATUS_CHANGE");
      activity.sendBroadcast(intent);
      activity.progressBar.setVisibility(View.VISIBLE);
      PhonePinSignUpTask task =
          new PhonePinSignUpTask(
              AppPrefs.getEvent(activity), AppPrefs.getEdition(activity),
              phone, pin,activity, activity);
      task.execute(new Object());
    }
  }
}

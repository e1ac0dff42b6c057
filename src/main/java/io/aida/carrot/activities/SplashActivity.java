/*
 * Full-screen launch screen. It stores fixed event and edition ids and makes sure a device id
 * exists. It schedules beacon scanning and, after 2000 ms, hands over to SplashDelayRunnable,
 * which picks the next screen. The app-open analytics call runs in the background at the same
 * time.
 */
package io.aida.carrot.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.parse.ParseAnalytics;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.context.services.BeaconService;
import io.aida.carrot.utils.AppPrefs;

public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        // Written on every launch, so any edition stored earlier is replaced before anything reads
        // it.
        AppPrefs.setEvent(2061, this);
        AppPrefs.setEdition(2190, this);
        AppPrefs.ensureDeviceId(this);
        BeaconService.scheduleScan(this);

        new Handler().postDelayed(new SplashDelayRunnable(this), 2000);
        ParseAnalytics.trackAppOpenedInBackground(getIntent(), new AppOpenCallback(this));
    }
}

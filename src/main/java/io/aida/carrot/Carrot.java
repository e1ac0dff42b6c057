/*
 * On creation, starts a background dispatch thread, creates the shared beacon service, sets up the
 * Twitter, Parse and Mixpanel clients, and registers one receiver for four local beacon actions.
 * Broadcasts reach BeaconReceiver, which posts tasks to dispatchHandler, and those tasks call the
 * static beaconManager. Both must therefore be set before the receiver is registered, and onCreate
 * does this in that order. onTerminate removes the registration and flushes Mixpanel.
 */
package io.aida.carrot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.FacebookSdk;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.parse.Parse;
import com.parse.ParseCrashReporting;

import io.aida.carrot.services.BeaconLocationService;
import io.aida.carrot.services.ChannelSubscriber;
import io.aida.carrot.utils.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public class Carrot extends MultiDexApplication {
  private BroadcastReceiver beaconReceiver = new BeaconReceiver(this);
  /**
   * Static so the beacon tasks can reach it without a reference to this Application; each onCreate
   * replaces it.
   */
  static BeaconLocationService beaconManager;
  /**
   * Set in onCreate; getAppContext returns null before then.
   */
  private static Context appContext;
  Handler dispatchHandler;

  @Override public void onCreate() {
    super.onCreate();

    FacebookSdk.sdkInitialize(getApplicationContext());
    // A single background-priority thread, so posted beacon tasks run one after another in the
    // order they were posted.
    HandlerThread handlerThread = new HandlerThread("CarrotDispatch", Process.THREAD_PRIORITY_BACKGROUND);
    handlerThread.start();
    dispatchHandler = new Handler(handlerThread.getLooper());

    beaconManager = new BeaconLocationService(this);
    // Must be set before ChannelSubscriber below, which is given this static value.
    appContext = this;

    // twitter
    // twitter4j reads its own base-URL setting, pointed at the backend stand-in when that is set.
    String backend = System.getProperty("carrot.backend.url");
    if (backend != null) System.setProperty("twitter4j.restBaseURL", backend + "/1.1/");
    Twitter twitter = TwitterFactory.getSingleton();
    // The singleton lives as long as the JVM; where a host starts the app again in the same JVM
    // its keys are already set, and setting them twice throws.
    if (!twitter.getAuthorization().isEnabled()) {
      twitter.setOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
      AccessToken accessToken = new AccessToken("YOUR_TWITTER_ACCESS_TOKEN", "YOUR_TWITTER_ACCESS_TOKEN_SECRET");
      twitter.setOAuthAccessToken(accessToken);
    }

    // parse
    ParseCrashReporting.enable(this);
    // Parse requires crash reporting to be enabled before initialize is called, which fixes the
    // order of these two calls.
    Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
    ChannelSubscriber channelSubscriber = new ChannelSubscriber(appContext);
    channelSubscriber.subscribeToChannels();

    // mixpanel
    MixpanelAPI mixpanel = MixpanelAPI.getInstance(this, "YOUR_MIXPANEL_TOKEN");
    // Registered as super properties, these keys are attached to every event this Mixpanel
    // instance tracks afterwards.
    JSONObject props = new JSONObject();
    try {
      props.put("event_id", 2061);
      props.put("edition_id", 2190);
      props.put("env", AppHelper.getEnvironment());
    } catch (JSONException ignored) {
    }
    mixpanel.registerSuperProperties(props);

    // beacon information events
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
    // The same receiver is registered once per action; the single unregisterReceiver call in
    // onTerminate removes all four registrations.
    localBroadcastManager.registerReceiver(beaconReceiver, new IntentFilter("io.aida.carrot.context.beacon.entered"));
    localBroadcastManager.registerReceiver(beaconReceiver, new IntentFilter("io.aida.carrot.context.beacon.exited"));
    localBroadcastManager.registerReceiver(beaconReceiver, new IntentFilter("io.aida.carrot.context.beacon.stable"));
    localBroadcastManager.registerReceiver(beaconReceiver, new IntentFilter("io.aida.carrot.context.beacon.unstable"));
  }

  public static Context getAppContext() {
    return appContext;
  }

  @Override public void onTerminate() {
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
    localBroadcastManager.unregisterReceiver(beaconReceiver);

    MixpanelAPI.getInstance(this, "YOUR_MIXPANEL_TOKEN").flush();
    super.onTerminate();
  }
}

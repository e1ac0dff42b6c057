/*
 * Stores and reads the app's small persistent settings in one private SharedPreferences file named
 * "MyPref". The settings are the user identity, auth token, device id, current event and edition
 * numbers, last sync time and a contest-entry flag. Most keys come from string resources, so those
 * resources must exist and stay unchanged for saved values to be found again. Lookups use the
 * given context and writes use its application context, which open the same file. Every setter
 * uses commit(), so the value is on disk before it returns, and the boolean result is ignored.
 */
package io.aida.carrot.utils;

import android.content.Context;
import android.content.SharedPreferences;

import io.aida.carrot.comsnets2016.R;

import java.util.UUID;

public class AppPrefs {

    public static String getIdentity(Context context) {
        SharedPreferences shared = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Returns null until setIdentity has stored a value.
        return (shared.getString(context.getResources().getString(R.string.identity), null));
    }

    public static long getLastSyncTime(Context context) {
        SharedPreferences shared = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // This key is a literal rather than a resource string; 0 means no sync has been recorded
        // yet.
        return (shared.getLong("lastSyncTime", 0));
    }

    /**
     * The boxed Long is unboxed for putLong, so passing null throws NullPointerException.
     */
    public static void setLastSyncTime(Long time, Context context) {
        SharedPreferences shared = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putLong("lastSyncTime", time);
        editor.commit();
    }

    public static void setIdentity(String identity, Context context) {
        SharedPreferences shared = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(context.getResources().getString(R.string.identity), identity);
        editor.commit();
    }

    public static int getEvent(Context context) {
        SharedPreferences shared = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Returns 0 when no event has been saved, so callers cannot tell a stored 0 from an unset
        // one.
        return (shared.getInt(context.getResources().getString(R.string.event), 0));
    }

    public static void setEvent(int event, Context context) {
        SharedPreferences shared = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(context.getResources().getString(R.string.event), event);
        editor.commit();
    }

    public static int getEdition(Context context) {
        SharedPreferences shared = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Defaults to 0 in the same way as getEvent; ThemeStyler uses this value to pick which
        // edition's theme to load.
        return (shared.getInt(context.getResources().getString(R.string.edition), 0));
    }

    public static void setEdition(int edition, Context context) {
        SharedPreferences shared = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(context.getResources().getString(R.string.edition), edition);
        editor.commit();
    }

    public static void setToken(String token, Context context) {
            SharedPreferences shared = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(context.getResources().getString(R.string.token), token);
            editor.commit();
    }

    /**
     * Creates a random UUID only when none is stored, so repeated calls keep the first id for the
     * life of the app data.
     */
    public static void ensureDeviceId(Context context) {
        if (AppPrefs.getDeviceId(context) == null) {
            SharedPreferences shared = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(context.getResources().getString(R.string.device_id), UUID.randomUUID().toString());
            editor.commit();
        }
    }

    public static String getDeviceId(Context context) {
        SharedPreferences shared = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return (shared.getString(context.getResources().getString(R.string.device_id), null));
    }

    public static String getToken(Context context) {

        SharedPreferences shared = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Returns null if setToken has never been called.
        return (shared.getString(context.getResources().getString(R.string.token), null));
    }

    /**
     * Only ever writes true; nothing in this class sets the flag back to false.
     */
    public static void setEnteredContest(Context context){

        SharedPreferences shared = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(context.getResources().getString(R.string.entered_contest), true);
        editor.commit();
    }

    public static Boolean hasEnteredContest(Context context){

        SharedPreferences shared = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Defaults to false, and the result is boxed to Boolean.
        return (shared.getBoolean(context.getResources().getString(R.string.entered_contest), false));
    }
}

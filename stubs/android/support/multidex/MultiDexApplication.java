package android.support.multidex;

import android.app.Application;

/**
 * Stand-in for the support library's MultiDexApplication: on this host all classes are on one
 * class path, so it is the plain Application.
 */
public class MultiDexApplication extends Application {
}

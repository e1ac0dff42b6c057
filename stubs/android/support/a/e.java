package android.support.a;

import android.app.Application;

/**
 * Stand-in for the support library's MultiDexApplication (renamed): on this host all classes are
 * on one class path, so it is the plain Application.
 */
public class e extends Application {
}

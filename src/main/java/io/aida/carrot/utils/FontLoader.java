/*
 * Loads the bundled Font Awesome and Roboto typefaces from the app's assets folder by file name.
 * Each call builds a new Typeface, so callers that need a font repeatedly should keep the result.
 */
package io.aida.carrot.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {
    public static Typeface loadFontAwesome(Context context) {
        // Fails if the asset file named here is missing from the assets folder.
        return Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
    }

    public static Typeface loadRobotoMedium(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
    }

    public static Typeface loadRobotoBold(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
    }

    public static Typeface loadRobotoRegular(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }

    public static Typeface loadRobotoLight(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
    }

}

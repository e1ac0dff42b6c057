// Stand-in for Google Play services' MapsInitializer; the stand-in map needs no setup.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /** 0 = success. */
    public static int initialize(Context context) {
        return 0;
    }
}

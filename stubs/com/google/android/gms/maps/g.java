// Stand-in for Google Play services' MapsInitializer (renamed com.google.android.gms.maps.g); the stand-in map needs no setup.
package com.google.android.gms.maps;

import android.content.Context;

public final class g {

    private g() {
    }

    /** initialize: 0 = success. */
    public static int a(Context context) {
        return 0;
    }
}

// Stand-in for Google Play services' GoogleApiClient.OnConnectionFailedListener (renamed com.google.android.gms.common.api.p).
package com.google.android.gms.common.api;

import com.google.android.gms.common.a_2;

public interface p {

    /** onConnectionFailed */
    void a(a_2 result);
}

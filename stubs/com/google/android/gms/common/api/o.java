// Stand-in for Google Play services' GoogleApiClient.ConnectionCallbacks (renamed com.google.android.gms.common.api.o).
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface o {

    /** onConnected */
    void a(Bundle connectionHint);

    /** onConnectionSuspended */
    void a(int cause);
}

// Stand-in for Google Play services' LocationServices (renamed com.google.android.gms.location.d): a = API, b = FusedLocationApi.
package com.google.android.gms.location;

public final class d {

    public static final com.google.android.gms.common.api.a a = new com.google.android.gms.common.api.a("LocationServices.API");

    public static final b b = new b();

    private d() {
    }
}

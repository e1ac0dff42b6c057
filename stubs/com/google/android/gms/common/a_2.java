// Stand-in for Google Play services' ConnectionResult (renamed com.google.android.gms.common.a).
package com.google.android.gms.common;

public final class a_2 {
}

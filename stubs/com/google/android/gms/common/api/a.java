// Stand-in for Google Play services' Api (renamed com.google.android.gms.common.api.a): names a service a client uses.
package com.google.android.gms.common.api;

public final class a {

    private final String name;

    public a(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

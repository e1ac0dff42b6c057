/*
 * Parcelable creator for Beacon: createFromParcel reads one beacon through Beacon's Parcel
 * constructor, and newArray gives a typed array of nulls.
 */
package io.aida.carrot.context.beacon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds beacons passed as broadcast extras.
 */
class BeaconCreator implements Parcelable.Creator<Beacon> {

    @Override
    public Beacon createFromParcel(Parcel in) {
        return new Beacon(in);
    }

    @Override
    public Beacon[] newArray(int size) {
        return new Beacon[size];
    }
}

/*
 * Holds one beacon sighting parsed from a Bluetooth LE advertisement and tracks how steadily it is
 * seen. fromScan checks fixed header bytes and cuts out the UUID, major, minor and power, and the
 * constructor renders the UUID as dashed hex. Equality rests on UUID, major and minor only, so
 * updateSignal can fold a newer sighting's power and RSSI into a tracked instance. tryStabilize
 * and tryDestabilize share one counter and flip status at 4 and at 1.
 */
package io.aida.carrot.context.beacon;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class Beacon implements Parcelable {
    public static final Creator<Beacon> CREATOR = new BeaconCreator();

    private final String name;
    private final String macAddress;
    private final String uuid;
    private final int major;
    private final int minor;
    private int power;
    private int count = 0;
    private String status = "unstable";
    private int rssi;

    /**
     * Reads in exactly the order writeToParcel writes; count and status are not parcelled, so a
     * copy restarts at 0 and "unstable".
     */
    Beacon(Parcel in) {
        this.uuid = in.readString();
        this.name = in.readString();
        this.macAddress = in.readString();
        this.major = in.readInt();
        this.minor = in.readInt();
        this.power = in.readInt();
        this.rssi = in.readInt();
    }

    /**
     * uuid needs at least 16 bytes: its 32 hex characters are split 8-4-4-4-12 into dashed UUID
     * form, and a shorter array makes substring throw.
     */
    public Beacon(String name, String macAddress, byte[] uuid, int major, int minor, int power, int rssi) {
        this.name = name;
        this.macAddress = macAddress;

        // uuid comes as 16 bytes but we need the hex string
        String _uuid = "";
        // %02X prints a negative byte as unsigned, so -1 becomes FF and every byte yields exactly
        // two characters.
        for (byte b : uuid) {
            _uuid += String.format("%02X", b);
        }
        // now lets chop into string for uuid format
        this.uuid = String.format("%s-%s-%s-%s-%s",
                new String[]{_uuid.substring(0, 8),
                        _uuid.substring(8, 12),
                        _uuid.substring(12, 16),
                        _uuid.substring(16, 20),
                        _uuid.substring(20, 32)});

        this.major = major;
        this.minor = minor;
        this.power = power;
        this.rssi = rssi;
    }

    /**
     * Returns null when the header does not match, so callers must check the result. Layout: UUID
     * at bytes 9 to 24, major at 25-26, minor at 27-28, power at 29.
     */
    public static Beacon fromScan(BluetoothDevice device, int rssi, byte[] record) {
        Beacon beacon = null;

        // Validate incoming record byte array.
        // We are looking for a pattern that looks like this (hex): 02 01 xx xx FF xx xx 02 and then the uuid, major, min and power

        if (record[0] == 2 && record[1] == 1 && record[4] == -1 && record[7] == 2) {
            byte[] bUuid = Arrays.copyOfRange(record, 9, 25);
            // Big-endian 16-bit read; the masks stop sign extension, e.g. bytes 0x01 and 0xF4 give
            // 0x0100 | 0x00F4 = 500 rather than a negative value.
            int major = record[25] << 8 & 0xff00 | record[26] & 0xff;
            int minor = record[27] << 8 & 0xff00 | record[28] & 0xff;
            int power = record[29];

            beacon = new Beacon(device.getName(), device.getAddress(), bUuid, major, minor, power, rssi);
        }

        return beacon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        dest.writeString(this.name);
        dest.writeString(this.macAddress);
        dest.writeInt(this.major);
        dest.writeInt(this.minor);
        dest.writeInt(this.power);
        dest.writeInt(this.rssi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void updateSignal(Beacon beacon) {
        this.power = beacon.getPower();
        this.rssi = beacon.getRssi();
    }

    public String getUuid() {
        return this.uuid;
    }

    public int getMajor() {
        return this.major;
    }

    public int getMinor() {
        return this.minor;
    }

    public int getPower() {
        return this.power;
    }

    public int getRssi() {
        return this.rssi;
    }

    @Override
    public String toString() {
        return "Beacon{name='" + this.name + "', macAddress='" + this.macAddress + "', uuid=" + this.uuid + ", major=" + this.major + ", minor=" + this.minor + ", power=" + this.power + ", count=" + this.count + ", status='" + this.status + "', rssi=" + this.rssi + "}";
    }

    /**
     * Name, MAC address, power, RSSI, count and status are ignored here, matching hashCode below.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Beacon)) {
            return false;
        } else {
            Beacon beacon = (Beacon) o;
            if (this.major != beacon.major) {
                return false;
            } else if (this.minor != beacon.minor) {
                return false;
            } else {
                return this.uuid.equals(beacon.uuid);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.uuid.hashCode();
        result = 31 * result + this.major;
        result = 31 * result + this.minor;
        return result;
    }

    /**
     * True only at exactly -3, which seven tryDestabilize calls reach when starting from 4.
     */
    public boolean isCountAtMinimum() {
        return this.count == -3;
    }

    // decrement the count; a stable beacon turns unstable when the count reaches 1
    public boolean tryDestabilize() {
        boolean statusChanged = true;

        count--;

        // From 4 the third call reaches 1 and flips a stable beacon to unstable; further calls
        // keep lowering count and return false.
        if (count == 1 && this.status.equals("stable")) {
            this.status = "unstable";
        } else {
            statusChanged = false;
        }

        return statusChanged;
    }

    // increment count until its at max
    public boolean tryStabilize() {
        // Count is capped at 4; starting from 0, the fourth call turns an unstable beacon stable
        // and is the only call that returns true.
        if (count < 4) {
            count++;
            if (count == 4 && this.status.equals("unstable")) {
                this.status = "stable";
                return true;
            }
        }

        return false;
    }
}

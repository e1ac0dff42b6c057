/*
 * Holds one labelled signal reading: a state plus entry, stable, unstable and exit values read
 * from JSON. The raw JSON text goes to the JsonModel base.
 */
package io.aida.carrot.model;

import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;

public class BeaconReading extends JsonModel {

    private final int index;
    private final String label;
    private final String state;
    private final Double entry;
    private final Double stable;
    private final Double unstable;
    private final Double exit;

    /**
     * index and label come from the caller, not from the signal object.
     */
    public BeaconReading(int index, String label, JSONObject signal) {

        super(signal.toString());
        this.index = index;
        this.label = label;
        this.state = JsonUtils.getString(signal, "state");
        this.entry = JsonUtils.getDouble(signal, "entry");
        this.stable = JsonUtils.getDouble(signal, "stable");
        this.unstable = JsonUtils.getDouble(signal, "unstable");
        this.exit = JsonUtils.getDouble(signal, "exit");

    }

    /**
     * Each numeric getter gives 0.0 in place of a missing value, while the field itself stays
     * null.
     */
    public Double getEntry() {
        return entry == null ? 0.0 : entry;
    }

    public Double getStable() {
        return stable == null ? 0.0 : stable;
    }

    public Double getUnstable() {
        return unstable == null ? 0.0 : unstable;
    }

    public Double getExit() {
        return exit == null ? 0.0 : exit;
    }

    public String getLabel() {
        return label;
    }

    public String getState() {
        return state;
    }
}

/*
 * Record for one nearby attendee, parsed from a JSON object: it keeps the raw JSON plus an id, a
 * state and an arrival time, and instances order by how long ago they arrived.
 */
package io.aida.carrot.adapters;

import io.aida.carrot.model.JsonModel;
import io.aida.carrot.utils.JsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

class Attendee extends JsonModel implements Comparable {
    final NearMeAdapter adapter;
    final int attendeeId;
    final Date arrivalTime;
    private final String state;

    /**
     * Orders by ascending minutes since arrival, so sorting puts the most recent arrival first.
     */
    @Override public int compareTo(Object o) {
        Attendee that = (Attendee) o;
        return this.compareByArrival(that);
    }

    public long minutesSinceArrival() {
        Date now = new Date();
        long diff = now.getTime() - this.arrivalTime.getTime();
        // Truncates toward zero: 299999 ms gives 4 minutes and 300000 ms gives 5.
        return TimeUnit.MILLISECONDS.toMinutes(diff);
    }

    public Attendee(NearMeAdapter adapter, JSONObject jsonObject) throws ParseException {
        super(jsonObject.toString());
        this.adapter = adapter;
        this.attendeeId = JsonUtils.getInteger(jsonObject, "attendee_id");
        this.state = JsonUtils.getString(jsonObject, "state");
        String timeVal = JsonUtils.getString(jsonObject, "time");

        // The pattern needs milliseconds and a numeric zone offset such as +0530; a string that
        // doesn't match throws ParseException out of the constructor.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        this.arrivalTime = format.parse(timeVal);
    }

    public boolean isRecentlyEntered() {
        // True only for state "entered" and fewer than 5 whole minutes: 4m59s counts as 4 and
        // passes, while 5m00s counts as 5 and fails.
        return "entered".equals(state) && minutesSinceArrival() < 5;
    }

    public int compareByArrival(Attendee another) {
        long lhsm = this.minutesSinceArrival();
        long rhsm = another.minutesSinceArrival();
        return Long.compare(lhsm, rhsm);
    }
}

// Stand-in for PrettyTime under its renamed name (org.ocpsoft.prettytime.c): relative time text such as
// "5 minutes ago" or "2 days from now", in the largest whole unit. PrettyTime is the real-named subclass.
package org.ocpsoft.prettytime;

import java.util.Date;

public class c_2 {

    private static final String[] UNITS = {"minute", "hour", "day", "week", "month", "year", "decade", "century"};
    private static final long[] MILLIS = {60000L, 3600000L, 86400000L, 604800000L, 2629743830L, 31556926000L,
            315569260000L, 3155692600000L};

    /** format */
    public String b(Date then) {
        long delta = (then == null ? new Date() : then).getTime() - System.currentTimeMillis();
        boolean future = delta > 0;
        long span = Math.abs(delta);
        if (span < MILLIS[0]) {
            return future ? "moments from now" : "moments ago";
        }
        int unit = MILLIS.length - 1;
        while (unit > 0 && span < MILLIS[unit]) {
            unit--;
        }
        long quantity = span / MILLIS[unit];
        String name = quantity == 1 ? UNITS[unit] : (unit == MILLIS.length - 1 ? "centuries" : UNITS[unit] + "s");
        return quantity + " " + name + (future ? " from now" : " ago");
    }
}

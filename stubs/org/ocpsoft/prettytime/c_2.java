// Stand-in for PrettyTime under its renamed name (org.ocpsoft.prettytime.c): relative time text such as
// "5 minutes ago" or "2 days from now". The unit is the first one whose range holds the span (60 minutes, 24 hours,
// 7 days, 4 weeks, 12 months, 10 years, 10 decades); a remainder over half a unit rounds up. PrettyTime is the
// real-named subclass.
package org.ocpsoft.prettytime;

import java.util.Date;

public class c_2 {

    private static final String[] UNITS = {"minute", "hour", "day", "week", "month", "year", "decade", "century"};
    private static final long[] MILLIS = {60000L, 3600000L, 86400000L, 604800000L, 2629743830L, 31556926000L,
            315569260000L, 3155692600000L};
    private static final int[] RANGE = {60, 24, 7, 4, 12, 10, 10, 0};

    /** format */
    public String b(Date then) {
        long delta = (then == null ? new Date() : then).getTime() - System.currentTimeMillis();
        boolean future = delta > 0;
        long span = Math.abs(delta);
        if (span < MILLIS[0]) {
            return future ? "moments from now" : "moments ago";
        }
        int unit = 0;
        while (unit < MILLIS.length - 1 && span >= MILLIS[unit] * RANGE[unit]) {
            unit++;
        }
        long quantity = span / MILLIS[unit];
        if ((span % MILLIS[unit]) * 2 > MILLIS[unit]) {
            quantity++;
        }
        String name = quantity == 1 ? UNITS[unit] : (unit == MILLIS.length - 1 ? "centuries" : UNITS[unit] + "s");
        return quantity + " " + name + (future ? " from now" : " ago");
    }
}

/*
 * Tests whether timestamps fall on the same calendar day, on today, or on yesterday, using the
 * default time zone. Days are matched by comparing year and day-of-year. isYesterday gets its
 * reference time by stepping the current time back one day.
 */
package com.free.base.util;

import java.util.Calendar;

public class DayUtils {

    /**
     * 将 calendar 回退一天
     */
    private static Calendar previousDay(Calendar calendar) {
        // Calendar is lenient by default, so on day 1 the step back rolls over to the last day of
        // the previous year instead of throwing.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 1);
        return calendar;
    }

    /**
     * @return 如果 time1 和 time2 代表的是同一天（不比较时间），返回 true，否则返回 false
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time1);
        int day1 = cal.get(Calendar.DAY_OF_YEAR);
        int year1 = cal.get(Calendar.YEAR);

        cal.setTimeInMillis(time2);
        int day2 = cal.get(Calendar.DAY_OF_YEAR);
        int year2 = cal.get(Calendar.YEAR);

        // Both fields must match: day 40 of two different years is not the same day.
        return year1 == year2 && day2 == day1;
    }

    public static boolean isYesterday(long timestamp) {
        // The reference is now minus one day, so any timestamp on that calendar date matches,
        // whatever its time of day.
        return isSameDay(timestamp, previousDay(Calendar.getInstance()).getTimeInMillis());
    }

    public static boolean isToday(long timestamp) {
        return isSameDay(timestamp, System.currentTimeMillis());
    }

}

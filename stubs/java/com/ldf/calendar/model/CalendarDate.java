// Stand-in for SuperCalendar (com.ldf.calendar.model), written from this app's calls; not the library's code.
package com.ldf.calendar.model;

import java.util.Calendar;

/**
 * A day of the calendar; new CalendarDate() is today. The month is 1-based.
 */
public class CalendarDate {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}

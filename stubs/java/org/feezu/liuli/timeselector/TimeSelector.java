// Stand-in for timeselector (org.feezu.liuli.timeselector) in this app's 6-argument form, written from this app's calls; not the library's code.
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a date (and in YMDHM mode a time) between startDate and endDate with the platform
 * pickers, and hands it to the ResultHandler as "yyyy-MM-dd HH:mm".
 */
public class TimeSelector {
    public enum MODE {
        YMD, YMDHM
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected;
    private MODE mode = MODE.YMDHM;
    private String title;

    /**
     * startDate and endDate are "yyyy-MM-dd HH:mm", initDate is "y-M-d". The sixth argument is
     * empty at every call site and is not used.
     */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate,
                        String initDate, String unused) {
        this.context = context;
        this.handler = resultHandler;
        start = parse(startDate, FORMAT);
        end = parse(endDate, FORMAT);
        selected = parse(initDate, "y-M-d");
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private static Calendar parse(String text, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            calendar.setTime(date);
        } catch (ParseException e) {
            // an unreadable date leaves now
        }
        return calendar;
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                selected.set(year, month, dayOfMonth);
                if (mode == MODE.YMD) {
                    selected.set(Calendar.HOUR_OF_DAY, 0);
                    selected.set(Calendar.MINUTE, 0);
                    deliver();
                } else {
                    showTime();
                }
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    private void showTime() {
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
                selected.set(Calendar.MINUTE, minute);
                deliver();
            }
        }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), true);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    private void deliver() {
        handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
    }
}

/*
 * Stand-in for the maker's base library date formatter (com.baselib.utils.DateFormatUtils),
 * written from the app's calls.
 */
package com.baselib.utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates and times for display. The dateFormat argument is the Settings date-format index:
 * an index into {@link #PATTERNS}, where null stands for the locale's medium date. An index outside
 * the list uses pattern 0.
 */
public class DateFormatUtils {
    private static final String[] PATTERNS = {null, "dd/MM/yyyy", "MM/dd/yyyy", "yyyy-MM-dd"};
    private static DateFormatUtils instance;

    public static synchronized DateFormatUtils getInstance() {
        if (instance == null) {
            instance = new DateFormatUtils();
        }
        return instance;
    }

    /**
     * The date in the user's chosen pattern.
     */
    public String format(Context context, Locale locale, long millis, int dateFormat) {
        return dateFormat(locale, dateFormat).format(new Date(millis));
    }

    /**
     * The month name and year, for the calendar's title, e.g. "March 2024".
     */
    public String formatMonthYear(Context context, Locale locale, long millis, int dateFormat) {
        Locale l = orDefault(locale);
        String s = new SimpleDateFormat("LLLL yyyy", l).format(new Date(millis));
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(l) + s.substring(1);
    }

    /**
     * The weekday followed by the date in the user's chosen pattern.
     */
    public String formatFullDate(Context context, Locale locale, long millis, int dateFormat) {
        Date date = new Date(millis);
        return new SimpleDateFormat("EEEE", orDefault(locale)).format(date) + ", "
                + dateFormat(locale, dateFormat).format(date);
    }

    /**
     * The time as hours and minutes on a 24-hour clock, e.g. "07:05".
     */
    public String formatTime(Context context, Locale locale, int hour, int minute) {
        return String.format(orDefault(locale), "%02d:%02d", hour, minute);
    }

    /**
     * Today in each pattern; an option's index is its dateFormat value.
     */
    public CharSequence[] getFormatOptions(Context context, Locale locale) {
        long now = System.currentTimeMillis();
        CharSequence[] options = new CharSequence[PATTERNS.length];
        for (int i = 0; i < PATTERNS.length; i++) {
            options[i] = format(context, locale, now, i);
        }
        return options;
    }

    private static DateFormat dateFormat(Locale locale, int index) {
        Locale l = orDefault(locale);
        if (index < 0 || index >= PATTERNS.length || PATTERNS[index] == null) {
            return DateFormat.getDateInstance(DateFormat.MEDIUM, l);
        }
        return new SimpleDateFormat(PATTERNS[index], l);
    }

    private static Locale orDefault(Locale locale) {
        return locale != null ? locale : Locale.getDefault();
    }
}

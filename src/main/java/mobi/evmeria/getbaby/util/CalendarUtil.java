package mobi.evmeria.getbaby.util;

import java.util.Calendar;

public class CalendarUtil {

    /**
     * The weekday of the month's first day, month counted from 1, in Calendar's numbering
     * (Sunday = 1).
     */
    public static int getWeekdayOfFirstDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}

package common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateAndOther {
    /** The current month as yyyyMM. */
    public static int currentMonthYearID() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH) + 1;
    }

    /** A date given in milliseconds (as text) as dd-MM-yyyy. */
    public static String getDate(String millis) {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(Long.parseLong(millis)));
    }

    /** A dd.MM.yyyy date as the milliseconds of its start. */
    public static long getMillisecond(String date) throws ParseException {
        return new SimpleDateFormat("dd.MM.yyyy").parse(date).getTime();
    }
}

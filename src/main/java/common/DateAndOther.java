package common;

import java.util.Calendar;

public class DateAndOther {
    /** The current month as yyyyMM. */
    public static int currentMonthYearID() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH) + 1;
    }
}

package unnamed;

import java.util.Calendar;

/**
 * The New Year season, 20 December to 10 January, when the app dresses its title.
 */
public final class HolidayUtils {

    private HolidayUtils() {
    }

    public static boolean isNewYear() {
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, hence the constants. The date is taken in the device's
        // default time zone.
        int month = now.get(Calendar.MONTH);
        return (month == Calendar.DECEMBER && day >= 20) || (month == Calendar.JANUARY && day <= 10);
    }
}

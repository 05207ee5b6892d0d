package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keys and stamps of the daily usage count.
 */
public final class DailyUsageKeys {
    public static final PreferenceKey DAY_COUNT_KEY = new PreferenceKey("day_count");

    /** The local date of the time, as yyyy-MM-dd. */
    public static String dayStamp(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }
}

package app.rongim;

import com.blankj.utilcode.util.TimeUtils;

import java.util.Locale;

/**
 * Times as the screens show them.
 */
public class TimeFormatUtils {

    /**
     * How long ago something was published: 刚刚, N秒前, N分钟前, 今天HH:mm, 昨天HH:mm, or the date.
     */
    public static String formatPublishTime(long millis) {
        return TimeUtils.getFriendlyTimeSpanByNow(millis);
    }

    /**
     * A call length: mm:ss, or HH:mm:ss from one hour on.
     */
    public static String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static String formatMillis(long millis, String pattern) {
        return TimeUtils.millis2String(millis, pattern);
    }

    /**
     * A server time, in seconds, as date and minute.
     */
    public static String format(long seconds) {
        return formatMillis(seconds * 1000L, "yyyy-MM-dd HH:mm");
    }
}

package lib.common.core.util;

import androidx.annotation.ColorRes;

import app.rongim.TimeFormatUtils;

import com.blankj.utilcode.util.ColorUtils;

/**
 * Values as the report screens show them.
 */
public class DisplayUtils {

    /**
     * A server time, in seconds, as date and minute.
     */
    public static String formatTime(long seconds) {
        return TimeFormatUtils.format(seconds);
    }

    public static int getColor(@ColorRes int id) {
        return ColorUtils.getColor(id);
    }
}

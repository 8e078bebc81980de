package app.rongim;

public class NumberFormatUtils {

    /**
     * Below 10000 the number as it is; from 10000 on, in units of 万 with one decimal, e.g. 12500
     * gives "1.3万" and 20000 gives "2万".
     */
    public static String formatNumber(int number) {
        if (Math.abs(number) < 10000) {
            return String.valueOf(number);
        }
        String text = String.format(java.util.Locale.US, "%.1f", number / 10000d);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }
}

package app.rongim;

/**
 * Intimacy (favor) values as shown in lists.
 */
public class FavorFormatUtils {

    public static String format(int favors) {
        return NumberFormatUtils.formatFavors(favors);
    }
}

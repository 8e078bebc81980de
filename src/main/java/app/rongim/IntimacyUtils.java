package app.rongim;

import app.data.session.DaoSessionManager;

import com.oblevel.app.ui.data.SysFavorsData;

/**
 * Intimacy levels of the system config saved in the database (SYS_FAVORS_DATA): a level spans
 * min_value to max_value favors.
 */
public class IntimacyUtils {

    /**
     * The level whose span holds favors, 0 when none does.
     */
    public static int getLevel(int favors) {
        SysFavorsData data = findLevel(favors);
        return data == null ? 0 : data.getLevel();
    }

    /**
     * The title image of the level of favors, "" when no level holds it.
     */
    public static String getTitleImage(int favors) {
        SysFavorsData data = findLevel(favors);
        return data == null ? "" : data.getTitle_image();
    }

    /**
     * The chat background of the level of favors; "" means no background.
     */
    public static String getBackgroundUrl(int favors) {
        SysFavorsData data = findLevel(favors);
        return data == null ? "" : data.getBack_image();
    }

    private static SysFavorsData findLevel(int favors) {
        for (SysFavorsData data : DaoSessionManager.getInstance().getDaoSession().getSysFavorsDataDao().loadAll()) {
            if (favors >= data.getMin_value() && favors <= data.getMax_value()) {
                return data;
            }
        }
        return null;
    }
}

package app.rongim.cache;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * The data kept on the device for the signed-in user, dropped at logout.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        SPStaticUtils.clear();
    }
}

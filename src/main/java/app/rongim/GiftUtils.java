package app.rongim;

import app.data.session.DaoSessionManager;

import com.oblevel.app.ui.data.SysGiftData;

/**
 * Gifts of the system config saved in the database.
 */
public class GiftUtils {

    /**
     * The gift with this id, or null when no saved gift has it.
     */
    public static SysGiftData.ItemListBean getGiftById(int id) {
        for (SysGiftData data : DaoSessionManager.getInstance().getDaoSession().getSysGiftDataDao().loadAll()) {
            for (SysGiftData.ItemListBean gift : data.getItem_list()) {
                if (gift.getGift_id() == id) {
                    return gift;
                }
            }
        }
        return null;
    }

    public static SysGiftData.ItemListBean findGiftById(int id) {
        return getGiftById(id);
    }
}

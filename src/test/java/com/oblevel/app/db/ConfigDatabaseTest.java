/*
 * Stores a system-data response in the local database and reads it back. Gson builds SysData from
 * a JSON string with three favour levels and one gift group. The tables are emptied and refilled
 * through the DaoSession. A query filtered on the show column and a load of every gift row are
 * then checked field by field, including the nested gift item list.
 */
package com.oblevel.app.db;

import static org.junit.Assert.assertEquals;

import app.data.session.DaoSessionManager;

import com.app.data.dao.DaoSession;
import com.google.gson.Gson;
import com.oblevel.app.gen.SysFavorsDataDao;
import com.oblevel.app.ui.data.SysData;
import com.oblevel.app.ui.data.SysFavorsData;
import com.oblevel.app.ui.data.SysGiftData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigDatabaseTest {

    @Test
    public void sysDataTablesAreWrittenAndReadBack() {
        // Level 2 has show 0 and an empty image; only level 1 has title_image, and only level 3
        // has content1.
        SysData sysData = new Gson().fromJson("{"
                + "\"sysFavorsData\":["
                + "{\"level\":1,\"min_value\":0,\"max_value\":99,\"image\":\"a.png\",\"title_image\":\"t1.png\",\"show\":1},"
                + "{\"level\":2,\"min_value\":100,\"max_value\":499,\"image\":\"\",\"show\":0},"
                + "{\"level\":3,\"min_value\":500,\"max_value\":999,\"image\":\"c.png\",\"content1\":\"语音\",\"show\":1}],"
                + "\"sysGiftData\":[{\"label\":\"热门\",\"show\":1,\"item_list\":["
                + "{\"gift_id\":7,\"gift_name\":\"玫瑰\",\"coins\":10,\"effect_url\":\"rose.svga\"}]}]}", SysData.class);

        // The session manager is initialised with the application before getInstance() is used.
        DaoSessionManager.init(RuntimeEnvironment.getApplication());
        // As RecommendFragment stores GetSysData: each table emptied, then filled.
        DaoSession session = DaoSessionManager.getInstance().getDaoSession();
        // Deleting first leaves no rows from an earlier store; insertOrReplaceInTx then writes the
        // whole list in one transaction.
        session.getSysGiftDataDao().deleteAll();
        session.getSysGiftDataDao().insertOrReplaceInTx(sysData.getSysGiftData());
        session.getSysFavorsDataDao().deleteAll();
        session.getSysFavorsDataDao().insertOrReplaceInTx(sysData.getSysFavorsData());

        // As LevelInformationActivity reads the levels: only rows to show.
        List<SysFavorsData> levels = DaoSessionManager.getInstance().getDaoSession().getSysFavorsDataDao()
                .queryBuilder().where(SysFavorsDataDao.Properties.Show.eq(1)).build().list();
        // Only levels 1 and 3 have show 1, so the level-2 row is filtered out.
        assertEquals(2, levels.size());
        assertEquals(1, levels.get(0).getLevel());
        assertEquals(99, levels.get(0).getMax_value());
        assertEquals("t1.png", levels.get(0).getTitle_image());
        // Level 3's min_value of 500 and its content1 survive the write and read.
        assertEquals(3, levels.get(1).getLevel());
        assertEquals(500, levels.get(1).getMin_value());
        assertEquals("语音", levels.get(1).getContent1());

        List<SysGiftData> gifts = session.getSysGiftDataDao().loadAll();
        assertEquals(1, gifts.size());
        assertEquals("热门", gifts.get(0).getLabel());
        // The gift group's nested item list comes back with the gift's id and effect URL.
        assertEquals(7, gifts.get(0).getItem_list().get(0).getGift_id());
        assertEquals("rose.svga", gifts.get(0).getItem_list().get(0).getEffect_url());
    }
}

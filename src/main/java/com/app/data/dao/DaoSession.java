/*
 * Holds one DAO per entity for a single session. The constructor takes the master's configs and
 * clones each one so this session gets its own identity scope of the requested type. It then
 * builds the DAOs on those clones and registers each against its entity class. clear empties all
 * six caches, and the getters return the same DAO instances for the whole life of the session.
 */
package com.app.data.dao;

import com.oblevel.app.gen.MessagePriceDataDao;
import com.oblevel.app.gen.SysCharmLevelDataDao;
import com.oblevel.app.gen.SysFavorsDataDao;
import com.oblevel.app.gen.SysGiftDataDao;
import com.oblevel.app.gen.SysPrivateGiftCntDao;
import com.oblevel.app.gen.SysWealthLevelDataDao;
import com.oblevel.app.ui.data.MessagePriceData;
import com.oblevel.app.ui.data.SysCharmLevelData;
import com.oblevel.app.ui.data.SysFavorsData;
import com.oblevel.app.ui.data.SysGiftData;
import com.oblevel.app.ui.data.SysPrivateGiftCnt;
import com.oblevel.app.ui.data.SysWealthLevelData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messagePriceDataDaoConfig;
    private final DaoConfig sysCharmLevelDataDaoConfig;
    private final DaoConfig sysFavorsDataDaoConfig;
    private final DaoConfig sysGiftDataDaoConfig;
    private final DaoConfig sysPrivateGiftCntDaoConfig;
    private final DaoConfig sysWealthLevelDataDaoConfig;

    private final MessagePriceDataDao messagePriceDataDao;
    private final SysCharmLevelDataDao sysCharmLevelDataDao;
    private final SysFavorsDataDao sysFavorsDataDao;
    private final SysGiftDataDao sysGiftDataDao;
    private final SysPrivateGiftCntDao sysPrivateGiftCntDao;
    private final SysWealthLevelDataDao sysWealthLevelDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity cache separate from other sessions opened on the
        // same master.
        messagePriceDataDaoConfig = daoConfigMap.get(MessagePriceDataDao.class).clone();
        // The type decides the caching: Session keeps one object per key, while None keeps no
        // cache at all.
        messagePriceDataDaoConfig.initIdentityScope(type);

        sysCharmLevelDataDaoConfig = daoConfigMap.get(SysCharmLevelDataDao.class).clone();
        sysCharmLevelDataDaoConfig.initIdentityScope(type);

        sysFavorsDataDaoConfig = daoConfigMap.get(SysFavorsDataDao.class).clone();
        sysFavorsDataDaoConfig.initIdentityScope(type);

        sysGiftDataDaoConfig = daoConfigMap.get(SysGiftDataDao.class).clone();
        sysGiftDataDaoConfig.initIdentityScope(type);

        sysPrivateGiftCntDaoConfig = daoConfigMap.get(SysPrivateGiftCntDao.class).clone();
        sysPrivateGiftCntDaoConfig.initIdentityScope(type);

        sysWealthLevelDataDaoConfig = daoConfigMap.get(SysWealthLevelDataDao.class).clone();
        sysWealthLevelDataDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // config at construction.
        messagePriceDataDao = new MessagePriceDataDao(messagePriceDataDaoConfig, this);
        sysCharmLevelDataDao = new SysCharmLevelDataDao(sysCharmLevelDataDaoConfig, this);
        sysFavorsDataDao = new SysFavorsDataDao(sysFavorsDataDaoConfig, this);
        sysGiftDataDao = new SysGiftDataDao(sysGiftDataDaoConfig, this);
        sysPrivateGiftCntDao = new SysPrivateGiftCntDao(sysPrivateGiftCntDaoConfig, this);
        sysWealthLevelDataDao = new SysWealthLevelDataDao(sysWealthLevelDataDaoConfig, this);

        // Maps each entity class to its DAO, so the generic session calls such as insert(entity)
        // can find the right table.
        registerDao(MessagePriceData.class, messagePriceDataDao);
        registerDao(SysCharmLevelData.class, sysCharmLevelDataDao);
        registerDao(SysFavorsData.class, sysFavorsDataDao);
        registerDao(SysGiftData.class, sysGiftDataDao);
        registerDao(SysPrivateGiftCnt.class, sysPrivateGiftCntDao);
        registerDao(SysWealthLevelData.class, sysWealthLevelDataDao);
    }

    /**
     * Only the cached objects are dropped; the rows stay. Call this after the tables change
     * outside these DAOs, so later loads read fresh rows and not stale cached objects.
     */
    public void clear() {
        messagePriceDataDaoConfig.clearIdentityScope();
        sysCharmLevelDataDaoConfig.clearIdentityScope();
        sysFavorsDataDaoConfig.clearIdentityScope();
        sysGiftDataDaoConfig.clearIdentityScope();
        sysPrivateGiftCntDaoConfig.clearIdentityScope();
        sysWealthLevelDataDaoConfig.clearIdentityScope();
    }

    public MessagePriceDataDao getMessagePriceDataDao() {
        return messagePriceDataDao;
    }

    /**
     * Some getter names leave out "Sys" even though the field has it. Callers use the getter names
     * as written.
     */
    public SysCharmLevelDataDao getCharmLevelDataDao() {
        return sysCharmLevelDataDao;
    }

    public SysFavorsDataDao getSysFavorsDataDao() {
        return sysFavorsDataDao;
    }

    public SysGiftDataDao getSysGiftDataDao() {
        return sysGiftDataDao;
    }

    public SysPrivateGiftCntDao getPrivateGiftCntDao() {
        return sysPrivateGiftCntDao;
    }

    public SysWealthLevelDataDao getWealthLevelDataDao() {
        return sysWealthLevelDataDao;
    }

}

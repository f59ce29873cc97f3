/*
 * Holds one DAO per entity for a single session over one database. For each entity, the
 * constructor copies the DaoConfig registered by DaoMaster and gives the copy an identity scope of
 * the requested type. It then builds the DAO on that copy and registers the DAO under its entity
 * class. Because the configs are cloned, entity caches belong to this session and are separate
 * from other sessions made by the same master. clear empties those caches, and the getters return
 * the same DAO instances for the session's whole life.
 */
package com.valnetia.findproperty.db.dao;

import com.valnetia.findproperty.db.entity.ConversationRecord;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.db.entity.FileDownLoad;
import com.valnetia.findproperty.db.entity.GScope;
import com.valnetia.findproperty.db.entity.HistoryHouseTag;
import com.valnetia.findproperty.db.entity.HomeMenu;
import com.valnetia.findproperty.db.entity.NearByScope;
import com.valnetia.findproperty.db.entity.OwnerPost;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.db.entity.RailWay;
import com.valnetia.findproperty.db.entity.RcToken;
import com.valnetia.findproperty.db.entity.School;
import com.valnetia.findproperty.db.entity.Staff;
import com.valnetia.findproperty.db.entity.Store;
import com.valnetia.findproperty.db.entity.UserIntentionData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs, and each carries this session's
     * identity scope. They stay reachable here so that clear can empty each cache.
     */
    private final DaoConfig conversationRecordDaoConfig;
    private final DaoConfig dropBoDaoConfig;
    private final DaoConfig fileDownLoadDaoConfig;
    private final DaoConfig gScopeDaoConfig;
    private final DaoConfig historyHouseTagDaoConfig;
    private final DaoConfig homeMenuDaoConfig;
    private final DaoConfig nearByScopeDaoConfig;
    private final DaoConfig ownerPostDaoConfig;
    private final DaoConfig railLineDaoConfig;
    private final DaoConfig railWayDaoConfig;
    private final DaoConfig rcTokenDaoConfig;
    private final DaoConfig schoolDaoConfig;
    private final DaoConfig staffDaoConfig;
    private final DaoConfig storeDaoConfig;
    private final DaoConfig userIntentionDataDaoConfig;

    /**
     * Each DAO is built once in the constructor and never replaced, so callers may keep a
     * reference for the lifetime of the session.
     */
    private final ConversationRecordDao conversationRecordDao;
    private final DropBoDao dropBoDao;
    private final FileDownLoadDao fileDownLoadDao;
    private final GScopeDao gScopeDao;
    private final HistoryHouseTagDao historyHouseTagDao;
    private final HomeMenuDao homeMenuDao;
    private final NearByScopeDao nearByScopeDao;
    private final OwnerPostDao ownerPostDao;
    private final RailLineDao railLineDao;
    private final RailWayDao railWayDao;
    private final RcTokenDao rcTokenDao;
    private final SchoolDao schoolDao;
    private final StaffDao staffDao;
    private final StoreDao storeDao;
    private final UserIntentionDataDao userIntentionDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // super keeps db for the session. The entity-to-DAO registry it sets up is filled at the
        // end of this constructor.
        super(db);

        // get returns null for any DAO class DaoMaster never registered, and clone then throws
        // NullPointerException, so the two lists must stay in step. Cloning keeps this session's
        // identity scope off the master's shared config.
        conversationRecordDaoConfig = daoConfigMap.get(ConversationRecordDao.class).clone();
        // type comes from DaoMaster.newSession and is IdentityScopeType.Session unless the caller
        // passes another.
        conversationRecordDaoConfig.initIdentityScope(type);

        dropBoDaoConfig = daoConfigMap.get(DropBoDao.class).clone();
        dropBoDaoConfig.initIdentityScope(type);

        fileDownLoadDaoConfig = daoConfigMap.get(FileDownLoadDao.class).clone();
        fileDownLoadDaoConfig.initIdentityScope(type);

        gScopeDaoConfig = daoConfigMap.get(GScopeDao.class).clone();
        gScopeDaoConfig.initIdentityScope(type);

        historyHouseTagDaoConfig = daoConfigMap.get(HistoryHouseTagDao.class).clone();
        historyHouseTagDaoConfig.initIdentityScope(type);

        homeMenuDaoConfig = daoConfigMap.get(HomeMenuDao.class).clone();
        homeMenuDaoConfig.initIdentityScope(type);

        nearByScopeDaoConfig = daoConfigMap.get(NearByScopeDao.class).clone();
        nearByScopeDaoConfig.initIdentityScope(type);

        ownerPostDaoConfig = daoConfigMap.get(OwnerPostDao.class).clone();
        ownerPostDaoConfig.initIdentityScope(type);

        railLineDaoConfig = daoConfigMap.get(RailLineDao.class).clone();
        railLineDaoConfig.initIdentityScope(type);

        railWayDaoConfig = daoConfigMap.get(RailWayDao.class).clone();
        railWayDaoConfig.initIdentityScope(type);

        rcTokenDaoConfig = daoConfigMap.get(RcTokenDao.class).clone();
        rcTokenDaoConfig.initIdentityScope(type);

        schoolDaoConfig = daoConfigMap.get(SchoolDao.class).clone();
        schoolDaoConfig.initIdentityScope(type);

        staffDaoConfig = daoConfigMap.get(StaffDao.class).clone();
        staffDaoConfig.initIdentityScope(type);

        storeDaoConfig = daoConfigMap.get(StoreDao.class).clone();
        storeDaoConfig.initIdentityScope(type);

        userIntentionDataDaoConfig = daoConfigMap.get(UserIntentionDataDao.class).clone();
        // This is the last of fifteen config copies. A new entity needs its own pair of lines
        // here, plus a config field, a DAO field, a DAO construction, a registerDao call, a getter
        // and a line in clear.
        userIntentionDataDaoConfig.initIdentityScope(type);

        // DAOs are constructed only after every config has its identity scope, and each one
        // receives this session.
        conversationRecordDao = new ConversationRecordDao(conversationRecordDaoConfig, this);
        dropBoDao = new DropBoDao(dropBoDaoConfig, this);
        fileDownLoadDao = new FileDownLoadDao(fileDownLoadDaoConfig, this);
        gScopeDao = new GScopeDao(gScopeDaoConfig, this);
        historyHouseTagDao = new HistoryHouseTagDao(historyHouseTagDaoConfig, this);
        homeMenuDao = new HomeMenuDao(homeMenuDaoConfig, this);
        nearByScopeDao = new NearByScopeDao(nearByScopeDaoConfig, this);
        ownerPostDao = new OwnerPostDao(ownerPostDaoConfig, this);
        railLineDao = new RailLineDao(railLineDaoConfig, this);
        railWayDao = new RailWayDao(railWayDaoConfig, this);
        rcTokenDao = new RcTokenDao(rcTokenDaoConfig, this);
        schoolDao = new SchoolDao(schoolDaoConfig, this);
        staffDao = new StaffDao(staffDaoConfig, this);
        storeDao = new StoreDao(storeDaoConfig, this);
        userIntentionDataDao = new UserIntentionDataDao(userIntentionDataDaoConfig, this);

        // Maps each entity class to its DAO so the inherited generic session methods, such as
        // insert or load, can find the right DAO. An entity missing here cannot go through those
        // methods.
        registerDao(ConversationRecord.class, conversationRecordDao);
        registerDao(DropBo.class, dropBoDao);
        registerDao(FileDownLoad.class, fileDownLoadDao);
        registerDao(GScope.class, gScopeDao);
        registerDao(HistoryHouseTag.class, historyHouseTagDao);
        registerDao(HomeMenu.class, homeMenuDao);
        registerDao(NearByScope.class, nearByScopeDao);
        registerDao(OwnerPost.class, ownerPostDao);
        registerDao(RailLine.class, railLineDao);
        registerDao(RailWay.class, railWayDao);
        registerDao(RcToken.class, rcTokenDao);
        registerDao(School.class, schoolDao);
        registerDao(Staff.class, staffDao);
        registerDao(Store.class, storeDao);
        registerDao(UserIntentionData.class, userIntentionDataDao);
    }
    
    /**
     * Empties every identity cache so that later queries build fresh objects from the database.
     * Stored rows are untouched, and entity objects already handed out keep their current values.
     */
    public void clear() {
        conversationRecordDaoConfig.clearIdentityScope();
        dropBoDaoConfig.clearIdentityScope();
        fileDownLoadDaoConfig.clearIdentityScope();
        gScopeDaoConfig.clearIdentityScope();
        historyHouseTagDaoConfig.clearIdentityScope();
        homeMenuDaoConfig.clearIdentityScope();
        nearByScopeDaoConfig.clearIdentityScope();
        ownerPostDaoConfig.clearIdentityScope();
        railLineDaoConfig.clearIdentityScope();
        railWayDaoConfig.clearIdentityScope();
        rcTokenDaoConfig.clearIdentityScope();
        schoolDaoConfig.clearIdentityScope();
        staffDaoConfig.clearIdentityScope();
        storeDaoConfig.clearIdentityScope();
        userIntentionDataDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor; every getter below does the same for its own
     * entity.
     */
    public ConversationRecordDao getConversationRecordDao() {
        return conversationRecordDao;
    }

    public DropBoDao getDropBoDao() {
        return dropBoDao;
    }

    public FileDownLoadDao getFileDownLoadDao() {
        return fileDownLoadDao;
    }

    public GScopeDao getGScopeDao() {
        return gScopeDao;
    }

    public HistoryHouseTagDao getHistoryHouseTagDao() {
        return historyHouseTagDao;
    }

    public HomeMenuDao getHomeMenuDao() {
        return homeMenuDao;
    }

    public NearByScopeDao getNearByScopeDao() {
        return nearByScopeDao;
    }

    public OwnerPostDao getOwnerPostDao() {
        return ownerPostDao;
    }

    public RailLineDao getRailLineDao() {
        return railLineDao;
    }

    public RailWayDao getRailWayDao() {
        return railWayDao;
    }

    public RcTokenDao getRcTokenDao() {
        return rcTokenDao;
    }

    public SchoolDao getSchoolDao() {
        return schoolDao;
    }

    public StaffDao getStaffDao() {
        return staffDao;
    }

    public StoreDao getStoreDao() {
        return storeDao;
    }

    public UserIntentionDataDao getUserIntentionDataDao() {
        return userIntentionDataDao;
    }

}

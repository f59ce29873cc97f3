/*
 * Registers the fifteen entity DAOs of this schema and creates sessions over one database. The
 * constructor registers each DAO class, which puts a DaoConfig into the inherited daoConfigMap;
 * newSession then hands that map to a DaoSession. createAllTables and dropAllTables call each
 * DAO's createTable or dropTable in the same fixed order. OpenHelper creates every table when a
 * database is first made, and DevOpenHelper handles a version change by dropping and recreating
 * all tables. Adding an entity means editing all three lists here plus DaoSession.
 */
package com.valnetia.findproperty.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 43): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to OpenHelper. Raising it on an existing install makes the
     * open helper call onUpgrade with the stored and new numbers, for example 43 and 44.
     */
    public static final int SCHEMA_VERSION = 43;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call runs only its own CREATE TABLE. A DAO left out of this list gets no table, and
        // SQL against that entity then finds no such table.
        ConversationRecordDao.createTable(db, ifNotExists);
        DropBoDao.createTable(db, ifNotExists);
        FileDownLoadDao.createTable(db, ifNotExists);
        GScopeDao.createTable(db, ifNotExists);
        HistoryHouseTagDao.createTable(db, ifNotExists);
        HomeMenuDao.createTable(db, ifNotExists);
        NearByScopeDao.createTable(db, ifNotExists);
        OwnerPostDao.createTable(db, ifNotExists);
        RailLineDao.createTable(db, ifNotExists);
        RailWayDao.createTable(db, ifNotExists);
        RcTokenDao.createTable(db, ifNotExists);
        SchoolDao.createTable(db, ifNotExists);
        StaffDao.createTable(db, ifNotExists);
        StoreDao.createTable(db, ifNotExists);
        UserIntentionDataDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Mirrors createAllTables.
        ConversationRecordDao.dropTable(db, ifExists);
        DropBoDao.dropTable(db, ifExists);
        FileDownLoadDao.dropTable(db, ifExists);
        GScopeDao.dropTable(db, ifExists);
        HistoryHouseTagDao.dropTable(db, ifExists);
        HomeMenuDao.dropTable(db, ifExists);
        NearByScopeDao.dropTable(db, ifExists);
        OwnerPostDao.dropTable(db, ifExists);
        RailLineDao.dropTable(db, ifExists);
        RailWayDao.dropTable(db, ifExists);
        RcTokenDao.dropTable(db, ifExists);
        SchoolDao.dropTable(db, ifExists);
        StaffDao.dropTable(db, ifExists);
        StoreDao.dropTable(db, ifExists);
        UserIntentionDataDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens the database file. Before the session is built, the helper's version
        // check creates the tables or drops and recreates them as needed.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }    

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase so both constructors share one
        // path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // super stores db and the schema version. Each registerDaoClass call below builds a
        // DaoConfig for that class and stores it in daoConfigMap, which DaoSession reads by DAO
        // class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ConversationRecordDao.class);
        registerDaoClass(DropBoDao.class);
        registerDaoClass(FileDownLoadDao.class);
        registerDaoClass(GScopeDao.class);
        registerDaoClass(HistoryHouseTagDao.class);
        registerDaoClass(HomeMenuDao.class);
        registerDaoClass(NearByScopeDao.class);
        registerDaoClass(OwnerPostDao.class);
        registerDaoClass(RailLineDao.class);
        registerDaoClass(RailWayDao.class);
        registerDaoClass(RcTokenDao.class);
        registerDaoClass(SchoolDao.class);
        registerDaoClass(StaffDao.class);
        registerDaoClass(StoreDao.class);
        registerDaoClass(UserIntentionDataDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses Session identity scoping by default. The overload below lets the caller choose
        // another IdentityScopeType over the same configs.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passes SCHEMA_VERSION so the helper can compare it with the version stored in the
            // database file.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false omits IF NOT EXISTS. onCreate runs only for a database that has no tables yet,
            // or from DevOpenHelper.onUpgrade right after every table has been dropped.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop succeed even when an older schema lacked some of these
            // tables. onCreate then rebuilds every table empty, so all stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

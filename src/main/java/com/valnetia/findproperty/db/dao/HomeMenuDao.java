/*
 * Maps HomeMenu objects to rows of the SQLite table house_menu_item through greenDAO's
 * AbstractDao, using fifteen nullable TEXT columns and no primary key. The Properties ordinals,
 * the column order in createTable, the 1-based bind indices in both bindValues overloads and the
 * cursor offsets in both readEntity methods all follow one order, so adding or moving a column
 * means changing each of them together. The static createTable and dropTable run DDL outside any
 * entity work. AbstractDao calls the instance methods to write an entity into a reused statement
 * or to rebuild it from a cursor row. The key methods return null or false because the key type is
 * Void.
 */
package com.valnetia.findproperty.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valnetia.findproperty.db.entity.HomeMenu;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "house_menu_item".
*/
@NBSInstrumented
public class HomeMenuDao extends AbstractDao<HomeMenu, Void> {

    /**
     * Table name for this DAO; the SQL in createTable and dropTable spells it out literally
     * instead of using this constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "house_menu_item";

    /**
     * Properties of entity HomeMenu.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, a primary-key flag and column name.
         * The ordinal equals the cursor position used in readEntity and is one less than the bind
         * index in bindValues: Title is ordinal 0, read from offset+0 and bound at index 1. Every
         * flag here is false, matching the Void key type.
         */
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property Pic_s = new Property(1, String.class, "pic_s", false, "PIC_S");
        public final static Property Pic_m = new Property(2, String.class, "pic_m", false, "PIC_M");
        public final static Property Pic_l = new Property(3, String.class, "pic_l", false, "PIC_L");
        public final static Property Pic_xl = new Property(4, String.class, "pic_xl", false, "PIC_XL");
        public final static Property MenuIndex = new Property(5, String.class, "menuIndex", false, "MENU_INDEX");
        public final static Property TabIndex = new Property(6, String.class, "tabIndex", false, "TAB_INDEX");
        public final static Property ClassPath = new Property(7, String.class, "classPath", false, "CLASS_PATH");
        public final static Property OpenType = new Property(8, String.class, "openType", false, "OPEN_TYPE");
        public final static Property NeedLogin = new Property(9, String.class, "needLogin", false, "NEED_LOGIN");
        public final static Property Params = new Property(10, String.class, "params", false, "PARAMS");
        public final static Property Defaultimage = new Property(11, String.class, "defaultimage", false, "DEFAULTIMAGE");
        public final static Property Sflabel = new Property(12, String.class, "sflabel", false, "SFLABEL");
        public final static Property Showtype = new Property(13, String.class, "showtype", false, "SHOWTYPE");
        /**
         * Last ordinal is 14, so one entity spans 15 consecutive columns, offset+0 through
         * offset+14.
         */
        public final static Property Shownew = new Property(14, String.class, "shownew", false, "SHOWNEW");
    }


    /**
     * All table and column metadata comes from the DaoConfig; no session is attached.
     */
    public HomeMenuDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public HomeMenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling this
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals because readEntity reads by
        // position. Every column is TEXT with no NOT NULL or PRIMARY KEY constraint, so duplicate
        // rows and all-null rows are both accepted.
        String sql = "CREATE TABLE " + constraint + "\"house_menu_item\" (" + //
                "\"TITLE\" TEXT," + // 0: title
                "\"PIC_S\" TEXT," + // 1: pic_s
                "\"PIC_M\" TEXT," + // 2: pic_m
                "\"PIC_L\" TEXT," + // 3: pic_l
                "\"PIC_XL\" TEXT," + // 4: pic_xl
                "\"MENU_INDEX\" TEXT," + // 5: menuIndex
                "\"TAB_INDEX\" TEXT," + // 6: tabIndex
                "\"CLASS_PATH\" TEXT," + // 7: classPath
                "\"OPEN_TYPE\" TEXT," + // 8: openType
                "\"NEED_LOGIN\" TEXT," + // 9: needLogin
                "\"PARAMS\" TEXT," + // 10: params
                "\"DEFAULTIMAGE\" TEXT," + // 11: defaultimage
                "\"SFLABEL\" TEXT," + // 12: sflabel
                "\"SHOWTYPE\" TEXT," + // 13: showtype
                "\"SHOWNEW\" TEXT);"; // 14: shownew
        // The Database is cast to Object so the compiler allows an instanceof test against
        // Android's SQLiteDatabase. When it matches, the SQL goes through
        // NBSSQLiteInstrumentation.execSQL; otherwise it goes straight to Database.execSQL. The
        // same SQL text runs on either path.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteDatabase database = (SQLiteDatabase) (Object) db;
            NBSSQLiteInstrumentation.execSQL(database, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error;
        // with true the statement is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"house_menu_item\"";
        // Same dispatch between Database.execSQL and NBSSQLiteInstrumentation.execSQL as in
        // createTable.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteDatabase database = (SQLiteDatabase) (Object) db;
            NBSSQLiteInstrumentation.execSQL(database, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeMenu entity) {
        // Statements are reused across entities, so old bindings are cleared first. A null field
        // is then simply left unbound, which SQLite treats as NULL, instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            // Bind indices are 1-based, so each field binds at its Property ordinal plus one:
            // title (ordinal 0) at 1, through shownew (ordinal 14) at 15.
            stmt.bindString(1, title);
        }
 
        String pic_s = entity.getPic_s();
        if (pic_s != null) {
            stmt.bindString(2, pic_s);
        }
 
        String pic_m = entity.getPic_m();
        if (pic_m != null) {
            stmt.bindString(3, pic_m);
        }
 
        String pic_l = entity.getPic_l();
        if (pic_l != null) {
            stmt.bindString(4, pic_l);
        }
 
        String pic_xl = entity.getPic_xl();
        if (pic_xl != null) {
            stmt.bindString(5, pic_xl);
        }
 
        String menuIndex = entity.getMenuIndex();
        if (menuIndex != null) {
            stmt.bindString(6, menuIndex);
        }
 
        String tabIndex = entity.getTabIndex();
        if (tabIndex != null) {
            stmt.bindString(7, tabIndex);
        }
 
        String classPath = entity.getClassPath();
        if (classPath != null) {
            stmt.bindString(8, classPath);
        }
 
        String openType = entity.getOpenType();
        if (openType != null) {
            stmt.bindString(9, openType);
        }
 
        String needLogin = entity.getNeedLogin();
        if (needLogin != null) {
            stmt.bindString(10, needLogin);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(11, params);
        }
 
        String defaultimage = entity.getDefaultimage();
        if (defaultimage != null) {
            stmt.bindString(12, defaultimage);
        }
 
        String sflabel = entity.getSflabel();
        if (sflabel != null) {
            stmt.bindString(13, sflabel);
        }
 
        String showtype = entity.getShowtype();
        if (showtype != null) {
            stmt.bindString(14, showtype);
        }
 
        String shownew = entity.getShownew();
        if (shownew != null) {
            stmt.bindString(15, shownew);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement. Both
     * overloads must stay identical in index order and null handling, or rows written through one
     * would read back differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeMenu entity) {
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        String pic_s = entity.getPic_s();
        if (pic_s != null) {
            stmt.bindString(2, pic_s);
        }
 
        String pic_m = entity.getPic_m();
        if (pic_m != null) {
            stmt.bindString(3, pic_m);
        }
 
        String pic_l = entity.getPic_l();
        if (pic_l != null) {
            stmt.bindString(4, pic_l);
        }
 
        String pic_xl = entity.getPic_xl();
        if (pic_xl != null) {
            stmt.bindString(5, pic_xl);
        }
 
        String menuIndex = entity.getMenuIndex();
        if (menuIndex != null) {
            stmt.bindString(6, menuIndex);
        }
 
        String tabIndex = entity.getTabIndex();
        if (tabIndex != null) {
            stmt.bindString(7, tabIndex);
        }
 
        String classPath = entity.getClassPath();
        if (classPath != null) {
            stmt.bindString(8, classPath);
        }
 
        String openType = entity.getOpenType();
        if (openType != null) {
            stmt.bindString(9, openType);
        }
 
        String needLogin = entity.getNeedLogin();
        if (needLogin != null) {
            stmt.bindString(10, needLogin);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(11, params);
        }
 
        String defaultimage = entity.getDefaultimage();
        if (defaultimage != null) {
            stmt.bindString(12, defaultimage);
        }
 
        String sflabel = entity.getSflabel();
        if (sflabel != null) {
            stmt.bindString(13, sflabel);
        }
 
        String showtype = entity.getShowtype();
        if (showtype != null) {
            stmt.bindString(14, showtype);
        }
 
        String shownew = entity.getShownew();
        if (shownew != null) {
            stmt.bindString(15, shownew);
        }
    }

    /**
     * With the Void key type there is no key column to read, so null is returned for any cursor
     * and offset.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override    
    public HomeMenu readEntity(Cursor cursor, int offset) {
        // Columns are read by position starting at offset, so the entity can sit anywhere within a
        // wider cursor row. For offset 3, title comes from column 3 and shownew from column 17.
        // The isNull check maps SQL NULL explicitly to Java null.
        HomeMenu entity = new HomeMenu( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pic_s
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pic_m
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pic_l
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pic_xl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // menuIndex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tabIndex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // classPath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // openType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // needLogin
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // params
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // defaultimage
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sflabel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // showtype
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // shownew
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomeMenu entity, int offset) {
        // Overwrites every field of the existing entity in place, setting a field to null wherever
        // its column is NULL, so no value from before the refresh survives.
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPic_s(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPic_m(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic_l(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic_xl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMenuIndex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTabIndex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClassPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOpenType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNeedLogin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setParams(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDefaultimage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSflabel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setShowtype(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setShownew(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(HomeMenu entity, long rowId) {
        // The rowid SQLite assigns on insert is discarded, since no key property exists to store
        // it in.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(HomeMenu entity) {
        // Null for every entity, whatever field values it holds.
        return null;
    }

    @Override
    public boolean hasKey(HomeMenu entity) {
        // Reports that no entity carries a key, whichever entity is passed in.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, telling AbstractDao that HomeMenu instances may be updated.
        return true;
    }
    
}

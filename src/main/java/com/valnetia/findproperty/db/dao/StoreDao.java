/*
 * Maps Store objects to and from the thirteen-column house_menu_store table for greenDAO. The
 * table declares no primary key, so the key type is Void: readKey, getKey and updateKeyAfterInsert
 * return null and hasKey returns false, and a Store never carries a key after an insert. StoreId
 * is an ordinary NOT NULL column at ordinal 0, so rows are found only by queries on column values.
 * As in the other DAOs, ordinal n matches column n, bind index n+1 and cursor position offset+n.
 */
package com.valnetia.findproperty.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valnetia.findproperty.db.entity.Store;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "house_menu_store". Stores (branch offices), queried by StoreId, RegionId and a
 * Lat/Lng box. The table has no primary key: the list is replaced as a whole (deleteAllStores,
 * saveStores).
*/
@NBSInstrumented
public class StoreDao extends AbstractDao<Store, Void> {

    /**
     * The literal "house_menu_store" is repeated in createTable and dropTable, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "house_menu_store";

    /**
     * Properties of entity Store.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * StoreId is passed false for primary key and is a primitive long, so its column is NOT
         * NULL but not unique; two rows may hold the same StoreId.
         */
        public final static Property StoreId = new Property(0, long.class, "StoreId", false, "STORE_ID");
        public final static Property StoreName = new Property(1, String.class, "StoreName", false, "STORE_NAME");
        public final static Property RegionId = new Property(2, int.class, "RegionId", false, "REGION_ID");
        public final static Property GscopeId = new Property(3, int.class, "GscopeId", false, "GSCOPE_ID");
        public final static Property StoreAddr = new Property(4, String.class, "StoreAddr", false, "STORE_ADDR");
        public final static Property StoreTel = new Property(5, String.class, "StoreTel", false, "STORE_TEL");
        public final static Property Store400Tel = new Property(6, String.class, "Store400Tel", false, "STORE400TEL");
        public final static Property StoreHonor = new Property(7, String.class, "StoreHonor", false, "STORE_HONOR");
        public final static Property Lng = new Property(8, double.class, "Lng", false, "LNG");
        public final static Property Lat = new Property(9, double.class, "Lat", false, "LAT");
        public final static Property PaNo = new Property(10, String.class, "PaNo", false, "PA_NO");
        /**
         * StaffCount is a primitive int, so it is stored NOT NULL and always bound, with 0 stored
         * as 0.
         */
        public final static Property StaffCount = new Property(11, int.class, "StaffCount", false, "STAFF_COUNT");
        public final static Property TencentVistaUrl = new Property(12, String.class, "TencentVistaUrl", false, "TENCENT_VISTA_URL");
    }


    /**
     * Both arguments are passed to AbstractDao, which stores them; this class keeps no state of
     * its own.
     */
    public StoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true gives CREATE TABLE IF NOT EXISTS "house_menu_store", which does nothing
        // when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No _id column is declared; SQLite still keeps an implicit rowid for the table, but no
        // mapped field reads it, and STORE_ID sits at position 0.
        String sql = "CREATE TABLE " + constraint + "\"house_menu_store\" (" + //
                "\"STORE_ID\" INTEGER NOT NULL ," + // 0: StoreId
                "\"STORE_NAME\" TEXT," + // 1: StoreName
                "\"REGION_ID\" INTEGER NOT NULL ," + // 2: RegionId
                "\"GSCOPE_ID\" INTEGER NOT NULL ," + // 3: GscopeId
                "\"STORE_ADDR\" TEXT," + // 4: StoreAddr
                "\"STORE_TEL\" TEXT," + // 5: StoreTel
                "\"STORE400TEL\" TEXT," + // 6: Store400Tel
                "\"STORE_HONOR\" TEXT," + // 7: StoreHonor
                "\"LNG\" REAL NOT NULL ," + // 8: Lng
                "\"LAT\" REAL NOT NULL ," + // 9: Lat
                "\"PA_NO\" TEXT," + // 10: PaNo
                "\"STAFF_COUNT\" INTEGER NOT NULL ," + // 11: StaffCount
                "\"TENCENT_VISTA_URL\" TEXT);"; // 12: TencentVistaUrl
        // The Object widening lets the check and cast compile across unrelated types; a raw
        // SQLiteDatabase goes through NBSSQLiteInstrumentation.execSQL, any other Database runs
        // the SQL itself.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"house_menu_store\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Binds 13 parameters at ordinal plus one; with no id column, StoreId takes parameter 1 and
     * TencentVistaUrl parameter 13.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Store entity) {
        // Resets every parameter to NULL so a null text field skipped below does not keep a value
        // bound for an earlier Store on this reused statement.
        stmt.clearBindings();
        // StoreId, RegionId, GscopeId and StaffCount are primitives and are always bound, never
        // left NULL.
        stmt.bindLong(1, entity.getStoreId());
 
        String StoreName = entity.getStoreName();
        if (StoreName != null) {
            stmt.bindString(2, StoreName);
        }
        stmt.bindLong(3, entity.getRegionId());
        stmt.bindLong(4, entity.getGscopeId());
 
        String StoreAddr = entity.getStoreAddr();
        if (StoreAddr != null) {
            stmt.bindString(5, StoreAddr);
        }
 
        String StoreTel = entity.getStoreTel();
        if (StoreTel != null) {
            stmt.bindString(6, StoreTel);
        }
 
        String Store400Tel = entity.getStore400Tel();
        if (Store400Tel != null) {
            stmt.bindString(7, Store400Tel);
        }
 
        String StoreHonor = entity.getStoreHonor();
        if (StoreHonor != null) {
            stmt.bindString(8, StoreHonor);
        }
        // Lng and Lat go to parameters 9 and 10 and are always bound as doubles to match their
        // REAL NOT NULL columns.
        stmt.bindDouble(9, entity.getLng());
        stmt.bindDouble(10, entity.getLat());
 
        String PaNo = entity.getPaNo();
        if (PaNo != null) {
            stmt.bindString(11, PaNo);
        }
        stmt.bindLong(12, entity.getStaffCount());
 
        String TencentVistaUrl = entity.getTencentVistaUrl();
        if (TencentVistaUrl != null) {
            stmt.bindString(13, TencentVistaUrl);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload for a raw SQLiteStatement; keep both in
     * step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Store entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStoreId());
 
        String StoreName = entity.getStoreName();
        if (StoreName != null) {
            stmt.bindString(2, StoreName);
        }
        stmt.bindLong(3, entity.getRegionId());
        stmt.bindLong(4, entity.getGscopeId());
 
        String StoreAddr = entity.getStoreAddr();
        if (StoreAddr != null) {
            stmt.bindString(5, StoreAddr);
        }
 
        String StoreTel = entity.getStoreTel();
        if (StoreTel != null) {
            stmt.bindString(6, StoreTel);
        }
 
        String Store400Tel = entity.getStore400Tel();
        if (Store400Tel != null) {
            stmt.bindString(7, Store400Tel);
        }
 
        String StoreHonor = entity.getStoreHonor();
        if (StoreHonor != null) {
            stmt.bindString(8, StoreHonor);
        }
        stmt.bindDouble(9, entity.getLng());
        stmt.bindDouble(10, entity.getLat());
 
        String PaNo = entity.getPaNo();
        if (PaNo != null) {
            stmt.bindString(11, PaNo);
        }
        stmt.bindLong(12, entity.getStaffCount());
 
        String TencentVistaUrl = entity.getTencentVistaUrl();
        if (TencentVistaUrl != null) {
            stmt.bindString(13, TencentVistaUrl);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read and null is returned for any offset.
        return null;
    }    

    @Override
    public Store readEntity(Cursor cursor, int offset) {
        // Reads positions offset+0 through offset+12, StoreId first as a long; with offset 0 these
        // follow the createTable order.
        Store entity = new Store( //
            cursor.getLong(offset + 0), // StoreId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // StoreName
            cursor.getInt(offset + 2), // RegionId
            cursor.getInt(offset + 3), // GscopeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // StoreAddr
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // StoreTel
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Store400Tel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // StoreHonor
            cursor.getDouble(offset + 8), // Lng
            cursor.getDouble(offset + 9), // Lat
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // PaNo
            cursor.getInt(offset + 11), // StaffCount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // TencentVistaUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Store entity, int offset) {
        // Overwrites all thirteen fields of an existing Store with the same offsets as the
        // constructing variant.
        entity.setStoreId(cursor.getLong(offset + 0));
        entity.setStoreName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegionId(cursor.getInt(offset + 2));
        entity.setGscopeId(cursor.getInt(offset + 3));
        entity.setStoreAddr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStoreTel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStore400Tel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStoreHonor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLng(cursor.getDouble(offset + 8));
        entity.setLat(cursor.getDouble(offset + 9));
        entity.setPaNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStaffCount(cursor.getInt(offset + 11));
        entity.setTencentVistaUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /**
     * rowId is ignored, so an inserted Store gains no key and nothing is written back into it.
     */
    @Override
    protected final Void updateKeyAfterInsert(Store entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Store entity) {
        // Every Store yields a null key, whatever its StoreId.
        return null;
    }

    @Override
    public boolean hasKey(Store entity) {
        // Returns false for every Store, since no field is mapped as a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

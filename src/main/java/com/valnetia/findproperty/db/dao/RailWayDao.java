/*
 * Maps RailWay objects to rows of house_menu_railway for greenDAO. Unlike the other columns, Lat
 * and Lng are primitive doubles: the SQL declares them NOT NULL, bindValues always binds them, and
 * readEntity reads them without a null check. Saving flows through bindValues and then
 * updateKeyAfterInsert; loading goes through readKey and readEntity at a cursor offset. Ordinals 0
 * to 8 give both the cursor offset and, plus one, the bind index.
 */
package com.valnetia.findproperty.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valnetia.findproperty.db.entity.RailWay;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "house_menu_railway". One row per metro station; the generated _id keeps the
 * stations in the order they were saved, which is the order along the line.
*/
@NBSInstrumented
public class RailWayDao extends AbstractDao<RailWay, Long> {

    /**
     * DaoConfig reads this constant by reflection, and the quoted name in createTable and
     * dropTable must match it.
     */
    public static final String TABLENAME = "house_menu_railway";

    /**
     * Properties of entity RailWay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal N is read at offset + N and bound at parameter N + 1. For example, RailLineID
         * (ordinal 3) is read at offset + 3 and bound at 4.
         */
        public final static Property RailWayID = new Property(1, Integer.class, "RailWayID", false, "RAIL_WAY_ID");
        public final static Property RailWayName = new Property(2, String.class, "RailWayName", false, "RAIL_WAY_NAME");
        public final static Property RailLineID = new Property(3, Integer.class, "RailLineID", false, "RAIL_LINE_ID");
        public final static Property RailLineName = new Property(4, String.class, "RailLineName", false, "RAIL_LINE_NAME");
        public final static Property GScopeName = new Property(5, String.class, "GScopeName", false, "GSCOPE_NAME");
        /**
         * Declared with double.class rather than Double.class because the property is a primitive.
         * That matches the NOT NULL column and the unconditional bind and read.
         */
        public final static Property Lat = new Property(6, double.class, "Lat", false, "LAT");
        public final static Property Lng = new Property(7, double.class, "Lng", false, "LNG");
        public final static Property BranchNum = new Property(8, String.class, "BranchNum", false, "BRANCH_NUM");
    }


    public RailWayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Inserting a row without LAT or LNG fails the NOT NULL constraint. All other columns
        // accept NULL.
        String sql = "CREATE TABLE " + constraint + "\"house_menu_railway\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RAIL_WAY_ID\" INTEGER," + // 1: RailWayID
                "\"RAIL_WAY_NAME\" TEXT," + // 2: RailWayName
                "\"RAIL_LINE_ID\" INTEGER," + // 3: RailLineID
                "\"RAIL_LINE_NAME\" TEXT," + // 4: RailLineName
                "\"GSCOPE_NAME\" TEXT," + // 5: GScopeName
                "\"LAT\" REAL NOT NULL ," + // 6: Lat
                "\"LNG\" REAL NOT NULL ," + // 7: Lng
                "\"BRANCH_NUM\" TEXT);"; // 8: BranchNum
        // A platform SQLiteDatabase handle executes through NBSSQLiteInstrumentation; other
        // Database implementations execute directly.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, SQLite raises an error if house_menu_railway is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"house_menu_railway\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RailWay entity) {
        // Still needed for the nullable fields, which are skipped when null and must end up NULL
        // rather than holding an earlier entity's value.
        stmt.clearBindings();
 
        // Leaving _id unbound when null lets SQLite choose the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer RailWayID = entity.getRailWayID();
        if (RailWayID != null) {
            stmt.bindLong(2, RailWayID);
        }
 
        String RailWayName = entity.getRailWayName();
        if (RailWayName != null) {
            stmt.bindString(3, RailWayName);
        }
 
        Integer RailLineID = entity.getRailLineID();
        if (RailLineID != null) {
            stmt.bindLong(4, RailLineID);
        }
 
        String RailLineName = entity.getRailLineName();
        if (RailLineName != null) {
            stmt.bindString(5, RailLineName);
        }
 
        String GScopeName = entity.getGScopeName();
        if (GScopeName != null) {
            stmt.bindString(6, GScopeName);
        }
        // Parameters 7 and 8 are bound on every call, with no null branch, which the NOT NULL
        // columns require.
        stmt.bindDouble(7, entity.getLat());
        stmt.bindDouble(8, entity.getLng());
 
        // BranchNum is ordinal 8, so it binds at parameter 9, the last one.
        String BranchNum = entity.getBranchNum();
        if (BranchNum != null) {
            stmt.bindString(9, BranchNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RailWay entity) {
        // Same bindings as the DatabaseStatement overload, for the platform statement type; keep
        // the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer RailWayID = entity.getRailWayID();
        if (RailWayID != null) {
            stmt.bindLong(2, RailWayID);
        }
 
        String RailWayName = entity.getRailWayName();
        if (RailWayName != null) {
            stmt.bindString(3, RailWayName);
        }
 
        Integer RailLineID = entity.getRailLineID();
        if (RailLineID != null) {
            stmt.bindLong(4, RailLineID);
        }
 
        String RailLineName = entity.getRailLineName();
        if (RailLineName != null) {
            stmt.bindString(5, RailLineName);
        }
 
        String GScopeName = entity.getGScopeName();
        if (GScopeName != null) {
            stmt.bindString(6, GScopeName);
        }
        stmt.bindDouble(7, entity.getLat());
        stmt.bindDouble(8, entity.getLng());
 
        String BranchNum = entity.getBranchNum();
        if (BranchNum != null) {
            stmt.bindString(9, BranchNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the _id found at the given offset, or null if it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RailWay readEntity(Cursor cursor, int offset) {
        // Lat and Lng are read straight with getDouble. The NOT NULL columns are why they skip the
        // isNull guard used for every other field.
        RailWay entity = new RailWay( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // RailWayID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // RailWayName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // RailLineID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // RailLineName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // GScopeName
            cursor.getDouble(offset + 6), // Lat
            cursor.getDouble(offset + 7), // Lng
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // BranchNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RailWay entity, int offset) {
        // Refreshes an existing instance from the cursor row, using the same offsets and the same
        // Lat and Lng handling as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRailWayID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRailWayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRailLineID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRailLineName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGScopeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLat(cursor.getDouble(offset + 6));
        entity.setLng(cursor.getDouble(offset + 7));
        entity.setBranchNum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RailWay entity, long rowId) {
        // Stores the rowid of the new row as the entity's id and returns it to greenDAO.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RailWay entity) {
        // Gives null for a null entity or one without an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RailWay entity) {
        // The entity must not be null. The result is true once an insert or read has set the id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update RailWay rows in place.
        return true;
    }
    
}

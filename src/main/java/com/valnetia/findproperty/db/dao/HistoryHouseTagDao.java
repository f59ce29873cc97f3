/*
 * Reads and writes HistoryHouseTag objects in the history_house_tag table: an _id key and four
 * nullable TEXT columns. createTable and dropTable run the DDL. bindValues fills parameters 1 to 5
 * in column order, and updateKeyAfterInsert copies the new rowid back into the entity. readKey and
 * readEntity read cursor offsets 0 to 4 from a given start.
 */
package com.valnetia.findproperty.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valnetia.findproperty.db.entity.HistoryHouseTag;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "history_house_tag". Search-history tags; the newest tag has the highest _id.
*/
@NBSInstrumented
public class HistoryHouseTagDao extends AbstractDao<HistoryHouseTag, Long> {

    /**
     * DaoConfig picks this name up by reflection, and it must match the quoted literal in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "history_house_tag";

    /**
     * Properties of entity HistoryHouseTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every non-key column is a String stored as TEXT. Ordinal N is read at offset + N and
         * bound at parameter N + 1.
         */
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        public final static Property HouseType = new Property(2, String.class, "HouseType", false, "HOUSE_TYPE");
        public final static Property Text = new Property(3, String.class, "Text", false, "TEXT");
        public final static Property Value = new Property(4, String.class, "Value", false, "VALUE");
    }


    public HistoryHouseTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true gives "CREATE TABLE IF NOT EXISTS "history_house_tag"
        // (...)"; false fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column names are quoted, so the column named TEXT is read as an identifier even though
        // it shares its name with its type.
        String sql = "CREATE TABLE " + constraint + "\"history_house_tag\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: UserId
                "\"HOUSE_TYPE\" TEXT," + // 2: HouseType
                "\"TEXT\" TEXT," + // 3: Text
                "\"VALUE\" TEXT);"; // 4: Value
        // A platform SQLiteDatabase handle runs the SQL through NBSSQLiteInstrumentation; any
        // other Database runs it directly.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"history_house_tag\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryHouseTag entity) {
        // Null strings below are skipped rather than bound. Clearing first makes them NULL instead
        // of whatever an earlier entity bound at that index.
        stmt.clearBindings();
 
        // A null id stays unbound, so an insert lets SQLite assign the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String HouseType = entity.getHouseType();
        if (HouseType != null) {
            stmt.bindString(3, HouseType);
        }
 
        // Text goes to parameter 4 and Value to 5, one past their ordinals 3 and 4.
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(4, Text);
        }
 
        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(5, Value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryHouseTag entity) {
        // Mirrors the DatabaseStatement overload for SQLiteStatement; the two must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String HouseType = entity.getHouseType();
        if (HouseType != null) {
            stmt.bindString(3, HouseType);
        }
 
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(4, Text);
        }
 
        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(5, Value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the given offset, returning null if it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HistoryHouseTag readEntity(Cursor cursor, int offset) {
        // The cursor values go to the constructor in column order, with each NULL kept as null.
        HistoryHouseTag entity = new HistoryHouseTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // HouseType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Text
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // Value
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HistoryHouseTag entity, int offset) {
        // Overwrites every field of an existing instance from the current cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHouseType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HistoryHouseTag entity, long rowId) {
        // The rowId from the insert becomes the entity's id, so a later update or delete targets
        // that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HistoryHouseTag entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryHouseTag entity) {
        // The entity must not be null. An id of null means the tag has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Updates are allowed for this entity type.
        return true;
    }
    
}

/*
 * Maps OwnerPost objects to the owner_post table for greenDAO in the same way as the other DAOs
 * here. Its primary key, propertyId stored in _id, sits in the second column rather than the
 * first. Every place that touches the key therefore uses position 1: the property ordinal, bind
 * index 2, cursor column offset + 1, and the setter called after insert. The other three fields
 * are optional and become NULL when absent.
 */
package com.valnetia.findproperty.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valnetia.findproperty.db.entity.OwnerPost;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
/**
 * DAO for table "owner_post".
*/
public class OwnerPostDao extends AbstractDao<OwnerPost, Long> {

    public static final String TABLENAME = "owner_post";

    /**
     * Properties of entity OwnerPost.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * EstateCode comes first with ordinal 0 but is an ordinary column; the key is the next
         * property.
         */
        public final static Property EstateCode = new Property(0, String.class, "estateCode", false, "ESTATE_CODE");
        /**
         * PropertyId is the only property flagged as primary key; its ordinal 1 must match the
         * position of _id in CREATE TABLE.
         */
        public final static Property PropertyId = new Property(1, Long.class, "propertyId", true, "_id");
        public final static Property EntrustID = new Property(2, Integer.class, "entrustID", false, "ENTRUST_ID");
        public final static Property ProcessStatus = new Property(3, Integer.class, "processStatus", false, "PROCESS_STATUS");
    }


    public OwnerPostDao(DaoConfig config) {
        super(config);
    }
    
    public OwnerPostDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here, ESTATE_CODE before _id, is the order that both bindValues methods
        // and both readEntity methods rely on.
        String sql = "CREATE TABLE " + constraint + "\"owner_post\" (" +
                "\"ESTATE_CODE\" TEXT," + // 0: estateCode
                "\"_id\" INTEGER PRIMARY KEY ," + // 1: propertyId
                "\"ENTRUST_ID\" INTEGER," + // 2: entrustID
                "\"PROCESS_STATUS\" INTEGER);"; // 3: processStatus
        // Instances that are not a SQLiteDatabase execute the SQL directly; a SQLiteDatabase goes
        // through NBSSQLiteInstrumentation.execSQL.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"owner_post\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnerPost entity) {
        // Clearing first keeps a null field from inheriting the value bound for an earlier entity
        // on the same statement.
        stmt.clearBindings();
 
        String estateCode = entity.getEstateCode();
        if (estateCode != null) {
            stmt.bindString(1, estateCode);
        }
 
        // propertyId binds at index 2 because it is the second column; if it is left null, _id is
        // NULL on insert and SQLite assigns the row id.
        Long propertyId = entity.getPropertyId();
        if (propertyId != null) {
            stmt.bindLong(2, propertyId);
        }
 
        Integer entrustID = entity.getEntrustID();
        if (entrustID != null) {
            stmt.bindLong(3, entrustID);
        }
 
        Integer processStatus = entity.getProcessStatus();
        if (processStatus != null) {
            stmt.bindLong(4, processStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnerPost entity) {
        // Mirror of the DatabaseStatement overload for a platform SQLiteStatement; keep both in
        // step.
        stmt.clearBindings();
 
        String estateCode = entity.getEstateCode();
        if (estateCode != null) {
            stmt.bindString(1, estateCode);
        }
 
        Long propertyId = entity.getPropertyId();
        if (propertyId != null) {
            stmt.bindLong(2, propertyId);
        }
 
        Integer entrustID = entity.getEntrustID();
        if (entrustID != null) {
            stmt.bindLong(3, entrustID);
        }
 
        Integer processStatus = entity.getProcessStatus();
        if (processStatus != null) {
            stmt.bindLong(4, processStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 1 because _id is the second column: with offset 0 it is
        // column 1, with offset 4 it is column 5.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public OwnerPost readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, so estateCode comes before the key.
        OwnerPost entity = new OwnerPost(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // estateCode
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // propertyId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // entrustID
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // processStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OwnerPost entity, int offset) {
        entity.setEstateCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPropertyId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEntrustID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setProcessStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OwnerPost entity, long rowId) {
        // Writes SQLite's row id into propertyId, the key field.
        entity.setPropertyId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OwnerPost entity) {
        if(entity != null) {
            return entity.getPropertyId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OwnerPost entity) {
        // Throws on a null entity, unlike getKey, which returns null.
        return entity.getPropertyId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

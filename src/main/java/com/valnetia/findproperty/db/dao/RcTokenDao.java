/*
 * Keeps RcToken objects in the rc_token table: an _id key plus UserId and Token TEXT columns, both
 * nullable. The schema has no UNIQUE constraint, so several rows may share a UserId. createTable
 * and dropTable run the DDL. Saves go through bindValues and then updateKeyAfterInsert; loads go
 * through readKey and readEntity at offsets 0 to 2.
 */
package com.valnetia.findproperty.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valnetia.findproperty.db.entity.RcToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "rc_token". The IM token cached per user id.
*/
@NBSInstrumented
public class RcTokenDao extends AbstractDao<RcToken, Long> {

    /**
     * DaoConfig reads this field by reflection; the literal in the DDL methods must match it.
     */
    public static final String TABLENAME = "rc_token";

    /**
     * Properties of entity RcToken.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets from the start index; the bind parameters are one
         * higher, 1 to 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        public final static Property Token = new Property(2, String.class, "Token", false, "TOKEN");
    }


    public RcTokenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither text column has a constraint, so duplicate or NULL user ids are accepted by the
        // database.
        String sql = "CREATE TABLE " + constraint + "\"rc_token\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: UserId
                "\"TOKEN\" TEXT);"; // 2: Token
        // A platform SQLiteDatabase handle runs the SQL through the NBS helper; any other handle
        // runs it itself.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false and the table is missing, SQLite raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"rc_token\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RcToken entity) {
        // Clearing first means a null UserId or Token is written as NULL, not as a value left from
        // an earlier bind.
        stmt.clearBindings();
 
        // When id is null, parameter 1 stays NULL and SQLite assigns the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        // Token is the last column: ordinal 2, parameter 3.
        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(3, Token);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RcToken entity) {
        // Same steps as the DatabaseStatement overload, for SQLiteStatement; change both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(3, Token);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the given offset, or null if it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RcToken readEntity(Cursor cursor, int offset) {
        // Builds the entity in column order, turning NULL columns into null fields.
        RcToken entity = new RcToken( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Token
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RcToken entity, int offset) {
        // Refills the given instance from the current row instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RcToken entity, long rowId) {
        // Puts the inserted row's rowid into the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RcToken entity) {
        // Null-safe: a null entity gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RcToken entity) {
        // Must not be called with null. A null id means the token has not been saved yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update stored RcToken rows.
        return true;
    }
    
}

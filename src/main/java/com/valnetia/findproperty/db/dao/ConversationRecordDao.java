/*
 * Maps ConversationRecord objects to rows of the conversation_list table through greenDAO. The
 * static methods create and drop the table. The bindValues overloads write an entity's two fields
 * into a statement, and the readEntity overloads build or refill an entity from a cursor. The
 * table has no primary key, so every key hook reports no key. DaoSession constructs this DAO from
 * a cloned DaoConfig, and DaoMaster calls createTable and dropTable.
 */
package com.valnetia.findproperty.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valnetia.findproperty.db.entity.ConversationRecord;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "conversation_list".
 */
@NBSInstrumented
public class ConversationRecordDao extends AbstractDao<ConversationRecord, Void> {

    /**
     * Must match the quoted table name written by hand in createTable and dropTable; the three are
     * not derived from one another.
     */
    public static final String TABLENAME = "conversation_list";

    /**
     * Properties of entity ConversationRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 must match the first CREATE TABLE column and cursor position offset + 0 in
         * readEntity. The false marks this property as not the primary key.
         */
        public final static Property TargetValue = new Property(0, String.class, "targetValue", false, "TARGET_VALUE");
        /**
         * Ordinal 1 maps to TIME_STAMP, which is declared NOT NULL. That is why readEntity reads
         * it with getLong and no null check.
         */
        public final static Property TimeStamp = new Property(1, long.class, "timeStamp", false, "TIME_STAMP");
    }


    public ConversationRecordDao(DaoConfig config) {
        super(config);
    }

    public ConversationRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS
        // "conversation_list". With false it fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "\"conversation_list\" (" + //
                "\"TARGET_VALUE\" TEXT," + // 0: targetValue
                "\"TIME_STAMP\" INTEGER NOT NULL );"; // 1: timeStamp
        // When db is itself an SQLiteDatabase, the SQL runs through the instrumentation helper.
        // Otherwise it runs through Database.execSQL.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conversation_list\"";
        // Same execution routing as createTable; with ifExists true, dropping a missing table is
        // not an error.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConversationRecord entity) {
        // Clearing first matters because a null targetValue is skipped below. Parameter 1 must
        // then stay NULL rather than keep the previous entity's string.
        stmt.clearBindings();

        String targetValue = entity.getTargetValue();
        if (targetValue != null) {
            // Statement parameters are 1-based, unlike the 0-based cursor offsets in readEntity.
            stmt.bindString(1, targetValue);
        }
        stmt.bindLong(2, entity.getTimeStamp());
    }

    /**
     * Twin of the overload above for Android's SQLiteStatement. Both must bind the same indexes in
     * the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConversationRecord entity) {
        stmt.clearBindings();

        String targetValue = entity.getTargetValue();
        if (targetValue != null) {
            stmt.bindString(1, targetValue);
        }
        stmt.bindLong(2, entity.getTimeStamp());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ConversationRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, for example 0 for a plain
        // query. Column offset + 0 may be NULL and then becomes a null targetValue.
        ConversationRecord entity = new ConversationRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // targetValue
            cursor.getLong(offset + 1) // timeStamp
        );
        return entity;
    }
         
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConversationRecord entity, int offset) {
        // Refills an existing instance instead of allocating one, with the same column rules as
        // the overload above.
        entity.setTargetValue(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTimeStamp(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ConversationRecord entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ConversationRecord entity) {
        // Together with readKey and updateKeyAfterInsert, this reports that records have no key;
        // the rowId from an insert is discarded.
        return null;
    }

    @Override
    public boolean hasKey(ConversationRecord entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO run update operations for this entity type.
        return true;
    }
    
}

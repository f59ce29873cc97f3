/*
 * Maps FileDownLoad objects to rows of file_download and back for greenDAO, keyed by the Long id
 * in column _id. createTable and dropTable run the schema SQL, the bindValues pair writes an
 * entity into a statement, and the readEntity pair rebuilds one from a cursor row. The key methods
 * let greenDAO copy the row id that SQLite assigns on insert back into the entity. All of them
 * share one column order: Properties ordinal n is cursor column offset+n and statement parameter
 * n+1.
 */
package com.valnetia.findproperty.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valnetia.findproperty.db.entity.FileDownLoad;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "file_download". One row per download thread of a file; DownPath and ThreadId
 * identify it.
*/
@NBSInstrumented
public class FileDownLoadDao extends AbstractDao<FileDownLoad, Long> {

    public static final String TABLENAME = "file_download";

    /**
     * Properties of entity FileDownLoad.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key (fourth argument true) and maps to column
         * _id. The other properties use wrapper types, so any of them may be null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownPath = new Property(1, String.class, "DownPath", false, "DOWN_PATH");
        public final static Property ThreadId = new Property(2, Integer.class, "ThreadId", false, "THREAD_ID");
        public final static Property DownloadLength = new Property(3, Integer.class, "DownloadLength", false, "DOWNLOAD_LENGTH");
        public final static Property ModifiedSince = new Property(4, String.class, "ModifiedSince", false, "MODIFIED_SINCE");
    }


    public FileDownLoadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the column SQLite's rowid, so an insert without an id gets
        // the next row id. No other column is UNIQUE or NOT NULL, so two rows may have the same
        // DownPath and ThreadId.
        String sql = "CREATE TABLE " + constraint + "\"file_download\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DOWN_PATH\" TEXT," + // 1: DownPath
                "\"THREAD_ID\" INTEGER," + // 2: ThreadId
                "\"DOWNLOAD_LENGTH\" INTEGER," + // 3: DownloadLength
                "\"MODIFIED_SINCE\" TEXT);"; // 4: ModifiedSince
        // SQLiteDatabase is final and doesn't implement Database, so the instanceof check compiles
        // only through the Object cast. A matching Database runs the SQL through
        // NBSSQLiteInstrumentation.execSQL; any other runs execSQL itself.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"file_download\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileDownLoad entity) {
        // Clearing first means a null field skips its bind and goes in as NULL instead of the
        // previous row's value. A null id leaves parameter 1 NULL, and SQLite then picks the id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String DownPath = entity.getDownPath();
        if (DownPath != null) {
            stmt.bindString(2, DownPath);
        }
 
        Integer ThreadId = entity.getThreadId();
        if (ThreadId != null) {
            stmt.bindLong(3, ThreadId);
        }
 
        Integer DownloadLength = entity.getDownloadLength();
        if (DownloadLength != null) {
            stmt.bindLong(4, DownloadLength);
        }
 
        String ModifiedSince = entity.getModifiedSince();
        if (ModifiedSince != null) {
            stmt.bindString(5, ModifiedSince);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileDownLoad entity) {
        // Binds the same way as the DatabaseStatement version, for the platform SQLiteStatement;
        // the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String DownPath = entity.getDownPath();
        if (DownPath != null) {
            stmt.bindString(2, DownPath);
        }
 
        Integer ThreadId = entity.getThreadId();
        if (ThreadId != null) {
            stmt.bindLong(3, ThreadId);
        }
 
        Integer DownloadLength = entity.getDownloadLength();
        if (DownloadLength != null) {
            stmt.bindLong(4, DownloadLength);
        }
 
        String ModifiedSince = entity.getModifiedSince();
        if (ModifiedSince != null) {
            stmt.bindString(5, ModifiedSince);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, from column offset+0, and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FileDownLoad readEntity(Cursor cursor, int offset) {
        // offset+0 is _id and offset+4 is MODIFIED_SINCE. Each column is checked with isNull, so a
        // NULL becomes null instead of 0.
        FileDownLoad entity = new FileDownLoad( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // DownPath
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // ThreadId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // DownloadLength
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ModifiedSince
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FileDownLoad entity, int offset) {
        // Refreshes an existing object in place, using the same mapping as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThreadId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDownloadLength(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setModifiedSince(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FileDownLoad entity, long rowId) {
        // Stores the insert's row id on the entity. Example: inserting an entity whose id is null
        // into a table whose largest _id is 4 normally gives rowId 5, so the entity then reports
        // id 5 and hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FileDownLoad entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileDownLoad entity) {
        // True once the entity has an id, whether set by hand or copied back by
        // updateKeyAfterInsert. greenDAO's save then updates the row instead of inserting a new
        // one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

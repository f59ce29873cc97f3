/*
 * Maps NearByScope objects to rows of the house_menu_nearby_scope SQLite table for greenDAO's
 * AbstractDao, which drives insert, load and update through the overrides here. The ten properties
 * fix one column order. That order is shared by the CREATE TABLE text, both bindValues methods
 * (bind index = ordinal + 1) and both readEntity methods (cursor column = offset + ordinal), so a
 * new column must go at the same position in all of them. The primary key is the nullable Long id
 * in column _id. Leaving it null on insert lets SQLite assign the row id, which
 * updateKeyAfterInsert then writes back into the entity.
 */
package com.valnetia.findproperty.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valnetia.findproperty.db.entity.NearByScope;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
/**
 * DAO for table "house_menu_nearby_scope".
*/
public class NearByScopeDao extends AbstractDao<NearByScope, Long> {

    public static final String TABLENAME = "house_menu_nearby_scope";

    /**
     * Properties of entity NearByScope.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name; Id
         * is the only property here flagged as primary key, and it maps to _id rather than to an
         * upper-case name like the others.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Integer properties are stored in INTEGER columns, bound with bindLong (so the value
         * widens to long on the way in) and read back with getInt.
         */
        public final static Property GScopeId = new Property(1, Integer.class, "GScopeId", false, "GSCOPE_ID");
        public final static Property GScopeIdStr = new Property(2, String.class, "GScopeIdStr", false, "GSCOPE_ID_STR");
        public final static Property GScopeCnName = new Property(3, String.class, "GScopeCnName", false, "GSCOPE_CN_NAME");
        public final static Property FullPY = new Property(4, String.class, "FullPY", false, "FULL_PY");
        public final static Property FirstPY = new Property(5, String.class, "FirstPY", false, "FIRST_PY");
        public final static Property GScopeLevel = new Property(6, Integer.class, "GScopeLevel", false, "GSCOPE_LEVEL");
        public final static Property ParentId = new Property(7, Integer.class, "ParentId", false, "PARENT_ID");
        /**
         * Lng and Lat are Double values kept in REAL columns, bound with bindDouble and read with
         * getDouble.
         */
        public final static Property Lng = new Property(8, Double.class, "Lng", false, "LNG");
        public final static Property Lat = new Property(9, Double.class, "Lat", false, "LAT");
    }


    public NearByScopeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor but also hands the session to the base class.
     */
    public NearByScopeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "house_menu_nearby_scope" (...), so running it on a database that already has the table
        // does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"house_menu_nearby_scope\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GSCOPE_ID\" INTEGER," + // 1: GScopeId
                "\"GSCOPE_ID_STR\" TEXT," + // 2: GScopeIdStr
                "\"GSCOPE_CN_NAME\" TEXT," + // 3: GScopeCnName
                "\"FULL_PY\" TEXT," + // 4: FullPY
                "\"FIRST_PY\" TEXT," + // 5: FirstPY
                "\"GSCOPE_LEVEL\" INTEGER," + // 6: GScopeLevel
                "\"PARENT_ID\" INTEGER," + // 7: ParentId
                "\"LNG\" REAL," + // 8: Lng
                "\"LAT\" REAL);"; // 9: Lat
        // A Database that is not a SQLiteDatabase runs the SQL itself; a SQLiteDatabase instead
        // goes through NBSSQLiteInstrumentation.execSQL with the same SQL string.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when asked to drop a table that does not
        // exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"house_menu_nearby_scope\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NearByScope entity) {
        // The same compiled statement can be bound again for the next entity, so clearing first
        // makes each field skipped below go in as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so _id is NULL on insert; SQLite treats an INTEGER PRIMARY KEY
        // as the row id and assigns the next one itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer GScopeId = entity.getGScopeId();
        if (GScopeId != null) {
            // Bind indexes are 1-based and equal the property ordinal plus one: GScopeId has
            // ordinal 1, so it binds at 2.
            stmt.bindLong(2, GScopeId);
        }
 
        String GScopeIdStr = entity.getGScopeIdStr();
        if (GScopeIdStr != null) {
            stmt.bindString(3, GScopeIdStr);
        }
 
        String GScopeCnName = entity.getGScopeCnName();
        if (GScopeCnName != null) {
            stmt.bindString(4, GScopeCnName);
        }
 
        String FullPY = entity.getFullPY();
        if (FullPY != null) {
            stmt.bindString(5, FullPY);
        }
 
        String FirstPY = entity.getFirstPY();
        if (FirstPY != null) {
            stmt.bindString(6, FirstPY);
        }
 
        Integer GScopeLevel = entity.getGScopeLevel();
        if (GScopeLevel != null) {
            stmt.bindLong(7, GScopeLevel);
        }
 
        Integer ParentId = entity.getParentId();
        if (ParentId != null) {
            stmt.bindLong(8, ParentId);
        }
 
        Double Lng = entity.getLng();
        if (Lng != null) {
            stmt.bindDouble(9, Lng);
        }
 
        Double Lat = entity.getLat();
        if (Lat != null) {
            stmt.bindDouble(10, Lat);
        }
    }

    /**
     * Does the same work as the DatabaseStatement overload for a platform SQLiteStatement; the two
     * must bind the same fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NearByScope entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer GScopeId = entity.getGScopeId();
        if (GScopeId != null) {
            stmt.bindLong(2, GScopeId);
        }
 
        String GScopeIdStr = entity.getGScopeIdStr();
        if (GScopeIdStr != null) {
            stmt.bindString(3, GScopeIdStr);
        }
 
        String GScopeCnName = entity.getGScopeCnName();
        if (GScopeCnName != null) {
            stmt.bindString(4, GScopeCnName);
        }
 
        String FullPY = entity.getFullPY();
        if (FullPY != null) {
            stmt.bindString(5, FullPY);
        }
 
        String FirstPY = entity.getFirstPY();
        if (FirstPY != null) {
            stmt.bindString(6, FirstPY);
        }
 
        Integer GScopeLevel = entity.getGScopeLevel();
        if (GScopeLevel != null) {
            stmt.bindLong(7, GScopeLevel);
        }
 
        Integer ParentId = entity.getParentId();
        if (ParentId != null) {
            stmt.bindLong(8, ParentId);
        }
 
        Double Lng = entity.getLng();
        if (Lng != null) {
            stmt.bindDouble(9, Lng);
        }
 
        Double Lat = entity.getLat();
        if (Lat != null) {
            stmt.bindDouble(10, Lat);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so with offset 0 the key
        // is column 0; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NearByScope readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so that a NULL value becomes a null field
        // rather than a primitive value returned by getInt, getLong or getDouble.
        NearByScope entity = new NearByScope(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // GScopeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // GScopeIdStr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // GScopeCnName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // FullPY
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // FirstPY
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // GScopeLevel
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // ParentId
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // Lng
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9) // Lat
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NearByScope entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, setting a field to null
        // when its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGScopeId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGScopeIdStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGScopeCnName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFullPY(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFirstPY(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGScopeLevel(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setParentId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLng(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setLat(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NearByScope entity, long rowId) {
        // rowId is the id SQLite reported for the inserted row; for example, inserting with a null
        // id that SQLite numbers 7 leaves the entity with id 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NearByScope entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NearByScope entity) {
        // Unlike getKey, this reads the id without a null check, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

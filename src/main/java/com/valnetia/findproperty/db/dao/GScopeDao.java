/*
 * Maps GScope objects to rows of the house_menu_gscope SQLite table and back for greenDAO.
 * createTable and dropTable issue the DDL, and the NBS SQLite helper runs it when the handle is a
 * platform SQLiteDatabase. On save, greenDAO calls bindValues to fill the 13 statement parameters
 * in column order, then updateKeyAfterInsert to copy the new rowid into the entity. On load,
 * readKey and readEntity read the same 13 columns from a cursor, starting at a given offset. The
 * Properties ordinals, the SQL column order, the bind indexes and the cursor offsets must all stay
 * in step.
 */
package com.valnetia.findproperty.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valnetia.findproperty.db.entity.GScope;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "house_menu_gscope". One row per area of the city tree; ParentId links a plate to
 * its district and a district to its city. gScopeList is not stored.
*/
@NBSInstrumented
public class GScopeDao extends AbstractDao<GScope, Long> {

    /**
     * greenDAO's DaoConfig reads this constant and the Properties fields by reflection when the
     * DAO is set up. createTable and dropTable repeat the table name as a literal, so the two must
     * agree.
     */
    public static final String TABLENAME = "house_menu_gscope";

    /**
     * Properties of entity GScope.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, which fixes its place everywhere. The column
         * is read at cursor offset + ordinal and bound at parameter ordinal + 1. Only Id is
         * flagged as the primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GScopeId = new Property(1, Integer.class, "GScopeId", false, "GSCOPE_ID");
        public final static Property GScopeName = new Property(2, String.class, "GScopeName", false, "GSCOPE_NAME");
        public final static Property GScopeCode = new Property(3, String.class, "GScopeCode", false, "GSCOPE_CODE");
        public final static Property GScopeAlias = new Property(4, String.class, "GScopeAlias", false, "GSCOPE_ALIAS");
        public final static Property GScopeLevel = new Property(5, Integer.class, "GScopeLevel", false, "GSCOPE_LEVEL");
        public final static Property ParentId = new Property(6, Integer.class, "ParentId", false, "PARENT_ID");
        public final static Property FirstPY = new Property(7, String.class, "FirstPY", false, "FIRST_PY");
        public final static Property FullPY = new Property(8, String.class, "FullPY", false, "FULL_PY");
        public final static Property Lat = new Property(9, Double.class, "Lat", false, "LAT");
        public final static Property Lng = new Property(10, Double.class, "Lng", false, "LNG");
        /**
         * Worked case: OrderBy has ordinal 11, so readEntity reads it at offset + 11 and
         * bindValues binds it at parameter 12.
         */
        public final static Property OrderBy = new Property(11, Integer.class, "OrderBy", false, "ORDER_BY");
        public final static Property PostCount = new Property(12, Integer.class, "PostCount", false, "POST_COUNT");
    }


    /**
     * Table metadata comes from config; the session is passed unchanged to AbstractDao.
     */
    public GScopeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS
        // "house_menu_gscope"". With false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the column an alias of the SQLite rowid, so a NULL
        // inserted there gets a fresh key. No other column is NOT NULL, which matches the nullable
        // wrapper types used in bindValues and readEntity.
        String sql = "CREATE TABLE " + constraint + "\"house_menu_gscope\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GSCOPE_ID\" INTEGER," + // 1: GScopeId
                "\"GSCOPE_NAME\" TEXT," + // 2: GScopeName
                "\"GSCOPE_CODE\" TEXT," + // 3: GScopeCode
                "\"GSCOPE_ALIAS\" TEXT," + // 4: GScopeAlias
                "\"GSCOPE_LEVEL\" INTEGER," + // 5: GScopeLevel
                "\"PARENT_ID\" INTEGER," + // 6: ParentId
                "\"FIRST_PY\" TEXT," + // 7: FirstPY
                "\"FULL_PY\" TEXT," + // 8: FullPY
                "\"LAT\" REAL," + // 9: Lat
                "\"LNG\" REAL," + // 10: Lng
                "\"ORDER_BY\" INTEGER," + // 11: OrderBy
                "\"POST_COUNT\" INTEGER);"; // 12: PostCount
        // If the handle is itself a SQLiteDatabase, the SQL goes through
        // NBSSQLiteInstrumentation.execSQL. Any other Database implementation runs it through its
        // own execSQL.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"house_menu_gscope\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GScope entity) {
        // Bindings are cleared first because the steps below skip null fields, leaving those
        // parameters unbound, and an unbound parameter is written as NULL. Without the clear, a
        // value bound for an earlier entity on the same statement would fill that column instead.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the rowid, and
        // updateKeyAfterInsert then stores it in the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer values widen to long for bindLong; readEntity narrows them back with getInt.
        Integer GScopeId = entity.getGScopeId();
        if (GScopeId != null) {
            stmt.bindLong(2, GScopeId);
        }
 
        String GScopeName = entity.getGScopeName();
        if (GScopeName != null) {
            stmt.bindString(3, GScopeName);
        }
 
        String GScopeCode = entity.getGScopeCode();
        if (GScopeCode != null) {
            stmt.bindString(4, GScopeCode);
        }
 
        String GScopeAlias = entity.getGScopeAlias();
        if (GScopeAlias != null) {
            stmt.bindString(5, GScopeAlias);
        }
 
        Integer GScopeLevel = entity.getGScopeLevel();
        if (GScopeLevel != null) {
            stmt.bindLong(6, GScopeLevel);
        }
 
        Integer ParentId = entity.getParentId();
        if (ParentId != null) {
            stmt.bindLong(7, ParentId);
        }
 
        String FirstPY = entity.getFirstPY();
        if (FirstPY != null) {
            stmt.bindString(8, FirstPY);
        }
 
        String FullPY = entity.getFullPY();
        if (FullPY != null) {
            stmt.bindString(9, FullPY);
        }
 
        // Lat and Lng are nullable Doubles here, so a missing coordinate is stored as NULL rather
        // than 0.
        Double Lat = entity.getLat();
        if (Lat != null) {
            stmt.bindDouble(10, Lat);
        }
 
        Double Lng = entity.getLng();
        if (Lng != null) {
            stmt.bindDouble(11, Lng);
        }
 
        Integer OrderBy = entity.getOrderBy();
        if (OrderBy != null) {
            stmt.bindLong(12, OrderBy);
        }
 
        // PostCount is the last column: ordinal 12, parameter 13.
        Integer PostCount = entity.getPostCount();
        if (PostCount != null) {
            stmt.bindLong(13, PostCount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GScope entity) {
        // Binds the same way as the DatabaseStatement overload, for the platform SQLiteStatement
        // type. Any column change must be made in both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer GScopeId = entity.getGScopeId();
        if (GScopeId != null) {
            stmt.bindLong(2, GScopeId);
        }
 
        String GScopeName = entity.getGScopeName();
        if (GScopeName != null) {
            stmt.bindString(3, GScopeName);
        }
 
        String GScopeCode = entity.getGScopeCode();
        if (GScopeCode != null) {
            stmt.bindString(4, GScopeCode);
        }
 
        String GScopeAlias = entity.getGScopeAlias();
        if (GScopeAlias != null) {
            stmt.bindString(5, GScopeAlias);
        }
 
        Integer GScopeLevel = entity.getGScopeLevel();
        if (GScopeLevel != null) {
            stmt.bindLong(6, GScopeLevel);
        }
 
        Integer ParentId = entity.getParentId();
        if (ParentId != null) {
            stmt.bindLong(7, ParentId);
        }
 
        String FirstPY = entity.getFirstPY();
        if (FirstPY != null) {
            stmt.bindString(8, FirstPY);
        }
 
        String FullPY = entity.getFullPY();
        if (FullPY != null) {
            stmt.bindString(9, FullPY);
        }
 
        Double Lat = entity.getLat();
        if (Lat != null) {
            stmt.bindDouble(10, Lat);
        }
 
        Double Lng = entity.getLng();
        if (Lng != null) {
            stmt.bindDouble(11, Lng);
        }
 
        Integer OrderBy = entity.getOrderBy();
        if (OrderBy != null) {
            stmt.bindLong(12, OrderBy);
        }
 
        Integer PostCount = entity.getPostCount();
        if (PostCount != null) {
            stmt.bindLong(13, PostCount);
        }
    }

    /**
     * The offset is the cursor index of _id, which lets these columns follow others in a wider
     * result set. A NULL _id gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GScope readEntity(Cursor cursor, int offset) {
        // Arguments go to the 13-argument constructor in column order. The isNull checks turn SQL
        // NULL into Java null, since getInt, getString and getDouble cannot express it for the
        // wrapper fields.
        GScope entity = new GScope( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // GScopeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // GScopeName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // GScopeCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // GScopeAlias
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // GScopeLevel
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // ParentId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // FirstPY
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // FullPY
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // Lat
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // Lng
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // OrderBy
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // PostCount
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place instead of creating one, using the same offsets as the
     * constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, GScope entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGScopeId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGScopeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGScopeCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGScopeAlias(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGScopeLevel(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setParentId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFirstPY(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFullPY(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLat(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setLng(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setOrderBy(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setPostCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    /**
     * greenDAO calls this after an insert. For this table the rowId is the _id value, so the
     * entity and its row now share a key.
     */
    @Override
    protected final Long updateKeyAfterInsert(GScope entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one never inserted.
     */
    @Override
    public Long getKey(GScope entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity must not be null. The result is false until an id has been set, either by an
     * insert or by a read.
     */
    @Override
    public boolean hasKey(GScope entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows greenDAO's update and refresh paths for GScope.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps School objects to and from rows of the house_menu_school table for greenDAO. One sequence
 * links it all: the Properties ordinals, the column order in createTable, the bind indexes and the
 * cursor offsets, so column n is ordinal n, bind index n+1 and cursor position offset+n. On writes
 * greenDAO passes a reused statement to one of the two bindValues overloads, and after an insert
 * updateKeyAfterInsert copies the assigned row id back into the entity. On reads, readKey takes
 * only the _id column, while the two readEntity variants either build a new School or refill an
 * existing one from the same layout. createTable and dropTable are static and need no DAO
 * instance.
 */
package com.valnetia.findproperty.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valnetia.findproperty.db.entity.School;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "house_menu_school". Schools, queried by RegionId and ordered by PinYin.
*/
@NBSInstrumented
public class SchoolDao extends AbstractDao<School, Long> {

    /**
     * The same table name is written out again as a literal in createTable and dropTable rather
     * than read from this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "house_menu_school";

    /**
     * Properties of entity School.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the one property flagged as primary key (the true argument), mapped to _id;
         * every ordinal here must equal the cursor offset used in readEntity and be one less than
         * the bind index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive int type matches a NOT NULL column: it is bound without a null check and
         * read without an isNull test.
         */
        public final static Property SchoolId = new Property(1, int.class, "SchoolId", false, "SCHOOL_ID");
        public final static Property SchoolName = new Property(2, String.class, "SchoolName", false, "SCHOOL_NAME");
        public final static Property GScopeId = new Property(3, int.class, "GScopeId", false, "GSCOPE_ID");
        public final static Property GScopeName = new Property(4, String.class, "GScopeName", false, "GSCOPE_NAME");
        public final static Property RegionId = new Property(5, int.class, "RegionId", false, "REGION_ID");
        public final static Property SchoolType = new Property(6, String.class, "SchoolType", false, "SCHOOL_TYPE");
        public final static Property SchoolGrade = new Property(7, String.class, "SchoolGrade", false, "SCHOOL_GRADE");
        public final static Property SchoolFeature = new Property(8, String.class, "SchoolFeature", false, "SCHOOL_FEATURE");
        public final static Property SchoolShortName = new Property(9, String.class, "SchoolShortName", false, "SCHOOL_SHORT_NAME");
        public final static Property Address = new Property(10, String.class, "Address", false, "ADDRESS");
        /**
         * Lng and Lat are primitive doubles, so their columns are REAL NOT NULL and they are
         * always bound with bindDouble.
         */
        public final static Property Lng = new Property(11, double.class, "Lng", false, "LNG");
        public final static Property Lat = new Property(12, double.class, "Lat", false, "LAT");
        public final static Property Phone = new Property(13, String.class, "Phone", false, "PHONE");
        public final static Property Remark = new Property(14, String.class, "Remark", false, "REMARK");
        public final static Property ShoolImgUrl = new Property(15, String.class, "ShoolImgUrl", false, "SHOOL_IMG_URL");
        public final static Property PinYin = new Property(16, String.class, "PinYin", false, "PIN_YIN");
    }


    /**
     * Both arguments are passed straight to AbstractDao, which stores them; this class keeps no
     * state of its own.
     */
    public SchoolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS
        // "house_menu_school", so running it against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the cursor positions read by readKey and readEntity; adding a
        // column anywhere but the end shifts every later offset and bind index.
        String sql = "CREATE TABLE " + constraint + "\"house_menu_school\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SCHOOL_ID\" INTEGER NOT NULL ," + // 1: SchoolId
                "\"SCHOOL_NAME\" TEXT," + // 2: SchoolName
                "\"GSCOPE_ID\" INTEGER NOT NULL ," + // 3: GScopeId
                "\"GSCOPE_NAME\" TEXT," + // 4: GScopeName
                "\"REGION_ID\" INTEGER NOT NULL ," + // 5: RegionId
                "\"SCHOOL_TYPE\" TEXT," + // 6: SchoolType
                "\"SCHOOL_GRADE\" TEXT," + // 7: SchoolGrade
                "\"SCHOOL_FEATURE\" TEXT," + // 8: SchoolFeature
                "\"SCHOOL_SHORT_NAME\" TEXT," + // 9: SchoolShortName
                "\"ADDRESS\" TEXT," + // 10: Address
                "\"LNG\" REAL NOT NULL ," + // 11: Lng
                "\"LAT\" REAL NOT NULL ," + // 12: Lat
                "\"PHONE\" TEXT," + // 13: Phone
                "\"REMARK\" TEXT," + // 14: Remark
                "\"SHOOL_IMG_URL\" TEXT," + // 15: ShoolImgUrl
                "\"PIN_YIN\" TEXT);"; // 16: PinYin
        // Widening to Object lets this check and the cast compile although Database and
        // SQLiteDatabase are unrelated static types; a raw SQLiteDatabase is routed through
        // NBSSQLiteInstrumentation.execSQL, anything else runs the same SQL through the Database's
        // own execSQL.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "house_menu_school", which succeeds on a
        // missing table; with false a missing table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"house_menu_school\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Fills the 17 parameters of a reused insert or update statement, using property ordinal plus
     * one as the index, so PinYin at ordinal 16 goes to parameter 17.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, School entity) {
        // Clearing first resets every parameter to NULL, so a null field skipped below is stored
        // as NULL instead of keeping the value bound for an entity written earlier with the same
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL; inserting NULL into an INTEGER PRIMARY KEY makes
        // SQLite pick the row id, which updateKeyAfterInsert then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // int fields are bound unconditionally as longs, so a field value of 0 is stored as 0,
        // never NULL.
        stmt.bindLong(2, entity.getSchoolId());
 
        String SchoolName = entity.getSchoolName();
        if (SchoolName != null) {
            stmt.bindString(3, SchoolName);
        }
        stmt.bindLong(4, entity.getGScopeId());
 
        String GScopeName = entity.getGScopeName();
        if (GScopeName != null) {
            stmt.bindString(5, GScopeName);
        }
        stmt.bindLong(6, entity.getRegionId());
 
        String SchoolType = entity.getSchoolType();
        if (SchoolType != null) {
            stmt.bindString(7, SchoolType);
        }
 
        String SchoolGrade = entity.getSchoolGrade();
        if (SchoolGrade != null) {
            stmt.bindString(8, SchoolGrade);
        }
 
        String SchoolFeature = entity.getSchoolFeature();
        if (SchoolFeature != null) {
            stmt.bindString(9, SchoolFeature);
        }
 
        String SchoolShortName = entity.getSchoolShortName();
        if (SchoolShortName != null) {
            stmt.bindString(10, SchoolShortName);
        }
 
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(11, Address);
        }
        stmt.bindDouble(12, entity.getLng());
        stmt.bindDouble(13, entity.getLat());
 
        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(14, Phone);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(15, Remark);
        }
 
        String ShoolImgUrl = entity.getShoolImgUrl();
        if (ShoolImgUrl != null) {
            stmt.bindString(16, ShoolImgUrl);
        }
 
        String PinYin = entity.getPinYin();
        if (PinYin != null) {
            stmt.bindString(17, PinYin);
        }
    }

    /**
     * Binds exactly like the DatabaseStatement overload but on a raw SQLiteStatement; the two must
     * be changed together or the two write paths would store different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, School entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSchoolId());
 
        String SchoolName = entity.getSchoolName();
        if (SchoolName != null) {
            stmt.bindString(3, SchoolName);
        }
        stmt.bindLong(4, entity.getGScopeId());
 
        String GScopeName = entity.getGScopeName();
        if (GScopeName != null) {
            stmt.bindString(5, GScopeName);
        }
        stmt.bindLong(6, entity.getRegionId());
 
        String SchoolType = entity.getSchoolType();
        if (SchoolType != null) {
            stmt.bindString(7, SchoolType);
        }
 
        String SchoolGrade = entity.getSchoolGrade();
        if (SchoolGrade != null) {
            stmt.bindString(8, SchoolGrade);
        }
 
        String SchoolFeature = entity.getSchoolFeature();
        if (SchoolFeature != null) {
            stmt.bindString(9, SchoolFeature);
        }
 
        String SchoolShortName = entity.getSchoolShortName();
        if (SchoolShortName != null) {
            stmt.bindString(10, SchoolShortName);
        }
 
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(11, Address);
        }
        stmt.bindDouble(12, entity.getLng());
        stmt.bindDouble(13, entity.getLat());
 
        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(14, Phone);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(15, Remark);
        }
 
        String ShoolImgUrl = entity.getShoolImgUrl();
        if (ShoolImgUrl != null) {
            stmt.bindString(16, ShoolImgUrl);
        }
 
        String PinYin = entity.getPinYin();
        if (PinYin != null) {
            stmt.bindString(17, PinYin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at offset+0; a NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public School readEntity(Cursor cursor, int offset) {
        // Reads positions offset+0 through offset+16: with offset 5, id comes from column 5 and
        // PinYin from column 21. Nullable columns are tested with isNull first, NOT NULL ones are
        // read directly.
        School entity = new School( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // SchoolId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // SchoolName
            cursor.getInt(offset + 3), // GScopeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // GScopeName
            cursor.getInt(offset + 5), // RegionId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // SchoolType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // SchoolGrade
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // SchoolFeature
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // SchoolShortName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Address
            cursor.getDouble(offset + 11), // Lng
            cursor.getDouble(offset + 12), // Lat
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Phone
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Remark
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ShoolImgUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // PinYin
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, School entity, int offset) {
        // Overwrites every field of an existing School, id included, using the same offsets as the
        // constructing variant, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSchoolId(cursor.getInt(offset + 1));
        entity.setSchoolName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGScopeId(cursor.getInt(offset + 3));
        entity.setGScopeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRegionId(cursor.getInt(offset + 5));
        entity.setSchoolType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSchoolGrade(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSchoolFeature(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSchoolShortName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLng(cursor.getDouble(offset + 11));
        entity.setLat(cursor.getDouble(offset + 12));
        entity.setPhone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRemark(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShoolImgUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPinYin(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(School entity, long rowId) {
        // rowId is the id SQLite assigned during the insert; storing it makes hasKey true for this
        // entity afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(School entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(School entity) {
        // Unlike getKey this dereferences entity directly, so a null argument throws
        // NullPointerException; an entity whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true keeps update operations enabled for School on this DAO.
        return true;
    }
    
}

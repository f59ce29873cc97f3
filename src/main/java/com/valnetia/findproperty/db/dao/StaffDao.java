/*
 * Maps Staff objects to and from the nine-column staff table for greenDAO, with an integer _id key
 * and eight TEXT columns. Every field is an object type, so each is bound only when non-null and
 * read back through an isNull test, and the table declares no NOT NULL columns. Property ordinal n
 * matches column n, bind index n+1 and cursor position offset+n, and the bind, read and create
 * code must keep that order together. After an insert with a null id, updateKeyAfterInsert writes
 * the row id SQLite chose back into the entity.
 */
package com.valnetia.findproperty.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valnetia.findproperty.db.entity.Staff;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "staff". Cached agents; DbUtil looks them up and upserts them by UId.
*/
@NBSInstrumented
public class StaffDao extends AbstractDao<Staff, Long> {

    /**
     * The literal "staff" is repeated in createTable and dropTable, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "staff";

    /**
     * Properties of entity Staff.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only primary-key property, ordinal 0 mapped to _id; ordinals must stay equal to
         * cursor offsets and one less than bind indexes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * UId is an ordinary nullable TEXT column: createTable gives it no UNIQUE constraint, so
         * the table itself accepts several rows with the same UId.
         */
        public final static Property UId = new Property(1, String.class, "UId", false, "UID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Mobile = new Property(3, String.class, "Mobile", false, "MOBILE");
        public final static Property DepartmentName = new Property(4, String.class, "DepartmentName", false, "DEPARTMENT_NAME");
        public final static Property ImageUrl = new Property(5, String.class, "ImageUrl", false, "IMAGE_URL");
        public final static Property Staff400Tel = new Property(6, String.class, "Staff400Tel", false, "STAFF400TEL");
        public final static Property ServiceEstates = new Property(7, String.class, "ServiceEstates", false, "SERVICE_ESTATES");
        public final static Property StaffRemark = new Property(8, String.class, "StaffRemark", false, "STAFF_REMARK");
    }


    /**
     * Both arguments are passed to AbstractDao, which stores them; this class keeps no state of
     * its own.
     */
    public StaffDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true gives CREATE TABLE IF NOT EXISTS "staff", which does nothing when the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from the primary key no column carries a constraint, so any field may be stored as
        // NULL.
        String sql = "CREATE TABLE " + constraint + "\"staff\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" TEXT," + // 1: UId
                "\"NAME\" TEXT," + // 2: Name
                "\"MOBILE\" TEXT," + // 3: Mobile
                "\"DEPARTMENT_NAME\" TEXT," + // 4: DepartmentName
                "\"IMAGE_URL\" TEXT," + // 5: ImageUrl
                "\"STAFF400TEL\" TEXT," + // 6: Staff400Tel
                "\"SERVICE_ESTATES\" TEXT," + // 7: ServiceEstates
                "\"STAFF_REMARK\" TEXT);"; // 8: StaffRemark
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
        // With ifExists false, dropping a table that does not exist makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"staff\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Binds up to nine parameters at ordinal plus one, for example StaffRemark at ordinal 8 to
     * parameter 9.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Staff entity) {
        // Resets all parameters to NULL so a skipped null field cannot keep a value bound for an
        // earlier Staff on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With id null, parameter 1 stays NULL and SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String UId = entity.getUId();
        if (UId != null) {
            stmt.bindString(2, UId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(4, Mobile);
        }
 
        String DepartmentName = entity.getDepartmentName();
        if (DepartmentName != null) {
            stmt.bindString(5, DepartmentName);
        }
 
        String ImageUrl = entity.getImageUrl();
        if (ImageUrl != null) {
            stmt.bindString(6, ImageUrl);
        }
 
        String Staff400Tel = entity.getStaff400Tel();
        if (Staff400Tel != null) {
            stmt.bindString(7, Staff400Tel);
        }
 
        String ServiceEstates = entity.getServiceEstates();
        if (ServiceEstates != null) {
            stmt.bindString(8, ServiceEstates);
        }
 
        String StaffRemark = entity.getStaffRemark();
        if (StaffRemark != null) {
            stmt.bindString(9, StaffRemark);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload for a raw SQLiteStatement; keep both in
     * step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Staff entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String UId = entity.getUId();
        if (UId != null) {
            stmt.bindString(2, UId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(4, Mobile);
        }
 
        String DepartmentName = entity.getDepartmentName();
        if (DepartmentName != null) {
            stmt.bindString(5, DepartmentName);
        }
 
        String ImageUrl = entity.getImageUrl();
        if (ImageUrl != null) {
            stmt.bindString(6, ImageUrl);
        }
 
        String Staff400Tel = entity.getStaff400Tel();
        if (Staff400Tel != null) {
            stmt.bindString(7, Staff400Tel);
        }
 
        String ServiceEstates = entity.getServiceEstates();
        if (ServiceEstates != null) {
            stmt.bindString(8, ServiceEstates);
        }
 
        String StaffRemark = entity.getStaffRemark();
        if (StaffRemark != null) {
            stmt.bindString(9, StaffRemark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at offset+0, giving null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Staff readEntity(Cursor cursor, int offset) {
        // Reads positions offset+0 through offset+8; with offset 0 these are the columns in
        // createTable order.
        Staff entity = new Staff( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Mobile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // DepartmentName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ImageUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Staff400Tel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ServiceEstates
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // StaffRemark
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Staff entity, int offset) {
        // Refills an existing Staff in place, overwriting all nine fields including id, with the
        // same offsets as the constructing variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDepartmentName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStaff400Tel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setServiceEstates(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStaffRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Staff entity, long rowId) {
        // Stores the row id SQLite assigned, so hasKey reports true for this Staff afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Staff entity) {
        // Tolerates a null entity and returns a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Staff entity) {
        // Dereferences entity without a null check, so a null argument throws; a null id means the
        // entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true keeps update operations enabled for Staff on this DAO.
        return true;
    }
    
}

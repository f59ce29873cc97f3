/*
 * Maps RailLine objects to the house_menu_railline table for greenDAO, but the table has no
 * primary key, so the DAO's key type is Void. Rows are written and read column by column like the
 * other DAOs. Every key method, however, returns null or false, so no entity is ever reported as
 * having a key.
 */
package com.valnetia.findproperty.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valnetia.findproperty.db.entity.RailLine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
/**
 * DAO for table "house_menu_railline".
*/
public class RailLineDao extends AbstractDao<RailLine, Void> {

    public static final String TABLENAME = "house_menu_railline";

    /**
     * Properties of entity RailLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * None of the three properties is flagged as primary key, including RailLineID.
         */
        public final static Property RailLineID = new Property(0, Integer.class, "RailLineID", false, "RAIL_LINE_ID");
        public final static Property RailLineName = new Property(1, String.class, "RailLineName", false, "RAIL_LINE_NAME");
        public final static Property OrderBy = new Property(2, Integer.class, "OrderBy", false, "ORDER_BY");
    }


    public RailLineDao(DaoConfig config) {
        super(config);
    }
    
    public RailLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY or UNIQUE, so inserting two entities with the same
        // RailLineID stores two separate rows.
        String sql = "CREATE TABLE " + constraint + "\"house_menu_railline\" (" +
                "\"RAIL_LINE_ID\" INTEGER," + // 0: RailLineID
                "\"RAIL_LINE_NAME\" TEXT," + // 1: RailLineName
                "\"ORDER_BY\" INTEGER);"; // 2: OrderBy
        // Instances that are not a SQLiteDatabase run the SQL directly; a SQLiteDatabase routes
        // through NBSSQLiteInstrumentation.execSQL.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"house_menu_railline\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RailLine entity) {
        // Clearing first means a null field is stored as NULL instead of a value left over from
        // the previous bind.
        stmt.clearBindings();
 
        Integer RailLineID = entity.getRailLineID();
        if (RailLineID != null) {
            // RailLineID is an ordinary INTEGER value here, bound at index 1 like any other
            // column.
            stmt.bindLong(1, RailLineID);
        }
 
        String RailLineName = entity.getRailLineName();
        if (RailLineName != null) {
            stmt.bindString(2, RailLineName);
        }
 
        Integer OrderBy = entity.getOrderBy();
        if (OrderBy != null) {
            stmt.bindLong(3, OrderBy);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RailLine entity) {
        // Mirror of the DatabaseStatement overload; the two must bind the same fields at the same
        // indexes.
        stmt.clearBindings();
 
        Integer RailLineID = entity.getRailLineID();
        if (RailLineID != null) {
            stmt.bindLong(1, RailLineID);
        }
 
        String RailLineName = entity.getRailLineName();
        if (RailLineName != null) {
            stmt.bindString(2, RailLineName);
        }
 
        Integer OrderBy = entity.getOrderBy();
        if (OrderBy != null) {
            stmt.bindLong(3, OrderBy);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the cursor is not consulted.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RailLine readEntity(Cursor cursor, int offset) {
        // Arguments follow column order (RailLineID, RailLineName, OrderBy), each null when its
        // column is NULL.
        RailLine entity = new RailLine(
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // RailLineID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // RailLineName
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // OrderBy
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RailLine entity, int offset) {
        // Overwrites all three fields, setting null for NULL columns.
        entity.setRailLineID(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setRailLineName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderBy(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(RailLine entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(RailLine entity) {
        // Always null, whatever the entity holds, because the entity has no key property.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RailLine entity) {
        // Always false, so even an entity with a RailLineID set is treated as having no key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

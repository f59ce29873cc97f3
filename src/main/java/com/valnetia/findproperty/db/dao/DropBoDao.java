/*
 * Maps DropBo objects to rows of house_menu_drop and back for greenDAO. createTable and dropTable
 * run the schema SQL, the two bindValues methods write an entity into an insert or update
 * statement, and the two readEntity methods rebuild one from a cursor row. All of them share one
 * column order: Properties ordinal n is cursor column offset+n and statement parameter n+1. The
 * key type is Void and every key method returns null or false, so rows can only be found through
 * queries on Properties, such as Name and ID together.
 */
package com.valnetia.findproperty.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valnetia.findproperty.db.entity.DropBo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "house_menu_drop". Menu and filter options; Name is the group (for example
 * "BizRate") and ID the option id inside its group, so ids repeat across groups and the table has
 * no primary key. ChildrenList and the selected flag are not stored.
*/
@NBSInstrumented
public class DropBoDao extends AbstractDao<DropBo, Void> {

    public static final String TABLENAME = "house_menu_drop";

    /**
     * Properties of entity DropBo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 8 set the column order that createTable, bindValues and readEntity all
         * follow, so adding or moving a column means changing each of them the same way. No
         * property is flagged as primary key (fourth argument false).
         */
        public final static Property ID = new Property(0, int.class, "ID", false, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Text = new Property(2, String.class, "Text", false, "TEXT");
        public final static Property Value = new Property(3, String.class, "Value", false, "VALUE");
        public final static Property Key = new Property(4, String.class, "Key", false, "KEY");
        public final static Property Type = new Property(5, int.class, "Type", false, "TYPE");
        public final static Property HeaderStr = new Property(6, String.class, "HeaderStr", false, "HEADER_STR");
        public final static Property Lat = new Property(7, double.class, "Lat", false, "LAT");
        public final static Property Lng = new Property(8, double.class, "Lng", false, "LNG");
    }


    public DropBoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "house_menu_drop"
        // (...), and a call on an existing table then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID, TYPE, LAT and LNG are NOT NULL because their fields are primitives that can't hold
        // null; the TEXT columns accept NULL.
        String sql = "CREATE TABLE " + constraint + "\"house_menu_drop\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: ID
                "\"NAME\" TEXT," + // 1: Name
                "\"TEXT\" TEXT," + // 2: Text
                "\"VALUE\" TEXT," + // 3: Value
                "\"KEY\" TEXT," + // 4: Key
                "\"TYPE\" INTEGER NOT NULL ," + // 5: Type
                "\"HEADER_STR\" TEXT," + // 6: HeaderStr
                "\"LAT\" REAL NOT NULL ," + // 7: Lat
                "\"LNG\" REAL NOT NULL );"; // 8: Lng
        // SQLiteDatabase is a final class that doesn't implement greenDAO's Database interface, so
        // this check compiles only after the cast to Object. A Database that is an SQLiteDatabase
        // runs the SQL through NBSSQLiteInstrumentation.execSQL; any other Database runs execSQL
        // itself.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that isn't there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"house_menu_drop\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DropBo entity) {
        // The statement is reused from row to row, so it is cleared first. A null String field
        // then skips its bind, and its parameter goes in as NULL instead of keeping the previous
        // entity's value. Example: Name "BizRate" with Text null binds parameter 2 and leaves
        // parameter 3 NULL.
        stmt.clearBindings();
        // Parameter n+1 holds property ordinal n, so ID is parameter 1 and Lng is parameter 9.
        stmt.bindLong(1, entity.getID());
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(3, Text);
        }
 
        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(4, Value);
        }
 
        String Key = entity.getKey();
        if (Key != null) {
            stmt.bindString(5, Key);
        }
        stmt.bindLong(6, entity.getType());
 
        String HeaderStr = entity.getHeaderStr();
        if (HeaderStr != null) {
            stmt.bindString(7, HeaderStr);
        }
        stmt.bindDouble(8, entity.getLat());
        stmt.bindDouble(9, entity.getLng());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DropBo entity) {
        // Binds the same way as the DatabaseStatement version, for the platform statement type.
        // The two must stay identical, or rows written through one path will read back
        // differently.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getID());
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(3, Text);
        }
 
        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(4, Value);
        }
 
        String Key = entity.getKey();
        if (Key != null) {
            stmt.bindString(5, Key);
        }
        stmt.bindLong(6, entity.getType());
 
        String HeaderStr = entity.getHeaderStr();
        if (HeaderStr != null) {
            stmt.bindString(7, HeaderStr);
        }
        stmt.bindDouble(8, entity.getLat());
        stmt.bindDouble(9, entity.getLng());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is no key to read.
        return null;
    }    

    @Override
    public DropBo readEntity(Cursor cursor, int offset) {
        // Cursor columns start at offset, so offset+0 is ID and offset+8 is Lng. String columns
        // are checked with isNull so that a NULL comes back as null; the NOT NULL primitive
        // columns are read directly.
        DropBo entity = new DropBo( //
            cursor.getInt(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Value
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Key
            cursor.getInt(offset + 5), // Type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // HeaderStr
            cursor.getDouble(offset + 7), // Lat
            cursor.getDouble(offset + 8) // Lng
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DropBo entity, int offset) {
        // Fills an existing object instead of creating one, using the same column mapping as the
        // constructor call above.
        entity.setID(cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setHeaderStr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLat(cursor.getDouble(offset + 7));
        entity.setLng(cursor.getDouble(offset + 8));
     }
    
    /**
     * An insert leaves nothing to copy back, because DropBo has no key property to hold the row
     * id.
     */
    @Override
    protected final Void updateKeyAfterInsert(DropBo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DropBo entity) {
        return null;
    }

    @Override
    public boolean hasKey(DropBo entity) {
        // Always false, since DropBo carries no key, so a greenDAO save on a DropBo always takes
        // the insert path.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps UserIntentionData objects to rows of user_intention_data for greenDAO. createTable and
 * dropTable build the DDL, the two bindValues overloads write an entity into a statement, and the
 * readEntity overloads turn a cursor row back into an entity. All of them share one column order:
 * the Properties ordinals 0-4 are cursor offsets, and the statement parameter indexes are those
 * ordinals plus one. Every key method reports that there is no key, because the table is created
 * without a primary key column.
 */
package com.valnetia.findproperty.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valnetia.findproperty.db.entity.UserIntentionData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "user_intention_data". Options of the intention questionnaire; Name is the group
 * (Role, IntentionSell, IntentionRent, IntentionRoom, IntentionXQ, GuideType) and ID the option
 * id inside its group, so ids repeat across groups and the table has no primary key.
*/
@NBSInstrumented
public class UserIntentionDataDao extends AbstractDao<UserIntentionData, Void> {

    public static final String TABLENAME = "user_intention_data";

    /**
     * Properties of entity UserIntentionData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the cursor offset, which plus one gives the statement parameter
         * index; the fourth argument false marks that this property is not a primary key.
         */
        public final static Property ID = new Property(0, long.class, "ID", false, "ID");
        public final static Property Value = new Property(1, String.class, "Value", false, "VALUE");
        public final static Property Text = new Property(2, String.class, "Text", false, "TEXT");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        public final static Property IsHide = new Property(4, boolean.class, "IsHide", false, "IS_HIDE");
    }


    public UserIntentionDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"user_intention_data\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: ID
                "\"VALUE\" TEXT," + // 1: Value
                "\"TEXT\" TEXT," + // 2: Text
                "\"NAME\" TEXT," + // 3: Name
                "\"IS_HIDE\" INTEGER NOT NULL );"; // 4: IsHide
        // When the Database object is itself an SQLiteDatabase, the SQL goes through the
        // instrumentation helper; otherwise the greenDAO wrapper runs it. The SQL is the same
        // either way.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_intention_data\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserIntentionData entity) {
        // Null strings are left unbound below, so clearing first makes such a column NULL instead
        // of keeping a value bound for a previous entity on a reused statement.
        stmt.clearBindings();
        // Parameter indexes follow the column order of createTable: ID 1, VALUE 2, TEXT 3, NAME 4,
        // IS_HIDE 5.
        stmt.bindLong(1, entity.getID());
 
        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(2, Value);
        }
 
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(3, Text);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(5, entity.getIsHide() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserIntentionData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getID());
 
        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(2, Value);
        }
 
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(3, Text);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
        stmt.bindLong(5, entity.getIsHide() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read; the Void type allows only null.
        return null;
    }    

    @Override
    public UserIntentionData readEntity(Cursor cursor, int offset) {
        // ID and IS_HIDE are NOT NULL and are read directly, while the text columns are checked
        // with isNull. With offset 0, the row (3, NULL, 'Seller', 'Role', 1) gives ID 3, Value
        // null, Text 'Seller', Name 'Role' and IsHide true.
        UserIntentionData entity = new UserIntentionData( //
            cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Value
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
            cursor.getShort(offset + 4) != 0 // IsHide
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserIntentionData entity, int offset) {
        // Refreshes an existing entity in place, using the same offsets and null handling as the
        // readEntity above.
        entity.setID(cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsHide(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Void updateKeyAfterInsert(UserIntentionData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(UserIntentionData entity) {
        return null;
    }

    @Override
    public boolean hasKey(UserIntentionData entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

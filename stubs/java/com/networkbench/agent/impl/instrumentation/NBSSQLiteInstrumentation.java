// Stand-in for NetworkBench/Tingyun APM (SQLite hook): passes straight through to the database.
package com.networkbench.agent.impl.instrumentation;

import android.database.sqlite.SQLiteDatabase;

public class NBSSQLiteInstrumentation {

    public static void execSQL(SQLiteDatabase database, String sql) {
        database.execSQL(sql);
    }
}

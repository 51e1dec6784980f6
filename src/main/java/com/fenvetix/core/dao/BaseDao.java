/*
 * Gives every DAO the same SQLiteDatabase, opened from the application context that ApplicationEx
 * holds. Each constructor reuses the shared handle unless it is missing, closed or was opened from
 * a different context.
 */
package com.fenvetix.core.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvetix.platform.common.ApplicationEx;

/**
 * 数据访问基类：所有 DAO 共用应用的一个数据库
 */
public abstract class BaseDao {

    private static SQLiteDatabase sharedDatabase;
    private static Context databaseContext;

    protected final SQLiteDatabase database;

    protected BaseDao() {
        database = openDatabase(ApplicationEx.getInstance());
    }

    private static synchronized SQLiteDatabase openDatabase(Context context) {
        // Any of the three conditions reopens the file and replaces the shared handle.
        // synchronized keeps two constructors from opening it at once.
        if (sharedDatabase == null || !sharedDatabase.isOpen() || databaseContext != context) {
            databaseContext = context;
            sharedDatabase = context.openOrCreateDatabase("lkl.db", Context.MODE_PRIVATE, null);
        }
        return sharedDatabase;
    }
}

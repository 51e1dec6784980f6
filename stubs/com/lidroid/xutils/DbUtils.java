package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xUtils' DbUtils, with the member names that the app calls, doing the real work
 * over Android's SQLite: one table a bean class (its @Table name), one column a field of a plain
 * type, and the @Id field (else "id") as the key, given by SQLite when it is an int or a long.
 * a(context, name) opens the database; b(Class) finds all (null before the table exists),
 * b(bean) saves, b(List) saves all, a(List) saves or updates all, a(bean, columns...) updates,
 * c(bean) deletes, a(Class, id) deletes by id, a(Class) deletes all, c(Class) counts,
 * d(Class) creates the table, e(Class) tells whether it exists, f(Class) drops it.
 */
public class DbUtils {
    private static final Map<String, DbUtils> instances = new HashMap<String, DbUtils>();
    private final Context context;
    private final SQLiteDatabase database;

    private DbUtils(Context context, SQLiteDatabase database) {
        this.context = context;
        this.database = database;
    }

    public static synchronized DbUtils a(Context context, String dbName) {
        Context app = context.getApplicationContext();
        DbUtils db = instances.get(dbName);
        if (db == null || !db.database.isOpen() || db.context != app) {
            db = new DbUtils(app, app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            instances.put(dbName, db);
        }
        return db;
    }

    public synchronized <T> List<T> b(Class<T> type) throws DbException {
        if (!e(type)) {
            return null;
        }
        List<T> result = new ArrayList<T>();
        try {
            Cursor cursor = database.query(table(type), null, null, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    T bean = type.getDeclaredConstructor().newInstance();
                    for (Field field : columns(type)) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0 && !cursor.isNull(index)) {
                            field.set(bean, read(cursor, index, field.getType()));
                        }
                    }
                    result.add(bean);
                }
            } finally {
                cursor.close();
            }
        } catch (ReflectiveOperationException ex) {
            throw new DbException(ex);
        }
        return result;
    }

    /**
     * Besides inserting, this copies the row id that SQLite gives back into an int or long id
     * field; xUtils' save inserts without touching the bean, and only its saveBindingId writes the
     * id back.
     */
    public synchronized void b(Object bean) throws DbException {
        d(bean.getClass());
        Field id = id(bean.getClass());
        ContentValues values = values(bean, null);
        if (auto(id)) {
            values.remove(id.getName());
        }
        long rowId = database.insert(table(bean.getClass()), null, values);
        if (auto(id) && rowId > 0) {
            setId(bean, id, rowId);
        }
    }

    public synchronized void b(List<?> beans) throws DbException {
        for (Object bean : beans) {
            b(bean);
        }
    }

    /**
     * Decides by looking the id up in the table; xUtils' saveOrUpdateAll makes no lookup: it
     * updates an auto-increment bean whose id is set, inserts one whose id is not set, and writes
     * other beans with REPLACE.
     */
    public synchronized void a(List<?> beans) throws DbException {
        for (Object bean : beans) {
            Object key = idValue(bean);
            if (key != null && exists(bean.getClass(), key)) {
                a(bean);
            } else {
                b(bean);
            }
        }
    }

    public synchronized void a(Object bean, String... columnNames) throws DbException {
        d(bean.getClass());
        Field id = id(bean.getClass());
        ContentValues values = values(bean, columnNames.length == 0 ? null : columnNames);
        values.remove(id.getName());
        database.update(table(bean.getClass()), values, id.getName() + " = ?",
                new String[]{String.valueOf(idValue(bean))});
    }

    public synchronized void c(Object bean) throws DbException {
        a(bean.getClass(), idValue(bean));
    }

    public synchronized void a(Class<?> type, Object idValue) throws DbException {
        if (e(type)) {
            database.delete(table(type), id(type).getName() + " = ?", new String[]{String.valueOf(idValue)});
        }
    }

    public synchronized void a(Class<?> type) throws DbException {
        if (e(type)) {
            database.delete(table(type), null, null);
        }
    }

    public synchronized long c(Class<?> type) throws DbException {
        if (!e(type)) {
            return 0;
        }
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM \"" + table(type) + "\"", null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void d(Class<?> type) throws DbException {
        Field id = id(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(type)).append("\" (");
        sql.append('"').append(id.getName()).append("\" ").append(sqlType(id.getType()))
                .append(auto(id) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
        for (Field field : columns(type)) {
            if (!field.equals(id)) {
                sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
            }
        }
        database.execSQL(sql.append(')').toString());
    }

    public synchronized boolean e(Class<?> type) throws DbException {
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table(type)});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void f(Class<?> type) throws DbException {
        database.execSQL("DROP TABLE IF EXISTS \"" + table(type) + "\"");
    }

    private boolean exists(Class<?> type, Object key) throws DbException {
        if (!e(type)) {
            return false;
        }
        Cursor cursor = database.query(table(type), null, id(type).getName() + " = ?",
                new String[]{String.valueOf(key)}, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    private static String table(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field id(Class<?> type) throws DbException {
        Field named = null;
        for (Field field : columns(type)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
            if (field.getName().equals("id") || field.getName().equals("_id")) {
                named = field;
            }
        }
        if (named == null) {
            throw new DbException(new IllegalArgumentException("no id in " + type.getName()));
        }
        return named;
    }

    private static boolean auto(Field id) {
        Class<?> t = id.getType();
        return t == int.class || t == long.class || t == Integer.class || t == Long.class;
    }

    private static Object idValue(Object bean) throws DbException {
        try {
            return id(bean.getClass()).get(bean);
        } catch (IllegalAccessException ex) {
            throw new DbException(ex);
        }
    }

    private static void setId(Object bean, Field id, long rowId) throws DbException {
        try {
            Class<?> t = id.getType();
            id.set(bean, t == int.class || t == Integer.class ? (Object) Integer.valueOf((int) rowId) : Long.valueOf(rowId));
        } catch (IllegalAccessException ex) {
            throw new DbException(ex);
        }
    }

    /**
     * Only strings, numbers and booleans become columns, so a Date, byte[] or char field is left
     * out of the table and the row, where xUtils stores those types too.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) {
            return "REAL";
        }
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static ContentValues values(Object bean, String[] only) throws DbException {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(bean.getClass())) {
                if (only != null && !java.util.Arrays.asList(only).contains(field.getName())) {
                    continue;
                }
                Object v = field.get(bean);
                String name = field.getName();
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Number && !(v instanceof Double || v instanceof Float)) {
                    values.put(name, ((Number) v).longValue());
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).doubleValue());
                } else {
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException ex) {
            throw new DbException(ex);
        }
        return values;
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(index);
        }
        if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        }
        if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        return cursor.getInt(index);
    }
}

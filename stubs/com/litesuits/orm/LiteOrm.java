// Stand-in for LiteOrm (com.litesuits.orm, not served): stores plain objects in an Android SQLite database,
// one table per class (@Table, else the class name), one column per non-static field of a number, boolean or
// String type, keyed by the @PrimaryKey field (else a field named "id"/"_id", assigned by SQLite). Tables are
// created on first use. Only the members the app calls.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {
    private final SQLiteDatabase db;
    private final Set<Class<?>> created = new HashSet<>();

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (creating it if needed) the database file {@code dbName} in the app's database folder. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /** Inserts the object, or replaces the row with its key. Returns the row id, -1 on failure. */
    public long save(Object entity) {
        return write(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Inserts the object; a row with the same key makes it fail with -1. */
    public long insert(Object entity) {
        return write(entity, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Updates the row with the object's key. Returns the number of rows changed. */
    public int update(Object entity) {
        Mapping m = mapping(entity.getClass());
        ContentValues values = values(m, entity, false);
        return db.update(m.table, values, m.key.getName() + "=?", new String[]{String.valueOf(get(m.key, entity))});
    }

    public <T> T queryById(long id, Class<T> type) {
        return queryById(String.valueOf(id), type);
    }

    /** The object stored under the key, or null. */
    public <T> T queryById(String id, Class<T> type) {
        Mapping m = mapping(type);
        try (Cursor c = db.query(m.table, null, m.key.getName() + "=?", new String[]{id}, null, null, null)) {
            return c.moveToFirst() ? read(m, c, type) : null;
        }
    }

    private long write(Object entity, int conflict) {
        Mapping m = mapping(entity.getClass());
        boolean auto = m.auto && ((Number) get(m.key, entity)).longValue() == 0;
        long row = db.insertWithOnConflict(m.table, null, values(m, entity, auto), conflict);
        if (auto && row != -1) set(m.key, entity, row);
        return row;
    }

    private ContentValues values(Mapping m, Object entity, boolean withoutKey) {
        ContentValues v = new ContentValues();
        for (Field f : m.columns) {
            if (withoutKey && f == m.key) continue;
            Object value = get(f, entity);
            String name = f.getName();
            if (value == null) v.putNull(name);
            else if (value instanceof Boolean) v.put(name, (Boolean) value ? 1 : 0);
            else if (value instanceof Double || value instanceof Float) v.put(name, ((Number) value).doubleValue());
            else if (value instanceof Number) v.put(name, ((Number) value).longValue());
            else v.put(name, value.toString());
        }
        return v;
    }

    private <T> T read(Mapping m, Cursor c, Class<T> type) {
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T entity = ctor.newInstance();
            for (Field f : m.columns) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                Object value;
                if (t == String.class) value = c.getString(i);
                else if (t == boolean.class || t == Boolean.class) value = c.getLong(i) != 0;
                else if (t == double.class || t == Double.class) value = c.getDouble(i);
                else if (t == float.class || t == Float.class) value = (float) c.getDouble(i);
                else value = c.getLong(i);
                set(f, entity, value);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a field, narrowing a stored long or double to the field's own number type. */
    private static void set(Field f, Object entity, Object value) {
        Class<?> t = f.getType();
        if (value instanceof Number) {
            Number n = (Number) value;
            if (t == int.class || t == Integer.class) value = n.intValue();
            else if (t == short.class || t == Short.class) value = n.shortValue();
            else if (t == byte.class || t == Byte.class) value = n.byteValue();
        }
        try {
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean storable(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == Boolean.class || Number.class.isAssignableFrom(t);
    }

    private Mapping mapping(Class<?> type) {
        Mapping m = new Mapping();
        Table table = type.getAnnotation(Table.class);
        m.table = table != null ? table.value() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || !storable(f.getType())) continue;
                f.setAccessible(true);
                m.columns.add(f);
                PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                if (pk != null) {
                    m.key = f;
                    m.auto = pk.value() == AssignType.AUTO_INCREMENT;
                }
            }
        }
        if (m.key == null) {
            for (Field f : m.columns) {
                if (f.getName().equals("id") || f.getName().equals("_id")) {
                    m.key = f;
                    m.auto = f.getType() != String.class;
                }
            }
        }
        if (m.key == null) throw new IllegalArgumentException(type.getName() + " has no primary key");
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(m.table).append(" (");
            for (Field f : m.columns) {
                Class<?> t = f.getType();
                sql.append(f.getName()).append(t == String.class ? " TEXT"
                        : (t == double.class || t == float.class || t == Double.class || t == Float.class) ? " REAL" : " INTEGER");
                if (f == m.key) sql.append(m.auto ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                sql.append(", ");
            }
            sql.setLength(sql.length() - 2);
            db.execSQL(sql.append(")").toString());
        }
        return m;
    }

    private static final class Mapping {
        String table;
        Field key;
        boolean auto;
        final List<Field> columns = new ArrayList<>();
    }
}

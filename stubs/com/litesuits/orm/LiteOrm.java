// Stand-in for LiteOrm (com.litesuits.orm, not served): an SQLite database that stores each entity
// as JSON under its table and primary key (the @PrimaryKey field, else a field named "id").
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.lang.reflect.Field;

public class LiteOrm {
    private static final Gson GSON = new Gson();
    private final SQLiteOpenHelper helper;

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE entity (tbl TEXT NOT NULL, id TEXT NOT NULL, json TEXT NOT NULL,"
                        + " PRIMARY KEY (tbl, id))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** Adds the entity; an entity with the same key is left as it is. Returns the row id or -1. */
    public long insert(Object entity) {
        return helper.getWritableDatabase().insertWithOnConflict("entity", null, values(entity),
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Replaces the stored entity with the same key; returns the number of rows changed. */
    public int update(Object entity) {
        ContentValues values = values(entity);
        return helper.getWritableDatabase().update("entity", values, "tbl = ? AND id = ?",
                new String[]{values.getAsString("tbl"), values.getAsString("id")});
    }

    /** Inserts or replaces the entity. */
    public long save(Object entity) {
        return helper.getWritableDatabase().insertWithOnConflict("entity", null, values(entity),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int delete(Object entity) {
        return helper.getWritableDatabase().delete("entity", "tbl = ? AND id = ?",
                new String[]{table(entity.getClass()), String.valueOf(key(entity))});
    }

    public <T> T queryById(long id, Class<T> claxx) {
        return queryById(String.valueOf(id), claxx);
    }

    public <T> T queryById(String id, Class<T> claxx) {
        try (Cursor cursor = helper.getReadableDatabase().query("entity", new String[]{"json"},
                "tbl = ? AND id = ?", new String[]{table(claxx), id}, null, null, null)) {
            return cursor.moveToFirst() ? GSON.fromJson(cursor.getString(0), claxx) : null;
        }
    }

    public void close() {
        helper.close();
    }

    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        values.put("tbl", table(entity.getClass()));
        values.put("id", String.valueOf(key(entity)));
        values.put("json", GSON.toJson(entity));
        return values;
    }

    private static String table(Class<?> claxx) {
        Table table = claxx.getAnnotation(Table.class);
        return table != null ? table.value() : claxx.getName();
    }

    private static Object key(Object entity) {
        Field id = null;
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // The AssignType given on @PrimaryKey is never read, and no key is generated. An
                // AUTO_INCREMENT entity is stored under whatever its field holds, for example 0
                // while it is unset. LiteOrm itself assigns that key on insert and writes it back
                // to the field.
                if (field.isAnnotationPresent(PrimaryKey.class)) return read(field, entity);
                if (id == null && field.getName().equals("id")) id = field;
            }
        }
        if (id == null) throw new IllegalArgumentException(entity.getClass() + " has no primary key");
        return read(id, entity);
    }

    private static Object read(Field field, Object entity) {
        try {
            field.setAccessible(true);
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Stand-in for the ActiveAndroid ORM library (not served by any registry): opens the app's SQLite
 * database, creates each model's table the first time the model is used, and maps rows to fields.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<Class<?>>();

    private ActiveAndroid() {
    }

    /**
     * Opens (creates) the database named by the manifest meta-data AA_DB_NAME (default
     * "Application.db"), version AA_DB_VERSION (default 1).
     */
    public static synchronized void initialize(Context context) {
        Bundle meta = null;
        try {
            meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data: defaults below
        }
        String name = meta == null ? "Application.db" : meta.getString("AA_DB_NAME", "Application.db");
        int version = meta == null ? 1 : meta.getInt("AA_DB_VERSION", 1);
        if (helper != null) {
            helper.close();
        }
        created.clear();
        // Both callbacks are empty in this stub: ActiveAndroid creates every model table in
        // onCreate and runs migration scripts from assets in onUpgrade, whereas here tables appear
        // lazily in getTableName and a version change alters nothing.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        helper.getWritableDatabase();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return helper.getWritableDatabase();
    }

    /**
     * The table of a model class (its @Table name), created the first time the class is used.
     */
    public static synchronized String getTableName(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        String name = table == null ? type.getSimpleName() : table.name();
        if (!created.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) {
                Class<?> t = f.getType();
                Column c = f.getAnnotation(Column.class);
                sql.append(", ").append(c.name()).append(t == String.class ? " TEXT"
                        : t == float.class || t == double.class ? " REAL" : " INTEGER");
                if (c.notNull()) {
                    sql.append(" NOT NULL");
                }
            }
            getDatabase().execSQL(sql.append(')').toString());
            created.add(type);
        }
        return name;
    }

    /**
     * A new model filled from the cursor's current row, with its id set.
     */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            T model = type.getDeclaredConstructor().newInstance();
            model.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field f : columns(type)) {
                int i = cursor.getColumnIndexOrThrow(f.getAnnotation(Column.class).name());
                Class<?> t = f.getType();
                // Only String and primitive fields are filled in this stub; boxed fields such as
                // Integer or Boolean stay unset, while ActiveAndroid also reads those.
                if (t == String.class) {
                    f.set(model, cursor.getString(i));
                } else if (cursor.isNull(i)) {
                    continue;
                } else if (t == boolean.class) {
                    f.setBoolean(model, cursor.getLong(i) != 0);
                } else if (t == int.class) {
                    f.setInt(model, cursor.getInt(i));
                } else if (t == long.class) {
                    f.setLong(model, cursor.getLong(i));
                } else if (t == short.class) {
                    f.setShort(model, cursor.getShort(i));
                } else if (t == float.class) {
                    f.setFloat(model, cursor.getFloat(i));
                } else if (t == double.class) {
                    f.setDouble(model, cursor.getDouble(i));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot load " + type.getName(), e);
        }
    }

    /**
     * The @Column fields of the class and its superclasses up to Model.
     */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}

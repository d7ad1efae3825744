/*
 * Stand-in for the ActiveAndroid ORM library (not served by any registry): base class of a table
 * row; save() inserts or replaces the row by id, delete() removes it.
 */
package com.activeandroid;

import android.content.ContentValues;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {
    /** Row id, null until saved; not kept through Java serialization. */
    transient Long id;

    public Long getId() {
        return id;
    }

    /**
     * Writes every @Column field; returns the row id, or -1 when the database refuses the row (for
     * example a null in a NOT NULL column), leaving the id unchanged.
     */
    public Long save() {
        String table = ActiveAndroid.getTableName(getClass());
        ContentValues values = new ContentValues();
        if (id != null) {
            values.put("Id", id);
        }
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                String name = f.getAnnotation(Column.class).name();
                Object v = f.get(this);
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(name, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).longValue());
                } else {
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        long row = ActiveAndroid.getDatabase().replace(table, null, values);
        if (row == -1) {
            return -1L;
        }
        id = row;
        return id;
    }

    /** Removes the saved row; the model can be saved again as a new row. */
    public void delete() {
        if (id != null) {
            ActiveAndroid.getDatabase().delete(ActiveAndroid.getTableName(getClass()), "Id = ?",
                    new String[] {id.toString()});
            id = null;
        }
    }
}

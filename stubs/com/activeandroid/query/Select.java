/*
 * Stand-in for the ActiveAndroid ORM library (not served by any registry): a SELECT of model rows,
 * new Select().from(X.class).where("col = ?", v).orderBy("col").execute().
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class Select {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<T>(type);
    }

    /** The query on one model class; without where() it selects all rows. */
    public static final class From<T extends Model> {
        private final Class<T> type;
        private String where;
        private String[] args;
        private String orderBy;

        From(Class<T> type) {
            this.type = type;
        }

        /** The clause's ? placeholders are bound to args, never concatenated. */
        public From<T> where(String clause, Object... args) {
            this.where = clause;
            this.args = Delete.bindArgs(args);
            return this;
        }

        public From<T> orderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        public List<T> execute() {
            return query(null);
        }

        /** The first matching row, or null. */
        public T executeSingle() {
            List<T> rows = query("1");
            return rows.isEmpty() ? null : rows.get(0);
        }

        private List<T> query(String limit) {
            String table = ActiveAndroid.getTableName(type);
            List<T> rows = new ArrayList<T>();
            Cursor cursor = ActiveAndroid.getDatabase().query(table, null, where, args, null, null,
                    orderBy, limit);
            try {
                while (cursor.moveToNext()) {
                    rows.add(ActiveAndroid.load(type, cursor));
                }
            } finally {
                cursor.close();
            }
            return rows;
        }
    }
}

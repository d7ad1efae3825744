/*
 * Stand-in for the ActiveAndroid ORM library (not served by any registry): a DELETE of model rows,
 * new Delete().from(X.class).where("col = ?", v).execute().
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

public final class Delete {
    private Class<? extends Model> type;
    private String where;
    private String[] args;

    public Delete from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    /** The clause's ? placeholders are bound to args, never concatenated. */
    public Delete where(String clause, Object... args) {
        this.where = clause;
        this.args = bindArgs(args);
        return this;
    }

    /** Deletes the matching rows (all rows without where()); returns how many. */
    public int execute() {
        return ActiveAndroid.getDatabase().delete(ActiveAndroid.getTableName(type), where, args);
    }

    /** Bind values as SQLite sees them: booleans as 1/0, the rest as text. */
    static String[] bindArgs(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            out[i] = a instanceof Boolean ? ((Boolean) a ? "1" : "0") : String.valueOf(a);
        }
        return out;
    }
}

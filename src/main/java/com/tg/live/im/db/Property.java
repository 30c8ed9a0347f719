package com.tg.live.im.db;

/**
 * A column of an entity table, used to build the conditions and orders of a query.
 */
public class Property {

    final String columnName;
    /** true for a TEXT column, false for an INTEGER one. */
    final boolean text;

    Property(String columnName, boolean text) {
        this.columnName = columnName;
        this.text = text;
    }

    /** column = value */
    public WhereCondition eq(Object value) {
        return new WhereCondition("\"" + columnName + "\"=?", String.valueOf(value));
    }

    /** One condition of a query's WHERE clause, with its argument. */
    public static class WhereCondition {
        final String sql;
        final String arg;

        WhereCondition(String sql, String arg) {
            this.sql = sql;
            this.arg = arg;
        }
    }
}

package com.tg.live.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes one entity type in its SQLite table. The first property is the row key "_id".
 */
public abstract class AbstractDao<T> {

    private final SQLiteDatabase db;
    private final String table;
    private final Property[] properties;

    AbstractDao(SQLiteDatabase db, String table, Property[] properties) {
        this.db = db;
        this.table = table;
        this.properties = properties;
    }

    /** The entity's column values, key excepted. */
    protected abstract void bindValues(ContentValues values, T entity);

    /** An entity from a row whose columns are in property order. */
    protected abstract T readEntity(Cursor cursor);

    protected abstract Long getKey(T entity);

    protected abstract void setKey(T entity, long key);

    static void createTable(SQLiteDatabase db, String table, Property[] properties, boolean ifNotExists) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append('"').append(table).append("\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 1; i < properties.length; i++) {
            sql.append(",\"").append(properties[i].columnName).append(properties[i].text ? "\" TEXT" : "\" INTEGER NOT NULL");
        }
        db.execSQL(sql.append(')').toString());
    }

    public long insert(T entity) {
        ContentValues values = new ContentValues();
        bindValues(values, entity);
        long key = db.insertOrThrow(table, null, values);
        setKey(entity, key);
        return key;
    }

    public void update(T entity) {
        ContentValues values = new ContentValues();
        bindValues(values, entity);
        db.update(table, values, "\"_id\"=?", new String[]{String.valueOf(getKey(entity))});
    }

    public QueryBuilder<T> queryBuilder() {
        return new QueryBuilder<>(this);
    }

    List<T> query(String where, String[] args, String orderBy, String limit) {
        String[] columns = new String[properties.length];
        for (int i = 0; i < properties.length; i++) {
            columns[i] = properties[i].columnName;
        }
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(table, columns, where, args, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                list.add(readEntity(cursor));
            }
        }
        return list;
    }
}

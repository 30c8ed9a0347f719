package com.tg.live.im.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one entity table: conditions joined with AND, orders, offset and limit.
 */
public class QueryBuilder<T> {

    private final AbstractDao<T> dao;
    private final List<Property.WhereCondition> conditions = new ArrayList<>();
    private final StringBuilder orderBy = new StringBuilder();
    private Integer limit;
    private Integer offset;

    QueryBuilder(AbstractDao<T> dao) {
        this.dao = dao;
    }

    public QueryBuilder<T> where(Property.WhereCondition condition, Property.WhereCondition... more) {
        conditions.add(condition);
        for (Property.WhereCondition c : more) {
            conditions.add(c);
        }
        return this;
    }

    public QueryBuilder<T> orderAsc(Property... properties) {
        return order(" ASC", properties);
    }

    public QueryBuilder<T> orderDesc(Property... properties) {
        return order(" DESC", properties);
    }

    private QueryBuilder<T> order(String direction, Property... properties) {
        for (Property p : properties) {
            if (orderBy.length() > 0) {
                orderBy.append(',');
            }
            orderBy.append('"').append(p.columnName).append('"').append(direction);
        }
        return this;
    }

    public QueryBuilder<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public QueryBuilder<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public List<T> list() {
        StringBuilder where = new StringBuilder();
        String[] args = new String[conditions.size()];
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                where.append(" AND ");
            }
            where.append(conditions.get(i).sql);
            args[i] = conditions.get(i).arg;
        }
        String limitClause = null;
        if (limit != null) {
            limitClause = offset != null ? offset + "," + limit : String.valueOf(limit);
        }
        return dao.query(where.length() == 0 ? null : where.toString(), args,
                orderBy.length() == 0 ? null : orderBy.toString(), limitClause);
    }

    /** The first result, or null when there is none. */
    public T unique() {
        List<T> list = list();
        return list.isEmpty() ? null : list.get(0);
    }
}

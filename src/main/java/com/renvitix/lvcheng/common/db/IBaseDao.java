/*
 * Declares the generic data-access contract for an entity type T stored in SQLite: single,
 * replacing and batch inserts, filtered, grouped, sorted and paged queries, first-row lookups, raw
 * SQL queries returning ResultSet rows, deletes, updates, and creating, deleting or modifying the
 * entity's table. Filters follow the SQLiteDatabase style, a where clause with ? placeholders plus
 * an array or varargs of argument strings bound in order. DaoFactory.createGenericDao hands out
 * implementations.
 */
package com.renvitix.lvcheng.common.db;

import java.util.List;

/**
 * The return rules are documented rather than enforced here: insert and insertOrReplace return the
 * new row ID or -1 on error, insertOrReplace replaces an existing row with the same id,
 * batchInsert reports success as a boolean, and queryFirstRecord keeps only the first row of a
 * larger result. Paging is 1-based, so pageIndex 3 with pageSize 20 asks for the third block of
 * twenty, rows 41 to 60. Each ? in a selection needs one matching string in selectionArgs, in the
 * same order.
 */
public interface IBaseDao<T> {
    /**
     * 插入一个实体
     *
     * @param entity
     * @return the row ID of the newly inserted row, or -1 if an error occurred
     */
    public long insert(T entity);

    /**
     * 插入一个实体,如果再次插入id相同的数据,则替换老数据
     *
     * @param entity
     * @return the row ID of the newly inserted row, or -1 if an error occurred
     */
    public long insertOrReplace(T entity);
    /**
     * 批量插入实体
     *
     * @param entities
     * @return true if the batch insert succeeded
     */

    public boolean batchInsert(List<T> entities);

    /**
     * 查询所有实体
     *
     * @return
     */
    public List<T> queryAll();

    /**
     * 分页查询
     *
     * @param columns       要查询的列名
     * @param selection     条件字句
     * @param selectionArgs 条件值
     * @param groupBy       分组
     * @param pageIndex     当前页，第一页为1
     * @param pageSize      每页大小
     * @return List<T> 实体列表
     */
    public PagingList<T> pagingQuery(String[] columns, String selection, String[] selectionArgs, String groupBy, int pageIndex,
                                     int pageSize);

    /**
     * 分页查询
     *
     * @param columns       要查询的列名
     * @param selection     条件字句
     * @param selectionArgs 条件值
     * @param groupBy       分组
     * @param having        分组条件
     * @param orderBy       排序
     * @param pageIndex     当前页，第一页为1
     * @param pageSize      每页大小
     * @return
     */

    public PagingList<T> pagingQuery(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
                                     String orderBy, int pageIndex, int pageSize);

    /**
     * 执行查询SQL
     *
     * @param sql
     * @return
     */
    public List<ResultSet> execQuerySQL(String sql, String... str);

    /**
     * 如果结果集中有多条数据,只取第一条
     */
    public T queryFirstRecord(String[] columns, String selection,
                              String... selectionArgs);

    /**
     * 如果结果集中有多条数据,只取第一条
     */
    public T queryFirstRecord(String selection,
                              String... selectionArgs);

    /**
     * 分页查询
     *
     * @param selection     条件字句
     * @param selectionArgs 条件值
     * @param pageIndex     当前页，第一页为1
     * @param pageSize      每页大小
     * @return List<T> 实体列表
     */
    public PagingList<T> pagingQuery(String selection, String[] selectionArgs, int pageIndex,
                                     int pageSize);

    /**
     * 通用的查询方法
     *
     * @param columns       要查询的列名
     * @param selection     where子句的主体
     * @param selectionArgs where子句的条件值
     * @param groupBy       分组
     * @param having        分组条件
     * @param orderBy       排序
     * @return 对应的实体列表
     */
    public List<T> query(String[] columns, String selection,
                         String[] selectionArgs, String groupBy, String having, String orderBy);

    /**
     * 通用的查询方法
     *
     * @return 对应的实体列表
     */
    public List<T> query(String selection, String[] selectionArgs);

    /**
     * 通用的查询方法
     *
     * @param orderBy if null, use the selection's default value ifnot base on
     *                the primary key
     * @return 对应的实体列表
     */
    public List<T> query(String[] columns, String selection,
                         String[] selectionArgs, String orderBy);

    /**
     * 删除
     *
     * @return
     */
    public boolean deleteAll();

    /**
     * 通用的删除方法
     */
    public int delete(String selection, String... selectionArgs);

    //更新数据
    public int update(final T entity, String selection, String... str);

    /**
     * 创建表
     */
    public void createTable();

    /**
     * 删除表
     */
    public void deleteTable();

    /**
     * 修改表
     */
    public void updateTable();

}

/*
 * Holds the named query that lists database IDs, table IDs and table names of one ZSOID. It is
 * limited to databases created by the given services, keeps only active databases and type 0
 * objects, and also holds its arguments and its three result columns.
 */
package com.zoho.reports.sql.constants;

public class ZRDBNTABLENAMELISTFORUSERID
{
    public static final String QUERY_NAME = "ZRDBNTableNameListForUserID";
    /**
     * CREATEDSERVICE is an OBJECT_ARRAY spread into the IN list, which the dummy shows as
     * "1","2","3".
     */
    public static final String TEMPLATE_QUERY = "SELECT zd.ID,TABLE_ID,td.TABLE_NAME ROW_CNT FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID INNER JOIN ZDBDatabase zd ON zdo.DBID=zd.ID WHERE zdo.TYPE=0 AND zdo.STATUS=1 AND zd.STATUS=1 AND zd.ZSOID = ${ZSOID:LONG} AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY})";
    public static final String DUMMY_QUERY = "SELECT zd.ID,TABLE_ID,td.TABLE_NAME ROW_CNT FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID INNER JOIN ZDBDatabase zd ON zdo.DBID=zd.ID WHERE zdo.TYPE=0 AND zdo.STATUS=1 AND zd.STATUS=1 AND zd.ZSOID = 1 AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\")";
    public static class ARGS
    {
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
        public static final String CREATEDSERVICE = "CREATEDSERVICE";
        public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
    }
    public static final int zd_ID = 0;
    public static final String zd_ID_KEY = "zd_ID";
    public static final int TABLE_ID = 1;
    public static final String TABLE_ID_KEY = "TABLE_ID";
    /**
     * This third column carries td.TABLE_NAME under the alias ROW_CNT, since the select list names
     * it that way.
     */
    public static final int ROW_CNT = 2;
    public static final String ROW_CNT_KEY = "ROW_CNT";
}

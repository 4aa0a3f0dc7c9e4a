/*
 * Describes the named query "ZDBGetConnDetsForUser". It joins ZDBDatabase to ConnectorDBInfo for
 * every database under one ZSOID and returns six columns. The int constants give each column's
 * zero-based position, and each _KEY string is alias_COLUMN.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNDETSFORUSER
{
    public static final String QUERY_NAME = "ZDBGetConnDetsForUser";
    /**
     * Because this is an inner join, databases without a connector row are left out. A database
     * with several connector rows appears once for each of them. No status filter is applied on
     * either table.
     */
    public static final String TEMPLATE_QUERY = "select db.ID,db.NAME,db.STATUS,conn.CONNDBINFOID,conn.DELETESTATUS,conn.SERVICENAME from ZDBDatabase db inner join ConnectorDBInfo conn on db.ID = conn.DBID where db.ZSOID = ${ZSOID:LONG}";
    public static final String DUMMY_QUERY = "select db.ID,db.NAME,db.STATUS,conn.CONNDBINFOID,conn.DELETESTATUS,conn.SERVICENAME from ZDBDatabase db inner join ConnectorDBInfo conn on db.ID = conn.DBID where db.ZSOID = 1";
    public static final int db_ID = 0;
    public static final String db_ID_KEY = "db_ID";
    public static final int db_NAME = 1;
    public static final String db_NAME_KEY = "db_NAME";
    public static final int db_STATUS = 2;
    public static final String db_STATUS_KEY = "db_STATUS";
    public static final int conn_CONNDBINFOID = 3;
    public static final String conn_CONNDBINFOID_KEY = "conn_CONNDBINFOID";
    public static final int conn_DELETESTATUS = 4;
    public static final String conn_DELETESTATUS_KEY = "conn_DELETESTATUS";
    public static final int conn_SERVICENAME = 5;
    public static final String conn_SERVICENAME_KEY = "conn_SERVICENAME";
    /**
     * ZSOID is the only value this query takes.
     */
    public static class ARGS
    {
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
    }
}

/*
 * Holds a SQL lookup that maps an object ID to its database name and display name without any
 * folder join, and names the two result columns by position and key.
 */
package com.zoho.reports.sql.constants;

public class ZRJSONBEAN_GET_TBL_PATH_BYID  {
    public static final String QUERY_NAME = "ZRJSONBean_GET_TBL_PATH_BYID";
    /**
     * Only objects whose TYPE is 0 or 1 match, so any other ID gives no row rather than an error.
     */
    public static final String TEMPLATE_QUERY="select" +
            "    ZDBDatabase.NAME 'DBNAME' , ZDBDBObject.DISPLAYNAME 'OBJNAME' " +
            "from ZDBDBObject" +
            "    INNER JOIN ZDBDatabase on ZDBDBObject.DBID = ZDBDatabase.ID " +
            "    where  ZDBDBObject.ID=${ID:LONG} and ZDBDBObject.TYPE IN (0,1)";
public static final String DUMMY_QUERY="select" +
        "    ZDBDatabase.NAME 'DBNAME' , ZDBDBObject.DISPLAYNAME 'OBJNAME' " +
        "from ZDBDBObject" +
        "    INNER JOIN ZDBDatabase on ZDBDBObject.DBID = ZDBDatabase.ID " +
        "    where  ZDBDBObject.ID=1 and ZDBDBObject.TYPE IN (0,1)";
public static final int DBNAME = 0;
    public static final String DBNAME_KEY = "DBNAME";
public static final int OBJNAME = 1;
    public static final String OBJNAME_KEY = "OBJNAME";
public static class ARGS{
 public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
}
}

/*
 * Holds the SQL template that lists the ID and display name of objects in one database with TYPE 0
 * and STATUS 1, both fixed in the query, plus the result column positions and keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLTABLENAMESANDOBJIDS
{
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZDBGetAllTableNamesAndOBJIDS";
    public static final String TEMPLATE_QUERY = "select ID,DISPLAYNAME from ZDBDBObject where TYPE=0 AND DBID=${DBID:LONG} AND STATUS=1";
    public static final String DUMMY_QUERY = "select ID,DISPLAYNAME from ZDBDBObject where TYPE=0 AND DBID=1 AND STATUS=1";

    public static final int ID = 0;
    public static final int DISPLAYNAME = 1;

    public static final String ID_KEY = "ID";
    public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
}

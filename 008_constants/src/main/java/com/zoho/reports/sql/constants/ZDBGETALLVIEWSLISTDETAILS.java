/*
 * Holds the SQL template that lists the ID and display name of every STATUS 1 object in one
 * database, whatever its type, with the result column positions and keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLVIEWSLISTDETAILS
{
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZDBGetAllViewsListDetails";
    public static final String TEMPLATE_QUERY = "select ID,DISPLAYNAME from ZDBDBObject where STATUS=1 AND DBID=${DBID:LONG}";
    public static final String DUMMY_QUERY = "select ID,DISPLAYNAME from ZDBDBObject where STATUS=1 AND DBID=1";

    public static final int ID = 0;
    public static final int DISPLAYNAME = 1;

    public static final String ID_KEY = "ID";
    public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
}

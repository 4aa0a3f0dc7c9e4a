/*
 * Defines a query returning DISPLAYNAME for every ZDBDBObject row of one database with STATUS 1,
 * with the column's position 0 and key, and the DBID argument in ARGS; the dummy form binds DBID
 * as 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBVIEWNAMEFETCH {

    public static final String QUERY_NAME = "ZDBViewNameFetch";

    public static final String TEMPLATE_QUERY = "select DISPLAYNAME from ZDBDBObject where DBID=${DBID:LONG} and STATUS=1";

    public static final String DUMMY_QUERY = "select DISPLAYNAME from ZDBDBObject where DBID=1 and STATUS=1";
    public static final int DISPLAYNAME = 0;
   public static final String DISPLAYNAME_KEY ="DISPLAYNAME"; 
    public static class ARGS {

        public static final String DBID = "DBID";

public static final String  DBID_TYPE = "LONG";
    }

}

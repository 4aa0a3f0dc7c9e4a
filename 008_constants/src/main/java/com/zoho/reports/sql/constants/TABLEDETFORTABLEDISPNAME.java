/*
 * Looks up a table by display name inside one database. It returns the table's id, internal name,
 * display name and ZDBTable status.
 */
package com.zoho.reports.sql.constants;

public class TABLEDETFORTABLEDISPNAME
{
    public final static String QUERY_NAME = "TableDetForTableDispName";
    /**
     * The display name is compared as a quoted string and DBID restricts the match, so the same
     * display name in another database is ignored.
     */
    public final static String TEMPLATE_QUERY = "select td.TABLE_ID,td.TABLE_NAME,td.DISPLAY_NAME,zdt.STATUS from TableDetails td inner join ZDBTable zdt on td.TABLE_ID = zdt.ID where td.DISPLAY_NAME='${TABLENAME:STRING}' and zdt.DBID=${DBID:LONG}";
    public final static String DUMMY_QUERY = "select td.TABLE_ID,td.TABLE_NAME,td.DISPLAY_NAME,zdt.STATUS from TableDetails td inner join ZDBTable zdt on td.TABLE_ID = zdt.ID where td.DISPLAY_NAME='STRING_TABLENAME' and zdt.DBID=1";

    /**
     * Indexes 0 to 3 follow the select order, which spans two aliases, td and zdt; each _KEY
     * string keeps its alias as a prefix.
     */
    public final static int td_TABLE_ID = 0;
    public final static String td_TABLE_ID_KEY = "td_TABLE_ID";
    public final static int td_TABLE_NAME = 1;
    public final static String td_TABLE_NAME_KEY = "td_TABLE_NAME";
    public final static int td_DISPLAY_NAME = 2;
    public final static String td_DISPLAY_NAME_KEY = "td_DISPLAY_NAME";
    public final static int zdt_STATUS = 3;
    public final static String zdt_STATUS_KEY = "zdt_STATUS";

    public static class ARGS
    {
        public final static String TABLENAME = "TABLENAME";
        public final static String TABLENAME_TYPE = "STRING";
        public final static String DBID = "DBID";
        public final static String DBID_TYPE = "LONG";
    }

}

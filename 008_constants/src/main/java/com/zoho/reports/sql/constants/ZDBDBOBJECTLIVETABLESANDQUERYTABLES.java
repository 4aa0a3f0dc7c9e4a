/*
 * Holds a named SELECT that returns the upper-cased display name and ID of every live object of
 * type 0 or 6 in one database. It also holds a filled sample and the position and key of each
 * result column.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJECTLIVETABLESANDQUERYTABLES
{
    public static final String QUERY_NAME="ZDBDBObjectLiveTablesAndQueryTables";
    /**
     * Names that differ only in case, such as Sales and sales, both come back as SALES.
     */
    public static final String TEMPLATE_QUERY="select UPPER(obj.DISPLAYNAME), obj.ID from ZDBDBObject obj where obj.DBID=${DBID:LONG} and obj.STATUS=1 and obj.TYPE IN (0,6)";
    public static final String DUMMY_QUERY="select UPPER(obj.DISPLAYNAME), obj.ID from ZDBDBObject obj where obj.DBID=1 and obj.STATUS=1 and obj.TYPE IN (0,6)";
    public static class ARGS
    {
        public static final String DBID="DBID";
        public static final String DBID_TYPE="LONG";

    }
    /**
     * Column 0 is the upper-cased name and column 1 is the ID.
     */
    public static final int UPPER_obj_DISPLAYNAME=0;
    public static final String UPPER_obj_DISPLAYNAME_KEY="UPPER_obj_DISPLAYNAME";
    public static final int obj_ID=1;
    public static final String obj_ID_KEY="obj_ID";
    
}

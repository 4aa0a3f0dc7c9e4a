/*
 * Defines a SQL read of all ZDBDBObject rows that belong to one database. TEMPLATE_QUERY holds a
 * ${DBID:LONG} placeholder, and DUMMY_QUERY is the same text with the literal 1. The int constants
 * give each selected column's zero-based position, and the _KEY strings give its name. ARGS names
 * the placeholder and its type.
 */
package com.zoho.reports.sql.constants;

public class ZRCACHE_DBVIEWS
{
    public static final String QUERY_NAME = "ZRCache_DBViews";  
    /**
     * Seventeen columns are selected, from ID at 0 to EXCLUDERESOURCE at 16. The query has no
     * ORDER BY, so row order is left to the database.
     */
    public static final String TEMPLATE_QUERY = "select ID, DISPLAYNAME, DESCRIPTION, CREATEDTIME, TYPE, STATUS, DBID, LASTMODIFIEDTIME, LASTDESIGNMODTIME,"
            + "        LASTDATAMODTIME, PRIVATELINKKEY, MODIFIEDBY_ZUID, DESIGNMODBY_ZUID,"
            + "        OWNER_ZUID, IS_MULT_PATH, LASTDDLMODTIME, EXCLUDERESOURCE from ZDBDBObject where DBID=${DBID:LONG}";
    /**
     * Matches TEMPLATE_QUERY except for the literal 1 after DBID=.
     */
    public static final String DUMMY_QUERY = "select ID, DISPLAYNAME, DESCRIPTION, CREATEDTIME, TYPE, STATUS, DBID, LASTMODIFIEDTIME, LASTDESIGNMODTIME,"
            + "        LASTDATAMODTIME, PRIVATELINKKEY, MODIFIEDBY_ZUID, DESIGNMODBY_ZUID,"
            + "        OWNER_ZUID, IS_MULT_PATH, LASTDDLMODTIME, EXCLUDERESOURCE from ZDBDBObject where DBID=1";
    public static final int ID = 0;
    public static final String ID_KEY = "ID";
    public static final int DISPLAYNAME = 1;
    public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
    public static final int DESCRIPTION = 2;
    public static final String DESCRIPTION_KEY = "DESCRIPTION";
    public static final int CREATEDTIME = 3;
    public static final String CREATEDTIME_KEY = "CREATEDTIME";
    public static final int TYPE = 4;
    public static final String TYPE_KEY = "TYPE";
    public static final int STATUS = 5;
    public static final String STATUS_KEY = "STATUS";
    /**
     * The DBID column is returned at position 6 and also used as the filter, so its value equals
     * the argument on every row. Its key shares the string DBID with ARGS.DBID, though one names a
     * result column and the other a placeholder.
     */
    public static final int DBID = 6;
    public static final String DBID_KEY = "DBID";
    public static final int LASTMODIFIEDTIME = 7;
    public static final String LASTMODIFIEDTIME_KEY = "LASTMODIFIEDTIME";
    public static final int LASTDESIGNMODTIME = 8;
    public static final String LASTDESIGNMODTIME_KEY = "LASTDESIGNMODTIME";
    public static final int LASTDATAMODTIME = 9;
    public static final String LASTDATAMODTIME_KEY = "LASTDATAMODTIME";
    public static final int PRIVATELINKKEY = 10;
    public static final String PRIVATELINKKEY_KEY = "PRIVATELINKKEY";
    public static final int MODIFIEDBY_ZUID = 11;
    public static final String MODIFIEDBY_ZUID_KEY = "MODIFIEDBY_ZUID";
    public static final int DESIGNMODBY_ZUID = 12;
    public static final String DESIGNMODBY_ZUID_KEY = "DESIGNMODBY_ZUID";
    public static final int OWNER_ZUID = 13;
    public static final String OWNER_ZUID_KEY = "OWNER_ZUID";
    public static final int IS_MULT_PATH = 14;
    public static final String IS_MULT_PATH_KEY = "IS_MULT_PATH";
    public static final int LASTDDLMODTIME = 15;
    public static final String LASTDDLMODTIME_KEY = "LASTDDLMODTIME";
    public static final int EXCLUDERESOURCE = 16;
    public static final String EXCLUDERESOURCE_KEY = "EXCLUDERESOURCE";
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}

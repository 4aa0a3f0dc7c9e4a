/*
 * Lists the STATUS = 1 objects of the databases in DBIDS with database name and id, display name,
 * object id, owner, a formatted creation time and a constant null column.
 */
package com.zoho.reports.sql.constants;

public class ZDBOBJINFO {

    public static final String QUERY_NAME = "ZDBObjInfo";

    /**
     * CREATEDTIME is divided by 1000 before FROM_UNIXTIME, which takes seconds, so it is treated
     * as milliseconds; e.g. 1500 becomes 1.5 s. The format gives a two-digit day, abbreviated
     * month name, four-digit year and 24-hour time.
     */
    public static final String TEMPLATE_QUERY = "select db.NAME, db.ID, dbobj.DISPLAYNAME,dbobj.ID, dbobj.OWNER_ZUID, date_format(FROM_UNIXTIME(dbobj.CREATEDTIME/1000),\"%d %b %Y %H:%i:%s\"),null   from ZDBDBObject dbobj   inner join ZDBDatabase db on db.ID = dbobj.DBID where dbobj.STATUS = 1 and   db.ID in (${DBIDS:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY = "select db.NAME, db.ID, dbobj.DISPLAYNAME,dbobj.ID, dbobj.OWNER_ZUID, date_format(FROM_UNIXTIME(dbobj.CREATEDTIME/1000),\"%d %b %Y %H:%i:%s\"),null   from ZDBDBObject dbobj   inner join ZDBDatabase db on db.ID = dbobj.DBID where dbobj.STATUS = 1 and   db.ID in (1,2,3)";

    public static final int db_NAME = 0;
    public static final String db_NAME_KEY = "db_NAME";

    public static final int db_ID = 1;
    public static final String db_ID_KEY = "db_ID";

    public static final int dbobj_DISPLAYNAME = 2;
    public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";

    public static final int dbobj_ID = 3;
    public static final String dbobj_ID_KEY = "dbobj_ID";

    public static final int dbobj_OWNER_ZUID = 4;
    public static final String dbobj_OWNER_ZUID_KEY = "dbobj_OWNER_ZUID";

    /**
     * The key is the select expression with its punctuation dropped.
     */
    public static final int date_format_FROM_UNIXTIME_dbobj_CREATEDTIME_1000_d_b_Y_H_i_s = 5;
    public static final String date_format_FROM_UNIXTIME_dbobj_CREATEDTIME_1000_d_b_Y_H_i_s_KEY = "date_format_FROM_UNIXTIME_dbobj_CREATEDTIME_1000_d_b_Y_H_i_s";

    /**
     * Index 6 reads the literal null column, keyed as null_JAVA_KEY.
     */
    public static final int null_JAVA_KEY = 6;
    public static final String null_JAVA_KEY_KEY = "null_JAVA_KEY";

    public static class ARGS {
        public static final String DBIDS = "DBIDS";
        public static final String DBIDS_TYPE = "NUMBER_ARRAY";
    }
}

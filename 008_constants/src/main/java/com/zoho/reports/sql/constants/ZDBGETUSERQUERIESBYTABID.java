/*
 * Names a SQL query that finds the stored queries that refer to a given table object through
 * ZDBQueryTblRefInfo. It returns each query's ID, text and display name, for objects whose STATUS
 * is 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERQUERIESBYTABID
{
    public static final String QUERY_NAME = "ZDBGetUserQueriesByTabId";

    /**
     * distinct(qt.ID) collapses repeated rows when one query has several reference rows for the
     * table. The single LONG placeholder sits inside IN (...).
     */
    public static final String TEMPLATE_QUERY = "select distinct(qt.ID),USERQUERY,dbObj.DISPLAYNAME from ZDBQueryTblRefInfo qtr inner join ZDBQueryTable qt on qt.ID = qtr.ID inner join ZDBDBObject dbObj on qt.ID = dbObj.ID where qtr.TABLEOBJID IN (${TBLOBJID:LONG}) and dbObj.STATUS = 1";

    public static final String DUMMY_QUERY = "select distinct(qt.ID),USERQUERY,dbObj.DISPLAYNAME from ZDBQueryTblRefInfo qtr inner join ZDBQueryTable qt on qt.ID = qtr.ID inner join ZDBDBObject dbObj on qt.ID = dbObj.ID where qtr.TABLEOBJID IN (1) and dbObj.STATUS = 1";

    public static class ARGS {
        public static final String TBLOBJID = "TBLOBJID";
        public static final String TBLOBJID_TYPE = "LONG";
    }

    public static final int qt_ID = 0;
    public static final String qt_ID_KEY = "qt_ID";

     public static final int USERQUERY = 1;
    public static final String USERQUERY_KEY = "USERQUERY";

     public static final int dbObj_DISPLAYNAME = 2;
    public static final String dbObj_DISPLAYNAME_KEY = "dbObj_DISPLAYNAME";

}

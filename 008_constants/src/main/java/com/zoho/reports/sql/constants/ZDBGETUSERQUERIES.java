/*
 * Names a SQL query that returns the ID, stored query text and display name for a list of object
 * IDs, keeping only objects whose STATUS is 1. Callers fill the placeholder named in ARGS and read
 * each column by its index or key constant.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERQUERIES
{
    public static final String QUERY_NAME = "ZDBGetUserQueries";

    public static final String TEMPLATE_QUERY = "select qt.ID, qt.USERQUERY, dbobj.DISPLAYNAME from ZDBQueryTable qt inner join ZDBDBObject dbobj on qt.ID = dbobj.ID where qt.ID in (${OBJIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1";

    public static final String DUMMY_QUERY = "select qt.ID, qt.USERQUERY, dbobj.DISPLAYNAME from ZDBQueryTable qt inner join ZDBDBObject dbobj on qt.ID = dbobj.ID where qt.ID in (1,2,3) and dbobj.STATUS = 1";

    public static class ARGS {
        public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
    }

    /**
     * Index values follow the select-list order: qt.ID is 0, qt.USERQUERY is 1 and
     * dbobj.DISPLAYNAME is 2.
     */
    public static final int qt_ID = 0;
    public static final String qt_ID_KEY = "qt_ID";

     public static final int qt_USERQUERY = 1;
    public static final String qt_USERQUERY_KEY = "qt_USERQUERY";

     public static final int dbobj_DISPLAYNAME = 2;
    public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";

}

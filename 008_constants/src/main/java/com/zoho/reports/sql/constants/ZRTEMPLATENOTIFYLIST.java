/*
 * Lists the views of a database for which a user has template-notify stats, keeping only views
 * whose ZDBDBObject STATUS is 1.
 */
package com.zoho.reports.sql.constants;

public class ZRTEMPLATENOTIFYLIST {

    public static final String QUERY_NAME = "ZRTemplateNotifyList";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }

    /**
     * VIEWID is selected without an alias, so its key is plain VIEWID, while the first column's
     * key carries the zdbtns alias. The inner join also drops stats rows whose view has no
     * ZDBDBObject row.
     */
    public static final String TEMPLATE_QUERY = "select zdbtns.DBID, VIEWID from ZDBTemplateNotifyStats zdbtns " +
            "inner join ZDBDBObject dbobj on dbobj.ID=zdbtns.VIEWID where zdbtns.DBID=${DBID:LONG} and zdbtns.ZUID=${ZUID:LONG} and dbobj.STATUS=1";

    public static final String DUMMY_QUERY = "select zdbtns.DBID, VIEWID from ZDBTemplateNotifyStats zdbtns " +
            "inner join ZDBDBObject dbobj on dbobj.ID=zdbtns.VIEWID where zdbtns.DBID=1 and zdbtns.ZUID=1 and dbobj.STATUS=1";

    public static final int zdbtns_DBID = 0;
    public static final String zdbtns_DBID_KEY = "zdbtns_DBID";
    public static final int VIEWID = 1;
    public static final String VIEWID_KEY = "VIEWID";
}

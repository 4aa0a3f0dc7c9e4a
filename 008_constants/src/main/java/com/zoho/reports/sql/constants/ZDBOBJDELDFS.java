/*
 * Deletes every ZDBDFSToDBObject row whose OBJID is in OBJIDS; e.g. (1,2,3) removes the rows for
 * those three objects.
 */
package com.zoho.reports.sql.constants;

public class ZDBOBJDELDFS {

    public static final String QUERY_NAME = "ZDBObjDelDFS";

    public static final String TEMPLATE_QUERY = "delete from ZDBDFSToDBObject where OBJID IN (${OBJIDS:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY = "delete from ZDBDFSToDBObject where OBJID IN (1,2,3)";

    public static class ARGS {
        public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
    }
}

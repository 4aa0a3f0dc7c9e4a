/*
 * Deletes the ZDBDFSToDBObject rows of one DBID that also satisfy CRITERIA, which is inserted
 * after "and"; its placeholder carries no type tag, matching the NOT_DEFINED type in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBOBJDELDFSANDID {

    public static final String QUERY_NAME = "ZDBObjDelDFSAndId";

    public static final String TEMPLATE_QUERY = "delete from ZDBDFSToDBObject where DBID=${DBID:LONG} and ${CRITERIA}";

    public static final String DUMMY_QUERY = "delete from ZDBDFSToDBObject where DBID=1 and UNVALIDATED_CRITERIA";

    public static class ARGS {
        public static final String CRITERIA = "CRITERIA";
        public static final String CRITERIA_TYPE = "NOT_DEFINED";

        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}

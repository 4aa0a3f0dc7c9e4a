/*
 * Holds one named SQL insert into ZDBDFSToDBObject. The whole row list after values comes from the
 * single untyped ${VALUES} placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDVIEWFORDFS {

    public static final String TEMPLATE_QUERY = "insert into ZDBDFSToDBObject (DFSID,DBID,OBJID)  values ${VALUES}";

    public static final String DUMMY_QUERY = "insert into ZDBDFSToDBObject (DFSID,DBID,OBJID)  values UNVALIDATED_VALUES";

    public static final String QUERY_NAME = "ZDBAddViewForDFS";

    public static class ARGS {
        public static final String VALUES = "VALUES";
        /**
         * VALUES has no type after a colon in the template, so its type is NOT_DEFINED and the
         * dummy shows UNVALIDATED_VALUES in its place.
         */
        public static final String VALUES_TYPE = "NOT_DEFINED";
    }


}

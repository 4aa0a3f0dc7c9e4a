/*
 * Names an SQL update that sets a single status value on several imported project rows of one
 * connector database at once.
 */
package com.zoho.reports.sql.constants;

public class ZRZUPDATEPROJECTSTATUS{

    public static final String QUERY_NAME ="ZRZUpdateProjectStatus";

    /**
     * PROJIDS is an array that is expanded inside the parentheses of the in clause. Only rows that
     * match both the connector database and one of the listed ids are changed.
     */
    public static final String TEMPLATE_QUERY ="update ZRZProjectsImportedProjIds set STATUS = ${STATUS:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG} and PROJECTIDS in (${PROJIDS:OBJECT_ARRAY})";

    public static final String DUMMY_QUERY ="update ZRZProjectsImportedProjIds set STATUS = 1 where CONNDBINFOID = 1 and PROJECTIDS in (\"1\",\"2\",\"3\")";

    public static class ARGS {
        public static final String PROJIDS ="PROJIDS";
        public static final String PROJIDS_TYPE ="OBJECT_ARRAY";
        public static final String STATUS ="STATUS";
        public static final String STATUS_TYPE ="LONG";
        public static final String CONNDBINFOID ="CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE ="LONG";
    }
}

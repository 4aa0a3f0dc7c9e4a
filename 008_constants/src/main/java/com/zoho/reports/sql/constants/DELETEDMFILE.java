/*
 * Holds the delete that removes ZDBDFSToDM rows matching both one DFSID and one DMID.
 */
package com.zoho.reports.sql.constants;

public class DELETEDMFILE {

    public static final String QUERY_NAME = "DeleteDMFile";

    public static final String TEMPLATE_QUERY = "delete from ZDBDFSToDM where DFSID=${DFSID:LONG} AND DMID=${DMID:LONG}";

    public static final String DUMMY_QUERY = "delete from ZDBDFSToDM where DFSID=1 AND DMID=1";

    /**
     * Each key here matches a ${KEY:TYPE} placeholder in TEMPLATE_QUERY, and each _TYPE constant
     * repeats the type written after the colon.
     */
    public static class ARGS {
        public static final String DFSID = "DFSID";
        public static final String DFSID_TYPE = "LONG";
        public static final String DMID = "DMID";
        public static final String DMID_TYPE = "LONG";
    }

}

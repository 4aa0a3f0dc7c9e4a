/*
 * Holds the delete that removes ZDBDFSToDM rows for one DMID whose FILENAME is in a supplied list.
 */
package com.zoho.reports.sql.constants;

public class DELETEDMFILES {

    public static final String QUERY_NAME = "DeleteDMFiles";

    /**
     * FILENAMES is typed OBJECT_ARRAY and sits inside IN ( ), so the list fills the parentheses;
     * DMID limits matches to that single value.
     */
    public static final String TEMPLATE_QUERY = "delete from ZDBDFSToDM where FILENAME IN (${FILENAMES:OBJECT_ARRAY}) AND DMID=${DMID:LONG}";

    public static final String DUMMY_QUERY = "delete from ZDBDFSToDM where FILENAME IN (\"1\",\"2\",\"3\") AND DMID=1";

    public static class ARGS {
        public static final String FILENAMES = "FILENAMES";
        public static final String FILENAMES_TYPE = "OBJECT_ARRAY";
        public static final String DMID = "DMID";
        public static final String DMID_TYPE = "LONG";
    }

}

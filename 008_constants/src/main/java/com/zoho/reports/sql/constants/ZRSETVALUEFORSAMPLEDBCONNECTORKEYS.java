/*
 * Sets one named column to a given value on those FeaturedSamplesDBInfo rows whose CONNECTORKEY is
 * in the CONNECTORKEYS list.
 */
package com.zoho.reports.sql.constants;

public class ZRSETVALUEFORSAMPLEDBCONNECTORKEYS {

    public static final String QUERY_NAME = "ZRSetValueForSampleDBConnectorKeys";

    public static class ARGS {
        public static final String COLUMNVALUE = "COLUMNVALUE";
        public static final String COLUMNVALUE_TYPE = "STRING";
        public static final String COLUMNNAME = "COLUMNNAME";
        public static final String COLUMNNAME_TYPE = "STRING";
        public static final String CONNECTORKEYS = "CONNECTORKEYS";
        public static final String CONNECTORKEYS_TYPE = "OBJECT_ARRAY";
    }

    /**
     * COLUMNVALUE is a STRING placeholder, not QUOTED_STRING, so it appears unquoted in
     * DUMMY_QUERY and the caller supplies it as ready SQL text.
     */
    public static final String TEMPLATE_QUERY = "update FeaturedSamplesDBInfo SET ${COLUMNNAME:STRING} = ${COLUMNVALUE:STRING} WHERE CONNECTORKEY in (${CONNECTORKEYS:OBJECT_ARRAY})";

    public static final String DUMMY_QUERY = "update FeaturedSamplesDBInfo SET STRING_COLUMNNAME = STRING_COLUMNVALUE WHERE CONNECTORKEY in (\"1\",\"2\",\"3\")";
}

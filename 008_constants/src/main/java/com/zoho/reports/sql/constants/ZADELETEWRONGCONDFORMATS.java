/*
 * Holds a SQL delete template removing ZACondFormat rows by ID, a literal-filled copy, and its
 * single argument's name and type.
 */
package com.zoho.reports.sql.constants;

public class ZADELETEWRONGCONDFORMATS {

    public static final String QUERY_NAME = "ZADeleteWrongCondFormats";
    /**
     * CONDIDS expands to a comma list, written 1,2,3 in DUMMY_QUERY.
     */
    public static final String TEMPLATE_QUERY = "delete from ZACondFormat where ID in (${CONDIDS:NUMBER_ARRAY});";

    public static final String DUMMY_QUERY = "delete from ZACondFormat where ID in (1,2,3);";
    public static class ARGS
    {
        public static final String CONDIDS = "CONDIDS";
        public static final String CONDIDS_TYPE = "NUMBER_ARRAY";
    }

}

/*
 * Holds a SQL template that counts how many addresses from an OBJECT_ARRAY argument exist in
 * IAMUSEREMAIL, with the array expanded into the IN list.
 */
package com.zoho.reports.sql.constants;

public class GETCOUNTOFUSEREMAILIDFORSCHCREATION {

    public static final String QUERY_NAME = "GetCountOfUserEmailIdForSchCreation";

    public static final String TEMPLATE_QUERY = "select count(*) from IAMUSEREMAIL where EMAIL_ID IN(${EMAILIDS:OBJECT_ARRAY})";

    public static final String DUMMY_QUERY = "select count(*) from IAMUSEREMAIL where EMAIL_ID IN(\"1\",\"2\",\"3\")";

    public static class ARGS {
        public static final String EMAILIDS = "EMAILIDS";
        public static final String EMAILIDS_TYPE = "OBJECT_ARRAY";
    }

    /**
     * The single count is read at column index 0.
     */
    public static final int count = 0;
    public static final String count_KEY = "count";

}

/*
 * Holds the named SQL template that counts how many of a given set of ZDBColumn IDs have ISPIICOL
 * set, plus its argument name and result index.
 */
package com.zoho.reports.sql.constants;

public class ZDBENCRYPTEDCOLCOUNT {
    public static final String QUERY_NAME = "ZDBEncryptedColCount";
    public static final String TEMPLATE_QUERY = "select count(*) from ZDBColumn where ID in (${COLIDS:NUMBER_ARRAY}) and ISPIICOL = true";
    public static final String DUMMY_QUERY = "select count(*) from ZDBColumn where ID in (1,2,3) and ISPIICOL = true";

    /**
     * This is the index of the single result column. With no matching IDs the result is a count of
     * 0, not an empty result.
     */
    public static final int count = 0;
    public static final String count_KEY = "count";

    public static class ARGS {

        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";

    }
}

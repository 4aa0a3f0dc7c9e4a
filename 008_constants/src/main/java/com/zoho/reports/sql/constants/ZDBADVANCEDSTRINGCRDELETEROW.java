/*
 * Deletes every ZDBStringCriteria row with one VIEWID in a single statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBADVANCEDSTRINGCRDELETEROW {

    /**
     * With VIEWID 1, as in the dummy, all rows with VIEWID 1 are removed; an unknown id deletes
     * nothing.
     */
    public static final String TEMPLATE_QUERY = "delete from ZDBStringCriteria where VIEWID=${VIEWID:LONG}";

    public static final String DUMMY_QUERY = "delete from ZDBStringCriteria where VIEWID=1";

    public static final String QUERY_NAME = "ZDBAdvancedStringCrDeleteRow";

    public static class ARGS {
        public static final String VIEWID = "VIEWID";
        public static final String VIEWID_TYPE = "LONG";
    }


}

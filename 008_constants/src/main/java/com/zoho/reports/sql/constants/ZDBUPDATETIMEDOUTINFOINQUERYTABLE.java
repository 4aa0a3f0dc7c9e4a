/*
 * Adds one to REFRESH_FAIL_TIMES for the ZDBQueryTable row with the given ID. The increment
 * happens in SQL, so the caller supplies only the id, and a count of 2 becomes 3.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETIMEDOUTINFOINQUERYTABLE {
    public static final String TEMPLATE_QUERY = "update ZDBQueryTable set REFRESH_FAIL_TIMES=REFRESH_FAIL_TIMES+1 where ID=${OBJID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBQueryTable set REFRESH_FAIL_TIMES=REFRESH_FAIL_TIMES+1 where ID=1";
    public static final String QUERY_NAME = "ZDBUpdateTimedOutInfoInQueryTable";

    public static class ARGS {
       public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }
}

/*
 * Stores an absolute FAILURECOUNT on the ZDBAccessDBInfo row matched by MSACCESSDBID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATESYNCFAILURECNT {
    /**
     * The count is overwritten, not incremented, so callers pass the new total; the placeholders
     * appear in a different order here than in ARGS, which only names the keys.
     */
    public static final String TEMPLATE_QUERY = "update ZDBAccessDBInfo set FAILURECOUNT = ${FAILURECOUNT:LONG} where MSACCESSDBID=${MSACCESSDBID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBAccessDBInfo set FAILURECOUNT = 1 where MSACCESSDBID=1";
    public static final String QUERY_NAME = "ZDBUpdateSyncFailureCnt";

    public static class ARGS {
       public static final String MSACCESSDBID = "MSACCESSDBID";
        public static final String MSACCESSDBID_TYPE = "LONG";
        public static final String FAILURECOUNT = "FAILURECOUNT";
        public static final String FAILURECOUNT_TYPE = "LONG";
    }
}

/*
 * Holds an UPDATE that sets SYNCNOWCOUNT on the ZRCloudDBDataSource row with the given
 * CONNECTIONID.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATESYNCNOWCOUNT {

    public static final String QUERY_NAME = "ZRUpdateSyncNowCount";

    /**
     * SYNCNOWCOUNT is a STRING token with no quotes around it, so the value is pasted in as given.
     * A digit string like 3 lands as a bare number.
     */
    public static final String TEMPLATE_QUERY = "update ZRCloudDBDataSource set SYNCNOWCOUNT=${SYNCNOWCOUNT:STRING} where CONNECTIONID = ${CONNECTIONID:LONG};";

    public static final String DUMMY_QUERY = "update ZRCloudDBDataSource set SYNCNOWCOUNT=STRING_SYNCNOWCOUNT where CONNECTIONID = 1;";

    public static class ARGS {

        public static final String SYNCNOWCOUNT = "SYNCNOWCOUNT";
        public static final String SYNCNOWCOUNT_TYPE = "STRING";
        public static final String CONNECTIONID = "CONNECTIONID";
        public static final String CONNECTIONID_TYPE = "LONG";
    }
}

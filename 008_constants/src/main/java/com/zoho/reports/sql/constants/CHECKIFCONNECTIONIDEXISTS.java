/*
 * Holds the checkIfConnectionIdExists select, which reads the AGENTID recorded in
 * ZRCloudDBDataSource_ext for one connection.
 */
package com.zoho.reports.sql.constants;

public class CHECKIFCONNECTIONIDEXISTS{
    public static final String QUERY_NAME = "checkIfConnectionIdExists";

    /**
     * The LONG CONNECTIONID is written inside single quotes, giving for example CONNECTIONID='1'.
     */
    public static final String TEMPLATE_QUERY = "select AGENTID from ZRCloudDBDataSource_ext WHERE CONNECTIONID='${CONNECTIONID:LONG}';";

    public static final String DUMMY_QUERY = "select AGENTID from ZRCloudDBDataSource_ext WHERE CONNECTIONID='1';";

    public static class ARGS {
        public static final String CONNECTIONID = "CONNECTIONID";
        public static final String CONNECTIONID_TYPE = "LONG";

    }

    /**
     * AGENTID is the single column, at position 0.
     */
    public static final int AGENTID = 0;

    public static final String AGENTID_KEY = "AGENTID";

}

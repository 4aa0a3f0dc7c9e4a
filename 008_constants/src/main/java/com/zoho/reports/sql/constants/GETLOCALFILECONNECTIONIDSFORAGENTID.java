package com.zoho.reports.sql.constants;

/**
 *  This Class contains the details about the query named GetLocalFileConnectionIdsForAgentId
 */
public class GETLOCALFILECONNECTIONIDSFORAGENTID
{

    /**
     * This contains the name of the query.
     */
    public static final String QUERY_NAME = "GetLocalFileConnectionIdsForAgentId";
    /**
     * This contains the Query template of the query.
     */
    public static final String TEMPLATE_QUERY = "select CONNECTIONID from ZRLocalFileDataSource WHERE AGENTID='${AGENTID:LONG}'";
    /**
     * This contains the Dummy Query of the query.
     */
    public static final String DUMMY_QUERY = "select CONNECTIONID from ZRLocalFileDataSource WHERE AGENTID='1'";
    /**
     * The INDEX for the column CONNECTIONID in the select query.
     */
    public static final int CONNECTIONID = 0;
    /**
     * The displayName of the column CONNECTIONID.
     */
    public static final  String CONNECTIONID_KEY = "CONNECTIONID";
    /**
     * This class contains the name of the arguments used in the query GetLocalFileConnectionIdsForAgentId
     */
    public static class ARGS {
        /**
         * This contains the name of the argument AGENTID used in the query GetLocalFileConnectionIdsForAgentId
         */
        public static final String AGENTID = "AGENTID";
        /**
         * This contains the type name of the argument AGENTID used in the query GetLocalFileConnectionIdsForAgentId
         */
        public static final String AGENTID_TYPE = "LONG";

    }
}

package com.zoho.reports.sql.constants;

/**
 *  This Class contains the details about the query named GetItomClientNames
 */
public class GETITOMCLIENTNAMES
{

    /**
     * This contains the name of the query.
     */
    public static final String QUERY_NAME = "GetItomClientNames";
    /**
     * This contains the Query template of the query.
     */
    public static final String TEMPLATE_QUERY = "SELECT conndbinfoid,clientname from ConnectorDBInfo where clientname like 'apm_%' or clientname like 'opm_%';";
    /**
     * This contains the Dummy Query of the query.
     */
    public static final String DUMMY_QUERY = "SELECT conndbinfoid,clientname from ConnectorDBInfo where clientname like 'apm_%' or clientname like 'opm_%';";
    /**
     * The INDEX for the column conndbinfoid in the select query.
     */
    public static final int conndbinfoid = 0;
    /**
     * The displayName of the column conndbinfoid.
     */
    public static final  String conndbinfoid_KEY = "conndbinfoid";
    /**
     * The INDEX for the column clientname in the select query.
     */
    public static final int clientname = 1;
    /**
     * The displayName of the column clientname.
     */
    public static final  String clientname_KEY = "clientname";
    /**
     * This class contains the name of the arguments used in the query GetItomClientNames
     */
    public static class ARGS {

    }
}

package com.zoho.reports.sql.constants;

/**
 *  This Class contains the details about the query named GetLatestImportedClientId
 */
public class GETLATESTIMPORTEDCLIENTID
{

    /**
     * This contains the name of the query.
     */
    public static final String QUERY_NAME = "GetLatestImportedClientId";
    /**
     * This contains the Query template of the query.
     */
    public static final String TEMPLATE_QUERY = "Select CLIENTID from GADConnectorExtn gad "
                                                + "  inner join ConnectorDBInfo cdi using(CONNDBINFOID) "
                                                + " inner join ZDBDatabase zdb on zdb.ID = cdi.DBID "
                                                + " where zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${ZUID:LONG} ORDER BY cdi.CREATEDTIME desc limit 1;";
    /**
     * This contains the Dummy Query of the query.
     */
    public static final String DUMMY_QUERY = "Select CLIENTID from GADConnectorExtn gad "
                                                +   "  inner join ConnectorDBInfo cdi using(CONNDBINFOID) "
                                                +   " inner join ZDBDatabase zdb on zdb.ID = cdi.DBID "
                                                +   " where zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1 ORDER BY cdi.CREATEDTIME desc limit 1;";
    /**
     * The INDEX for the column CLIENTID in the select query.
     */
    public static final int CLIENTID = 0;
    /**
     * The displayName of the column CLIENTID.
     */
    public static final  String CLIENTID_KEY = "CLIENTID";
    /**
     * This class contains the name of the arguments used in the query GetLatestImportedClientId
     */
    public static class ARGS {
        /**
         * This contains the name of the argument ZUID used in the query GetLatestImportedClientId
         */
        public static final String ZUID = "ZUID";
        /**
         * This contains the type name of the argument ZUID used in the query GetLatestImportedClientId
         */
        public static final String ZUID_TYPE = "LONG";

    }
}

/*
 * Lists connector service names for a user by joining ZDBDatabase to ConnectorDBInfo on DBID,
 * keeping only rows where the database STATUS is 1 and DELETESTATUS is 0.
 */
package com.zoho.reports.sql.constants;

public class ZACONNECTORSINORG
{
	public static final String QUERY_NAME = "ZAConnectorsInOrg";

	public static final String TEMPLATE_QUERY = "select conn.SERVICENAME from ZDBDatabase zdb inner join ConnectorDBInfo conn on zdb.ID=conn.DBID where conn.ZUID=${ZUID:LONG} and zdb.STATUS=1 and conn.DELETESTATUS=0";

	public static final String DUMMY_QUERY = "select conn.SERVICENAME from ZDBDatabase zdb inner join ConnectorDBInfo conn on zdb.ID=conn.DBID where conn.ZUID=1 and zdb.STATUS=1 and conn.DELETESTATUS=0";

	/*Arguments of the query*/
	public static class ARGS {
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

    /*Column structure of the query*/
    public static final String conn_SERVICENAME_KEY = "conn_SERVICENAME";
    /**
     * The only selected column sits at index 0; its key replaces the dot in conn.SERVICENAME with
     * an underscore.
     */
    public static final int conn_SERVICENAME = 0;

}

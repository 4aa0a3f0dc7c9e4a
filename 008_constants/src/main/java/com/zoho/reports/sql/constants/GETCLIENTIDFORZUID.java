/*
 * Holds a query that collects, for one owner ZUID, the CLIENTID values of GADConnectorExtn rows
 * whose connector meets four conditions: service name 'ga', DELETESTATUS 0, a database with STATUS
 * 1, and a client id other than the one given. Group by collapses repeats, so each client id
 * appears at most once in the result.
 */
package com.zoho.reports.sql.constants;

public class GETCLIENTIDFORZUID {
	public static final String QUERY_NAME ="GetClientIdForZUID";
	public static final String TEMPLATE_QUERY ="Select " 
+" gad.CLIENTID from" 
+" GADConnectorExtn gad "
+"  inner join ConnectorDBInfo cdi using (CONNDBINFOID) " 
+"  inner join ZDBDatabase zdb on zdb.ID = cdi.DBID " 
+"  where" 
+" zdb.STATUS = 1 AND" 
+" OWNER_ZUID = ${ZUID:LONG} AND" 
+" cdi.DELETESTATUS = 0 AND"
+" cdi.SERVICENAME = 'ga' AND" 
+" gad.CLIENTID <> '${CLIENTID}'"
+" Group by gad.CLIENTID";
public static final String DUMMY_QUERY ="Select  gad.CLIENTID from GADConnectorExtn gad   inner join ConnectorDBInfo cdi using (CONNDBINFOID)   inner join ZDBDatabase zdb on zdb.ID = cdi.DBID   where zdb.STATUS = 1 AND OWNER_ZUID = 1 AND cdi.DELETESTATUS = 0 AND cdi.SERVICENAME = 'ga' AND gad.CLIENTID <> 'UNVALIDATED_CLIENTID' Group by gad.CLIENTID";

public static final int gad_CLIENTID = 0;
public static final String gad_CLIENTID_KEY = "gad_CLIENTID";

public static class ARGS{
	public static final String ZUID = "ZUID";
	public static final String ZUID_TYPE = "LONG";
	/**
	 * The CLIENTID token is written without a :TYPE part, and its type in ARGS is NOT_DEFINED.
	 */
	public static final String CLIENTID = "CLIENTID";
	public static final String CLIENTID_TYPE = "NOT_DEFINED";
}

}

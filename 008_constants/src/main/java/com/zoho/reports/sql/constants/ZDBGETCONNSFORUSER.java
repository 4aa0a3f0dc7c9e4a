/*
 * Holds a query that lists the CONNDBINFOID of ConnectorDBInfo rows with a given DELETESTATUS and
 * SERVICENAME. It keeps only rows whose ZDBDatabase has OWNER_ZUID equal to the ZUID argument and
 * STATUS 1, and sorts them newest CREATEDTIME first.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNSFORUSER 
{
	public static final String QUERY_NAME = "ZDBGetConnsForUser";
	
	/**
	 * The argument named ZUID binds to the OWNER_ZUID column. The condition zdb.STATUS = 1 is
	 * fixed in the SQL text, not passed in as an argument.
	 */
	public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZDBDatabase zdb on cdi.DBID=zdb.ID where "
												+ "cdi.DELETESTATUS = ${DELETESTATUS:LONG} and cdi.SERVICENAME = '${SERVICENAME:STRING}' and "
												+ "zdb.OWNER_ZUID = ${ZUID:LONG} and zdb.STATUS = 1 order by cdi.CREATEDTIME desc";
	
	public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZDBDatabase zdb on cdi.DBID=zdb.ID where "
												+ "cdi.DELETESTATUS = 1 and cdi.SERVICENAME = 'STRING_SERVICENAME' and "
												+ "zdb.OWNER_ZUID = 1 and zdb.STATUS = 1 order by cdi.CREATEDTIME desc";

	public static class ARGS
	{
	
		public static final String DELETESTATUS = "DELETESTATUS";
		public static final String DELETESTATUS_TYPE = "LONG";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String SERVICENAME = "SERVICENAME";
		public static final String SERVICENAME_TYPE = "STRING";
	}
	/**
	 * This is the only column, so its index is 0. The first row is the most recently created
	 * matching connection.
	 */
	public static final int cdi_CONNDBINFOID = 0;
	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";
	
}

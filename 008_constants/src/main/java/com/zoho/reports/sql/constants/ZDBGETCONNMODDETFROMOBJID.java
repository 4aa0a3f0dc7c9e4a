/*
 * Holds a query that starts from one module's OBJID and finds every ConnectorModuleInfo row with
 * the same CONNDBINFOID. For each of those rows it returns the OBJID together with the SERVICENAME
 * of the matching ConnectorDBInfo row.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNMODDETFROMOBJID 
{
	public static final String QUERY_NAME = "ZDBGetConnModDetFromOBJID";
	
	/**
	 * Because of the self-join on CONNDBINFOID, the input OBJID also appears in the results, since
	 * its own row matches its own CONNDBINFOID. An OBJID with no row returns nothing.
	 */
	public static final String TEMPLATE_QUERY = "SELECT  cmi1.OBJID,  cdi.SERVICENAME "
												+ "FROM ConnectorModuleInfo cmi "
												+ "INNER JOIN ConnectorModuleInfo cmi1  ON cmi.CONNDBINFOID = cmi1.CONNDBINFOID "
												+ "INNER JOIN ConnectorDBInfo cdi  ON cdi.CONNDBINFOID = cmi1.CONNDBINFOID "
												+ "WHERE cmi.OBJID = ${OBJID:LONG}";
	
	public static final String DUMMY_QUERY = "SELECT  cmi1.OBJID,  cdi.SERVICENAME "
												+ "FROM ConnectorModuleInfo cmi "
												+ "INNER JOIN ConnectorModuleInfo cmi1  ON cmi.CONNDBINFOID = cmi1.CONNDBINFOID "
												+ "INNER JOIN ConnectorDBInfo cdi  ON cdi.CONNDBINFOID = cmi1.CONNDBINFOID "
												+ "WHERE cmi.OBJID = 1";

	public static class ARGS
	{
	
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
	public static final int cmi1_OBJID = 0;
	/**
	 * Each key is the table alias, an underscore and the column name; for example, cmi1 and OBJID
	 * give cmi1_OBJID.
	 */
	public static final String cmi1_OBJID_KEY = "cmi1_OBJID";
	
	public static final int cdi_SERVICENAME = 1;
	public static final String cdi_SERVICENAME_KEY = "cdi_SERVICENAME";
	
}

/*
 * Holds the named query returning cmi.LASTFETCHTIME from ConnectorModuleInfo joined to
 * ConnectorDBInfo on CONNDBINFOID. It matches one module identifier, one service name and one
 * CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZRGETGAMODULELASTFETCHTIME 
{
	public static final String QUERY_NAME = "ZRGetGAModuleLastFetchTime";
	/**
	 * MODULEIDENTIFIER and SERVICE both sit inside single quotes, while CONNDBINFOID is a bare
	 * LONG.
	 */
	public static final String TEMPLATE_QUERY = "Select cmi.LASTFETCHTIME from ConnectorModuleInfo cmi inner join ConnectorDBInfo cdi using(CONNDBINFOID) where MODULEIDENTIFIER = '${MODULEIDENTIFIER}' AND SERVICENAME = '${SERVICE:STRING}' AND cdi.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "Select cmi.LASTFETCHTIME from ConnectorModuleInfo cmi inner join ConnectorDBInfo cdi using(CONNDBINFOID) where MODULEIDENTIFIER = 'UNVALIDATED_MODULEIDENTIFIER' AND SERVICENAME = 'STRING_SERVICE' AND cdi.CONNDBINFOID = 1";
	public static class ARGS
	{
		public static final String MODULEIDENTIFIER = "MODULEIDENTIFIER"; 
		/**
		 * The MODULEIDENTIFIER placeholder carries no type, so its type is recorded as
		 * NOT_DEFINED.
		 */
		public static final String MODULEIDENTIFIER_TYPE = "NOT_DEFINED"; 
		public static final String CONNDBINFOID = "CONNDBINFOID"; 
		public static final String CONNDBINFOID_TYPE = "LONG"; 
		public static final String SERVICE = "SERVICE"; 
		public static final String SERVICE_TYPE = "STRING"; 
	}
	/**
	 * The key cmi_LASTFETCHTIME keeps the cmi alias, joined to the column name by an underscore.
	 */
	public static final int cmi_LASTFETCHTIME = 0; 
	public static final String cmi_LASTFETCHTIME_KEY = "cmi_LASTFETCHTIME"; 
}

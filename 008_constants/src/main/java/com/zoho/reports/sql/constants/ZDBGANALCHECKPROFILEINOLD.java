/*
 * Runs the same check as ZDBGANALCHECKPROFILE, but against GADConnectorExtn, where the profile
 * value is held in CLIENTID. It returns rows only for a ConnectorDBInfo row with the given DBID
 * and DELETESTATUS 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALCHECKPROFILEINOLD
{
	public static final String QUERY_NAME = "ZDBGAnalCheckProfileInOld";
	/**
	 * The PROFILEID argument is compared with gacdi.CLIENTID, so callers pass the same argument
	 * names as in ZDBGANALCHECKPROFILE.
	 */
	public static final String TEMPLATE_QUERY = "select CLIENTID from GADConnectorExtn gacdi JOIN ConnectorDBInfo cdi ON gacdi.CONNDBINFOID = cdi.CONNDBINFOID where cdi.DBID = ${DBID:LONG} and gacdi.CLIENTID = ${PROFILEID:LONG} and cdi.DELETESTATUS = 0";
	public static final String DUMMY_QUERY = "select CLIENTID from GADConnectorExtn gacdi JOIN ConnectorDBInfo cdi ON gacdi.CONNDBINFOID = cdi.CONNDBINFOID where cdi.DBID = 1 and gacdi.CLIENTID = 1 and cdi.DELETESTATUS = 0";

	/**
	 * When present, this equals the PROFILEID argument, because the where clause fixes it.
	 */
	public static final int CLIENTID = 0;
	public static final String CLIENTID_KEY = "CLIENTID";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String PROFILEID = "PROFILEID";
		public static final String PROFILEID_TYPE = "LONG";
	}
}

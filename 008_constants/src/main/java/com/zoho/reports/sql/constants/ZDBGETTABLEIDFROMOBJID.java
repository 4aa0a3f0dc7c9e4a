/*
 * Defines a query that maps an object id to the ZDBTable.ID that refers to it through OBJID, with
 * no join and no status check.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLEIDFROMOBJID
{
	public static final String QUERY_NAME = "ZDBGetTableIDfromOBJID";
	/**
	 * The marker here is named OBJECTID rather than OBJID, and ARGS uses the same name.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBTable where OBJID = ${OBJECTID:LONG}";
	public static final String DUMMY_QUERY = "select ID from ZDBTable where OBJID = 1";
	
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static class ARGS {
		public static final String OBJECTID = "OBJECTID";
		public static final String OBJECTID_TYPE = "LONG";
	}
}

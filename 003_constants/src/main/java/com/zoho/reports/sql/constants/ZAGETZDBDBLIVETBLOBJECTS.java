/*
 * Holds a named SQL query that lists the ID and DISPLAYNAME of objects in one database whose
 * STATUS is 1 and TYPE is 0, with the database ID passed as a LONG.
 */
package com.zoho.reports.sql.constants;

public class ZAGETZDBDBLIVETBLOBJECTS 
{
	public static final String QUERY_NAME = "ZAGetZDBDBLiveTblObjects";
	public static final String TEMPLATE_QUERY = "select ID,DISPLAYNAME From ZDBDBObject where STATUS = 1 and TYPE=0 and DBID= ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select ID,DISPLAYNAME From ZDBDBObject where STATUS = 1 and TYPE=0 and DBID= 1";


	/**
	 * The keys are the bare column names because the select list uses no alias.
	 */
	public static final int ID = 0;

	public static final String ID_KEY = "ID";

	public static final int DISPLAYNAME = 1;

	public static final String DISPLAYNAME_KEY = "DISPLAYNAME";


	public static class ARGS 
	{
		public static final String DBID = "DBID";

		public static final String DBID_TYPE = "LONG";
	}
}

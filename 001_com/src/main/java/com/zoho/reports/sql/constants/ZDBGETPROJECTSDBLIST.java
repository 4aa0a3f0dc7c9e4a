/*
 * Lists ZDBDatabase ids by owner and creating service, read back at position 0.
 */
package com.zoho.reports.sql.constants;

/**
 * The live workspaces of the user created by the given service.
 */
public class ZDBGETPROJECTSDBLIST
{
	public static final String QUERY_NAME = "ZDBGetProjectsDBList";
	/**
	 * STATUS = 1 keeps only live workspaces. CREATEDBYSERVICE is compared inside the template's
	 * quotes, so the caller passes the bare service name.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where OWNER_ZUID = ${ZUID:LONG} and CREATEDBYSERVICE = '${CREATEDBYSERVICE:STRING}' and STATUS = 1";
	public static final String DUMMY_QUERY = "select ID from ZDBDatabase where OWNER_ZUID = 1 and CREATEDBYSERVICE = 'STRING_CREATEDBYSERVICE' and STATUS = 1";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String CREATEDBYSERVICE = "CREATEDBYSERVICE";
		public static final String CREATEDBYSERVICE_TYPE = "STRING";
	}
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
}

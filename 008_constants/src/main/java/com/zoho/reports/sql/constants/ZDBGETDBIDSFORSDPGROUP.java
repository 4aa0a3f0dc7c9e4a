/*
 * Lists the ids of ZDBDatabase rows whose CREATEDBYSERVICE equals the STRING argument SERVICE,
 * with no status filter. The template quotes the value, which DUMMY_QUERY shows as STRING_SERVICE.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDBIDSFORSDPGROUP {
	public static final String QUERY_NAME = "ZDBGetDBIDsForSDPGroup";

	public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where CREATEDBYSERVICE='${SERVICE:STRING}'";

	public static final String DUMMY_QUERY = "select ID from ZDBDatabase where CREATEDBYSERVICE='STRING_SERVICE'";

	public static class ARGS {
		public static final String SERVICE = "SERVICE"; 
		public static final String SERVICE_TYPE= "STRING"; 
	}

	public static final int ID = 0;
	public static final String ID_KEY = "ID";

}

/*
 * Keeps the SQL of a named query listing the IDs of ZDBDatabase rows owned by one ZUID with STATUS
 * 1 and a given CREATEDBYSERVICE value, with the result column position, key and arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETLIVECONNECTDBSFORZUID
{
	public static final String QUERY_NAME = "ZDBGetLiveConnectDBsForZUID";
	public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where OWNER_ZUID=${ZUID:LONG} and STATUS = 1 and CREATEDBYSERVICE='${SERVICE:STRING}'";
	public static final String DUMMY_QUERY = "select ID from ZDBDatabase where OWNER_ZUID=1 and STATUS = 1 and CREATEDBYSERVICE='STRING_SERVICE'";

	public static final int ID = 0;
	public static final String ID_KEY = "ID";

	public static class ARGS
	{
		public static final String SERVICE = "SERVICE";
		public static final String SERVICE_TYPE = "STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

}

/*
 * Keeps the SQL of a named query narrowing given view IDs to those of one DBID with STATUS 1, plus
 * the result column position, key and arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETLIVEVIEWIDS
{
	public static final String QUERY_NAME = "ZDBGetLiveViewIDS";
	/**
	 * VIEWIDS fills the IN list, which the DUMMY_QUERY shows as 1,2,3.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBDBObject where STATUS = 1 and ID in (${VIEWIDS:NUMBER_ARRAY}) and DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select ID from ZDBDBObject where STATUS = 1 and ID in (1,2,3) and DBID = 1";

	public static final int ID = 0;
	public static final String ID_KEY = "ID";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String VIEWIDS = "VIEWIDS";
		public static final String VIEWIDS_TYPE = "NUMBER_ARRAY";
	}

}

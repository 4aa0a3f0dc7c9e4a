package com.zoho.reports.sql.constants;

/**
 * The columnar engine type (ColDBNode.TYPE) of a workspace of the user that is already served
 * by a columnar node.
 */
public class GETTYPEFOREXISTINGDB
{
	public static final String QUERY_NAME = "getTypeForExistingDB";
	public static final String TEMPLATE_QUERY = "select d.TYPE from ColDBConfiguredDatabases a inner join ColDBControllerGridNodeMapping b on a.DEFAULT_NODE_ID = b.CONTROLLER_ID inner join ColDBNode d on b.NODE_ID = d.NODE_ID where a.ZUID = ${ZUID:LONG} limit 1";
	public static final String DUMMY_QUERY = "select d.TYPE from ColDBConfiguredDatabases a inner join ColDBControllerGridNodeMapping b on a.DEFAULT_NODE_ID = b.CONTROLLER_ID inner join ColDBNode d on b.NODE_ID = d.NODE_ID where a.ZUID = 1 limit 1";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
	public static final int d_TYPE = 0;
	public static final String d_TYPE_KEY = "d_TYPE";
}

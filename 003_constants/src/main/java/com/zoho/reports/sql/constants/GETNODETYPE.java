/*
 * Describes the lookup of the TYPE column from ColDBNode for one NODE_ID, whose single result
 * column is index 0 under the aliased key cn_TYPE.
 */
package com.zoho.reports.sql.constants;

public class GETNODETYPE { public static class ARGS {
	public static final String NODE_ID = "NODE_ID";
	public static final String NODE_ID_TYPE = "LONG";
}
	public static final String QUERY_NAME = "getNodeType";
	public static final String TEMPLATE_QUERY = "select cn.TYPE FROM ColDBNode cn where cn.NODE_ID=${NODE_ID:LONG}";
	public static final String DUMMY_QUERY = "select cn.TYPE FROM ColDBNode cn where cn.NODE_ID=1";
	public static final int cn_TYPE = 0;
	public static final String cn_TYPE_KEY = "cn_TYPE";
}

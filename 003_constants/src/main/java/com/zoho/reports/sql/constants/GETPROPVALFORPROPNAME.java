/*
 * Describes a read of PROPVAL for one DMID and PROPNAME from a table whose name is itself an
 * argument.
 */
package com.zoho.reports.sql.constants;

public class GETPROPVALFORPROPNAME { public static class ARGS {
	public static final String TABLE = "TABLE";
	public static final String TABLE_TYPE = "STRING";
	public static final String DMID = "DMID";
	public static final String DMID_TYPE = "LONG";
	public static final String PROPNAME = "PROPNAME";
	public static final String PROPNAME_TYPE = "STRING";
}
	public static final String QUERY_NAME = "GetPropValForPropName";
	/**
	 * TABLE is spliced unquoted as an identifier, while PROPNAME sits inside quotes as a text
	 * value.
	 */
	public static final String TEMPLATE_QUERY = "SELECT PROPVAL FROM ${TABLE:STRING} WHERE DMID=${DMID:LONG} AND PROPNAME='${PROPNAME:STRING}'";
	public static final String DUMMY_QUERY = "SELECT PROPVAL FROM STRING_TABLE WHERE DMID=1 AND PROPNAME='STRING_PROPNAME'";
	public static final int PROPVAL = 0;
	public static final String PROPVAL_KEY = "PROPVAL";
}

/*
 * Describes a read of one caller-named column from a caller-named table for a single ID. Both
 * PROPVAL and TABLE are STRING arguments spliced as identifiers.
 */
package com.zoho.reports.sql.constants;

public class GETPROPVALFORPROPNAME_MAINTABLE { public static class ARGS {
	public static final String PROPVAL = "PROPVAL";
	public static final String PROPVAL_TYPE = "STRING";
	public static final String TABLE = "TABLE";
	public static final String TABLE_TYPE = "STRING";
	public static final String ID = "ID";
	public static final String ID_TYPE = "LONG";
}
	public static final String QUERY_NAME = "GetPropValForPropName_maintable";
	public static final String TEMPLATE_QUERY = "SELECT ${PROPVAL:STRING} FROM ${TABLE:STRING} WHERE ID=${ID:LONG}";
	public static final String DUMMY_QUERY = "SELECT STRING_PROPVAL FROM STRING_TABLE WHERE ID=1";
	/**
	 * The key is taken from the column as written in DUMMY_QUERY, not from the column name
	 * supplied at run time.
	 */
	public static final int STRING_PROPVAL = 0;
	public static final String STRING_PROPVAL_KEY = "STRING_PROPVAL";
}

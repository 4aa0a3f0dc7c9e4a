/*
 * Has the same shape as the _maintable query but filters on DMID instead of ID. It reads a
 * caller-named column from a caller-named table.
 */
package com.zoho.reports.sql.constants;

public class GETPROPVALFORPROPNAME_TRIAL_DM { public static class ARGS {
	public static final String PROPVAL = "PROPVAL";
	public static final String PROPVAL_TYPE = "STRING";
	public static final String TABLE = "TABLE";
	public static final String TABLE_TYPE = "STRING";
	public static final String DMID = "DMID";
	public static final String DMID_TYPE = "LONG";
}
	public static final String QUERY_NAME = "GetPropValForPropName_trial_dm";
	public static final String TEMPLATE_QUERY = "SELECT ${PROPVAL:STRING} FROM ${TABLE:STRING} WHERE DMID=${DMID:LONG}";
	public static final String DUMMY_QUERY = "SELECT STRING_PROPVAL FROM STRING_TABLE WHERE DMID=1";
	/**
	 * Index 0 is the only column; its key mirrors the DUMMY_QUERY text STRING_PROPVAL.
	 */
	public static final int STRING_PROPVAL = 0;
	public static final String STRING_PROPVAL_KEY = "STRING_PROPVAL";
}

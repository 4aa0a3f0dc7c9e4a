/*
 * Describes a read of PROPVAL from ZDBScheduleEmailOpts for one INSTANCE_ID and a property name
 * passed as a STRING argument.
 */
package com.zoho.reports.sql.constants;

public class GETZDBEMAILSCHOPT { public static class ARGS {
	public static final String PROPNAME = "PROPNAME";
	public static final String PROPNAME_TYPE = "STRING";
	public static final String INSTANCE_ID = "INSTANCE_ID";
	public static final String INSTANCE_ID_TYPE = "LONG";
}
	public static final String QUERY_NAME = "GetZDBEmailSchOpt";
	/**
	 * PROPNAME feeds a quoted LIKE pattern, so any % or _ it contains acts as a wildcard.
	 */
	public static final String TEMPLATE_QUERY = "select PROPVAL from ZDBScheduleEmailOpts where PROPNAME like '${PROPNAME:STRING}' and INSTANCE_ID=${INSTANCE_ID:LONG}";
	public static final String DUMMY_QUERY = "select PROPVAL from ZDBScheduleEmailOpts where PROPNAME like 'STRING_PROPNAME' and INSTANCE_ID=1";
	public static final int PROPVAL = 0;
	public static final String PROPVAL_KEY = "PROPVAL";
}

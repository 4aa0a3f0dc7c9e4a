package com.zoho.reports.sql.constants;

/**
 * The ids of the share rows that match the criteria the caller builds from OBJID, SHAREDTO and
 * EMAILID.
 */
public class ZDBGETPERMIDROWS
{
	public static final String QUERY_NAME = "ZDBGetPermIdRows";
	public static final String TEMPLATE_QUERY = "select ID from ZDBViewPermission where ${CRITERIA:FORMATTED_STRING}";
	public static final String DUMMY_QUERY = "select ID from ZDBViewPermission where FORMATTED_STRING_CRITERIA";

	public static class ARGS
	{
		public static final String CRITERIA = "CRITERIA";
		public static final String CRITERIA_TYPE = "FORMATTED_STRING";
	}
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
}

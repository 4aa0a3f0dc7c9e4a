/*
 * Describes a check in ZATransferOwnership for a STATUS 0 row with the given REQUESTEDTO and
 * ZSOID. It returns that ZSOID when such a row exists and no rows otherwise.
 */
package com.zoho.reports.sql.constants;

public class GETTAKEOVERZSOIDIFREQUESTED { public static class ARGS {
	public static final String REQUESTEDTO = "REQUESTEDTO";
	public static final String REQUESTEDTO_TYPE = "LONG";
	public static final String ZSOID = "ZSOID";
	public static final String ZSOID_TYPE = "LONG";
}
	public static final String QUERY_NAME = "GetTakeOverZSOIDIfRequested";
	public static final String TEMPLATE_QUERY = "select ZSOID from ZATransferOwnership where REQUESTEDTO=${REQUESTEDTO:LONG} and STATUS=0 and ZSOID=${ZSOID:LONG}";
	public static final String DUMMY_QUERY = "select ZSOID from ZATransferOwnership where REQUESTEDTO=1 and STATUS=0 and ZSOID=1";
	public static final int ZSOID = 0;
	public static final String ZSOID_KEY = "ZSOID";
}

/*
 * Names an update that renames SERVICE_NAME in ZDBZServiceIntegInfo from OLDNAME to NEWNAME for a
 * single ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALUPDZSERVICENAME {

	public static final String QUERY_NAME = "ZDBGAnalUpdZServiceName";

	/**
	 * Rows with other ZUID values keep the old name even when it matches; if the ZUID has no such
	 * row, nothing changes.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBZServiceIntegInfo set SERVICE_NAME = '${NEWNAME:STRING}' where SERVICE_NAME='${OLDNAME:STRING}' and ZUID=${ZUID:LONG}";

	public static final String DUMMY_QUERY = "update ZDBZServiceIntegInfo set SERVICE_NAME = 'STRING_NEWNAME' where SERVICE_NAME='STRING_OLDNAME' and ZUID=1";

	public static class ARGS {
		public static final String NEWNAME = "NEWNAME";
		public static final String NEWNAME_TYPE = "STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String OLDNAME = "OLDNAME";
		public static final String OLDNAME_TYPE = "STRING";
	}

}

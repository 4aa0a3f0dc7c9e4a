/*
 * Holds a named update that sets ISNEW to TOSTATUS for one project of one connection.
 */
package com.zoho.reports.sql.constants;

public class JIRAUPDATEIMPORTEDPROJECTSTATUS {
	public static final String QUERY_NAME = "JiraUpdateImportedProjectStatus";
	/**
	 * PROJID is matched as a quoted string, while both LONG values go in unquoted. If no row
	 * matches, nothing changes.
	 */
	public static final String TEMPLATE_QUERY = "Update JiraImportedProjIds set ISNEW = ${TOSTATUS:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG} and PROJID = '${PROJID:STRING}'";
	public static final String DUMMY_QUERY = "Update JiraImportedProjIds set ISNEW = 1 where CONNDBINFOID = 1 and PROJID = 'STRING_PROJID'";
	public static class ARGS {
			public static final String TOSTATUS = "TOSTATUS";
			public static final String TOSTATUS_TYPE = "LONG";
			public static final String PROJID = "PROJID";
			public static final String PROJID_TYPE = "STRING";
			public static final String CONNDBINFOID = "CONNDBINFOID";
			public static final String CONNDBINFOID_TYPE = "LONG";
	}
}

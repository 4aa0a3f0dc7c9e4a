/*
 * Names the PostgreSQL form of the selected-field rename, which reaches ConnSelModules through
 * FROM because PostgreSQL UPDATE has no JOIN clause.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALMIGRENSELCOLID_PGSQL {

	public static final String QUERY_NAME = "ZDBGAnalMigRenSelColId_pgsql";

	/**
	 * The WHERE joins ConnSelFields to ConnSelModules on CONNSELMODID, so the rows it changes
	 * match the MySQL form, and the same three ARGS fill it.
	 */
	public static final String TEMPLATE_QUERY = "update ConnSelFields set FIELDNAME = '${NEWNAME:STRING}' from ConnSelModules where ConnSelFields.CONNSELMODID = ConnSelModules.CONNSELMODID and CONNDBINFOID = ${CONNDBINFOID:LONG} and FIELDNAME = '${OLDNAME:STRING}'";

	public static final String DUMMY_QUERY = "update ConnSelFields set FIELDNAME = 'STRING_NEWNAME' from ConnSelModules where ConnSelFields.CONNSELMODID = ConnSelModules.CONNSELMODID and CONNDBINFOID = 1 and FIELDNAME = 'STRING_OLDNAME'";

	public static class ARGS {
		public static final String NEWNAME = "NEWNAME";
		public static final String NEWNAME_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String OLDNAME = "OLDNAME";
		public static final String OLDNAME_TYPE = "STRING";
	}

}

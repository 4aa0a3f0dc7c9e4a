/*
 * Names the PostgreSQL form of the connector field rename: PostgreSQL UPDATE has no JOIN clause,
 * so ZDBColumn and ConnectorModuleInfo are listed in FROM and joined in WHERE.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALMIGRENCONNCOLID_PGSQL {

	public static final String QUERY_NAME = "ZDBGAnalMigRenConnColId_pgsql";

	/**
	 * The WHERE ties ConnColDetails to ZDBColumn by COLUMNID and ZDBColumn to ConnectorModuleInfo
	 * by PARENTVIEWID and OBJID, matching the inner joins of the MySQL form, so both change the
	 * same rows.
	 */
	public static final String TEMPLATE_QUERY = "update ConnColDetails set FIELDNAME = '${NEWNAME:STRING}' from ZDBColumn,ConnectorModuleInfo where ConnColDetails.COLUMNID = ZDBColumn.ID and ZDBColumn.PARENTVIEWID = ConnectorModuleInfo.OBJID and ConnectorModuleInfo.CONNDBINFOID = ${CONNDBINFOID:LONG} and FIELDNAME = '${OLDNAME:STRING}'";

	public static final String DUMMY_QUERY = "update ConnColDetails set FIELDNAME = 'STRING_NEWNAME' from ZDBColumn,ConnectorModuleInfo where ConnColDetails.COLUMNID = ZDBColumn.ID and ZDBColumn.PARENTVIEWID = ConnectorModuleInfo.OBJID and ConnectorModuleInfo.CONNDBINFOID = 1 and FIELDNAME = 'STRING_OLDNAME'";

	public static class ARGS {
		public static final String NEWNAME = "NEWNAME";
		public static final String NEWNAME_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String OLDNAME = "OLDNAME";
		public static final String OLDNAME_TYPE = "STRING";
	}

}

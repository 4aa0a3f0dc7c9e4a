/*
 * Names the PostgreSQL form of the two-character trim of connector FIELDNAME values, with the
 * joins moved into FROM and WHERE.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALMIGRENCONNCOLS_PGSQL {

	public static final String QUERY_NAME = "ZDBGAnalMigRenConnCols_pgsql";

	/**
	 * Unquoted names fold to lower case in PostgreSQL, so zdbcolumn in FROM and ZDBColumn in WHERE
	 * are the same table; ab12 becomes 12.
	 */
	public static final String TEMPLATE_QUERY = "update ConnColDetails set FIELDNAME = SUBSTRING(FIELDNAME, 3) from zdbcolumn,ConnectorModuleInfo where ConnColDetails.COLUMNID = ZDBColumn.ID and ZDBColumn.PARENTVIEWID = ConnectorModuleInfo.OBJID and ConnectorModuleInfo.CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "update ConnColDetails set FIELDNAME = SUBSTRING(FIELDNAME, 3) from zdbcolumn,ConnectorModuleInfo where ConnColDetails.COLUMNID = ZDBColumn.ID and ZDBColumn.PARENTVIEWID = ConnectorModuleInfo.OBJID and ConnectorModuleInfo.CONNDBINFOID = 1";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}

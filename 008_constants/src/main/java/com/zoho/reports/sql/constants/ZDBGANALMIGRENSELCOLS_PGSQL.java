/*
 * Names the PostgreSQL form of the two-character trim of selected field names, joining
 * ConnSelModules through FROM and WHERE instead of a JOIN clause.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALMIGRENSELCOLS_PGSQL {

	public static final String QUERY_NAME = "ZDBGAnalMigRenSelCols_pgsql";

	/**
	 * Position 3 is 1-based, so ab_total becomes _total.
	 */
	public static final String TEMPLATE_QUERY = "update ConnSelFields set FIELDNAME = SUBSTRING(FIELDNAME, 3) from ConnSelModules where ConnSelFields.CONNSELMODID = ConnSelModules.CONNSELMODID  and CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "update ConnSelFields set FIELDNAME = SUBSTRING(FIELDNAME, 3) from ConnSelModules where ConnSelFields.CONNSELMODID = ConnSelModules.CONNSELMODID  and CONNDBINFOID = 1";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}

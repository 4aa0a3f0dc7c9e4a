/*
 * Names a MySQL-style update that drops the first two characters of every selected field name
 * whose module belongs to one CONNDBINFOID; for example xyname becomes name, and a second run
 * would cut two more.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALMIGRENSELCOLS {

	public static final String QUERY_NAME = "ZDBGAnalMigRenSelCols";

	public static final String TEMPLATE_QUERY = "update ConnSelFields csf join ConnSelModules csm on csf.CONNSELMODID = csm.CONNSELMODID set FIELDNAME = SUBSTRING(FIELDNAME, 3) where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "update ConnSelFields csf join ConnSelModules csm on csf.CONNSELMODID = csm.CONNSELMODID set FIELDNAME = SUBSTRING(FIELDNAME, 3) where CONNDBINFOID = 1";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}

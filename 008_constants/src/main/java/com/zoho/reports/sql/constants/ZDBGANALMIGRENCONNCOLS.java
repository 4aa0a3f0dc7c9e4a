/*
 * Names a MySQL-style update that trims the first two characters from every FIELDNAME of connector
 * columns under one CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALMIGRENCONNCOLS {

	public static final String QUERY_NAME = "ZDBGAnalMigRenConnCols";

	/**
	 * SUBSTRING counts from 1, so position 3 keeps the rest: abcdef becomes cdef, and each further
	 * run drops two more characters.
	 */
	public static final String TEMPLATE_QUERY = "update ConnColDetails ccd join ZDBColumn zc on ccd.COLUMNID = zc.ID JOIN ConnectorModuleInfo cmi on zc.PARENTVIEWID = cmi.OBJID set FIELDNAME = SUBSTRING(FIELDNAME, 3) where cmi.CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "update ConnColDetails ccd join ZDBColumn zc on ccd.COLUMNID = zc.ID JOIN ConnectorModuleInfo cmi on zc.PARENTVIEWID = cmi.OBJID set FIELDNAME = SUBSTRING(FIELDNAME, 3) where cmi.CONNDBINFOID = 1";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}

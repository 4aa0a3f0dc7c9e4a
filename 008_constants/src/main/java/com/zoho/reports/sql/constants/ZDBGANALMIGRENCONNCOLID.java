/*
 * Names a MySQL-style multi-table update that renames one connector field from OLDNAME to NEWNAME
 * on every column whose parent view is a module of the given CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALMIGRENCONNCOLID {

	public static final String QUERY_NAME = "ZDBGAnalMigRenConnColId";

	/**
	 * Only rows whose FIELDNAME equals OLDNAME change, and if none match no rows are touched; the
	 * _PGSQL class holds the same change in UPDATE ... FROM form.
	 */
	public static final String TEMPLATE_QUERY = "update ConnColDetails ccd join ZDBColumn zc on ccd.COLUMNID = zc.ID JOIN ConnectorModuleInfo cmi on zc.PARENTVIEWID = cmi.OBJID set FIELDNAME = '${NEWNAME:STRING}' where cmi.CONNDBINFOID = ${CONNDBINFOID:LONG} and FIELDNAME = '${OLDNAME:STRING}'";

	public static final String DUMMY_QUERY = "update ConnColDetails ccd join ZDBColumn zc on ccd.COLUMNID = zc.ID JOIN ConnectorModuleInfo cmi on zc.PARENTVIEWID = cmi.OBJID set FIELDNAME = 'STRING_NEWNAME' where cmi.CONNDBINFOID = 1 and FIELDNAME = 'STRING_OLDNAME'";

	public static class ARGS {
		public static final String NEWNAME = "NEWNAME";
		public static final String NEWNAME_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String OLDNAME = "OLDNAME";
		public static final String OLDNAME_TYPE = "STRING";
	}

}

/*
 * Names a MySQL-style update that renames one selected field from OLDNAME to NEWNAME in
 * ConnSelFields, limited to fields whose module in ConnSelModules belongs to the given
 * CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALMIGRENSELCOLID {

	public static final String QUERY_NAME = "ZDBGAnalMigRenSelColId";

	/**
	 * The join on CONNSELMODID links each field to its module; fields with any other name stay as
	 * they are, and no match means no rows change.
	 */
	public static final String TEMPLATE_QUERY = "update ConnSelFields csf join ConnSelModules csm on csf.CONNSELMODID = csm.CONNSELMODID set FIELDNAME = '${NEWNAME:STRING}' where CONNDBINFOID = ${CONNDBINFOID:LONG} and FIELDNAME = '${OLDNAME:STRING}'";

	public static final String DUMMY_QUERY = "update ConnSelFields csf join ConnSelModules csm on csf.CONNSELMODID = csm.CONNSELMODID set FIELDNAME = 'STRING_NEWNAME' where CONNDBINFOID = 1 and FIELDNAME = 'STRING_OLDNAME'";

	public static class ARGS {
		public static final String NEWNAME = "NEWNAME";
		public static final String NEWNAME_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String OLDNAME = "OLDNAME";
		public static final String OLDNAME_TYPE = "STRING";
	}

}

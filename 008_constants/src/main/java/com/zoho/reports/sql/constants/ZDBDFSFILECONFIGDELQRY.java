/*
 * Deletes all ZDBDFSFileConfig rows owned by one OWNER_ZUID; the ARGS constants give the name and
 * type of that LONG placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZDBDFSFILECONFIGDELQRY {

	public static final String QUERY_NAME = "ZDBDFSFileConfigDelQry";
	public static final String TEMPLATE_QUERY = "Delete From ZDBDFSFileConfig where OWNER_ZUID=${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "Delete From ZDBDFSFileConfig where OWNER_ZUID=1";

	public static class ARGS {
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
	}


}

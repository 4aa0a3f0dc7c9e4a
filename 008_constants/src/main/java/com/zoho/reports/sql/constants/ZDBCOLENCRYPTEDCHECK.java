/*
 * Names a template that reads the ISPIICOL flag of one ZDBColumn by ID, returned at index 0 under
 * the key ISPIICOL.
 */
package com.zoho.reports.sql.constants;

public class ZDBCOLENCRYPTEDCHECK {

	public static final String QUERY_NAME = "ZDBColEncryptedCheck";

	public static final String TEMPLATE_QUERY = "select ISPIICOL from ZDBColumn where ID = ${COLID:LONG}";

	public static final String DUMMY_QUERY = "select ISPIICOL from ZDBColumn where ID = 1";

	public static class ARGS {
		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";
	}
	
	public static final int ISPIICOL = 0;
	public static final String ISPIICOL_KEY = "ISPIICOL";

}

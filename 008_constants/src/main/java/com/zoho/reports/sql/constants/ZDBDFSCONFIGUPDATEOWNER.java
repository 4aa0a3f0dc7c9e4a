/*
 * Moves every ZDBDFSFileConfig row from one owner to another by rewriting OWNER_ZUID.
 * OLD_OWNER_ZUID selects the rows and NEW_OWNER_ZUID is the value written; both are LONG. If the
 * two ids are equal, the update leaves the data as it was.
 */
package com.zoho.reports.sql.constants;

public class ZDBDFSCONFIGUPDATEOWNER {

	public static final String QUERY_NAME = "ZDBDFSConfigUpdateOwner";
	public static final String TEMPLATE_QUERY = "update ZDBDFSFileConfig set OWNER_ZUID=${NEW_OWNER_ZUID:LONG} where OWNER_ZUID=${OLD_OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBDFSFileConfig set OWNER_ZUID=1 where OWNER_ZUID=1";

	public static class ARGS {
		public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
		public static final String OLD_OWNER_ZUID_TYPE = "LONG";
		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
		public static final String NEW_OWNER_ZUID_TYPE = "LONG";
	}


}

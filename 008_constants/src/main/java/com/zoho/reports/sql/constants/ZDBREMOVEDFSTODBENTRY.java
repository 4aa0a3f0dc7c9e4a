/*
 * Holds the named SQL that deletes the ZDBDFSToDB rows whose DFSID equals one LONG argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEDFSTODBENTRY {
	public static final String QUERY_NAME = "ZDBRemoveDFSToDBEntry";

	/**
	 * The argument is named FID but fills the DFSID column.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBDFSToDB where DFSID=${FID:LONG}";

	public static final String DUMMY_QUERY = "delete from ZDBDFSToDB where DFSID=1";

	public static class ARGS {
		public static final String FID = "FID";
		public static final String FID_TYPE = "LONG";
	}
}

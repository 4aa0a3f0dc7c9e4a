/*
 * Defines a named update that resets the format of one view column: it marks the entry as a data
 * cell, clears the summary flag and sets FUNCTION to null.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEFMTONFUNCDEL {
	public static final String QUERY_NAME =  "ZDBUpdateFmtOnFuncDel";
	/**
	 * FUNCTION is backtick-quoted, MySQL identifier quoting, because it is a reserved word. Both
	 * filters take single LONG values, so only rows of one view and column pair change.
	 */
	public static final String TEMPLATE_QUERY =  "update ZDBFormat as fmt set DATACELL = true, SUMMARYCELL = false, `FUNCTION` = null where " +
		"VIEWID=${VIEWID:LONG} and COLUMNID=${COLID:LONG}";
	public static final String DUMMY_QUERY =  "update ZDBFormat as fmt set DATACELL = true, SUMMARYCELL = false, `FUNCTION` = null where VIEWID=1 and COLUMNID=1";

	public static class ARGS {
		public static final String VIEWID = "VIEWID";
		public static final String VIEWID_TYPE = "LONG";

		public static final String COLID = "COLID";
			public static final String COLID_TYPE = "LONG";
	}
}

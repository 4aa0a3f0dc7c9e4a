/*
 * Holds one statement with no parameters, returning VARID and the variable's DBID for every
 * ZRUserValue whose VALUE contains the pattern __All__Value.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVARIABLESHAVINGALLVALUES {

	public static final String QUERY_NAME = "ZDBGetVariablesHavingAllValues";

	/**
	 * In LIKE, each underscore matches any single character, so other characters in those four
	 * positions also match.
	 */
	public static final String TEMPLATE_QUERY = "SELECT  val.VARID, var.DBID FROM  ZRUserValue val join ZRUserVariable var on var.ID = val.VARID  where val.VALUE  like  \'%__All__Value%\'";

	public static final String DUMMY_QUERY = "SELECT  val.VARID, var.DBID FROM  ZRUserValue val join ZRUserVariable var on var.ID = val.VARID  where val.VALUE  like  \'%__All__Value%\'";

	public static final int val_VARID = 0;
	public static final String val_VARID_KEY = "val_VARID";
	public static final int var_DBID = 1;
	public static final String var_DBID_KEY = "var_DBID";

	public static class ARGS {

	}

}

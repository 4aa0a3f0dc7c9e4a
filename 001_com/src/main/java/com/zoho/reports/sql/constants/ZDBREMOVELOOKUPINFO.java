/*
 * Holds a named update that sets LOOKUPINFO to NULL on each ZDBColumn row whose ID is in COLIDS.
 */
package com.zoho.reports.sql.constants;

/**
 * Clears the lookup information of the given child columns.
 */
public class ZDBREMOVELOOKUPINFO
{
	public static final String QUERY_NAME = "ZDBRemoveLookupInfo";
	/**
	 * Ids with no matching row change nothing, and the other columns of the matched rows are left
	 * as they are.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBColumn set LOOKUPINFO = NULL where ID in (${COLIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "update ZDBColumn set LOOKUPINFO = NULL where ID in (1,2,3)";

	public static class ARGS
	{
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
	}
}

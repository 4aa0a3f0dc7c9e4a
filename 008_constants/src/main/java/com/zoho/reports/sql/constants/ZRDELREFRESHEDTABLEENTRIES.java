/*
 * Deletes the ZRRefreshTablesList rows whose ID is in a list passed as an OBJECT_ARRAY argument.
 */
package com.zoho.reports.sql.constants;

public class ZRDELREFRESHEDTABLEENTRIES
{
	public static final String QUERY_NAME = "ZRDelRefreshedTableEntries";
	public static final String TEMPLATE_QUERY = "delete from ZRRefreshTablesList where ID in (${ID:OBJECT_ARRAY})";
	/**
	 * Unlike the NUMBER_ARRAY samples, the OBJECT_ARRAY sample fills the list with double-quoted
	 * values.
	 */
	public static final String DUMMY_QUERY = "delete from ZRRefreshTablesList where ID in (\"1\",\"2\",\"3\")";
	public static class ARGS
	{
		public static final String ID = "ID";
		public static final String ID_TYPE = "OBJECT_ARRAY";
	}
}

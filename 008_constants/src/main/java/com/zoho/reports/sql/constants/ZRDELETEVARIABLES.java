/*
 * Deletes the ZRUserVariable rows whose ID appears in a list passed as a NUMBER_ARRAY argument.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEVARIABLES
{
	public static final String QUERY_NAME = "ZRDeleteVariables";
	/**
	 * The array fills the IN list, and the dummy shows three sample ids as 1,2,3.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRUserVariable where ID in (${VARIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "delete from ZRUserVariable where ID in (1,2,3)";
	public static class ARGS
	{
		public static final String VARIDS = "VARIDS";
		public static final String VARIDS_TYPE = "NUMBER_ARRAY";
	}
}

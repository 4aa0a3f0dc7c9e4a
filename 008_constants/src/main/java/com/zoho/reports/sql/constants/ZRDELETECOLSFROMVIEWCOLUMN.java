/*
 * Holds a DELETE that unlinks a list of columns from one view in ZDBViewColumn.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETECOLSFROMVIEWCOLUMN
{
	public static final String QUERY_NAME = "ZRDeleteColsFromViewColumn";
	/**
	 * The view is matched on VIEWID but supplied under the argument name REPORTOBJID. COLUMNIDS
	 * fills an unquoted IN list, as the form 1,2,3 in DUMMY_QUERY shows.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBViewColumn where VIEWID=${REPORTOBJID:LONG} and COLUMNID in (${COLUMNIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "delete from ZDBViewColumn where VIEWID=1 and COLUMNID in (1,2,3)";
	
	public static class ARGS
	{
		public static final String REPORTOBJID = "REPORTOBJID";
		public static final String REPORTOBJID_TYPE = "LONG";
		public static final String COLUMNIDS = "COLUMNIDS";
		public static final String COLUMNIDS_TYPE = "NUMBER_ARRAY";
	}
}

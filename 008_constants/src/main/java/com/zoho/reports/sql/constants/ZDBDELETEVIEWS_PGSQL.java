/*
 * Deletes ZDBDBObject rows by the ID list alone; unlike ZDBDeleteViews, it has no STATUS, time or
 * audit condition.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEVIEWS_PGSQL {

	public static final String QUERY_NAME = "ZDBDeleteViews_pgsql";
	public static final String TEMPLATE_QUERY = "delete from ZDBDBObject  where id in (${VIEWIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "delete from ZDBDBObject  where id in (1,2,3)";

	public static class ARGS {
		public static final String VIEWIDS = "VIEWIDS";
		public static final String VIEWIDS_TYPE = "NUMBER_ARRAY";
	}

}

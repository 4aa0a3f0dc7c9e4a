/*
 * Holds an update that sets ZDBColumn.COLTYPE to one value for every ID in COLIDS.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLUPDATECOLTYPE
{
	public static final String QUERY_NAME="ZDBSRLUpdateColType";
	/**
	 * NUMBER_ARRAY fills a comma-separated list, like the 1,2,3 in DUMMY_QUERY, and IDs that match
	 * no row change nothing.
	 */
	public static final String TEMPLATE_QUERY="update ZDBColumn set COLTYPE = ${COLTYPE:LONG} where ID in (${COLIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY="update ZDBColumn set COLTYPE = 1 where ID in (1,2,3)";

	public static class ARGS
	{
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
		public static final String COLTYPE = "COLTYPE";
		public static final String COLTYPE_TYPE = "LONG";
	}
}

/*
 * Sets the STATUS of the ZATransferOwnership rows that have a given ZSOID; both arguments are LONG
 * values named in ARGS.
 */
package com.zoho.reports.sql.constants;

public class UPDATEACCOUNTTAKEOVERSTATUS
{
	public static final String QUERY_NAME = "UpdateAccountTakeOverStatus";

	/**
	 * Every row that matches ZSOID gets the same STATUS; a ZSOID with no rows updates nothing.
	 */
	public static final String TEMPLATE_QUERY = "update ZATransferOwnership set STATUS=${STATUS:LONG} where ZSOID=${ZSOID:LONG}";

	public static final String DUMMY_QUERY = "update ZATransferOwnership set STATUS=1 where ZSOID=1";

	/*Arguments of the query*/
	public static class ARGS {
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";

		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	}

}

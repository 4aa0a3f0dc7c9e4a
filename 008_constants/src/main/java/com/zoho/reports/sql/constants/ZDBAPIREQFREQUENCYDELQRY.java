/*
 * Holds a delete that clears all ZDBAPIReqFrequency rows for one owner. It matches OZUID against
 * the LONG OWNER_ZUID argument with no timestamp test.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBAPIReqFrequencyDelQry
 */


public class ZDBAPIREQFREQUENCYDELQRY
{
	public static final String QUERY_NAME = "ZDBAPIReqFrequencyDelQry";
		
	public static final String TEMPLATE_QUERY = "Delete From ZDBAPIReqFrequency where OZUID=${OWNER_ZUID:LONG}";

	public static final String DUMMY_QUERY = "Delete From ZDBAPIReqFrequency where OZUID=1";

	public static class ARGS{
				

		public static final String OWNER_ZUID = "OWNER_ZUID";

		public static final String OWNER_ZUID_TYPE = "LONG";

		
	}
}

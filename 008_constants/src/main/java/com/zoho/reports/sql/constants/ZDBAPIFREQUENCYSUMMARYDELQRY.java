/*
 * Holds a delete that removes every ZDBAPIFrequencySummary row whose OZUID equals the OWNER_ZUID
 * argument; the ARGS name differs from the column name, and an owner with no rows deletes nothing.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBAPIFrequencySummaryDelQry
 */


public class ZDBAPIFREQUENCYSUMMARYDELQRY
{
	public static final String QUERY_NAME = "ZDBAPIFrequencySummaryDelQry";
		
	public static final String TEMPLATE_QUERY = "Delete From ZDBAPIFrequencySummary where OZUID=${OWNER_ZUID:LONG}";

	public static final String DUMMY_QUERY = "Delete From ZDBAPIFrequencySummary where OZUID=1";

	public static class ARGS{
				

		public static final String OWNER_ZUID = "OWNER_ZUID";

		public static final String OWNER_ZUID_TYPE = "LONG";

		
	}
}

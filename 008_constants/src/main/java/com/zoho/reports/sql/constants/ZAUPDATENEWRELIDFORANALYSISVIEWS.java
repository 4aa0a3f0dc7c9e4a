/*
 * Makes the same relation swap for related lookups, so every ZDBRelatedLookup row with RELINFO_ID
 * equal to OLD_RELID gets ALTERNATE_RELID, and it takes the same two LONG argument names as the
 * ZDBInvFormulaRels update.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATENEWRELIDFORANALYSISVIEWS
{
	public static final String QUERY_NAME = "ZAUpdateNewRelIdForAnalysisViews";
	public static final String TEMPLATE_QUERY = "update ZDBRelatedLookup set RELINFO_ID = ${ALTERNATE_RELID:LONG} where RELINFO_ID = ${OLD_RELID:LONG}";
	public static final String DUMMY_QUERY =    "update ZDBRelatedLookup set RELINFO_ID = 1 where RELINFO_ID = 1";
	
	public static class ARGS
	{
		public static final String OLD_RELID = "OLD_RELID";
		public static final String OLD_RELID_TYPE = "LONG";
		public static final String ALTERNATE_RELID = "ALTERNATE_RELID";
		public static final String ALTERNATE_RELID_TYPE = "LONG";
	}
}

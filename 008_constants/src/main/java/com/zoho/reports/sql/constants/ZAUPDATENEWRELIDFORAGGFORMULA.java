/*
 * Repoints aggregate-formula relations by setting every ZDBInvFormulaRels row whose RELATIONID
 * equals OLD_RELID to ALTERNATE_RELID, where both arguments are LONG and the sample form puts 1 in
 * each.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATENEWRELIDFORAGGFORMULA
{
	public static final String QUERY_NAME = "ZAUpdateNewRelIdForAggFormula";
	public static final String TEMPLATE_QUERY = "update ZDBInvFormulaRels set RELATIONID = ${ALTERNATE_RELID:LONG} where RELATIONID = ${OLD_RELID:LONG}";
	public static final String DUMMY_QUERY =    "update ZDBInvFormulaRels set RELATIONID = 1 where RELATIONID = 1";
	
	public static class ARGS
	{
		public static final String OLD_RELID = "OLD_RELID";
		public static final String OLD_RELID_TYPE = "LONG";
		public static final String ALTERNATE_RELID = "ALTERNATE_RELID";
		public static final String ALTERNATE_RELID_TYPE = "LONG";
	}
}

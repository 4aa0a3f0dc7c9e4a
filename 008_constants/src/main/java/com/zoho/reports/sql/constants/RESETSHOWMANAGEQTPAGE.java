package com.zoho.reports.sql.constants;

public class RESETSHOWMANAGEQTPAGE
{
	public static final String QUERY_NAME = "RESETSHOWMANAGEQTPAGE";
	/**
	 * The placeholder is ZUID while the column is USER_ZUID, so callers bind ARGS.ZUID.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBUserPlan SET SHOWMGEQTPAGE = ${SHOWMGEQTPAGE:BOOLEAN}  WHERE USER_ZUID = ${ZUID:LONG}";
	/**
	 * BOOLEAN placeholders are sampled as true.
	 */
	public static final String DUMMY_QUERY = "UPDATE ZDBUserPlan SET SHOWMGEQTPAGE = true  WHERE USER_ZUID = 1";
	/** The ARGS for RESETSHOWMANAGEQTPAGE template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String SHOWMGEQTPAGE = "SHOWMGEQTPAGE";
		public static final String SHOWMGEQTPAGE_TYPE = "BOOLEAN";
	}
}

/*
 * Works like the single-ID lookup in ZDBGETPARENTIDFOROBJ but takes a NUMBER_ARRAY of view IDs in
 * the IN list. It returns each parent view ID once, so views 1, 2 and 3 sharing one parent yield a
 * single row.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPARENTIDFOROBJECTS
{
	public static final String QUERY_NAME = "ZDBGetParentIdForObjects";

	public static final String TEMPLATE_QUERY = "select distinct PARENTVIEWID from ZAAnalysisView where ID in (${OBJID:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "select distinct PARENTVIEWID from ZAAnalysisView where ID in (1,2,3)";

	public static final int PARENTVIEWID = 0;
	public static final String PARENTVIEWID_KEY = "PARENTVIEWID";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "NUMBER_ARRAY";
	}

}

/*
 * Names the query that reads the PARENTVIEWID of one ZAAnalysisView row by ID; an ID with no row
 * gives an empty result. Also keeps the sample copy, the result position and the LONG argument.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPARENTIDFOROBJ
{
	public static final String QUERY_NAME = "ZDBGetParentIdForObj";

	public static final String TEMPLATE_QUERY = "select PARENTVIEWID from ZAAnalysisView where ID=${OBJID:LONG}";

	public static final String DUMMY_QUERY = "select PARENTVIEWID from ZAAnalysisView where ID=1";

	public static final int PARENTVIEWID = 0;
	public static final String PARENTVIEWID_KEY = "PARENTVIEWID";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

}

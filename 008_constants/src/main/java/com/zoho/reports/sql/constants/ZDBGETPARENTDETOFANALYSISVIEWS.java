/*
 * Names the query that reads the TABLEOBJID recorded in ZDBRelatedDBObject for one object ID,
 * together with its sample copy, its single result position and its one LONG argument.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPARENTDETOFANALYSISVIEWS
{
	public static final String QUERY_NAME = "ZDBGetParentDetOfAnalysisViews";

	public static final String TEMPLATE_QUERY = "select TABLEOBJID FROM ZDBRelatedDBObject where ID = ${OBJID:LONG}";

	public static final String DUMMY_QUERY = "select TABLEOBJID FROM ZDBRelatedDBObject where ID = 1";

	public static final int TABLEOBJID = 0;
	public static final String TABLEOBJID_KEY = "TABLEOBJID";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

}

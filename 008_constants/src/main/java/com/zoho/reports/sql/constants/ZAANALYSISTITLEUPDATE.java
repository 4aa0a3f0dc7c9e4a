/*
 * Holds the named update that sets the TITLE of the ZAAnalysisView row whose ID equals OBJID to
 * DISPNAME. It returns no columns, so only ARGS accompany it.
 */
package com.zoho.reports.sql.constants;

public class ZAANALYSISTITLEUPDATE
{
	public static final String QUERY_NAME = "ZAAnalysisTitleUpdate";
	public static final String TEMPLATE_QUERY = "update ZAAnalysisView set     TITLE ='${DISPNAME:STRING}'     where ID=${OBJID:LONG}";
	/**
	 * In this text, DISPNAME is written as STRING_DISPNAME and OBJID as 1.
	 */
	public static final String DUMMY_QUERY = "update ZAAnalysisView set     TITLE ='STRING_DISPNAME'     where ID=1";

	public static class ARGS
	{
		public static final String DISPNAME = "DISPNAME";
		public static final String DISPNAME_TYPE = "STRING"; 
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG"; 
	}

}

/*
 * Defines an update that sets the graph type and subgraph type of one ZAAnalysisView row, chosen
 * by its ID, with both STRING placeholders inside single quotes in the template.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATEGRAPHTYPE
{
	public static final String QUERY_NAME = "ZAUpdateGraphType";
	/**
	 * The sample form shows each STRING token replaced by STRING_ plus its name, and each LONG
	 * token replaced by 1.
	 */
	public static final String TEMPLATE_QUERY = "update ZAAnalysisView set GRAPHTYPE='${GRAPHTYPE:STRING}', SUBGRAPHTYPE='${SUBGRAPHTYPE:STRING}' where ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "update ZAAnalysisView set GRAPHTYPE='STRING_GRAPHTYPE', SUBGRAPHTYPE='STRING_SUBGRAPHTYPE' where ID=1";
	public static class ARGS
	{
		public static final String SUBGRAPHTYPE = "SUBGRAPHTYPE";
		public static final String SUBGRAPHTYPE_TYPE = "STRING";
		public static final String GRAPHTYPE = "GRAPHTYPE";
		public static final String GRAPHTYPE_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}

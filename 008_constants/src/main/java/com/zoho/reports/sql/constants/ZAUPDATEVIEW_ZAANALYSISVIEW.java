package com.zoho.reports.sql.constants;

/**
 * Named template that updates only the ZAAnalysisView columns of the view with ID OBJID: title,
 * graph and subgraph type, merge flag, legend settings and PARENTVIEWID. It matches the view half
 * of ZAUPDATEVIEW, without the join or the ZDBDBObject columns.
 */
public class ZAUPDATEVIEW_ZAANALYSISVIEW {
	public static final String QUERY_NAME = "ZAUpdateView_ZAAnalysisView";
	/**
	 * LEGENDTITLE, typed QUOTED_STRING, has no quotes around it here, while the STRING values do.
	 */
	public static final String TEMPLATE_QUERY = "update ZAAnalysisView  set TITLE='${TITLE:STRING}', GRAPHTYPE='${GRAPHTYPE:STRING}' ,SUBGRAPHTYPE='${SUBGRAPHTYPE:STRING}',MERGE=${MERGE:BOOLEAN}, LEGENDTITLE=${LEGENDTITLE:QUOTED_STRING},LEGENDFILTER=${LEGENDFILTER:BOOLEAN}, LEGENDTITLEMODIFIED=${LEGENDTITLEMODIFIED:BOOLEAN}, LEGENDPOS='${LEGENDPOS:STRING}',PARENTVIEWID=${PARENTVIEWID:LONG}  where ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "update ZAAnalysisView  set TITLE='STRING_TITLE', GRAPHTYPE='STRING_GRAPHTYPE' ,SUBGRAPHTYPE='STRING_SUBGRAPHTYPE',MERGE=true, LEGENDTITLE='''QUOTED_STRING_LEGENDTITLE''',LEGENDFILTER=true, LEGENDTITLEMODIFIED=true, LEGENDPOS='STRING_LEGENDPOS',PARENTVIEWID=1  where ID=1";
	/**
	 * Ten keys, one per placeholder; the BOOLEAN ones, MERGE, LEGENDFILTER and
	 * LEGENDTITLEMODIFIED, are written bare in the template, as are PARENTVIEWID and OBJID.
	 */
	public static class ARGS{
		public static final String PARENTVIEWID = "PARENTVIEWID";
		public static final String PARENTVIEWID_TYPE = "LONG";
		public static final String SUBGRAPHTYPE = "SUBGRAPHTYPE";
		public static final String SUBGRAPHTYPE_TYPE = "STRING";
		public static final String LEGENDPOS = "LEGENDPOS";
		public static final String LEGENDPOS_TYPE = "STRING";
		public static final String MERGE = "MERGE";
		public static final String MERGE_TYPE = "BOOLEAN";
		public static final String LEGENDTITLE = "LEGENDTITLE";
		public static final String LEGENDTITLE_TYPE = "QUOTED_STRING";
		public static final String LEGENDFILTER = "LEGENDFILTER";
		public static final String LEGENDFILTER_TYPE = "BOOLEAN";
		public static final String TITLE = "TITLE";
		public static final String TITLE_TYPE = "STRING";
		public static final String GRAPHTYPE = "GRAPHTYPE";
		public static final String GRAPHTYPE_TYPE = "STRING";
		public static final String LEGENDTITLEMODIFIED = "LEGENDTITLEMODIFIED";
		public static final String LEGENDTITLEMODIFIED_TYPE = "BOOLEAN";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}

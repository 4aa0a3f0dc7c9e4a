/*
 * Named template for one statement that saves a view's settings. It joins ZAAnalysisView to
 * ZDBDBObject on ID and in a single update stamps the modification times and user. It sets the
 * description, status and IS_MULT_PATH on the ZDBDBObject row, and the title, chart types, legend
 * fields and PARENTVIEWID on the ZAAnalysisView row, for the view whose ID is OBJID. ARGS pairs
 * each placeholder name with its type, and DUMMY_QUERY is the text with literals in place of the
 * placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATEVIEW {
	public static final String QUERY_NAME = "ZAUpdateView";
	/**
	 * MODTIME appears four times and MODIFIEDBY_ZUID twice, so one value fills the last-modified,
	 * design, config and data times alike; LEGENDTITLE is QUOTED_STRING and has no quotes around
	 * it in the template, unlike the STRING fields, and the BOOLEAN fields are also bare.
	 */
	public static final String TEMPLATE_QUERY = "update ZAAnalysisView  zv inner join ZDBDBObject dbobj on dbobj.ID=zv.ID set LASTMODIFIEDTIME=${MODTIME:LONG},MODIFIEDBY_ZUID='${MODIFIEDBY_ZUID:LONG}', LASTDESIGNMODTIME=${MODTIME:LONG},DESIGNMODBY_ZUID='${MODIFIEDBY_ZUID:LONG}', LASTCONFIGMODTIME=${MODTIME:LONG},LASTDATAMODTIME=${MODTIME:LONG}, dbobj.DESCRIPTION='${DESCRIPTION:STRING}', dbobj.status=${STATUS:LONG}, zv.TITLE='${TITLE:STRING}', zv.GRAPHTYPE='${GRAPHTYPE:STRING}' ,zv.SUBGRAPHTYPE='${SUBGRAPHTYPE:STRING}',zv.MERGE=${MERGE:BOOLEAN}, zv.LEGENDTITLE=${LEGENDTITLE:QUOTED_STRING},zv.LEGENDFILTER=${LEGENDFILTER:BOOLEAN}, zv.LEGENDTITLEMODIFIED=${LEGENDTITLEMODIFIED:BOOLEAN}, zv.LEGENDPOS='${LEGENDPOS:STRING}', zv.PARENTVIEWID=${PARENTVIEWID:LONG} , dbobj.IS_MULT_PATH=${IS_MULT_PATH:BOOLEAN} where  zv.ID=${OBJID:LONG}";
	/**
	 * Filled form; LEGENDTITLE appears as a quoted literal even though the template puts no quotes
	 * around that placeholder.
	 */
	public static final String DUMMY_QUERY = "update ZAAnalysisView  zv inner join ZDBDBObject dbobj on dbobj.ID=zv.ID set LASTMODIFIEDTIME=1,MODIFIEDBY_ZUID='1', LASTDESIGNMODTIME=1,DESIGNMODBY_ZUID='1', LASTCONFIGMODTIME=1,LASTDATAMODTIME=1, dbobj.DESCRIPTION='X=Y', dbobj.status=1, zv.TITLE='STRING_TITLE', zv.GRAPHTYPE='STRING_GRAPHTYPE' ,zv.SUBGRAPHTYPE='STRING_SUBGRAPHTYPE',zv.MERGE=true, zv.LEGENDTITLE='''QUOTED_STRING_LEGENDTITLE''',zv.LEGENDFILTER=true, zv.LEGENDTITLEMODIFIED=true, zv.LEGENDPOS='STRING_LEGENDPOS', zv.PARENTVIEWID=1 , dbobj.IS_MULT_PATH=true where  zv.ID=1";
	public static class ARGS{
		public static final String SUBGRAPHTYPE = "SUBGRAPHTYPE";
		public static final String SUBGRAPHTYPE_TYPE = "STRING";
		public static final String LEGENDPOS = "LEGENDPOS";
		public static final String LEGENDPOS_TYPE = "STRING";
		public static final String MERGE = "MERGE";
		public static final String MERGE_TYPE = "BOOLEAN";
		public static final String LEGENDTITLE = "LEGENDTITLE";
		public static final String LEGENDTITLE_TYPE = "QUOTED_STRING";
		public static final String IS_MULT_PATH = "IS_MULT_PATH";
		public static final String IS_MULT_PATH_TYPE = "BOOLEAN";
		public static final String LEGENDTITLEMODIFIED = "LEGENDTITLEMODIFIED";
		public static final String LEGENDTITLEMODIFIED_TYPE = "BOOLEAN";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String PARENTVIEWID = "PARENTVIEWID";
		public static final String PARENTVIEWID_TYPE = "LONG";
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String MODIFIEDBY_ZUID = "MODIFIEDBY_ZUID";
		public static final String MODIFIEDBY_ZUID_TYPE = "LONG";
		public static final String DESCRIPTION = "DESCRIPTION";
		public static final String DESCRIPTION_TYPE = "STRING";
		public static final String LEGENDFILTER = "LEGENDFILTER";
		public static final String LEGENDFILTER_TYPE = "BOOLEAN";
		public static final String TITLE = "TITLE";
		public static final String TITLE_TYPE = "STRING";
		public static final String GRAPHTYPE = "GRAPHTYPE";
		public static final String GRAPHTYPE_TYPE = "STRING";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
}

package com.zoho.reports.sql.constants;

/**
 * Named template that updates the ZDBDBObject side of a view save, still joined to ZAAnalysisView
 * on ID. It sets the four modification times from MODTIME, the two user columns from
 * MODIFIEDBY_ZUID, and the description, status and IS_MULT_PATH, for the view with ID OBJID.
 */
public class ZAUPDATEVIEW_ZDBDBOBJECT {
	public static final String QUERY_NAME = "ZAUpdateView_ZDBDBObject";
	/**
	 * Because of the inner join, nothing changes when OBJID has no ZAAnalysisView row, even if a
	 * ZDBDBObject row with that ID exists.
	 */
	public static final String TEMPLATE_QUERY = "update ZAAnalysisView  zv inner join ZDBDBObject dbobj on dbobj.ID=zv.ID set LASTMODIFIEDTIME=${MODTIME:LONG},MODIFIEDBY_ZUID='${MODIFIEDBY_ZUID:LONG}', LASTDESIGNMODTIME=${MODTIME:LONG},DESIGNMODBY_ZUID='${MODIFIEDBY_ZUID:LONG}', LASTCONFIGMODTIME=${MODTIME:LONG},LASTDATAMODTIME=${MODTIME:LONG}, dbobj.DESCRIPTION='${DESCRIPTION:STRING}', dbobj.status=${STATUS:LONG}, dbobj.IS_MULT_PATH=${IS_MULT_PATH:BOOLEAN} where  zv.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "update ZAAnalysisView  zv inner join ZDBDBObject dbobj on dbobj.ID=zv.ID set LASTMODIFIEDTIME=1,MODIFIEDBY_ZUID='1', LASTDESIGNMODTIME=1,DESIGNMODBY_ZUID='1', LASTCONFIGMODTIME=1,LASTDATAMODTIME=1, dbobj.DESCRIPTION='X=Y', dbobj.status=1, dbobj.IS_MULT_PATH=true where  zv.ID=1";
	public static class ARGS{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String MODIFIEDBY_ZUID = "MODIFIEDBY_ZUID";
		public static final String MODIFIEDBY_ZUID_TYPE = "LONG";
		public static final String DESCRIPTION = "DESCRIPTION";
		public static final String DESCRIPTION_TYPE = "STRING";
		public static final String IS_MULT_PATH = "IS_MULT_PATH";
		public static final String IS_MULT_PATH_TYPE = "BOOLEAN";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
}

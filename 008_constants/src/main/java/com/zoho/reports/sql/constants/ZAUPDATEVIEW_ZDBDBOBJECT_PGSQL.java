/*
 * PostgreSQL form of ZAUPDATEVIEW_ZDBDBOBJECT that uses UPDATE ... FROM instead of a join. It
 * stamps the modification times and user, the description and the status on the ZDBDBObject row
 * whose ID is OBJID, provided a ZAAnalysisView row has that ID.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATEVIEW_ZDBDBOBJECT_PGSQL {
	public static final String QUERY_NAME = "ZAUpdateView_ZDBDBObject_pgsql";
	/**
	 * IS_MULT_PATH is written here as the literal false rather than a placeholder, so ARGS has
	 * five keys and no IS_MULT_PATH entry.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject  set  LASTMODIFIEDTIME=${MODTIME:LONG},MODIFIEDBY_ZUID='${MODIFIEDBY_ZUID:LONG}', LASTDESIGNMODTIME=${MODTIME:LONG},DESIGNMODBY_ZUID='${MODIFIEDBY_ZUID:LONG}', LASTCONFIGMODTIME=${MODTIME:LONG},LASTDATAMODTIME=${MODTIME:LONG}, DESCRIPTION='${DESCRIPTION:STRING}', status=${STATUS:LONG}, IS_MULT_PATH=false from  ZAAnalysisView  zv where ZDBDBObject.ID=zv.ID and zv.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBDBObject  set  LASTMODIFIEDTIME=1,MODIFIEDBY_ZUID='1', LASTDESIGNMODTIME=1,DESIGNMODBY_ZUID='1', LASTCONFIGMODTIME=1,LASTDATAMODTIME=1, DESCRIPTION='X=Y', status=1, IS_MULT_PATH=false from  ZAAnalysisView  zv where ZDBDBObject.ID=zv.ID and zv.ID=1";
	public static class ARGS{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String MODIFIEDBY_ZUID = "MODIFIEDBY_ZUID";
		public static final String MODIFIEDBY_ZUID_TYPE = "LONG";
		public static final String DESCRIPTION = "DESCRIPTION";
		public static final String DESCRIPTION_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
}

/*
 * Holds the PostgreSQL statement that deletes the ZDBRelatedDBObject row keyed by the view's own
 * ID, matched on its ID column rather than a VIEWID, and only while that view row exists.
 */
package com.zoho.reports.sql.constants;

public class ZADELETECHILDCONF_ZDBRELATEDDBOBJECT_PGSQL
{	public static final String QUERY_NAME = "ZADeleteChildConf_ZDBRelatedDBObject_pgsql";
	public static final String TEMPLATE_QUERY = "delete  from ZDBRelatedDBObject USING ZAAnalysisView where  ZAAnalysisView.ID = ZDBRelatedDBObject.ID and ZAAnalysisView.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "delete  from ZDBRelatedDBObject USING ZAAnalysisView where  ZAAnalysisView.ID = ZDBRelatedDBObject.ID and ZAAnalysisView.ID=1";		
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}

/*
 * Holds the PostgreSQL statement that deletes ZACSToView rows whose VIEWCOLID is a ZAViewColInst
 * row of the given view. It reaches them only through ZAViewColInst, so it must run before that
 * table's delete for the same view.
 */
package com.zoho.reports.sql.constants;

public class ZADELETECHILDCONF_ZACSTOVIEW_PGSQL
{	public static final String QUERY_NAME = "ZADeleteChildConf_ZACSToView_pgsql";
	public static final String TEMPLATE_QUERY = "delete  from ZACSToView USING ZAAnalysisView , ZAViewColInst where  ZAViewColInst.VIEWID= ZAAnalysisView.ID and ZAViewColInst.ID = ZACSToView.VIEWCOLID and ZAAnalysisView.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "delete  from ZACSToView USING ZAAnalysisView , ZAViewColInst where  ZAViewColInst.VIEWID= ZAAnalysisView.ID and ZAViewColInst.ID = ZACSToView.VIEWCOLID and ZAAnalysisView.ID=1";		
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}

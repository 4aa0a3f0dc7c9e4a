/*
 * Holds the PostgreSQL statement that deletes the given view's ZAViewColInst rows; the ZAVCIProp,
 * ZACSToView and ZARange statements join through these rows, so they must run first.
 */
package com.zoho.reports.sql.constants;

public class ZADELETECHILDCONF_ZAVIEWCOLINST_PGSQL
{	public static final String QUERY_NAME = "ZADeleteChildConf_ZAViewColInst_pgsql";
	public static final String TEMPLATE_QUERY = "delete  from ZAViewColInst USING ZAAnalysisView  where  ZAViewColInst.VIEWID= ZAAnalysisView.ID and ZAAnalysisView.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "delete  from ZAViewColInst USING ZAAnalysisView  where  ZAViewColInst.VIEWID= ZAAnalysisView.ID and ZAAnalysisView.ID=1";		
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}

/*
 * Holds the PostgreSQL statement that deletes ZAVCIProp rows whose ID equals a ZAViewColInst row
 * of the given view. The join needs those column rows, so this statement must run before the
 * ZAViewColInst delete.
 */
package com.zoho.reports.sql.constants;

public class ZADELETECHILDCONF_ZAVCIPROP_PGSQL
{	public static final String QUERY_NAME = "ZADeleteChildConf_ZAVCIProp_pgsql";
	public static final String TEMPLATE_QUERY = "delete  from ZAVCIProp USING ZAAnalysisView , ZAViewColInst  where  ZAViewColInst.VIEWID= ZAAnalysisView.ID and ZAViewColInst.ID = ZAVCIProp.ID and ZAAnalysisView.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "delete  from ZAVCIProp USING ZAAnalysisView , ZAViewColInst  where  ZAViewColInst.VIEWID= ZAAnalysisView.ID and ZAViewColInst.ID = ZAVCIProp.ID and ZAAnalysisView.ID=1";		
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}

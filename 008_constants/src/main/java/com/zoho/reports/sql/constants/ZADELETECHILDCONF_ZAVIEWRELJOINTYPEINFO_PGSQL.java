/*
 * Holds the PostgreSQL statement that deletes the ZAViewRelJoinTypeInfo rows whose VIEWID equals
 * the given view ID; the join through ZAAnalysisView means nothing is removed when that view row
 * is absent.
 */
package com.zoho.reports.sql.constants;

public class ZADELETECHILDCONF_ZAVIEWRELJOINTYPEINFO_PGSQL
{	public static final String QUERY_NAME = "ZADeleteChildConf_ZAViewRelJoinTypeInfo_pgsql";
	public static final String TEMPLATE_QUERY = "delete  from ZAViewRelJoinTypeInfo USING ZAAnalysisView where  ZAViewRelJoinTypeInfo.VIEWID = ZAAnalysisView.ID and ZAAnalysisView.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "delete  from ZAViewRelJoinTypeInfo USING ZAAnalysisView where  ZAViewRelJoinTypeInfo.VIEWID = ZAAnalysisView.ID and ZAAnalysisView.ID=1";		
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}

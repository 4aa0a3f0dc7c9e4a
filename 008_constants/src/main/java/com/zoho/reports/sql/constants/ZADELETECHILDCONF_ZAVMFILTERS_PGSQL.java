/*
 * Holds the PostgreSQL statement that deletes the ZAVMFilters rows whose VIEWID equals the given
 * view ID, and only while a ZAAnalysisView row with that ID exists.
 */
package com.zoho.reports.sql.constants;

public class ZADELETECHILDCONF_ZAVMFILTERS_PGSQL
{	public static final String QUERY_NAME = "ZADeleteChildConf_ZAVMFilters_pgsql";
	public static final String TEMPLATE_QUERY = "delete  from ZAVMFilters USING ZAAnalysisView where  ZAAnalysisView.ID = ZAVMFilters.VIEWID and ZAAnalysisView.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "delete  from ZAVMFilters USING ZAAnalysisView where  ZAAnalysisView.ID = ZAVMFilters.VIEWID and ZAAnalysisView.ID=1";		
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}

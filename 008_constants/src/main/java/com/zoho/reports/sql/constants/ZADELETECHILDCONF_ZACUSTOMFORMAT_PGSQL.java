/*
 * Holds the PostgreSQL statement that deletes the ZACustomFormat rows whose VIEWID equals the
 * given view ID; the join through ZAAnalysisView means nothing is removed when that view row is
 * absent.
 */
package com.zoho.reports.sql.constants;

public class ZADELETECHILDCONF_ZACUSTOMFORMAT_PGSQL
{	public static final String QUERY_NAME = "ZADeleteChildConf_ZACustomFormat_pgsql";
	public static final String TEMPLATE_QUERY = "delete  from ZACustomFormat USING ZAAnalysisView where  ZACustomFormat.VIEWID = ZAAnalysisView.ID and ZAAnalysisView.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "delete  from ZACustomFormat USING ZAAnalysisView where  ZACustomFormat.VIEWID = ZAAnalysisView.ID and ZAAnalysisView.ID=1";		
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}

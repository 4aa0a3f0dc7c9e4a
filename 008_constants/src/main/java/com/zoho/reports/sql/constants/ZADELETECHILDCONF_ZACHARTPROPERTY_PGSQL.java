/*
 * Holds the PostgreSQL statement that deletes the ZAChartProperty rows whose VIEWID equals the
 * given view ID; the join through ZAAnalysisView means nothing is removed when that view row is
 * absent.
 */
package com.zoho.reports.sql.constants;

public class ZADELETECHILDCONF_ZACHARTPROPERTY_PGSQL
{	public static final String QUERY_NAME = "ZADeleteChildConf_ZAChartProperty_pgsql";
	public static final String TEMPLATE_QUERY = "delete  from ZAChartProperty USING ZAAnalysisView  where    ZAAnalysisView.ID = ZAChartProperty.VIEWID and ZAAnalysisView.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "delete  from ZAChartProperty USING ZAAnalysisView  where    ZAAnalysisView.ID = ZAChartProperty.VIEWID and ZAAnalysisView.ID=1";		
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}

/*
 * Holds the PostgreSQL statement that deletes the ZAPropertySet rows whose VIEWID equals the given
 * view ID; the join through ZAAnalysisView means nothing is removed when that view row is absent.
 */
package com.zoho.reports.sql.constants;

public class ZADELETECHILDCONF_ZAPROPERTYSET_PGSQL
{	public static final String QUERY_NAME = "ZADeleteChildConf_ZAPropertySet_pgsql";
	public static final String TEMPLATE_QUERY = "delete  from ZAPropertySet USING ZAAnalysisView where   ZAAnalysisView.ID = ZAPropertySet.VIEWID and ZAAnalysisView.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "delete  from ZAPropertySet USING ZAAnalysisView where   ZAAnalysisView.ID = ZAPropertySet.VIEWID and ZAAnalysisView.ID=1";		
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}

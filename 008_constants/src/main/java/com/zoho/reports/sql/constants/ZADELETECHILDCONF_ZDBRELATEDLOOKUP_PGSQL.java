/*
 * Holds the PostgreSQL statement that deletes the ZDBRelatedLookup row whose ID equals the given
 * view ID; the join through ZAAnalysisView means nothing is removed when that view row is absent.
 */
package com.zoho.reports.sql.constants;

public class ZADELETECHILDCONF_ZDBRELATEDLOOKUP_PGSQL
{	public static final String QUERY_NAME = "ZADeleteChildConf_ZDBRelatedLookup_pgsql";
	public static final String TEMPLATE_QUERY = "delete  from ZDBRelatedLookup USING ZAAnalysisView where   ZAAnalysisView.ID=ZDBRelatedLookup.ID and ZAAnalysisView.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "delete  from ZDBRelatedLookup USING ZAAnalysisView where   ZAAnalysisView.ID=ZDBRelatedLookup.ID and ZAAnalysisView.ID=1";		
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}

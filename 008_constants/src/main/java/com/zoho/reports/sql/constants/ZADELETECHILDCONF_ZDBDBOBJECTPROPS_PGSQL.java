/*
 * Holds the PostgreSQL statement that deletes the ZDBDBObjectProps rows whose OBJID column equals
 * the given view ID; the join through ZAAnalysisView means nothing is removed when that view is
 * absent.
 */
package com.zoho.reports.sql.constants;

public class ZADELETECHILDCONF_ZDBDBOBJECTPROPS_PGSQL
{	public static final String QUERY_NAME = "ZADeleteChildConf_ZDBDBObjectProps_pgsql";
	public static final String TEMPLATE_QUERY = "delete  from ZDBDBObjectProps USING ZAAnalysisView where  ZDBDBObjectProps.OBJID = ZAAnalysisView.ID and ZAAnalysisView.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "delete  from ZDBDBObjectProps USING ZAAnalysisView where  ZDBDBObjectProps.OBJID = ZAAnalysisView.ID and ZAAnalysisView.ID=1";		
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}

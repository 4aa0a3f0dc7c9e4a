/*
 * Holds the PostgreSQL statement that deletes a view's ZACriteria rows that no alert mapping
 * references. CTE T1 keeps the criterion IDs of view OBJID whose left join to
 * ZRAlertCriteriaMapping found no row (ALERTID is null), and the delete removes exactly those IDs.
 */
package com.zoho.reports.sql.constants;

public class ZADELETECHILDCONF_ZACRITERIA_PGSQL
{	public static final String QUERY_NAME = "ZADeleteChildConf_ZACriteria_pgsql";
	/**
	 * A mapping row for an alert of any view protects the criterion here; for example, a criterion
	 * of view 42 mapped only to an alert of view 7 survives.
	 */
	public static final String TEMPLATE_QUERY = "WITH T1 AS (Select ZACriteria.ID as ID from ZACriteria JOIN ZAAnalysisView ON ZAAnalysisView.ID = ZACriteria.VIEWID LEFT JOIN ZRAlertCriteriaMapping ON ZRAlertCriteriaMapping.CRITERIAID = ZACriteria.ID WHERE ZAAnalysisView.ID=${OBJID:LONG} and ZRAlertCriteriaMapping.ALERTID is null )delete from ZACriteria USING T1 where ZACriteria.ID = T1.ID;";
	public static final String DUMMY_QUERY = "WITH T1 AS (Select ZACriteria.ID as ID from ZACriteria JOIN ZAAnalysisView ON ZAAnalysisView.ID = ZACriteria.VIEWID LEFT JOIN ZRAlertCriteriaMapping ON ZRAlertCriteriaMapping.CRITERIAID = ZACriteria.ID WHERE ZAAnalysisView.ID=1 and ZRAlertCriteriaMapping.ALERTID is null )delete from ZACriteria USING T1 where ZACriteria.ID = T1.ID;";		
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}

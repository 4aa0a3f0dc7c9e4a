/*
 * Counts the distinct run times recorded for one schedule instance, excluding runs whose
 * share-criteria audit row is marked temporary.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAILSCHERRCNTQRY
{
	public static final String QUERY_NAME = "ZDBGetMailSchErrCntQry";
	/**
	 * Rows group on the share row's CREATEDTIME, or on STARTTIME when the left join found none.
	 * For example, two audit rows linked to one share row plus one unlinked row give two groups,
	 * so the count is 2. A NULL IS_TEMPORARY_SCH, including an unlinked row, counts as
	 * non-temporary.
	 */
	public static final String TEMPLATE_QUERY = "select COUNT(ID) from(select schAudit.INSTANCE_ID AS ID from ZDBMailScheduleAudit schAudit left join ZDBSHRCRITMAILSCHAUDIT shrSchAudit  on schAudit.SHRCRIT_SCHAUDIT_ID = shrSchAudit.ID WHERE schAudit.INSTANCE_ID=${INSTANCE_ID:LONG} and (shrSchAudit.IS_TEMPORARY_SCH = false OR shrSchAudit.IS_TEMPORARY_SCH IS NULL) GROUP BY COALESCE(shrSchAudit.CREATEDTIME,schAudit.STARTTIME)) AS A";
	public static final String DUMMY_QUERY = "select COUNT(ID) from(select schAudit.INSTANCE_ID AS ID from ZDBMailScheduleAudit schAudit left join ZDBSHRCRITMAILSCHAUDIT shrSchAudit  on schAudit.SHRCRIT_SCHAUDIT_ID = shrSchAudit.ID WHERE schAudit.INSTANCE_ID=1 and (shrSchAudit.IS_TEMPORARY_SCH = false OR shrSchAudit.IS_TEMPORARY_SCH IS NULL) GROUP BY COALESCE(shrSchAudit.CREATEDTIME,schAudit.STARTTIME)) AS A"; 
	
	public static final int COUNT_ID = 0;
	public static final String COUNT_ID_KEY = "COUNT_ID";
	
	public static class ARGS
	{
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";
	}
}

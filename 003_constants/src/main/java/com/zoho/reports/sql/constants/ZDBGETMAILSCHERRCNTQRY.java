/*
 * Names a query that returns one count of the distinct run times recorded in ZDBMailScheduleAudit
 * for one schedule instance, leaving out runs whose linked ZDBSHRCRITMAILSCHAUDIT row is
 * temporary.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAILSCHERRCNTQRY
{
	public static final String QUERY_NAME = "ZDBGetMailSchErrCntQry";

	/**
	 * The left join keeps audit rows that have no linked row, which is why IS_TEMPORARY_SCH IS
	 * NULL is accepted. The inner query groups by the linked CREATEDTIME when it is present and by
	 * STARTTIME otherwise, so the outer COUNT counts groups rather than audit rows. For example,
	 * three rows sharing one CREATEDTIME plus one row with its own STARTTIME give 2.
	 */
	public static final java.lang.String TEMPLATE_QUERY = "select COUNT(ID) from(            select schAudit.INSTANCE_ID AS ID from ZDBMailScheduleAudit schAudit            left join ZDBSHRCRITMAILSCHAUDIT shrSchAudit  on schAudit.SHRCRIT_SCHAUDIT_ID = shrSchAudit.ID            WHERE schAudit.INSTANCE_ID=${INSTANCE_ID:LONG} and (shrSchAudit.IS_TEMPORARY_SCH = false OR shrSchAudit.IS_TEMPORARY_SCH IS NULL)            GROUP BY COALESCE(shrSchAudit.CREATEDTIME,schAudit.STARTTIME)        ) AS A";
	public static final java.lang.String DUMMY_QUERY = "select COUNT(ID) from(            select schAudit.INSTANCE_ID AS ID from ZDBMailScheduleAudit schAudit            left join ZDBSHRCRITMAILSCHAUDIT shrSchAudit  on schAudit.SHRCRIT_SCHAUDIT_ID = shrSchAudit.ID            WHERE schAudit.INSTANCE_ID=1 and (shrSchAudit.IS_TEMPORARY_SCH = false OR shrSchAudit.IS_TEMPORARY_SCH IS NULL)            GROUP BY COALESCE(shrSchAudit.CREATEDTIME,schAudit.STARTTIME)        ) AS A";

	public static final int COUNT_ID = 0;

	public static final String COUNT_ID_KEY = "COUNT_ID";


	public static class ARGS
	{
		public static final java.lang.String INSTANCE_ID = "INSTANCE_ID";
		public static final java.lang.String INSTANCE_ID_TYPE = "LONG";

	}

}

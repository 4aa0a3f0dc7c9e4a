/*
 * Deletes mail schedule audit rows whose instance id falls in a range given by two LONG bounds.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAILSCHEDULEAUDITDELQRY {
	public static final String QUERY_NAME = "ZDBMailScheduleAuditDelQry";
	/**
	 * BETWEEN includes both ends, so STARTID 10 and ENDID 20 removes rows 10 through 20. If
	 * STARTID is greater than ENDID, no row matches and nothing is deleted.
	 */
	public static final String TEMPLATE_QUERY = "Delete from ZDBMailScheduleAudit where INSTANCE_ID between ${STARTID:LONG} and ${ENDID:LONG}";
	public static final String DUMMY_QUERY = "Delete from ZDBMailScheduleAudit where INSTANCE_ID between 1 and 1";
	public static class ARGS
	{
		public static final String ENDID = "ENDID"; /*NO I18N*/
		public static final String ENDID_TYPE = "LONG"; /*NO I18N*/
		public static final String STARTID = "STARTID"; /*NO I18N*/
		public static final String STARTID_TYPE = "LONG"; /*NO I18N*/
	}
}

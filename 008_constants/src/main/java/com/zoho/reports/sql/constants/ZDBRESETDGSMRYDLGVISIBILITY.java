/*
 * Names an UPDATE that sets SHOWDWNGRDSMRYDLG on one user's ZDBUserPlan row from the BOOLEAN SHOW
 * slot, matched by USER_ZUID from the ZUID slot.
 */
package com.zoho.reports.sql.constants;

public class ZDBRESETDGSMRYDLGVISIBILITY 
{
	public static final String QUERY_NAME = "ZDBResetDGSmryDlgVisibility";
	/**
	 * SHOW is substituted without quotes, so it lands as a bare boolean, as true does in
	 * DUMMY_QUERY.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBUserPlan SET SHOWDWNGRDSMRYDLG = ${SHOW:BOOLEAN} WHERE USER_ZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE ZDBUserPlan SET SHOWDWNGRDSMRYDLG = true WHERE USER_ZUID = 1";
	public static class ARGS
	{
		public static final String SHOW = "SHOW";
		public static final String SHOW_TYPE = "BOOLEAN";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}

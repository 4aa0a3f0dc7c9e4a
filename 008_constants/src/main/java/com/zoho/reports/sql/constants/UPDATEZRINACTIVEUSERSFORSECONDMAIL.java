/*
 * Named SQL update that stamps SECOND_MAIL_SENT_TIME on the inactive-user row whose USER_ZUID
 * matches; both placeholders are LONG, so the template writes them unquoted.
 */
package com.zoho.reports.sql.constants;

public class UPDATEZRINACTIVEUSERSFORSECONDMAIL{
	public static final String QUERY_NAME = "UpdateZRInactiveUsersForSecondMail";
	public static final String TEMPLATE_QUERY = "Update ZRInactiveUsers set SECOND_MAIL_SENT_TIME = ${SECOND_MAIL_SENT_TIME:LONG} where USER_ZUID = ${USER_ZUID:LONG}";
	/**
	 * A USER_ZUID with no matching row updates nothing and raises no error.
	 */
	public static final String DUMMY_QUERY = "Update ZRInactiveUsers set SECOND_MAIL_SENT_TIME = 1 where USER_ZUID = 1";
	public static class ARGS{
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String SECOND_MAIL_SENT_TIME = "SECOND_MAIL_SENT_TIME";
		public static final String SECOND_MAIL_SENT_TIME_TYPE = "LONG";
	}
}

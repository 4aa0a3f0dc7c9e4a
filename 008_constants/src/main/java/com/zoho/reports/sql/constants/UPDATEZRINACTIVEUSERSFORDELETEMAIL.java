/*
 * Named SQL update that stamps DELETED_MAIL_SENT_TIME on the single inactive-user row matched by
 * USER_ZUID; ARGS pairs each ${NAME:TYPE} placeholder name with its type.
 */
package com.zoho.reports.sql.constants;

public class UPDATEZRINACTIVEUSERSFORDELETEMAIL{
	public static final String QUERY_NAME = "UpdateZRInactiveUsersForDeleteMail";
	public static final String TEMPLATE_QUERY = "Update ZRInactiveUsers set DELETED_MAIL_SENT_TIME = ${DELETED_MAIL_SENT_TIME:LONG} where USER_ZUID = ${USER_ZUID:LONG}";
	/**
	 * Same statement with every LONG placeholder replaced by the sample value 1.
	 */
	public static final String DUMMY_QUERY = "Update ZRInactiveUsers set DELETED_MAIL_SENT_TIME = 1 where USER_ZUID = 1";
	public static class ARGS{
		public static final String DELETED_MAIL_SENT_TIME = "DELETED_MAIL_SENT_TIME";
		public static final String DELETED_MAIL_SENT_TIME_TYPE = "LONG";
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
	}
}

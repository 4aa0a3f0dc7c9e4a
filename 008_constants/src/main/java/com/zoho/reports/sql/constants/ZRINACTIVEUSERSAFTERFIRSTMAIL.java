/*
 * Holds the query that selects USER_ZUID from ZRInactiveUsers where the first mail went out before
 * a cutoff and SECOND_MAIL_SENT_TIME is still 0.
 */
package com.zoho.reports.sql.constants;

public class ZRINACTIVEUSERSAFTERFIRSTMAIL {
    public static final String QUERY_NAME = "ZRInactiveUsersAfterFirstMail";
    /**
     * With a cutoff of 1000, a FIRST_MAIL_SENT_TIME of 900 qualifies and 1000 does not. A stored 0
     * also passes for any positive cutoff, since nothing here excludes it.
     */
    public static final String TEMPLATE_QUERY = "select USER_ZUID from ZRInactiveUsers where FIRST_MAIL_SENT_TIME < ${FIRST_MAIL_SENT_TIME:LONG} and SECOND_MAIL_SENT_TIME = 0";
    public static final String DUMMY_QUERY = "select USER_ZUID from ZRInactiveUsers where FIRST_MAIL_SENT_TIME < 1 and SECOND_MAIL_SENT_TIME = 0";
	public static final int USER_ZUID = 0;
	public static final String USER_ZUID_KEY = "USER_ZUID";

    public static class ARGS {
    	public static final String FIRST_MAIL_SENT_TIME = "FIRST_MAIL_SENT_TIME";
    	public static final String FIRST_MAIL_SENT_TIME_TYPE = "LONG";
    }


}

/*
 * Holds the query that selects USER_ZUID for users whose second mail went out before a cutoff
 * while DELETED_MAIL_SENT_TIME is still 0.
 */
package com.zoho.reports.sql.constants;

public class ZRINACTIVEUSERSAFTERSECONDMAIL {
    public static final String QUERY_NAME = "ZRInactiveUsersAfterSecondMail";
    /**
     * Unlike the first-mail query, this one requires both mail times to be nonzero. A
     * SECOND_MAIL_SENT_TIME of 0 never passes, even though 0 is below any positive cutoff.
     */
    public static final String TEMPLATE_QUERY = "select USER_ZUID from ZRInactiveUsers where SECOND_MAIL_SENT_TIME < ${SECOND_MAIL_SENT_TIME:LONG} and SECOND_MAIL_SENT_TIME!=0 and FIRST_MAIL_SENT_TIME != 0 and DELETED_MAIL_SENT_TIME=0";
    public static final String DUMMY_QUERY = "select USER_ZUID from ZRInactiveUsers where SECOND_MAIL_SENT_TIME < 1 and SECOND_MAIL_SENT_TIME!=0 and FIRST_MAIL_SENT_TIME != 0 and DELETED_MAIL_SENT_TIME=0";
	public static final int USER_ZUID = 0;
	public static final String USER_ZUID_KEY = "USER_ZUID";

    public static class ARGS {
    	public static final String SECOND_MAIL_SENT_TIME = "SECOND_MAIL_SENT_TIME";
    	public static final String SECOND_MAIL_SENT_TIME_TYPE = "LONG";
    }


}

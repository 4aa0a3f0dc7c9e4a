package com.zoho.reports.sql.constants;

/**
 * Query to mark all notifications as read
 * update ZRGlobalDiscussionNotifications set IS_READ=true where TOZUID=${ZUID:LONG}
 */
public class ZRMARKDISCUSSIONNOTIFICATIONSREAD_PGSQL {

		public static final String QUERY_NAME = "ZRMarkDiscussionNotificationsRead_pgsql" ;
		/**
		 * PostgreSQL form of ZRMarkDiscussionNotificationsRead, with true in place of 1. Both keep
		 * the same where clause, so both mark the same rows.
		 */
		public static final String TEMPLATE_QUERY = "update ZRGlobalDiscussionNotifications set IS_READ=true where TOZUID=${ZUID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "update ZRGlobalDiscussionNotifications set IS_READ=true where TOZUID=1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String ZUID = "ZUID";
    	public static final String ZUID_TYPE = "LONG";
    }

}

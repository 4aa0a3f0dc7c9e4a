package com.zoho.reports.sql.constants;

/**
 * Query to mark all notifications as read
 * update ZRGlobalDiscussionNotifications set IS_READ=1 where TOZUID=${ZUID:LONG}
 */
public class ZRMARKDISCUSSIONNOTIFICATIONSREAD {

		public static final String QUERY_NAME = "ZRMarkDiscussionNotificationsRead" ;
		/**
		 * Sets IS_READ to the integer 1, while the _PGSQL class for this table writes true. Rows
		 * already read are matched and updated again.
		 */
		public static final String TEMPLATE_QUERY = "update ZRGlobalDiscussionNotifications set IS_READ=1 where TOZUID=${ZUID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "update ZRGlobalDiscussionNotifications set IS_READ=1 where TOZUID=1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String ZUID = "ZUID";
    	public static final String ZUID_TYPE = "LONG";
    }

}

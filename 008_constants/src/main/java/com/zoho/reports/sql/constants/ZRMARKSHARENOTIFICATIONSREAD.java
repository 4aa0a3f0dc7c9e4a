package com.zoho.reports.sql.constants;

/**
 * Query to mark all notifications as read
 * update ZRGlobalShareNotifications set IS_READ=1 where TOZUID=${ZUID:LONG}
 */
public class ZRMARKSHARENOTIFICATIONSREAD {

		public static final String QUERY_NAME = "ZRMarkShareNotificationsRead" ;
		/**
		 * Marks all share notifications of the user. This includes the rows with VIEWID = -1 and
		 * GROUPID = -1, which ZRMarkWSAdminNotificationsRead marks on their own.
		 */
		public static final String TEMPLATE_QUERY = "update ZRGlobalShareNotifications set IS_READ=1 where TOZUID=${ZUID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "update ZRGlobalShareNotifications set IS_READ=1 where TOZUID=1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String ZUID = "ZUID";
    	public static final String ZUID_TYPE = "LONG";
    }

}

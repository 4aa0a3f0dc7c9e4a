package com.zoho.reports.sql.constants;

/**
 * Query to mark all notifications as read
 * update ZRGlobalShareNotifications set IS_READ=true where TOZUID=${ZUID:LONG}
 */
public class ZRMARKSHARENOTIFICATIONSREAD_PGSQL {

		public static final String QUERY_NAME = "ZRMarkShareNotificationsRead_pgsql" ;
		/**
		 * Uses boolean true for PostgreSQL. The where clause matches ZRMarkShareNotificationsRead,
		 * so it also covers the VIEWID = -1, GROUPID = -1 rows.
		 */
		public static final String TEMPLATE_QUERY = "update ZRGlobalShareNotifications set IS_READ=true where TOZUID=${ZUID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "update ZRGlobalShareNotifications set IS_READ=true where TOZUID=1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String ZUID = "ZUID";
    	public static final String ZUID_TYPE = "LONG";
    }

}

package com.zoho.reports.sql.constants;

/**
 * Query to mark all ws admin notifications as read
 * update ZRGlobalShareNotifications set IS_READ=1 where TOZUID=${ZUID:LONG} and VIEWID = -1 and GROUPID = -1
 */
public class ZRMARKWSADMINNOTIFICATIONSREAD {

		public static final String QUERY_NAME = "ZRMarkWSAdminNotificationsRead" ;
		/**
		 * Uses the share table. The fixed VIEWID = -1 and GROUPID = -1 filters leave every other
		 * share notification of the user untouched. Only ZUID is bound.
		 */
		public static final String TEMPLATE_QUERY = "update ZRGlobalShareNotifications set IS_READ=1 where TOZUID=${ZUID:LONG} and VIEWID = -1 and GROUPID = -1" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "update ZRGlobalShareNotifications set IS_READ=1 where TOZUID=1 and VIEWID = -1 and GROUPID = -1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String ZUID = "ZUID";
    	public static final String ZUID_TYPE = "LONG";
    }

}

package com.zoho.reports.sql.constants;

/**
 * Query to mark notifications as read for a particular user
 * update ZRGlobalScheduleNotifications set IS_READ=1 where TOZUID=${ZUID:LONG}
 */
public class ZRMARKSCHEDULENOTIFICATIONSREAD {

		public static final String QUERY_NAME = "ZRMarkScheduleNotificationsRead" ;
		/**
		 * Only TOZUID filters the rows, so every schedule notification of that user is marked,
		 * whether already read or not.
		 */
		public static final String TEMPLATE_QUERY = "update ZRGlobalScheduleNotifications set IS_READ=1 where TOZUID=${ZUID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "update ZRGlobalScheduleNotifications set IS_READ=1 where TOZUID=1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	/**
    	 * Matches the placeholder name ${ZUID:LONG}.
    	 */
    	public static final String ZUID = "ZUID";
    	public static final String ZUID_TYPE = "LONG";
    }

}

package com.zoho.reports.sql.constants;

/**
 * Query to mark alert notifications as read
 * update ZRGlobalAlertNotifications set IS_READ=true where TOZUID=${ZUID:LONG}
 */
public class ZRMARKALERTNOTIFICATIONSREAD_PGSQL {

		/**
		 * The _pgsql suffix keeps this name apart from the other mark-read queries, which write
		 * IS_READ=1 where this one writes the boolean true.
		 */
		public static final String QUERY_NAME = "ZRMarkAlertNotificationsRead_pgsql" ;
		/**
		 * Only TOZUID filters the rows, so every alert notification of the user is marked,
		 * including rows already read.
		 */
		public static final String TEMPLATE_QUERY = "update ZRGlobalAlertNotifications set IS_READ=true where TOZUID=${ZUID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "update ZRGlobalAlertNotifications set IS_READ=true where TOZUID=1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String ZUID = "ZUID";
    	public static final String ZUID_TYPE = "LONG";
    }

}

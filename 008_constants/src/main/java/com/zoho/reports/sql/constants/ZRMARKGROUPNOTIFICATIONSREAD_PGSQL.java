package com.zoho.reports.sql.constants;

/**
 * Query to mark all notifications as read
 * update ZRGlobalGroupNotifications set IS_READ=true where TOZUID=${ZUID:LONG}
 */
public class ZRMARKGROUPNOTIFICATIONSREAD_PGSQL {

		/**
		 * The _pgsql suffix keeps this name apart from ZRMarkGroupNotificationsRead, whose
		 * template writes 1 where this one writes the boolean true.
		 */
		public static final String QUERY_NAME = "ZRMarkGroupNotificationsRead_pgsql" ;
		public static final String TEMPLATE_QUERY = "update ZRGlobalGroupNotifications set IS_READ=true where TOZUID=${ZUID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "update ZRGlobalGroupNotifications set IS_READ=true where TOZUID=1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String ZUID = "ZUID";
    	public static final String ZUID_TYPE = "LONG";
    }

}

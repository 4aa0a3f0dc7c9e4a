package com.zoho.reports.sql.constants;

/**
 * Query to update all notifications as read
 * update ZRGlobalGenericNotifications set IS_READ=1 where TOZUID=${ZUID:LONG}
 */
public class ZRMARKGENERICNOTIFICATIONSREAD {

		public static final String QUERY_NAME = "ZRMarkGenericNotificationsRead" ;
		/**
		 * Marks every row sent to this TOZUID, whatever its current IS_READ value.
		 */
		public static final String TEMPLATE_QUERY = "update ZRGlobalGenericNotifications set IS_READ=1 where TOZUID=${ZUID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "update ZRGlobalGenericNotifications set IS_READ=1 where TOZUID=1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	/**
    	 * Must equal the name inside ${ZUID:LONG}, and ZUID_TYPE must equal the part after the
    	 * colon.
    	 */
    	public static final String ZUID = "ZUID";
    	public static final String ZUID_TYPE = "LONG";
    }

}

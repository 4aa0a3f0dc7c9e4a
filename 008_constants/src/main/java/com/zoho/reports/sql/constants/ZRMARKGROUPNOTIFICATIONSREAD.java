package com.zoho.reports.sql.constants;

/**
 * Query to mark all notifications as read
 * update ZRGlobalGroupNotifications set IS_READ=1 where TOZUID=${ZUID:LONG}
 */
public class ZRMARKGROUPNOTIFICATIONSREAD {

		public static final String QUERY_NAME = "ZRMarkGroupNotificationsRead" ;
		/**
		 * Writes IS_READ=1, while the _PGSQL twin writes true. Keep the two where clauses
		 * identical.
		 */
		public static final String TEMPLATE_QUERY = "update ZRGlobalGroupNotifications set IS_READ=1 where TOZUID=${ZUID:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "update ZRGlobalGroupNotifications set IS_READ=1 where TOZUID=1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	/**
    	 * Key and type mirror ${ZUID:LONG}, so renaming one side means renaming the other.
    	 */
    	public static final String ZUID = "ZUID";
    	public static final String ZUID_TYPE = "LONG";
    }

}

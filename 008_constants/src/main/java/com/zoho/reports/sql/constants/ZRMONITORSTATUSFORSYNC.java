package com.zoho.reports.sql.constants;

/**
 * To know sync status
 * select SYNCSTATUS from ZDBImportSyncStatus where IMPORT_STR in (${VARIMPSTR:OBJECT_ARRAY})
 */
public class ZRMONITORSTATUSFORSYNC {

		public static final String QUERY_NAME = "ZRMonitorStatusForSync" ;
		/**
		 * Has the same text as ZRMonitorODataStatusForSync but a different QUERY_NAME, so changing
		 * one leaves the other as it is. The array fills the in (...) list.
		 */
		public static final String TEMPLATE_QUERY = "select SYNCSTATUS from ZDBImportSyncStatus where IMPORT_STR in (${VARIMPSTR:OBJECT_ARRAY})" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "select SYNCSTATUS from ZDBImportSyncStatus where IMPORT_STR in (\"1\",\"2\",\"3\")" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String VARIMPSTR = "VARIMPSTR";
    	public static final String VARIMPSTR_TYPE = "OBJECT_ARRAY";
    }

    /*Select columns BINDING KEYS with key name as mapped DB column and key index as their index present in the JSONObject result*/
    public static final int SYNCSTATUS = 0 ;
    public static final String SYNCSTATUS_KEY = "SYNCSTATUS" ;

}

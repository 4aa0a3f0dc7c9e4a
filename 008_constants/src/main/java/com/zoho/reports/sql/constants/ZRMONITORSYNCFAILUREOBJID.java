package com.zoho.reports.sql.constants;

/**
 * To know the display names of objects with the given sync status
 * select obj.DISPLAYNAME from ZDBImportSyncStatus sync inner join ZDBDBObject obj on sync.VIEWID = obj.ID 
       where sync.IMPORT_STR in (${VARIMPSTR:OBJECT_ARRAY}) AND sync.SYNCSTATUS = ${SYNCSTATUS:LONG}
 */
public class ZRMONITORSYNCFAILUREOBJID {

		public static final String QUERY_NAME = "ZRMonitorSyncFailureObjid" ;
		/**
		 * The inner join drops sync rows whose VIEWID has no ZDBDBObject row, so fewer names than
		 * import strings can come back. SYNCSTATUS is bound as a LONG and compared for equality.
		 */
		public static final String TEMPLATE_QUERY = "select obj.DISPLAYNAME from ZDBImportSyncStatus sync inner join ZDBDBObject obj on sync.VIEWID = obj.ID where sync.IMPORT_STR in (${VARIMPSTR:OBJECT_ARRAY}) AND sync.SYNCSTATUS = ${SYNCSTATUS:LONG}" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "select obj.DISPLAYNAME from ZDBImportSyncStatus sync inner join ZDBDBObject obj on sync.VIEWID = obj.ID where sync.IMPORT_STR in (\"1\",\"2\",\"3\") AND sync.SYNCSTATUS = 1" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String VARIMPSTR = "VARIMPSTR";
    	public static final String VARIMPSTR_TYPE = "OBJECT_ARRAY";

    	public static final String SYNCSTATUS = "SYNCSTATUS";
    	public static final String SYNCSTATUS_TYPE = "LONG";
    }

    /*Select columns BINDING KEYS with key name as mapped DB column and key index as their index present in the JSONObject result*/
    public static final int obj_DISPLAYNAME = 0 ;
    /**
     * The key is the select expression obj.DISPLAYNAME, with the alias dot written as an
     * underscore. Index 0 is its position in the select list.
     */
    public static final String obj_DISPLAYNAME_KEY = "obj_DISPLAYNAME" ;

}

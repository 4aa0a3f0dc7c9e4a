package com.zoho.reports.sql.constants;

/**
 * To get MS Access DB ID using the import string
 * select MSACCESSDBID from ZDBImportProps im join ZDBImportAudit ia on ia.OBJID = im.OBJID where ia.IMPORT_STR = '${IMPORT_STR:STRING}'
 */
public class ZRMSACCESSGETDBID {

		public static final String QUERY_NAME = "ZRMSAccessGetDBId" ;
		/**
		 * The placeholder sits inside single quotes, so IMPORT_STR is substituted as a string
		 * literal and must be passed without quotes of its own. The join gives one MSACCESSDBID
		 * per matching ZDBImportProps row.
		 */
		public static final String TEMPLATE_QUERY = "select MSACCESSDBID from ZDBImportProps im join ZDBImportAudit ia on ia.OBJID = im.OBJID where ia.IMPORT_STR = '${IMPORT_STR:STRING}'" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "select MSACCESSDBID from ZDBImportProps im join ZDBImportAudit ia on ia.OBJID = im.OBJID where ia.IMPORT_STR = 'STRING_IMPORT_STR'" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String IMPORT_STR = "IMPORT_STR";
    	public static final String IMPORT_STR_TYPE = "STRING";
    }

    /*Select columns BINDING KEYS with key name as mapped DB column and key index as their index present in the JSONObject result*/
    public static final int MSACCESSDBID = 0 ;
    public static final String MSACCESSDBID_KEY = "MSACCESSDBID" ;

}

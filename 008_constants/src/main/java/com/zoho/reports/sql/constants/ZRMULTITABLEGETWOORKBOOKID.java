package com.zoho.reports.sql.constants;

/**
 * To get workbook id using the import string
 * select WORKBOOKID from ZDBImportProps im join ZDBImportAudit ia on ia.OBJID = im.OBJID where ia.IMPORT_STR = '${IMPORT_STR:STRING}'
 */
public class ZRMULTITABLEGETWOORKBOOKID {

		public static final String QUERY_NAME = "ZRMultiTableGetWoorkBookId" ;
		/**
		 * IMPORT_STR sits inside single quotes, so it is substituted as a string literal and must
		 * arrive without quotes. The join matches ZRMSAccessGetDBId but reads WORKBOOKID.
		 */
		public static final String TEMPLATE_QUERY = "select WORKBOOKID from ZDBImportProps im join ZDBImportAudit ia on ia.OBJID = im.OBJID where ia.IMPORT_STR = '${IMPORT_STR:STRING}'" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "select WORKBOOKID from ZDBImportProps im join ZDBImportAudit ia on ia.OBJID = im.OBJID where ia.IMPORT_STR = 'STRING_IMPORT_STR'" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String IMPORT_STR = "IMPORT_STR";
    	public static final String IMPORT_STR_TYPE = "STRING";
    }

    /*Select columns BINDING KEYS with key name as mapped DB column and key index as their index present in the JSONObject result*/
    public static final int WORKBOOKID = 0 ;
    public static final String WORKBOOKID_KEY = "WORKBOOKID" ;

}

package com.zoho.reports.sql.constants;

/**
 * To update workbook sync status 
* Insert into ZDBWorkBookInfo values(${WORKBOOKID:LONG},0,${SYNCNOWCOUNT:LONG}) on duplicate key update SYNCNOWCOUNT=values(SYNCNOWCOUNT),SYNCSTATUS=values(SYNCSTATUS)
*/
public class ZRMULTITABLEUPDATEINFO {

		public static final String QUERY_NAME = "ZRMultiTableUpdateInfo" ;
		/**
		 * With no column list, the three values fill ZDBWorkBookInfo's columns in table order, so
		 * adding or reordering columns breaks or misplaces this insert. On a duplicate key,
		 * values(...) copies the new SYNCNOWCOUNT and SYNCSTATUS into the existing row.
		 */
		public static final String TEMPLATE_QUERY = "Insert into ZDBWorkBookInfo values(${WORKBOOKID:LONG},0,${SYNCNOWCOUNT:LONG}) on duplicate key update SYNCNOWCOUNT=values(SYNCNOWCOUNT),SYNCSTATUS=values(SYNCSTATUS)" ;

   /**
    * Dummy query ( sample query ) for a template query
    */
    public static final String DUMMY_QUERY = "Insert into ZDBWorkBookInfo values(1,0,1) on duplicate key update SYNCNOWCOUNT=values(SYNCNOWCOUNT),SYNCSTATUS=values(SYNCSTATUS)" ;


    /**
     * Name of the mapped Bind Args in the Query Argument List
     */
    public static class ARGS {
    	public static final String WORKBOOKID = "WORKBOOKID";
    	public static final String WORKBOOKID_TYPE = "LONG";

    	public static final String SYNCNOWCOUNT = "SYNCNOWCOUNT";
    	public static final String SYNCNOWCOUNT_TYPE = "LONG";
    }

}

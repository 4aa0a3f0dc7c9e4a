/*
 * Names and holds a plain update that sets SYNCNOWCOUNT on the ZDBWorkBookInfo row matching
 * WORKBOOKID. Unlike the upsert, it changes nothing when no row has that id.
 */
package com.zoho.reports.sql.constants;

public class ZRMULTITABLEUPDATESYNCNOWCOUNT
{
	//Merge Query Argument(s)
	public static class ARGS
	{
		public static final String WORKBOOKID = "WORKBOOKID";
		public static final String WORKBOOKID_TYPE = "LONG";
		/**
		 * Both placeholders are unquoted LONGs, so the dummy form writes 1 for each.
		 */
		public static final String SYNCNOWCOUNT = "SYNCNOWCOUNT";
		public static final String SYNCNOWCOUNT_TYPE = "LONG";
	}
	
	//Merge Query Name
	public static final String QUERY_NAME = "ZRMultiTableUpdateSyncNowCount";
	
	//Merge Template Query
	public static final String TEMPLATE_QUERY = "update ZDBWorkBookInfo set SYNCNOWCOUNT=${SYNCNOWCOUNT:LONG} where WORKBOOKID = ${WORKBOOKID:LONG}";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "update ZDBWorkBookInfo set SYNCNOWCOUNT=1 where WORKBOOKID = 1";
	
}

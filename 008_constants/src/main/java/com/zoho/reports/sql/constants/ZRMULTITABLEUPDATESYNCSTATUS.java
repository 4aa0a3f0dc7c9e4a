/*
 * Names and holds an update that sets SYNCSTATUS on the ZDBWorkBookInfo row matching WORKBOOKID.
 * No row is inserted when none matches, and the dummy form writes 1 for both LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRMULTITABLEUPDATESYNCSTATUS
{
	//Merge Query Argument(s)
	public static class ARGS
	{
		public static final String WORKBOOKID = "WORKBOOKID";
		public static final String WORKBOOKID_TYPE = "LONG";
		public static final String SYNCSTATUS = "SYNCSTATUS";
		public static final String SYNCSTATUS_TYPE = "LONG";
	}
	
	//Merge Query Name
	public static final String QUERY_NAME = "ZRMultiTableUpdateSyncStatus";
	
	//Merge Template Query
	public static final String TEMPLATE_QUERY = "update ZDBWorkBookInfo set SYNCSTATUS=${SYNCSTATUS:LONG} where WORKBOOKID = ${WORKBOOKID:LONG}";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "update ZDBWorkBookInfo set SYNCSTATUS=1 where WORKBOOKID = 1";
	
}

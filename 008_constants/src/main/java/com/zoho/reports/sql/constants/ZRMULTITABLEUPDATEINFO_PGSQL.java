/*
 * Holds the name, template and sample form of a PostgreSQL upsert that stores a workbook's
 * sync-now count in ZDBWorkBookInfo. The ${NAME:TYPE} placeholders in the template match the ARGS
 * names and types, and the dummy form fills each one with 1.
 */
package com.zoho.reports.sql.constants;

public class ZRMULTITABLEUPDATEINFO_PGSQL
{
	//Merge Query Argument(s)
	public static class ARGS
	{
		public static final String WORKBOOKID = "WORKBOOKID";
		public static final String WORKBOOKID_TYPE = "LONG";
		/**
		 * The insert lists no columns, so values go in table column order. Its second value is a
		 * fixed 0, and no argument feeds SYNCSTATUS, so on conflict SYNCSTATUS takes the value
		 * from the row built here, not from the caller.
		 */
		public static final String SYNCNOWCOUNT = "SYNCNOWCOUNT";
		public static final String SYNCNOWCOUNT_TYPE = "LONG";
	}
	
	//Merge Query Name
	public static final String QUERY_NAME = "ZRMultiTableUpdateInfo_pgsql";
	
	//Merge Template Query
	public static final String TEMPLATE_QUERY = "Insert into ZDBWorkBookInfo values(${WORKBOOKID:LONG},0,${SYNCNOWCOUNT:LONG}) on conflict (WORKBOOKID) do update set SYNCNOWCOUNT=EXCLUDED.SYNCNOWCOUNT,SYNCSTATUS=EXCLUDED.SYNCSTATUS";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "Insert into ZDBWorkBookInfo values(1,0,1) on conflict (WORKBOOKID) do update set SYNCNOWCOUNT=EXCLUDED.SYNCNOWCOUNT,SYNCSTATUS=EXCLUDED.SYNCSTATUS";
	
}

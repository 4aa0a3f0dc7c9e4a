/*
 * Reads the new-column counters, TOTALNEWCOLSRECORDINQBD and NEWCOLSRECORDSFETCHED, from the
 * QBDesktopModRecordCount row for one CONNMODINFOID. It uses the same table and argument as the
 * other two record-count queries.
 */
package com.zoho.reports.sql.constants;

public class GETQBDESKNEWCOLSRECORDSCNT {
  
	public static final String QUERY_NAME = "GetQBDeskNewColsRecordsCnt";
	public static final String TEMPLATE_QUERY = "select TOTALNEWCOLSRECORDINQBD,NEWCOLSRECORDSFETCHED  from QBDesktopModRecordCount where CONNMODINFOID = ${CONNMODINFOID:LONG}";
	public static final String DUMMY_QUERY = "select TOTALNEWCOLSRECORDINQBD,NEWCOLSRECORDSFETCHED  from QBDesktopModRecordCount where CONNMODINFOID = 1";
	
	public static class ARGS 
	{
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";

	}
	
	/**
	 * The total sits at index 0 and the fetched count at 1, in select order; when no row matches,
	 * neither value is returned.
	 */
	public static final int TOTALNEWCOLSRECORDINQBD = 0;
	public static final String TOTALNEWCOLSRECORDINQBD_KEY = "TOTALNEWCOLSRECORDINQBD";
	public static final int NEWCOLSRECORDSFETCHED = 1;
	public static final String NEWCOLSRECORDSFETCHED_KEY = "NEWCOLSRECORDSFETCHED";
	
}

/*
 * Reads the deleted-record counters, TOTALDELETEDRECORDINQBD and DELETEDRECORDSFETCHED, from the
 * QBDesktopModRecordCount row for one CONNMODINFOID. It has the same argument and table as the
 * data-record and new-column count queries.
 */
package com.zoho.reports.sql.constants;

public class GETQBDESKDELIDSRECORDSCNT {
  
	public static final String QUERY_NAME = "GetQBDeskDelIDsRecordsCnt";
	public static final String TEMPLATE_QUERY = "select TOTALDELETEDRECORDINQBD, DELETEDRECORDSFETCHED from QBDesktopModRecordCount where CONNMODINFOID = ${CONNMODINFOID:LONG}";
	public static final String DUMMY_QUERY = "select TOTALDELETEDRECORDINQBD, DELETEDRECORDSFETCHED from QBDesktopModRecordCount where CONNMODINFOID = 1";
	
	public static class ARGS 
	{
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";

	}
	
	/**
	 * The indices follow the select order, total first at 0 and fetched at 1; if no row matches,
	 * the result is empty.
	 */
	public static final int TOTALDELETEDRECORDINQBD = 0;
	public static final String TOTALDELETEDRECORDINQBD_KEY = "TOTALDELETEDRECORDINQBD";
	public static final int DELETEDRECORDSFETCHED = 1;
	public static final String DELETEDRECORDSFETCHED_KEY = "DELETEDRECORDSFETCHED";
	
}

/*
 * Reads two counters, TOTALDATARECORDINQBD and DATARECORDSFETCHED, from the
 * QBDesktopModRecordCount row for one CONNMODINFOID. The two sibling queries read other column
 * pairs from the same table with the same argument.
 */
package com.zoho.reports.sql.constants;

public class GETQBDESKDATARECORDSCNT {
  
	public static final String QUERY_NAME = "GetQBDeskDataRecordsCnt";
	public static final String TEMPLATE_QUERY = "select TOTALDATARECORDINQBD , DATARECORDSFETCHED from QBDesktopModRecordCount where CONNMODINFOID = ${CONNMODINFOID:LONG}";
	public static final String DUMMY_QUERY = "select TOTALDATARECORDINQBD , DATARECORDSFETCHED from QBDesktopModRecordCount where CONNMODINFOID = 1";
	
	public static class ARGS 
	{
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";

	}
	
	/**
	 * The first selected column is at 0 and the second at 1; a missing CONNMODINFOID row gives an
	 * empty result instead of zeros.
	 */
	public static final int TOTALDATARECORDINQBD = 0;
	public static final String TOTALDATARECORDINQBD_KEY = "TOTALDATARECORDINQBD";
	public static final int DATARECORDSFETCHED = 1;
	public static final String DATARECORDSFETCHED_KEY = "DATARECORDSFETCHED";
	
}

/*
 * Holds the named update that writes MODTIME into MODIFIED_TIME for every ZAPivotFormatCriteria
 * row of one DBID. ZACondFormGetModifiedTime reads this column.
 */
package com.zoho.reports.sql.constants;

public class ZACONDFORMUPDATETIME
{
	public static final String QUERY_NAME = "ZACondFormUpdateTime";
	public static final String TEMPLATE_QUERY = "update ZAPivotFormatCriteria set MODIFIED_TIME=${MODTIME:LONG} where DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "update ZAPivotFormatCriteria set MODIFIED_TIME=1 where DBID=1";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG"; 
		/**
		 * MODTIME is the new value and DBID selects the rows; both are LONG.
		 */
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG"; 
	}

}

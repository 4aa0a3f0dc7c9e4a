/*
 * Holds an UPDATE that marks every delete-all-data request of one user as deleted by setting
 * ISDELETED to 1. Rows already at 1 stay as they are.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEALLDATASTATUSUPDATE
{
	public static final String QUERY_NAME = "ZRDeleteAllDataStatusUpdate";
	public static final String TEMPLATE_QUERY = "update ZRDeleteAllDataRequest set ISDELETED=1 where ZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "update ZRDeleteAllDataRequest set ISDELETED=1 where ZUID = 1";
	
	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}

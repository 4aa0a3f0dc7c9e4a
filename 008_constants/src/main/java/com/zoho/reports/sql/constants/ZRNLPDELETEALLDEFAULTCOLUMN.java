package com.zoho.reports.sql.constants;

/**
 * Removes every default row of a table, whatever its TYPE. A TABLEID with no rows deletes nothing.
 */
public class ZRNLPDELETEALLDEFAULTCOLUMN
{
	//Delete Query Argument(s)
	public static class ARGS
	{
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
	}
	
	//Delete Query Name
	public static final String QUERY_NAME = "ZRNLPDeleteAllDefaultColumn";
	
	//Delete Template Query
	public static final String TEMPLATE_QUERY = "delete from  ZRNLPDefaultColumns where TABLEID = ${TABLEID:LONG}";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "delete from  ZRNLPDefaultColumns where TABLEID = 1";
	
}

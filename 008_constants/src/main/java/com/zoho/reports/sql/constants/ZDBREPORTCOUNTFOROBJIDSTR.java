/*
 * Counts the ZDBDBObject rows among a given list of IDs with a SELECT, skipping TYPE 0 and 6 and
 * keeping only STATUS 1, and names a constant pair after the single counted column.
 */
package com.zoho.reports.sql.constants;

public class ZDBREPORTCOUNTFOROBJIDSTR
{
	public static final String QUERY_NAME = "ZDBReportCountForObjIdStr";
	/**
	 * OBJIDSTR is a NUMBER_ARRAY spliced straight into IN (...); DUMMY_QUERY shows it filled as
	 * 1,2,3.
	 */
	public static final String TEMPLATE_QUERY = "SELECT COUNT(ID) FROM ZDBDBObject WHERE TYPE NOT IN (0, 6) AND STATUS=1 AND ID IN (${OBJIDSTR:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "SELECT COUNT(ID) FROM ZDBDBObject WHERE TYPE NOT IN (0, 6) AND STATUS=1 AND ID IN (1,2,3)";	
	public static class ARGS
	{
		public static final String OBJIDSTR = "OBJIDSTR";
		public static final String OBJIDSTR_TYPE = "NUMBER_ARRAY";
		
	}
	/**
	 * The query selects just one column, COUNT(ID), which these two constants are named after.
	 */
	public static final int COUNT_ID = 0;
	public static final String COUNT_ID_KEY = "COUNT_ID";
}

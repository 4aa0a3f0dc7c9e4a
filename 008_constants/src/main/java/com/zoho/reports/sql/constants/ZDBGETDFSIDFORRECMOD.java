/*
 * Holds a query that reads DFS_ID from RecruitModDetails for one CONNMODINFOID, plus position 0
 * and a key for that single column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDFSIDFORRECMOD
{
	public static final String QUERY_NAME = "ZDBGetDfsIdForRecMod";
	/**
	 * Returns one row per matching record, or none when no record has this CONNMODINFOID.
	 */
	public static final String TEMPLATE_QUERY = "select DFS_ID from RecruitModDetails where CONNMODINFOID=${CONNMODINFOID:LONG}";
    public static final String DUMMY_QUERY = "select DFS_ID from RecruitModDetails where CONNMODINFOID=1";
	
	public static final int DFS_ID = 0;
	public static final String DFS_ID_KEY = "DFS_ID";


	public static class ARGS
	{
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}
}

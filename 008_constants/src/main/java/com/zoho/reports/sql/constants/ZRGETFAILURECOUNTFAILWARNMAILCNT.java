/*
 * Holds the named query that reads FAILURECOUNT and SCHEDULEFAILUREWARNMAILCOUNT from
 * ZRCloudDBDataSource for one CONNECTIONID.
 */
package com.zoho.reports.sql.constants;

public class ZRGETFAILURECOUNTFAILWARNMAILCNT 
{
	public static final String QUERY_NAME = "ZRGetFailureCountFailWarnMailCnt";
	public static final String TEMPLATE_QUERY = "select FAILURECOUNT,SCHEDULEFAILUREWARNMAILCOUNT from ZRCloudDBDataSource where CONNECTIONID = ${CONNECTIONID:LONG};";
	public static final String DUMMY_QUERY = "select FAILURECOUNT,SCHEDULEFAILUREWARNMAILCOUNT from ZRCloudDBDataSource where CONNECTIONID = 1;";
	public static class ARGS
	{
		public static final String CONNECTIONID = "CONNECTIONID"; 
		public static final String CONNECTIONID_TYPE = "LONG"; 
	}
	/**
	 * Index 0 is FAILURECOUNT and index 1 is SCHEDULEFAILUREWARNMAILCOUNT.
	 * ZRGETFAILURECOUNTFAILWARNMAILCNTFORLOCALFILE uses the same indexes and keys, so both results
	 * read the same way.
	 */
	public static final int FAILURECOUNT = 0; 
	public static final String FAILURECOUNT_KEY = "FAILURECOUNT"; 
	public static final int SCHEDULEFAILUREWARNMAILCOUNT = 1; 
	public static final String SCHEDULEFAILUREWARNMAILCOUNT_KEY = "SCHEDULEFAILUREWARNMAILCOUNT"; 
}

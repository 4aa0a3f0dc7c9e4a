/*
 * Holds the same two-column query as ZRGETFAILURECOUNTFAILWARNMAILCNT, FAILURECOUNT and
 * SCHEDULEFAILUREWARNMAILCOUNT for one CONNECTIONID, but it reads ZRLocalFileDataSource instead of
 * ZRCloudDBDataSource.
 */
package com.zoho.reports.sql.constants;

public class ZRGETFAILURECOUNTFAILWARNMAILCNTFORLOCALFILE 
{
	public static final String QUERY_NAME = "ZRGetFailureCountFailWarnMailCntForLocalFile";
	public static final String TEMPLATE_QUERY = "select FAILURECOUNT,SCHEDULEFAILUREWARNMAILCOUNT from ZRLocalFileDataSource where CONNECTIONID = ${CONNECTIONID:LONG};";
	public static final String DUMMY_QUERY = "select FAILURECOUNT,SCHEDULEFAILUREWARNMAILCOUNT from ZRLocalFileDataSource where CONNECTIONID = 1;";
	public static class ARGS
	{
		/**
		 * CONNECTIONID is the only argument. Being a LONG, it goes into the text without quotes,
		 * as the 1 in DUMMY_QUERY shows.
		 */
		public static final String CONNECTIONID = "CONNECTIONID"; 
		public static final String CONNECTIONID_TYPE = "LONG"; 
	}
	public static final int FAILURECOUNT = 0; 
	public static final String FAILURECOUNT_KEY = "FAILURECOUNT"; 
	public static final int SCHEDULEFAILUREWARNMAILCOUNT = 1; 
	public static final String SCHEDULEFAILUREWARNMAILCOUNT_KEY = "SCHEDULEFAILUREWARNMAILCOUNT"; 
}

/*
 * Constants for a query reading FAILURECOUNT and SCHEDULEFAILUREWARNMAILCOUNT, at indexes 0 and 1,
 * from the ZRODataDataSource row of one connection id.
 */
package com.zoho.reports.sql.constants;

/**
 * This class maps ZRODataGetFailureCountFailWarnMailCnt query.
 */
public class ZRODATAGETFAILURECOUNTFAILWARNMAILCNT 
{
	public static final String QUERY_NAME = "ZRODataGetFailureCountFailWarnMailCnt";
	
	/**
	 * The LONG placeholder is the only argument, and both counters come from the same row, so one
	 * statement reads them together.
	 */
	public static final String TEMPLATE_QUERY = "select FAILURECOUNT,SCHEDULEFAILUREWARNMAILCOUNT from ZRODataDataSource where CONNECTIONID "
			+ "= ${CONNECTIONID:LONG};";
			
	public static class ARGS 
	{
		public static final String CONNECTIONID="CONNECTIONID";
		public static final String CONNECTIONID_TYPE="LONG";
	}
			
	public static final int FAILURECOUNT=0;	
	public static final String FAILURECOUNT_KEY="FAILURECOUNT";	
	public static final int SCHEDULEFAILUREWARNMAILCOUNT=1;	
	public static final String SCHEDULEFAILUREWARNMAILCOUNT_KEY="SCHEDULEFAILUREWARNMAILCOUNT";	
			
	public static final String DUMMY_QUERY = "select FAILURECOUNT,SCHEDULEFAILUREWARNMAILCOUNT from ZRODataDataSource where CONNECTIONID = 1;";
}

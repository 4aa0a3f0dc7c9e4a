/*
 * Holds the query that lists every local-file data source row for one database id, without the
 * import-property join, and the constants to read its result. The ${DBID:LONG} placeholder matches
 * ARGS.DBID and DBID_TYPE, and DUMMY_QUERY puts 1 in its place. Column positions run from 0 to 11
 * in select order, and since no table alias is used the keys are the bare column names.
 */
package com.zoho.reports.sql.constants;

public class ZRGETLOCALFILEDATASOURCEDETAILSOFDATABASE
{
	public static final String QUERY_NAME = "ZRGetLocalFileDataSourceDetailsOfDatabase";
	public static final String TEMPLATE_QUERY = "select CONNECTIONID,DBID,CREATEDBY,CREATEDTIME,MODIFIEDBY,MODIFIEDTIME,FAILURECOUNT,SCHEDULEFAILUREWARNMAILCOUNT,SYNCNOWCOUNT,LASTSYNCTIME,AGENTID,TYPE from ZRLocalFileDataSource where DBID = ${DBID:LONG};";
	public static final String DUMMY_QUERY = "select CONNECTIONID,DBID,CREATEDBY,CREATEDTIME,MODIFIEDBY,MODIFIEDTIME,FAILURECOUNT,SCHEDULEFAILUREWARNMAILCOUNT,SYNCNOWCOUNT,LASTSYNCTIME,AGENTID,TYPE from ZRLocalFileDataSource where DBID = 1;";

	/**
	 * The twelve columns keep the same positions as in the single-connection query, CONNECTIONID
	 * at 0 through TYPE at 11, but their keys carry no zl_ prefix.
	 */
	public static final int CONNECTIONID = 0;
	public static final String CONNECTIONID_KEY = "CONNECTIONID";

	public static final int DBID = 1;
	public static final String DBID_KEY = "DBID";

	public static final int CREATEDBY = 2;
	public static final String CREATEDBY_KEY = "CREATEDBY";

	public static final int CREATEDTIME = 3;
	public static final String CREATEDTIME_KEY = "CREATEDTIME";

	public static final int MODIFIEDBY = 4;
	public static final String MODIFIEDBY_KEY = "MODIFIEDBY";

	public static final int MODIFIEDTIME = 5;
	public static final String MODIFIEDTIME_KEY = "MODIFIEDTIME";

	public static final int FAILURECOUNT = 6;
	public static final String FAILURECOUNT_KEY = "FAILURECOUNT";

	public static final int SCHEDULEFAILUREWARNMAILCOUNT = 7;
	public static final String SCHEDULEFAILUREWARNMAILCOUNT_KEY = "SCHEDULEFAILUREWARNMAILCOUNT";

	public static final int SYNCNOWCOUNT = 8;
	public static final String SYNCNOWCOUNT_KEY = "SYNCNOWCOUNT";

	public static final int LASTSYNCTIME = 9;
	public static final String LASTSYNCTIME_KEY = "LASTSYNCTIME";

	public static final int AGENTID = 10;
	public static final String AGENTID_KEY = "AGENTID";

	public static final int TYPE = 11;
	public static final String TYPE_KEY = "TYPE";


	public static class ARGS 
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";


	}


}

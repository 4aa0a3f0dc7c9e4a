/*
 * Holds one named SQL query that reads a local-file data source row joined with its import
 * properties for a single connection id, plus the constants needed to read its result.
 * TEMPLATE_QUERY carries a ${CONNECTIONID:LONG} placeholder whose name and type are repeated in
 * ARGS, while DUMMY_QUERY is the same text with 1 written in its place. Each int constant is the
 * zero-based position of a column in the select list, and each _KEY string is that column prefixed
 * by its table alias. The select list, positions and keys must therefore change together.
 */
package com.zoho.reports.sql.constants;

public class ZRGETLOCALFILEDATASOURCEDETAILS
{
	public static final String QUERY_NAME = "ZRGetLocalFileDataSourceDetails";
	public static final String TEMPLATE_QUERY = "select zl.CONNECTIONID,zl.DBID,zl.CREATEDBY,zl.CREATEDTIME,zl.MODIFIEDBY,zl.MODIFIEDTIME,zl.FAILURECOUNT,zl.SCHEDULEFAILUREWARNMAILCOUNT,zl.SYNCNOWCOUNT,zl.LASTSYNCTIME,zl.AGENTID,zl.TYPE,zp.ENCRYPTED_URL,zp.BATCHSIZE from ZRLocalFileDataSource zl inner join ZDBImportProps zp on zl.CONNECTIONID = zp.CONNECTIONID where zl.CONNECTIONID = ${CONNECTIONID:LONG};";
	public static final String DUMMY_QUERY = "select zl.CONNECTIONID,zl.DBID,zl.CREATEDBY,zl.CREATEDTIME,zl.MODIFIEDBY,zl.MODIFIEDTIME,zl.FAILURECOUNT,zl.SCHEDULEFAILUREWARNMAILCOUNT,zl.SYNCNOWCOUNT,zl.LASTSYNCTIME,zl.AGENTID,zl.TYPE,zp.ENCRYPTED_URL,zp.BATCHSIZE from ZRLocalFileDataSource zl inner join ZDBImportProps zp on zl.CONNECTIONID = zp.CONNECTIONID where zl.CONNECTIONID = 1;";

	public static final int zl_CONNECTIONID = 0;
	public static final String zl_CONNECTIONID_KEY = "zl_CONNECTIONID";

	public static final int zl_DBID = 1;
	public static final String zl_DBID_KEY = "zl_DBID";

	public static final int zl_CREATEDBY = 2;
	public static final String zl_CREATEDBY_KEY = "zl_CREATEDBY";

	public static final int zl_CREATEDTIME = 3;
	public static final String zl_CREATEDTIME_KEY = "zl_CREATEDTIME";

	public static final int zl_MODIFIEDBY = 4;
	public static final String zl_MODIFIEDBY_KEY = "zl_MODIFIEDBY";

	public static final int zl_MODIFIEDTIME = 5;
	public static final String zl_MODIFIEDTIME_KEY = "zl_MODIFIEDTIME";

	public static final int zl_FAILURECOUNT = 6;
	public static final String zl_FAILURECOUNT_KEY = "zl_FAILURECOUNT";

	public static final int zl_SCHEDULEFAILUREWARNMAILCOUNT = 7;
	public static final String zl_SCHEDULEFAILUREWARNMAILCOUNT_KEY = "zl_SCHEDULEFAILUREWARNMAILCOUNT";

	public static final int zl_SYNCNOWCOUNT = 8;
	public static final String zl_SYNCNOWCOUNT_KEY = "zl_SYNCNOWCOUNT";

	public static final int zl_LASTSYNCTIME = 9;
	public static final String zl_LASTSYNCTIME_KEY = "zl_LASTSYNCTIME";

	public static final int zl_AGENTID = 10;
	public static final String zl_AGENTID_KEY = "zl_AGENTID";

	public static final int zl_TYPE = 11;
	public static final String zl_TYPE_KEY = "zl_TYPE";

	/**
	 * The zp columns follow the twelve zl columns at positions 0 to 11, so ENCRYPTED_URL lands at
	 * 12 and BATCHSIZE at 13. Because of the inner join, no row comes back for a connection that
	 * has no matching ZDBImportProps row.
	 */
	public static final int zp_ENCRYPTED_URL = 12;
	public static final String zp_ENCRYPTED_URL_KEY = "zp_ENCRYPTED_URL";

	public static final int zp_BATCHSIZE = 13;
	public static final String zp_BATCHSIZE_KEY = "zp_BATCHSIZE";


	public static class ARGS 
	{
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";


	}


}

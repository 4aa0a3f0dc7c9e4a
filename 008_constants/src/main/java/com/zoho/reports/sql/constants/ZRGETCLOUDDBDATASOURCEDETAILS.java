/*
 * Describes one SQL query that fetches the full stored record of a single data source by
 * CONNECTIONID, joining ZRCloudDBDataSource with ZRCloudDBDataSource_ext. TEMPLATE_QUERY carries
 * the ${CONNECTIONID:LONG} placeholder, whose name and type ARGS repeats. DUMMY_QUERY is the same
 * text with the literal 1 in place of the placeholder. Each int and String pair below gives one
 * selected column's zero-based position in the select list and its key. The select list and these
 * positions must change together, because inserting or removing a column shifts every later index.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCLOUDDBDATASOURCEDETAILS {

	public static final String QUERY_NAME = "ZRGetCloudDBDataSourceDetails";
	/**
	 * The left join keeps a data source row even when it has no _ext row; columns held only in the
	 * _ext table then come back null. Only CONNECTIONID is qualified with the cloud alias. Every
	 * unqualified name must exist in just one of the two tables, or the database rejects it as
	 * ambiguous.
	 */
	public static final String TEMPLATE_QUERY = "select cloud.CONNECTIONID,DBID,SERVICENAME,DATABASETYPE,ENCRYPTED_HOSTNAME,ENCRYPTED_PORT,ENCRYPTED_USERNAME,ENCRYPTED_PASSWORD,ENCRYPTED_INSTANCENAME,ENCRYPTED_SID,ENCRYPTED_CLOUDDATABASENAME,USESSL,CREATEDBY,CREATEDTIME,MODIFIEDBY,MODIFIEDTIME,FAILURECOUNT,SCHEDULEFAILUREWARNMAILCOUNT,SYNCNOWCOUNT,LASTSYNCTIME,AGENTID,ENCRYPTED_WAREHOUSENAME,ENCRYPTED_S3OUTPUTLOCATION,ENCRYPTED_PROJECTID,ENCRYPTED_REFRESHTOKEN, ENCRYPTED_DRIVERCLASS, ENCRYPTED_JDBCURL from ZRCloudDBDataSource as cloud left join ZRCloudDBDataSource_ext as cloudext on cloud.CONNECTIONID=cloudext.CONNECTIONID where cloud.CONNECTIONID = ${CONNECTIONID:LONG};";
	/**
	 * Must stay identical to TEMPLATE_QUERY apart from the literal 1 replacing the placeholder, so
	 * both produce the same column layout.
	 */
	public static final String DUMMY_QUERY = "select cloud.CONNECTIONID,DBID,SERVICENAME,DATABASETYPE,ENCRYPTED_HOSTNAME,ENCRYPTED_PORT,ENCRYPTED_USERNAME,ENCRYPTED_PASSWORD,ENCRYPTED_INSTANCENAME,ENCRYPTED_SID,ENCRYPTED_CLOUDDATABASENAME,USESSL,CREATEDBY,CREATEDTIME,MODIFIEDBY,MODIFIEDTIME,FAILURECOUNT,SCHEDULEFAILUREWARNMAILCOUNT,SYNCNOWCOUNT,LASTSYNCTIME,AGENTID,ENCRYPTED_WAREHOUSENAME,ENCRYPTED_S3OUTPUTLOCATION,ENCRYPTED_PROJECTID,ENCRYPTED_REFRESHTOKEN, ENCRYPTED_DRIVERCLASS, ENCRYPTED_JDBCURL from ZRCloudDBDataSource as cloud left join ZRCloudDBDataSource_ext as cloudext on cloud.CONNECTIONID=cloudext.CONNECTIONID where cloud.CONNECTIONID = 1;";
	/**
	 * Names the query's only placeholder and its type, matching the ${CONNECTIONID:LONG} text in
	 * TEMPLATE_QUERY.
	 */
	public static class ARGS {
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
	}

	/**
	 * Indexes count from 0 in select-list order, so the nth column listed has index n-1. For
	 * example, ENCRYPTED_JDBCURL is the 27th and last column, so its index is 26.
	 */
	public static final int cloud_CONNECTIONID = 0;

	/**
	 * The key carries the cloud prefix because the select list names this column as
	 * cloud.CONNECTIONID. Unqualified columns such as DBID get bare keys.
	 */
	public static final String cloud_CONNECTIONID_KEY = "cloud_CONNECTIONID";

	public static final int DBID = 1;

	public static final String DBID_KEY = "DBID";

	public static final int SERVICENAME = 2;

	public static final String SERVICENAME_KEY = "SERVICENAME";

	public static final int DATABASETYPE = 3;

	public static final String DATABASETYPE_KEY = "DATABASETYPE";

	public static final int ENCRYPTED_HOSTNAME = 4;

	public static final String ENCRYPTED_HOSTNAME_KEY = "ENCRYPTED_HOSTNAME";

	public static final int ENCRYPTED_PORT = 5;

	public static final String ENCRYPTED_PORT_KEY = "ENCRYPTED_PORT";

	public static final int ENCRYPTED_USERNAME = 6;

	public static final String ENCRYPTED_USERNAME_KEY = "ENCRYPTED_USERNAME";

	public static final int ENCRYPTED_PASSWORD = 7;

	public static final String ENCRYPTED_PASSWORD_KEY = "ENCRYPTED_PASSWORD";

	public static final int ENCRYPTED_INSTANCENAME = 8;

	public static final String ENCRYPTED_INSTANCENAME_KEY = "ENCRYPTED_INSTANCENAME";

	public static final int ENCRYPTED_SID = 9;

	public static final String ENCRYPTED_SID_KEY = "ENCRYPTED_SID";

	public static final int ENCRYPTED_CLOUDDATABASENAME = 10;

	public static final String ENCRYPTED_CLOUDDATABASENAME_KEY = "ENCRYPTED_CLOUDDATABASENAME";

	public static final int USESSL = 11;

	public static final String USESSL_KEY = "USESSL";

	public static final int CREATEDBY = 12;

	public static final String CREATEDBY_KEY = "CREATEDBY";

	public static final int CREATEDTIME = 13;

	public static final String CREATEDTIME_KEY = "CREATEDTIME";

	public static final int MODIFIEDBY = 14;

	public static final String MODIFIEDBY_KEY = "MODIFIEDBY";

	public static final int MODIFIEDTIME = 15;

	public static final String MODIFIEDTIME_KEY = "MODIFIEDTIME";

	public static final int FAILURECOUNT = 16;

	public static final String FAILURECOUNT_KEY = "FAILURECOUNT";

	public static final int SCHEDULEFAILUREWARNMAILCOUNT = 17;

	public static final String SCHEDULEFAILUREWARNMAILCOUNT_KEY = "SCHEDULEFAILUREWARNMAILCOUNT";

	public static final int SYNCNOWCOUNT = 18;

	public static final String SYNCNOWCOUNT_KEY = "SYNCNOWCOUNT";

	public static final int LASTSYNCTIME = 19;

	public static final String LASTSYNCTIME_KEY = "LASTSYNCTIME";

	public static final int AGENTID = 20;

	public static final String AGENTID_KEY = "AGENTID";

	public static final int ENCRYPTED_WAREHOUSENAME = 21;

	public static final String ENCRYPTED_WAREHOUSENAME_KEY = "ENCRYPTED_WAREHOUSENAME";

	public static final int ENCRYPTED_S3OUTPUTLOCATION = 22;

	public static final String ENCRYPTED_S3OUTPUTLOCATION_KEY = "ENCRYPTED_S3OUTPUTLOCATION";

	public static final int ENCRYPTED_PROJECTID = 23;

	public static final String ENCRYPTED_PROJECTID_KEY = "ENCRYPTED_PROJECTID";

	public static final int ENCRYPTED_REFRESHTOKEN = 24;

	public static final String ENCRYPTED_REFRESHTOKEN_KEY = "ENCRYPTED_REFRESHTOKEN";

	public static final int ENCRYPTED_DRIVERCLASS = 25;

	public static final String ENCRYPTED_DRIVERCLASS_KEY = "ENCRYPTED_DRIVERCLASS";

	/**
	 * This is the last entry: the query selects 27 columns, so valid indexes run from 0 to 26.
	 */
	public static final int ENCRYPTED_JDBCURL = 26;

	public static final String ENCRYPTED_JDBCURL_KEY = "ENCRYPTED_JDBCURL";


}

/*
 * Describes one SQL query that fetches the stored records of every data source under one DBID. It
 * uses the same 27 columns and the same left join with ZRCloudDBDataSource_ext as
 * ZRGETCLOUDDBDATASOURCEDETAILS, but filters on cloud.DBID instead of CONNECTIONID. TEMPLATE_QUERY
 * holds the ${DBID:LONG} placeholder, and DUMMY_QUERY substitutes the literal 1. The index and key
 * pairs follow the select order and must be kept in step with it.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCLOUDDBDATASOURCEDETAILSOFDATABASE {

	public static final String QUERY_NAME = "ZRGetCloudDBDataSourceDetailsOfDatabase";
	/**
	 * A DBID can match several data sources, so this query can return many rows or none, each with
	 * the same layout. Data sources with no _ext row still appear, with their _ext-only columns
	 * null.
	 */
	public static final String TEMPLATE_QUERY = "select cloud.CONNECTIONID,DBID,SERVICENAME,DATABASETYPE,ENCRYPTED_HOSTNAME,ENCRYPTED_PORT,ENCRYPTED_USERNAME,ENCRYPTED_PASSWORD,ENCRYPTED_INSTANCENAME,ENCRYPTED_SID,ENCRYPTED_CLOUDDATABASENAME,USESSL,CREATEDBY,CREATEDTIME,MODIFIEDBY,MODIFIEDTIME,FAILURECOUNT,SCHEDULEFAILUREWARNMAILCOUNT,SYNCNOWCOUNT,LASTSYNCTIME,AGENTID,ENCRYPTED_WAREHOUSENAME,ENCRYPTED_S3OUTPUTLOCATION,ENCRYPTED_PROJECTID,ENCRYPTED_REFRESHTOKEN, ENCRYPTED_DRIVERCLASS, ENCRYPTED_JDBCURL from ZRCloudDBDataSource as cloud left join ZRCloudDBDataSource_ext as cloudext on cloud.CONNECTIONID=cloudext.CONNECTIONID where cloud.DBID = ${DBID:LONG};";
	/**
	 * Must match TEMPLATE_QUERY except for the literal 1, so both yield the same column layout.
	 */
	public static final String DUMMY_QUERY = "select cloud.CONNECTIONID,DBID,SERVICENAME,DATABASETYPE,ENCRYPTED_HOSTNAME,ENCRYPTED_PORT,ENCRYPTED_USERNAME,ENCRYPTED_PASSWORD,ENCRYPTED_INSTANCENAME,ENCRYPTED_SID,ENCRYPTED_CLOUDDATABASENAME,USESSL,CREATEDBY,CREATEDTIME,MODIFIEDBY,MODIFIEDTIME,FAILURECOUNT,SCHEDULEFAILUREWARNMAILCOUNT,SYNCNOWCOUNT,LASTSYNCTIME,AGENTID,ENCRYPTED_WAREHOUSENAME,ENCRYPTED_S3OUTPUTLOCATION,ENCRYPTED_PROJECTID,ENCRYPTED_REFRESHTOKEN, ENCRYPTED_DRIVERCLASS, ENCRYPTED_JDBCURL from ZRCloudDBDataSource as cloud left join ZRCloudDBDataSource_ext as cloudext on cloud.CONNECTIONID=cloudext.CONNECTIONID where cloud.DBID = 1;";
	/**
	 * The single placeholder, DBID of type LONG, matches ${DBID:LONG} in the where clause.
	 */
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

	/**
	 * Index 0 is the first selected column; the key is prefixed with cloud because the select list
	 * qualifies it with that alias.
	 */
	public static final int cloud_CONNECTIONID = 0;

	public static final String cloud_CONNECTIONID_KEY = "cloud_CONNECTIONID";

	/**
	 * DBID is both a selected column and the filter, so in every returned row it equals the
	 * argument.
	 */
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
	 * Final entry: 27 columns are selected, so indexes run from 0 to 26.
	 */
	public static final int ENCRYPTED_JDBCURL = 26;

	public static final String ENCRYPTED_JDBCURL_KEY = "ENCRYPTED_JDBCURL";


}

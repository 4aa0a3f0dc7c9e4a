/*
 * Holds the name, SQL text and argument metadata for inserting cloud database data source rows in
 * one statement, with connection details stored in ENCRYPTED_ columns.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCREATECLOUDDATASOURCE
{
	
	public static final String QUERY_NAME = "ZRCreateCloudDataSource";
	/**
	 * VARINFO expands to the whole values list, one parenthesized group per row. Each inner array
	 * must follow the twenty listed columns in order, from CONNECTIONID to ENCRYPTED_JDBCURL.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRCloudDBDataSource (CONNECTIONID,DBID,SERVICENAME,DATABASETYPE,USESSL,CREATEDBY,CREATEDTIME,ENCRYPTED_HOSTNAME,ENCRYPTED_PORT,ENCRYPTED_USERNAME,ENCRYPTED_PASSWORD,ENCRYPTED_INSTANCENAME,ENCRYPTED_WAREHOUSENAME,ENCRYPTED_S3OUTPUTLOCATION,ENCRYPTED_PROJECTID,ENCRYPTED_REFRESHTOKEN,ENCRYPTED_SID,ENCRYPTED_CLOUDDATABASENAME, ENCRYPTED_DRIVERCLASS, ENCRYPTED_JDBCURL)values ${VARINFO:OBJECT_2D_ARRAY};";
	public static final String DUMMY_QUERY = "insert into ZRCloudDBDataSource (CONNECTIONID,DBID,SERVICENAME,DATABASETYPE,USESSL,CREATEDBY,CREATEDTIME,ENCRYPTED_HOSTNAME,ENCRYPTED_PORT,ENCRYPTED_USERNAME,ENCRYPTED_PASSWORD,ENCRYPTED_INSTANCENAME,ENCRYPTED_WAREHOUSENAME,ENCRYPTED_S3OUTPUTLOCATION,ENCRYPTED_PROJECTID,ENCRYPTED_REFRESHTOKEN,ENCRYPTED_SID,ENCRYPTED_CLOUDDATABASENAME, ENCRYPTED_DRIVERCLASS, ENCRYPTED_JDBCURL)values (1,'one'),(2,'two');";
	

	//Arguments

	public static class ARGS{
		/**
		 * OBJECT_2D_ARRAY means rows by columns, so two inner arrays give two groups, as in the
		 * dummy form.
		 */
		public static final String VARINFO = "VARINFO";
		public static final String VARINFO_TYPE = "OBJECT_2D_ARRAY";
		
	}

}

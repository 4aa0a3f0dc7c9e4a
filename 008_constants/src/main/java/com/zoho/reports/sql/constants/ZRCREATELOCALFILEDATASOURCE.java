/*
 * Holds the name, SQL text and argument metadata for inserting local file data source rows in one
 * statement.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCREATELOCALFILEDATASOURCE
{
	
	public static final String QUERY_NAME = "ZRCreateLocalFileDataSource";
	/**
	 * Each VARINFO row supplies values in the order CONNECTIONID, DBID, CREATEDBY, CREATEDTIME,
	 * AGENTID, TYPE, and the group count equals the row count.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRLocalFileDataSource (CONNECTIONID,DBID,CREATEDBY,CREATEDTIME,AGENTID,TYPE) values ${VARINFO:OBJECT_2D_ARRAY};";
	public static final String DUMMY_QUERY = "insert into ZRLocalFileDataSource (CONNECTIONID,DBID,CREATEDBY,CREATEDTIME,AGENTID,TYPE) values (1,'one'),(2,'two');";
	

	//Arguments

	public static class ARGS{
		public static final String VARINFO = "VARINFO";
		public static final String VARINFO_TYPE = "OBJECT_2D_ARRAY";
		
	}

}

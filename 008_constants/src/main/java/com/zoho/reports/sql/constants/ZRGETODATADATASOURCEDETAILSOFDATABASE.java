/*
 * Holds one named SQL query that reads the stored connection settings of each OData data source
 * row belonging to one database, plus constants for reading its result. TEMPLATE_QUERY carries a
 * ${DBID:LONG} placeholder, DUMMY_QUERY is the same text with that placeholder filled by the
 * literal 1, and ARGS names the placeholder and its type. Each int constant is the zero-based
 * position of a column in the select list, and each _KEY string is that column's name, so both
 * must stay in step with the column order.
 */
package com.zoho.reports.sql.constants;

public class ZRGETODATADATASOURCEDETAILSOFDATABASE{
	public static final String QUERY_NAME = "ZRGetODataDataSourceDetailsOfDatabase";

	/**
	 * Selects fifteen columns in a fixed order, so adding, removing or reordering one means
	 * renumbering the positions below and changing DUMMY_QUERY the same way.
	 */
	public static final String TEMPLATE_QUERY = "select CONNECTIONID,DBID,ENCRYPTED_ROOTURL,ENCRYPTED_USERNAME,"
		+ "ENCRYPTED_PASSWORD,ODATAVERSION,AUTHENTICATIONTYPE,CREATEDBY,CREATEDTIME,MODIFIEDBY,MODIFIEDTIME,FAILURECOUNT,"
		+ "SCHEDULEFAILUREWARNMAILCOUNT,SYNCNOWCOUNT,LASTSYNCTIME from ZRODataDataSource where DBID = ${DBID:LONG}"
		+ ";";

	public static final String DUMMY_QUERY = "select CONNECTIONID,DBID,ENCRYPTED_ROOTURL,ENCRYPTED_USERNAME,"
		+ "ENCRYPTED_PASSWORD,ODATAVERSION,AUTHENTICATIONTYPE,CREATEDBY,CREATEDTIME,MODIFIEDBY,MODIFIEDTIME,FAILURECOUNT,"
		+ "SCHEDULEFAILUREWARNMAILCOUNT,SYNCNOWCOUNT,LASTSYNCTIME from ZRODataDataSource where DBID = 1"
		+ ";";

	 public static final int CONNECTIONID = 0;
	 public static final String CONNECTIONID_KEY = "CONNECTIONID";
	 public static final int DBID = 1;
	 public static final String DBID_KEY = "DBID";
	 public static final int ENCRYPTED_ROOTURL = 2;
	 public static final String ENCRYPTED_ROOTURL_KEY = "ENCRYPTED_ROOTURL";
	 public static final int ENCRYPTED_USERNAME = 3;
	 public static final String ENCRYPTED_USERNAME_KEY = "ENCRYPTED_USERNAME";
	 public static final int ENCRYPTED_PASSWORD = 4;
	 public static final String ENCRYPTED_PASSWORD_KEY = "ENCRYPTED_PASSWORD";
	 public static final int ODATAVERSION = 5;
	 public static final String ODATAVERSION_KEY = "ODATAVERSION";
	 public static final int AUTHENTICATIONTYPE = 6;
	 public static final String AUTHENTICATIONTYPE_KEY = "AUTHENTICATIONTYPE";
	 public static final int CREATEDBY = 7;
	 public static final String CREATEDBY_KEY = "CREATEDBY";
	 public static final int CREATEDTIME = 8;
	 public static final String CREATEDTIME_KEY = "CREATEDTIME";
	 public static final int MODIFIEDBY = 9;
	 public static final String MODIFIEDBY_KEY = "MODIFIEDBY";
	 public static final int MODIFIEDTIME = 10;
	 public static final String MODIFIEDTIME_KEY = "MODIFIEDTIME";
	 public static final int FAILURECOUNT = 11;
	 public static final String FAILURECOUNT_KEY = "FAILURECOUNT";
	 public static final int SCHEDULEFAILUREWARNMAILCOUNT = 12;
	 public static final String SCHEDULEFAILUREWARNMAILCOUNT_KEY = "SCHEDULEFAILUREWARNMAILCOUNT";
	 public static final int SYNCNOWCOUNT = 13;
	 public static final String SYNCNOWCOUNT_KEY = "SYNCNOWCOUNT";
	 /**
	  * Last column, position 14 in the range 0 to 14, matching the fifteenth name in the select
	  * list.
	  */
	 public static final int LASTSYNCTIME = 14;
	 public static final String LASTSYNCTIME_KEY = "LASTSYNCTIME";

	 public static class ARGS
	 {
		 public static final String DBID = "DBID";
		 public static final String DBID_TYPE = "LONG";
	 }
}

/*
 * Holds one named SQL read as constants. The read fetches the stored connection rows for a given
 * DBID from ZRCloudDBDataSource. Each of its 17 selected columns gets a zero-based index and a
 * string key, and ARGS gives the name and type of its single argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNECTIONDETAILSFROMDBID {
	
	public static final String QUERY_NAME = "ZDBGetConnectionDetailsFromDBID";
	/**
	 * The ${DBID:LONG} marker names the argument from ARGS and its type. Every row with that DBID
	 * is selected, so zero, one or several rows can come back.
	 */
	public static final String TEMPLATE_QUERY = "select CONNECTIONID, ENCRYPTED_HOSTNAME, ENCRYPTED_PORT, ENCRYPTED_USERNAME, ENCRYPTED_PASSWORD, ENCRYPTED_CLOUDDATABASENAME, SERVICENAME, DATABASETYPE, CREATEDBY, DBID,MODIFIEDBY, CREATEDTIME, MODIFIEDTIME, LASTSYNCTIME, USESSL, ENCRYPTED_INSTANCENAME,ENCRYPTED_SID from ZRCloudDBDataSource where DBID=${DBID:LONG}";
	/**
	 * Same text as the template, with the marker already filled by the literal 1.
	 */
	public static final String DUMMY_QUERY = "select CONNECTIONID, ENCRYPTED_HOSTNAME, ENCRYPTED_PORT, ENCRYPTED_USERNAME, ENCRYPTED_PASSWORD, ENCRYPTED_CLOUDDATABASENAME, SERVICENAME, DATABASETYPE, CREATEDBY, DBID,MODIFIEDBY, CREATEDTIME, MODIFIEDTIME, LASTSYNCTIME, USESSL, ENCRYPTED_INSTANCENAME,ENCRYPTED_SID from ZRCloudDBDataSource where DBID=1";
	/**
	 * Each index is the column's zero-based position in the select list, so CONNECTIONID is 0 and
	 * ENCRYPTED_SID is 16. Reordering the SELECT means renumbering these.
	 */
	public static final int CONNECTIONID = 0;
	/**
	 * Each key repeats the column name exactly as written in the select list.
	 */
	public static final String CONNECTIONID_KEY = "CONNECTIONID";
	public static final int ENCRYPTED_HOSTNAME = 1;
	public static final String ENCRYPTED_HOSTNAME_KEY = "ENCRYPTED_HOSTNAME";
	public static final int ENCRYPTED_PORT = 2;
	public static final String ENCRYPTED_PORT_KEY = "ENCRYPTED_PORT";
	public static final int ENCRYPTED_USERNAME = 3;
	public static final String ENCRYPTED_USERNAME_KEY = "ENCRYPTED_USERNAME";
	public static final int ENCRYPTED_PASSWORD = 4;
	public static final String ENCRYPTED_PASSWORD_KEY = "ENCRYPTED_PASSWORD";
	public static final int ENCRYPTED_CLOUDDATABASENAME = 5;
	public static final String ENCRYPTED_CLOUDDATABASENAME_KEY = "ENCRYPTED_CLOUDDATABASENAME";
	public static final int SERVICENAME = 6;
	public static final String SERVICENAME_KEY = "SERVICENAME";
	public static final int DATABASETYPE = 7;
	public static final String DATABASETYPE_KEY = "DATABASETYPE";
	public static final int CREATEDBY = 8;
	public static final String CREATEDBY_KEY = "CREATEDBY";
	public static final int DBID = 9;
	public static final String DBID_KEY = "DBID";
	public static final int MODIFIEDBY = 10;
	public static final String MODIFIEDBY_KEY = "MODIFIEDBY";
	public static final int CREATEDTIME = 11;
	public static final String CREATEDTIME_KEY = "CREATEDTIME";
	public static final int MODIFIEDTIME = 12;
	public static final String MODIFIEDTIME_KEY = "MODIFIEDTIME";
	public static final int LASTSYNCTIME = 13;
	public static final String LASTSYNCTIME_KEY = "LASTSYNCTIME";
	public static final int USESSL = 14;
	public static final String USESSL_KEY = "USESSL";
	public static final int ENCRYPTED_INSTANCENAME = 15;
	public static final String ENCRYPTED_INSTANCENAME_KEY = "ENCRYPTED_INSTANCENAME";
	public static final int ENCRYPTED_SID = 16;
	public static final String ENCRYPTED_SID_KEY = "ENCRYPTED_SID";

	/**
	 * Mirrors the ${DBID:LONG} marker: DBID is the marker name and DBID_TYPE its type.
	 */
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}

/*
 * Holds the constants for a read that returns the same 17 connection columns as the plain DBID
 * lookup. It adds SYNCSTATUS and SYNCDETAIL from ZRRemoteDBDesignSyncDetails, joined on
 * CONNECTIONID. Each result column has a zero-based index and a key, and each key takes the table
 * alias as a prefix joined by an underscore, so cds.CONNECTIONID becomes cds_CONNECTIONID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNECTIONDETAILSFROMDBIDWITHSYNCDETAILS {
	
	public static final String QUERY_NAME = "ZDBGetConnectionDetailsFromDBIDWithSyncDetails";
	/**
	 * The left join keeps every matching ZRCloudDBDataSource row. A connection with no
	 * sync-details row still comes back, with SYNCSTATUS and SYNCDETAIL null, while one with two
	 * sync-details rows comes back twice.
	 */
	public static final String TEMPLATE_QUERY = "select cds.CONNECTIONID, cds.ENCRYPTED_HOSTNAME, cds.ENCRYPTED_PORT, cds.ENCRYPTED_USERNAME, cds.ENCRYPTED_PASSWORD, cds.ENCRYPTED_CLOUDDATABASENAME, cds.SERVICENAME, cds.DATABASETYPE, cds.CREATEDBY, cds.DBID,cds.MODIFIEDBY, cds.CREATEDTIME, cds.MODIFIEDTIME, cds.LASTSYNCTIME, cds.USESSL, cds.ENCRYPTED_INSTANCENAME,cds.ENCRYPTED_SID,rsd.SYNCSTATUS,rsd.SYNCDETAIL from ZRCloudDBDataSource cds left join ZRRemoteDBDesignSyncDetails rsd on cds.CONNECTIONID = rsd.CONNECTIONID where cds.DBID=${DBID:LONG}";
	/**
	 * Template text with ${DBID:LONG} filled by the literal 1. The filter is on cds.DBID, the data
	 * source's own column.
	 */
	public static final String DUMMY_QUERY = "select cds.CONNECTIONID, cds.ENCRYPTED_HOSTNAME, cds.ENCRYPTED_PORT, cds.ENCRYPTED_USERNAME, cds.ENCRYPTED_PASSWORD, cds.ENCRYPTED_CLOUDDATABASENAME, cds.SERVICENAME, cds.DATABASETYPE, cds.CREATEDBY, cds.DBID,cds.MODIFIEDBY, cds.CREATEDTIME, cds.MODIFIEDTIME, cds.LASTSYNCTIME, cds.USESSL, cds.ENCRYPTED_INSTANCENAME,cds.ENCRYPTED_SID,rsd.SYNCSTATUS,rsd.SYNCDETAIL from ZRCloudDBDataSource cds left join ZRRemoteDBDesignSyncDetails rsd on cds.CONNECTIONID = rsd.CONNECTIONID where cds.DBID=1";
	/**
	 * Indexes follow the select list from 0, and the cds columns keep the same positions as in the
	 * single-table DBID query.
	 */
	public static final int cds_CONNECTIONID = 0;
	public static final String cds_CONNECTIONID_KEY = "cds_CONNECTIONID";
	public static final int cds_ENCRYPTED_HOSTNAME = 1;
	public static final String cds_ENCRYPTED_HOSTNAME_KEY = "cds_ENCRYPTED_HOSTNAME";
	public static final int cds_ENCRYPTED_PORT = 2;
	public static final String cds_ENCRYPTED_PORT_KEY = "cds_ENCRYPTED_PORT";
	public static final int cds_ENCRYPTED_USERNAME = 3;
	public static final String cds_ENCRYPTED_USERNAME_KEY = "cds_ENCRYPTED_USERNAME";
	public static final int cds_ENCRYPTED_PASSWORD = 4;
	public static final String cds_ENCRYPTED_PASSWORD_KEY = "cds_ENCRYPTED_PASSWORD";
	public static final int cds_ENCRYPTED_CLOUDDATABASENAME = 5;
	public static final String cds_ENCRYPTED_CLOUDDATABASENAME_KEY = "cds_ENCRYPTED_CLOUDDATABASENAME";
	public static final int cds_SERVICENAME = 6;
	public static final String cds_SERVICENAME_KEY = "cds_SERVICENAME";
	public static final int cds_DATABASETYPE = 7;
	public static final String cds_DATABASETYPE_KEY = "cds_DATABASETYPE";
	public static final int cds_CREATEDBY = 8;
	public static final String cds_CREATEDBY_KEY = "cds_CREATEDBY";
	public static final int cds_DBID = 9;
	public static final String cds_DBID_KEY = "cds_DBID";
	public static final int cds_MODIFIEDBY = 10;
	public static final String cds_MODIFIEDBY_KEY = "cds_MODIFIEDBY";
	public static final int cds_CREATEDTIME = 11;
	public static final String cds_CREATEDTIME_KEY = "cds_CREATEDTIME";
	public static final int cds_MODIFIEDTIME = 12;
	public static final String cds_MODIFIEDTIME_KEY = "cds_MODIFIEDTIME";
	public static final int cds_LASTSYNCTIME = 13;
	public static final String cds_LASTSYNCTIME_KEY = "cds_LASTSYNCTIME";
	public static final int cds_USESSL = 14;
	public static final String cds_USESSL_KEY = "cds_USESSL";
	public static final int cds_ENCRYPTED_INSTANCENAME = 15;
	public static final String cds_ENCRYPTED_INSTANCENAME_KEY = "cds_ENCRYPTED_INSTANCENAME";
	public static final int cds_ENCRYPTED_SID = 16;
	public static final String cds_ENCRYPTED_SID_KEY = "cds_ENCRYPTED_SID";
	/**
	 * The joined columns sit after the 17 data-source columns, at 17 and 18, and read as null when
	 * the left join finds no match.
	 */
	public static final int rsd_SYNCSTATUS = 17;
	public static final String rsd_SYNCSTATUS_KEY = "rsd_SYNCSTATUS";
	public static final int rsd_SYNCDETAIL = 18;
	public static final String rsd_SYNCDETAIL_KEY = "rsd_SYNCDETAIL";

	/**
	 * Argument name and type for the ${DBID:LONG} marker, which is compared against cds.DBID.
	 */
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}

/*
 * Holds a named query that returns grid address, schema name, user name and password for active
 * CustomerDatabase rows on one cluster, chosen by DBMASTERID rather than by address. The column
 * layout and indexes 0 to 3 match ZDBGETSCHEMA; only the extra filter and its one argument differ.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHEMAFORCLUSTERID {
	public static final String QUERY_NAME = "ZDBGetSchemaForClusterID";
	/**
	 * The ${CLUSTERID} placeholder carries no type, so ARGS records NOT_DEFINED and DUMMY_QUERY
	 * holds UNVALIDATED_CLUSTERID. The ID is compared as a quoted literal against DBMASTERID,
	 * which is also the DBCLUSTERID of the joined cluster.
	 */
	public static final String TEMPLATE_QUERY = "select GridAddress.ADDRESS, CustomerDatabase.SCHEMANAME   , DBCluster.USERNAME , DBCluster.PASSWD from jbossdb.CustomerDatabase"+
            " inner  join jbossdb.DBCluster on DBCluster.DBCLUSTERID=CustomerDatabase.DBMASTERID"+
            " inner join jbossdb.GridServices on GridServices.SERVICEID = DBCluster.DBCLUSTERID"+
            " inner join jbossdb.GridAccount on GridAccount.ACCOUNTID=GridServices.ACCOUNTID"+
            " inner join jbossdb.GridAddress on GridAddress.ADDRESSID=GridAccount.ADDRESSID"+
            " Where CustomerDatabase.STATUS!=0 and CustomerDatabase.DBMASTERID='${CLUSTERID}'";
	public static final String DUMMY_QUERY = "select GridAddress.ADDRESS, CustomerDatabase.SCHEMANAME   , DBCluster.USERNAME , DBCluster.PASSWD from jbossdb.CustomerDatabase"+
            " inner  join jbossdb.DBCluster on DBCluster.DBCLUSTERID=CustomerDatabase.DBMASTERID"+
            " inner join jbossdb.GridServices on GridServices.SERVICEID = DBCluster.DBCLUSTERID"+
            " inner join jbossdb.GridAccount on GridAccount.ACCOUNTID=GridServices.ACCOUNTID"+
            " inner join jbossdb.GridAddress on GridAddress.ADDRESSID=GridAccount.ADDRESSID"+
            " Where CustomerDatabase.STATUS!=0 and CustomerDatabase.DBMASTERID='UNVALIDATED_CLUSTERID'";
	
	public static class ARGS{
		public static final String CLUSTERID = "CLUSTERID";
		public static final String CLUSTERID_TYPE = "NOT_DEFINED";
	}
	/**
	 * Index 0 is the address, so the schema name, user name and password sit at 1, 2 and 3.
	 */
	public static final int GridAddress_ADDRESS = 0;

public static final String GridAddress_ADDRESS_KEY = "GridAddress_ADDRESS"; 
	public static final int CustomerDatabase_SCHEMANAME = 1;

public static final String CustomerDatabase_SCHEMANAME_KEY = "CustomerDatabase_SCHEMANAME"; 
	public static final int DBCluster_USERNAME = 2;

public static final String DBCluster_USERNAME_KEY = "DBCluster_USERNAME"; 
	public static final int DBCluster_PASSWD = 3;

public static final String DBCluster_PASSWD_KEY = "DBCluster_PASSWD"; 
	
}

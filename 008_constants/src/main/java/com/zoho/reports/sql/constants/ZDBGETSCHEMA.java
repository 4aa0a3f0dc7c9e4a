/*
 * Holds a parameterless named query that works on every CustomerDatabase row whose STATUS is not
 * 0. For each, it returns the grid address, schema name and the cluster's user name and password
 * by joining DBCluster, GridServices, GridAccount and GridAddress. ARGS is empty, and both query
 * strings are identical.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHEMA {
	public static final String QUERY_NAME = "ZDBGetSchema";
	/**
	 * Every table is qualified with the jbossdb schema. The inner joins drop any database whose
	 * cluster, service, account or address row is missing.
	 */
	public static final String TEMPLATE_QUERY = "select GridAddress.ADDRESS ,  CustomerDatabase.SCHEMANAME   , DBCluster.USERNAME , DBCluster.PASSWD from jbossdb.CustomerDatabase inner  join jbossdb.DBCluster on DBCluster.DBCLUSTERID=CustomerDatabase.DBMASTERID inner join jbossdb.GridServices on GridServices.SERVICEID = DBCluster.DBCLUSTERID inner join jbossdb.GridAccount on GridAccount.ACCOUNTID=GridServices.ACCOUNTID inner join jbossdb.GridAddress on GridAddress.ADDRESSID=GridAccount.ADDRESSID Where CustomerDatabase.STATUS!=0";
	public static final String DUMMY_QUERY = "select GridAddress.ADDRESS ,  CustomerDatabase.SCHEMANAME   , DBCluster.USERNAME , DBCluster.PASSWD from jbossdb.CustomerDatabase inner  join jbossdb.DBCluster on DBCluster.DBCLUSTERID=CustomerDatabase.DBMASTERID inner join jbossdb.GridServices on GridServices.SERVICEID = DBCluster.DBCLUSTERID inner join jbossdb.GridAccount on GridAccount.ACCOUNTID=GridServices.ACCOUNTID inner join jbossdb.GridAddress on GridAddress.ADDRESSID=GridAccount.ADDRESSID Where CustomerDatabase.STATUS!=0";
	
	public static class ARGS{
	}
	/**
	 * Indexes 0 to 3 follow the select order, and DBCluster_PASSWD at 3 holds the password column.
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

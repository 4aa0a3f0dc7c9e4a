/*
 * Holds a named query that returns schema name, user name and password for active CustomerDatabase
 * rows whose cluster resolves to a given grid address. It uses the same join chain as ZDBGETSCHEMA
 * but filters on GridAddress.ADDRESS and leaves that column out of the select, so indexes run from
 * 0 to 2.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHEMAFORCLUSTER {
	public static final String QUERY_NAME = "ZDBGetSchemaForCluster";
	/**
	 * Unlike the other placeholders, ${CLUSTERIP} has no type suffix. This matches CLUSTERIP_TYPE
	 * being NOT_DEFINED and the UNVALIDATED_CLUSTERIP literal in DUMMY_QUERY.
	 */
	public static final String TEMPLATE_QUERY = "select CustomerDatabase.SCHEMANAME   , DBCluster.USERNAME , DBCluster.PASSWD from jbossdb.CustomerDatabase"+
            " inner  join jbossdb.DBCluster on DBCluster.DBCLUSTERID=CustomerDatabase.DBMASTERID"+
            " inner join jbossdb.GridServices on GridServices.SERVICEID = DBCluster.DBCLUSTERID"+
            " inner join jbossdb.GridAccount on GridAccount.ACCOUNTID=GridServices.ACCOUNTID"+
            " inner join jbossdb.GridAddress on GridAddress.ADDRESSID=GridAccount.ADDRESSID"+
            " Where CustomerDatabase.STATUS!=0 and GridAddress.ADDRESS='${CLUSTERIP}'";
	public static final String DUMMY_QUERY = "select CustomerDatabase.SCHEMANAME   , DBCluster.USERNAME , DBCluster.PASSWD from jbossdb.CustomerDatabase"+
            " inner  join jbossdb.DBCluster on DBCluster.DBCLUSTERID=CustomerDatabase.DBMASTERID"+
            " inner join jbossdb.GridServices on GridServices.SERVICEID = DBCluster.DBCLUSTERID"+
            " inner join jbossdb.GridAccount on GridAccount.ACCOUNTID=GridServices.ACCOUNTID"+
            " inner join jbossdb.GridAddress on GridAddress.ADDRESSID=GridAccount.ADDRESSID"+
            " Where CustomerDatabase.STATUS!=0 and GridAddress.ADDRESS='UNVALIDATED_CLUSTERIP'";
	
	public static class ARGS{
		public static final String CLUSTERIP = "CLUSTERIP";
		public static final String CLUSTERIP_TYPE = "NOT_DEFINED";
	}
	/**
	 * The indexes are shifted down by one from ZDBGETSCHEMA because ADDRESS is not selected here.
	 */
	public static final int CustomerDatabase_SCHEMANAME = 0;

public static final String CustomerDatabase_SCHEMANAME_KEY = "CustomerDatabase_SCHEMANAME"; 
	public static final int DBCluster_USERNAME = 1;

public static final String DBCluster_USERNAME_KEY = "DBCluster_USERNAME"; 
	public static final int DBCluster_PASSWD = 2;

public static final String DBCluster_PASSWD_KEY = "DBCluster_PASSWD"; 
	
}

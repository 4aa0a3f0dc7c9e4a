/*
 * Names an argument-free select listing each node address that hosts a service whose application
 * metadata is named MYSQL. Each address comes with the user name and password columns of the
 * matching DBCluster row.
 */
package com.zoho.reports.sql.constants;

public class ZDBQRYTOGETMYSQLCRED
{
	public static final String QUERY_NAME = "ZDBQryToGetMysqlCred";
	/**
	 * DBCluster is left-joined, so a MYSQL service with no DBCluster row still yields its address,
	 * but with USERNAME and PASSWD null. The two GridResources joins select nothing and serve only
	 * to keep rows that have matching resources.
	 */
	public static final String TEMPLATE_QUERY = "select mos.ADDRESS,dbc.USERNAME,dbc.PASSWD from jbossdb.GridClusterServices mosgcs inner join jbossdb.GridServices mosgs on mosgs.SERVICEID=mosgcs.SERVICEID inner join jbossdb.ApplicationMetaData mosamd on mosamd.METADATAID=mosgs.METADATAID and NAME='MYSQL' inner join jbossdb.GridResources mosgr on mosgr.RESOURCEID=mosgcs.CLUSTERSERVICEID inner join jbossdb.GridAddress mos on mos.ADDRESSID=mosgcs.NODEID inner join jbossdb.GridResources mosMachine on mosMachine.RESOURCEID=mos.ADDRESSID left join jbossdb.DBCluster dbc on mosgs.SERVICEID = dbc.DBCLUSTERID";
	public static final String DUMMY_QUERY = "select mos.ADDRESS,dbc.USERNAME,dbc.PASSWD from jbossdb.GridClusterServices mosgcs inner join jbossdb.GridServices mosgs on mosgs.SERVICEID=mosgcs.SERVICEID inner join jbossdb.ApplicationMetaData mosamd on mosamd.METADATAID=mosgs.METADATAID and NAME='MYSQL' inner join jbossdb.GridResources mosgr on mosgr.RESOURCEID=mosgcs.CLUSTERSERVICEID inner join jbossdb.GridAddress mos on mos.ADDRESSID=mosgcs.NODEID inner join jbossdb.GridResources mosMachine on mosMachine.RESOURCEID=mos.ADDRESSID left join jbossdb.DBCluster dbc on mosgs.SERVICEID = dbc.DBCLUSTERID";

	/**
	 * Positions 0 to 2 follow the select list: address, user name, password.
	 */
	public static final String mos_ADDRESS_KEY = "mos_ADDRESS";
	public static final int mos_ADDRESS = 0;
	public static final String dbc_USERNAME_KEY = "dbc_USERNAME";
	public static final int dbc_USERNAME = 1;
	public static final String dbc_PASSWD_KEY = "dbc_PASSWD";
	public static final int dbc_PASSWD = 2;
	public static class ARGS
	{
		
	}	
}

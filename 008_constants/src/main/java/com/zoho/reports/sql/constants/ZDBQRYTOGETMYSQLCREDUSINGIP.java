/*
 * Runs the same lookup as the argument-free MySQL credential query, narrowed to one node by a
 * HOSTNAME string compared against mos.ADDRESS. It returns the same three result columns at the
 * same positions.
 */
package com.zoho.reports.sql.constants;

public class ZDBQRYTOGETMYSQLCREDUSINGIP
{
	public static final String QUERY_NAME = "ZDBQryToGetMysqlCredUsingIP";
	/**
	 * The HOSTNAME slot is quoted, so with host db1 the clause reads mos.ADDRESS='db1'. An address
	 * with no MYSQL service returns no rows, and one with no DBCluster row returns null
	 * credentials.
	 */
	public static final String TEMPLATE_QUERY = "select mos.ADDRESS,dbc.USERNAME,dbc.PASSWD  from jbossdb.GridClusterServices mosgcs  inner join jbossdb.GridServices mosgs on mosgs.SERVICEID=mosgcs.SERVICEID  inner join jbossdb.ApplicationMetaData mosamd on mosamd.METADATAID=mosgs.METADATAID and NAME='MYSQL'  inner join jbossdb.GridResources mosgr on mosgr.RESOURCEID=mosgcs.CLUSTERSERVICEID  inner join jbossdb.GridAddress mos on mos.ADDRESSID=mosgcs.NODEID  inner join jbossdb.GridResources mosMachine on mosMachine.RESOURCEID=mos.ADDRESSID left join jbossdb.DBCluster dbc on mosgs.SERVICEID = dbc.DBCLUSTERID where mos.ADDRESS='${HOSTNAME:STRING}'";
	public static final String DUMMY_QUERY = "select mos.ADDRESS,dbc.USERNAME,dbc.PASSWD  from jbossdb.GridClusterServices mosgcs  inner join jbossdb.GridServices mosgs on mosgs.SERVICEID=mosgcs.SERVICEID  inner join jbossdb.ApplicationMetaData mosamd on mosamd.METADATAID=mosgs.METADATAID and NAME='MYSQL'  inner join jbossdb.GridResources mosgr on mosgr.RESOURCEID=mosgcs.CLUSTERSERVICEID  inner join jbossdb.GridAddress mos on mos.ADDRESSID=mosgcs.NODEID  inner join jbossdb.GridResources mosMachine on mosMachine.RESOURCEID=mos.ADDRESSID left join jbossdb.DBCluster dbc on mosgs.SERVICEID = dbc.DBCLUSTERID where mos.ADDRESS='STRING_HOSTNAME'";

	public static final String mos_ADDRESS_KEY = "mos_ADDRESS";
	public static final int mos_ADDRESS = 0;
	public static final String dbc_USERNAME_KEY = "dbc_USERNAME";
	public static final int dbc_USERNAME = 1;
	public static final String dbc_PASSWD_KEY = "dbc_PASSWD";
	public static final int dbc_PASSWD = 2;
	/**
	 * HOSTNAME is the only slot, typed STRING to match ${HOSTNAME:STRING} in the template.
	 */
	public static class ARGS
	{
		public static final String HOSTNAME = "HOSTNAME";
		public static final String HOSTNAME_TYPE = "STRING";

	}	
}

/*
 * Names a select that, for the account whose LOGINNAME equals the ZUID string, returns ten values.
 * These are the schema name, the cluster user name and password, the cluster address, the virtual
 * node's ids for node, cluster, master and slave, the extension node id and the account id. The
 * column constants map each of these values to its position in the select list.
 */
package com.zoho.reports.sql.constants;

public class ZDBQRYTOGETREQDETTOCONCTMASTORSLV
{
	public static final String QUERY_NAME = "ZDBQryToGetReqDetToConctMastOrSlv";
	/**
	 * GridVirtualNodeExt is left-joined on the slave id, so gvne.NODEID is null when no extension
	 * row exists, while the other nine columns are still returned. SCHEMANAME, PASSWD and
	 * LOGINNAME are written without an alias, so each must stay unique across the joined tables.
	 */
	public static final String TEMPLATE_QUERY = "select SCHEMANAME,dbc.USERNAME,PASSWD,cluster.ADDRESS,gvn.VIRTUALNODEID,gvn.CLUSTERID,gvn.MASTERID,gvn.SLAVEID,gvne.NODEID,sac.ID from jbossdb.SASAccounts sac inner join jbossdb.UserDomains ud on sac.ID=ud.ID inner join jbossdb.CustomerDatabase cd on cd.CUSTOMERID=ud.CUSTOMERID inner join jbossdb.DBCluster dbc  on cd.DBMASTERID=dbc.DBCLUSTERID inner join jbossdb.GridServices gs on gs.SERVICEID=dbc.DBCLUSTERID inner join jbossdb.GridVirtualNode gvn on gvn.CLUSTERID=gs.ACCOUNTID inner join jbossdb.GridAccount cAcc on cAcc.ACCOUNTID=gvn.CLUSTERID inner join jbossdb.GridAddress cluster on cluster.ADDRESSID=cAcc.ADDRESSID left join jbossdb.GridVirtualNodeExt gvne on gvne.PARENTID=gvn.SLAVEID where LOGINNAME='${ZUID:STRING}'";
	public static final String DUMMY_QUERY = "select SCHEMANAME,dbc.USERNAME,PASSWD,cluster.ADDRESS,gvn.VIRTUALNODEID,gvn.CLUSTERID,gvn.MASTERID,gvn.SLAVEID,gvne.NODEID,sac.ID from jbossdb.SASAccounts sac inner join jbossdb.UserDomains ud on sac.ID=ud.ID inner join jbossdb.CustomerDatabase cd on cd.CUSTOMERID=ud.CUSTOMERID inner join jbossdb.DBCluster dbc  on cd.DBMASTERID=dbc.DBCLUSTERID inner join jbossdb.GridServices gs on gs.SERVICEID=dbc.DBCLUSTERID inner join jbossdb.GridVirtualNode gvn on gvn.CLUSTERID=gs.ACCOUNTID inner join jbossdb.GridAccount cAcc on cAcc.ACCOUNTID=gvn.CLUSTERID inner join jbossdb.GridAddress cluster on cluster.ADDRESSID=cAcc.ADDRESSID left join jbossdb.GridVirtualNodeExt gvne on gvne.PARENTID=gvn.SLAVEID where LOGINNAME='STRING_ZUID'";
	
	/**
	 * Keys for the unqualified columns carry no alias prefix, unlike dbc_USERNAME or
	 * cluster_ADDRESS.
	 */
	public static final String SCHEMANAME_KEY = "SCHEMANAME";
	public static final int SCHEMANAME = 0;
	
	public static final String dbc_USERNAME_KEY = "dbc_USERNAME";
	public static final int dbc_USERNAME = 1;
	
	public static final String PASSWD_KEY = "PASSWD";
	public static final int PASSWD = 2;
	
	public static final String cluster_ADDRESS_KEY = "cluster_ADDRESS";
	public static final int cluster_ADDRESS = 3;
	
	public static final String gvn_VIRTUALNODEID_KEY = "gvn_VIRTUALNODEID";
	public static final int gvn_VIRTUALNODEID = 4;
	
	public static final String gvn_CLUSTERID_KEY = "gvn_CLUSTERID";
	public static final int gvn_CLUSTERID = 5;
	
	public static final String gvn_MASTERID_KEY = "gvn_MASTERID";
	public static final int gvn_MASTERID = 6;
	
	public static final String gvn_SLAVEID_KEY = "gvn_SLAVEID";
	public static final int gvn_SLAVEID = 7;
	
	/**
	 * Position 8 may hold null because of the left join.
	 */
	public static final String gvne_NODEID_KEY = "gvne_NODEID";
	public static final int gvne_NODEID = 8;
	
	public static final String sac_ID_KEY = "sac_ID";
	public static final int sac_ID = 9;
	
	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "STRING";
	}	
}

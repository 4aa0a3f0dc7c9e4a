/*
 * Names an argument-free select that walks from SAS accounts through user domains and customer
 * databases to each database cluster's grid address, returning one address with each DBMASTERID.
 * Both forms are the same text because there are no slots.
 */
package com.zoho.reports.sql.constants;

public class ZDBQRYTOGETMASTERIDANDCLUSTERIP
{
	public static final String QUERY_NAME = "ZDBQryToGetMasterIdAndClusterIp";
	/**
	 * The group by on cd.DBMASTERID collapses the rows to one per master id, while cluster.ADDRESS
	 * is not aggregated. The left join to GridVirtualNodeExt selects no columns, so it can only
	 * add rows per node, which the grouping folds back.
	 */
	public static final String TEMPLATE_QUERY = "select  cluster.ADDRESS, cd.DBMASTERID  from jbossdb.SASAccounts sac  inner join jbossdb.UserDomains ud on sac.ID=ud.ID  inner join jbossdb.CustomerDatabase cd on cd.CUSTOMERID=ud.CUSTOMERID  inner join jbossdb.DBCluster dbc  on cd.DBMASTERID=dbc.DBCLUSTERID  inner join jbossdb.GridServices gs on gs.SERVICEID=dbc.DBCLUSTERID  inner join jbossdb.GridVirtualNode gvn on gvn.CLUSTERID=gs.ACCOUNTID  inner join jbossdb.GridAccount cAcc on cAcc.ACCOUNTID=gvn.CLUSTERID  inner join jbossdb.GridAddress cluster on cluster.ADDRESSID=cAcc.ADDRESSID  left join jbossdb.GridVirtualNodeExt gvne on gvne.PARENTID=gvn.SLAVEID  group by cd.DBMASTERID";
	public static final String DUMMY_QUERY = "select  cluster.ADDRESS, cd.DBMASTERID  from jbossdb.SASAccounts sac  inner join jbossdb.UserDomains ud on sac.ID=ud.ID  inner join jbossdb.CustomerDatabase cd on cd.CUSTOMERID=ud.CUSTOMERID  inner join jbossdb.DBCluster dbc  on cd.DBMASTERID=dbc.DBCLUSTERID  inner join jbossdb.GridServices gs on gs.SERVICEID=dbc.DBCLUSTERID  inner join jbossdb.GridVirtualNode gvn on gvn.CLUSTERID=gs.ACCOUNTID  inner join jbossdb.GridAccount cAcc on cAcc.ACCOUNTID=gvn.CLUSTERID  inner join jbossdb.GridAddress cluster on cluster.ADDRESSID=cAcc.ADDRESSID  left join jbossdb.GridVirtualNodeExt gvne on gvne.PARENTID=gvn.SLAVEID  group by cd.DBMASTERID";
	
	public static final String cluster_ADDRESS_KEY = "cluster_ADDRESS";
	public static final int cluster_ADDRESS = 0;
	
	/**
	 * Position 1 follows cluster.ADDRESS at 0, matching the select order.
	 */
	public static final String cd_DBMASTERID_KEY = "cd_DBMASTERID";
	public static final int cd_DBMASTERID = 1;
	
	public static class ARGS
	{
		
	}	
}

/*
 * Lists, for every cluster, its address, the master and slave node ids, and the addresses of those
 * two nodes. It takes no parameters, so ARGS is empty and DUMMY_QUERY is identical to
 * TEMPLATE_QUERY.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMASTERSLAVEIPINCLUSTER 
{

	public static final String QUERY_NAME = "ZDBGetMasterSlaveIPInCluster";
	
	/**
	 * All joins are inner joins, so a cluster appears only if its account address, master address
	 * and slave address rows all exist. GridAddress is joined three times under the aliases ga,
	 * gam and gas, one for each role.
	 */
	public static final String TEMPLATE_QUERY = "select ga.ADDRESS as clusterIP,cluster.MASTERID,cluster.SLAVEID,gam.ADDRESS as masterIP,gas.ADDRESS as slaveIP from jbossdb.GridAddress ga join jbossdb.GridAccount gac on gac.ADDRESSID = ga.ADDRESSID join jbossdb.GridVirtualNode cluster on cluster.CLUSTERID=gac.ACCOUNTID join jbossdb.GridAddress gam on gam.ADDRESSID = cluster.MASTERID join jbossdb.GridAddress gas on gas.ADDRESSID = cluster.SLAVEID";
	
	public static final String DUMMY_QUERY = "select ga.ADDRESS as clusterIP,cluster.MASTERID,cluster.SLAVEID,gam.ADDRESS as masterIP,gas.ADDRESS as slaveIP from jbossdb.GridAddress ga join jbossdb.GridAccount gac on gac.ADDRESSID = ga.ADDRESSID join jbossdb.GridVirtualNode cluster on cluster.CLUSTERID=gac.ACCOUNTID join jbossdb.GridAddress gam on gam.ADDRESSID = cluster.MASTERID join jbossdb.GridAddress gas on gas.ADDRESSID = cluster.SLAVEID";
	
	/**
	 * Aliased columns keep their alias as the key, as with clusterIP. Unaliased qualified columns
	 * become alias_column, as with cluster_MASTERID.
	 */
	public static final int clusterIP = 0;
	
	public static final String clusterIP_KEY = "clusterIP";

	public static final int cluster_MASTERID = 1;
	
	public static final String cluster_MASTERID_KEY = "cluster_MASTERID";

	public static final int cluster_SLAVEID = 2;
	
	public static final String cluster_SLAVEID_KEY = "cluster_SLAVEID";

	public static final int masterIP = 3;
	
	public static final String masterIP_KEY = "masterIP";

	public static final int slaveIP = 4;
	
	public static final String slaveIP_KEY = "slaveIP";

	
	
	/**
	 * Empty because the query has no `${...}` placeholders.
	 */
	public static class ARGS
	{
	}
}

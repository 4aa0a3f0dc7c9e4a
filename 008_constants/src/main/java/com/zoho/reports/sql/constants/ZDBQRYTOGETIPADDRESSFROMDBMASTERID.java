/*
 * Names a select that looks up the cluster address for one service id passed as DBMASTERID,
 * joining GridServices to GridAddress through GridAccount.
 */
package com.zoho.reports.sql.constants;

public class ZDBQRYTOGETIPADDRESSFROMDBMASTERID
{
	public static final String QUERY_NAME = "ZDBQryToGetIPAddressFromDBMasterID";
	/**
	 * Unlike the bare LONG slots elsewhere, this one sits inside quotes, so a value of 7 yields
	 * SERVICEID = '7'.
	 */
	public static final String TEMPLATE_QUERY = "select cluster.ADDRESS from jbossdb.GridServices gs inner join jbossdb.GridAccount cAcc on cAcc.ACCOUNTID=gs.ACCOUNTID inner join jbossdb.GridAddress cluster on cluster.ADDRESSID=cAcc.ADDRESSID where SERVICEID = '${DBMASTERID:LONG}'";
	public static final String DUMMY_QUERY = "select cluster.ADDRESS from jbossdb.GridServices gs inner join jbossdb.GridAccount cAcc on cAcc.ACCOUNTID=gs.ACCOUNTID inner join jbossdb.GridAddress cluster on cluster.ADDRESSID=cAcc.ADDRESSID where SERVICEID = '1'";
	
	public static final String cluster_ADDRESS_KEY = "cluster_ADDRESS";
	public static final int cluster_ADDRESS = 0;
	
	public static class ARGS
	{
		public static final String DBMASTERID = "DBMASTERID";
		public static final String DBMASTERID_TYPE = "LONG";
	}	
}

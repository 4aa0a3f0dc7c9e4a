/*
 * Names a select that returns the login name, account id, cluster address and schema name for
 * accounts whose login name matches a LIKE pattern built from the ZUID argument. It follows the
 * same account-to-cluster join chain as the other lookups.
 */
package com.zoho.reports.sql.constants;

public class ZDBQRYTOGETOLDCLOSEDUSERSASUSERIDCLUSTERANDSCHEMA
{
	public static final String QUERY_NAME = "ZDBQryToGetOldClosedUserSASUserIdClusterAndSchema";
	/**
	 * Each \\_ in the Java literal becomes \_ in the SQL, which LIKE reads as a literal underscore
	 * rather than any single character. The closing % lets anything follow DELETED, so ZUID abc
	 * matches login names that begin abc_$*$_DELETED.
	 */
	public static final String TEMPLATE_QUERY = "select sac.LOGINNAME, sac.ID, cluster.ADDRESS, cd.SCHEMANAME from jbossdb.SASAccounts sac inner join jbossdb.UserDomains ud on sac.ID=ud.ID inner join jbossdb.CustomerDatabase cd on cd.CUSTOMERID=ud.CUSTOMERID inner join jbossdb.DBCluster dbc  on cd.DBMASTERID=dbc.DBCLUSTERID inner join jbossdb.GridServices gs on gs.SERVICEID=dbc.DBCLUSTERID inner join jbossdb.GridVirtualNode gvn on gvn.CLUSTERID=gs.ACCOUNTID inner join jbossdb.GridAccount cAcc on cAcc.ACCOUNTID=gvn.CLUSTERID inner join jbossdb.GridAddress cluster on cluster.ADDRESSID=cAcc.ADDRESSID where sac.LOGINNAME like '${ZUID:STRING}\\_$*$\\_DELETED%'";
	public static final String DUMMY_QUERY = "select sac.LOGINNAME, sac.ID, cluster.ADDRESS, cd.SCHEMANAME from jbossdb.SASAccounts sac inner join jbossdb.UserDomains ud on sac.ID=ud.ID inner join jbossdb.CustomerDatabase cd on cd.CUSTOMERID=ud.CUSTOMERID inner join jbossdb.DBCluster dbc  on cd.DBMASTERID=dbc.DBCLUSTERID inner join jbossdb.GridServices gs on gs.SERVICEID=dbc.DBCLUSTERID inner join jbossdb.GridVirtualNode gvn on gvn.CLUSTERID=gs.ACCOUNTID inner join jbossdb.GridAccount cAcc on cAcc.ACCOUNTID=gvn.CLUSTERID inner join jbossdb.GridAddress cluster on cluster.ADDRESSID=cAcc.ADDRESSID where sac.LOGINNAME like 'STRING_ZUID\\_$*$\\_DELETED%'";
	
	/**
	 * Positions 0 to 3 follow the select order: login name, account id, address, schema.
	 */
	public static final String sac_LOGINNAME_KEY = "sac_LOGINNAME";
	public static final int sac_LOGINNAME = 0;
	
	public static final String sac_ID_KEY = "sac_ID";
	public static final int sac_ID = 1;
	
	public static final String cluster_ADDRESS_KEY = "cluster_ADDRESS";
	public static final int cluster_ADDRESS = 2;
	
	public static final String cd_SCHEMANAME_KEY = "cd_SCHEMANAME";
	public static final int cd_SCHEMANAME = 3;
	
	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "STRING";
	}	
}

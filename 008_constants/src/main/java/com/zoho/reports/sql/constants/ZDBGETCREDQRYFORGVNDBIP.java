/*
 * Names a query that finds the USERNAME and passwd of the DBCluster behind a given server address.
 * It walks from jbossdb.GridAddress through the grid virtual nodes and GridServices to DBCluster,
 * and ARGS names the single STRING address argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCREDQRYFORGVNDBIP
{
	public static final String QUERY_NAME = "ZDBGetCredQryForGvnDBIP";
	/**
	 * The derived table gvn pairs each GridVirtualNode with the NODEID of any GridVirtualNodeExt
	 * row whose PARENTID equals its SLAVEID, exposed as SSLAVEID. The left join keeps nodes
	 * without such a row, leaving SSLAVEID NULL. An address matches when it equals MASTERID,
	 * SLAVEID or SSLAVEID, and with no DISTINCT, several matching nodes give several rows.
	 */
	public static final String TEMPLATE_QUERY = "select dbc.USERNAME,dbc.passwd from jbossdb.GridAddress ga inner join (select gvn1.VIRTUALNODEID,gvn1.CLUSTERID,gvn1.MASTERID,gvn1.SLAVEID,gvnx.NODEID SSLAVEID FROM jbossdb.GridVirtualNode gvn1"+
													" left join jbossdb.GridVirtualNodeExt gvnx on gvn1.SLAVEID=gvnx.PARENTID) gvn on ga.ADDRESSID in (gvn.MASTERID,gvn.SLAVEID,gvn.SSLAVEID) inner join jbossdb.GridServices gs"+
													" on gvn.CLUSTERID=gs.ACCOUNTID inner join jbossdb.DBCluster dbc on dbc.DBCLUSTERID=gs.SERVICEID where ga.ADDRESS='${DBSERVERIP:STRING}'";
	public static final String DUMMY_QUERY = "select dbc.USERNAME,dbc.passwd from jbossdb.GridAddress ga inner join (select gvn1.VIRTUALNODEID,gvn1.CLUSTERID,gvn1.MASTERID,gvn1.SLAVEID,gvnx.NODEID SSLAVEID FROM jbossdb.GridVirtualNode gvn1"+
											" left join jbossdb.GridVirtualNodeExt gvnx on gvn1.SLAVEID=gvnx.PARENTID) gvn on ga.ADDRESSID in (gvn.MASTERID,gvn.SLAVEID,gvn.SSLAVEID) inner join jbossdb.GridServices gs"+
											" on gvn.CLUSTERID=gs.ACCOUNTID inner join jbossdb.DBCluster dbc on dbc.DBCLUSTERID=gs.SERVICEID where ga.ADDRESS='STRING_DBSERVERIP'";

	/**
	 * Keys keep the alias and the column's own case, so dbc.passwd becomes dbc_passwd.
	 */
	public static final int dbc_USERNAME = 0;
	public static final String dbc_USERNAME_KEY = "dbc_USERNAME";
	public static final int dbc_passwd = 1;
	public static final String dbc_passwd_KEY = "dbc_passwd";

	public static class ARGS
	{
		/**
		 * The template wraps this token in single quotes, so the value lands inside a SQL string
		 * literal.
		 */
		public static final String DBSERVERIP = "DBSERVERIP";
		public static final String DBSERVERIP_TYPE = "STRING";
	}

}

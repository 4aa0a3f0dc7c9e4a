/*
 * Finds the cluster whose address equals CLUSTERIP and returns its id and address, the master and
 * slave ids with their addresses, and any sub-slave nodes of that slave with their addresses. The
 * inner joins from DBCluster through GridServices, GridVirtualNode and GridAccount to GridAddress
 * decide which clusters qualify. The left joins only add node details.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMASTERSLVSSLVIDSOFCLUSTER 
{

	public static final String QUERY_NAME = "ZDBGetMasterSlvSslvidsOfCluster";
	
	/**
	 * Because the node lookups are left joins, a missing master, slave or sub-slave yields NULL
	 * columns instead of dropping the cluster row. A slave with several GridVirtualNodeExt
	 * children (PARENTID = SLAVEID) produces one row per child, and the cluster, master and slave
	 * columns repeat on each. With no child, NODEID and SSlaveIp are NULL.
	 */
	public static final String TEMPLATE_QUERY = "Select gvn.CLUSTERID, cluster.ADDRESS ClusterIp,gvn.MASTERID,master.ADDRESS MasterIp,gvn.SLAVEID,Slave.ADDRESS SlaveIp,gvne.NODEID, SSlave.ADDRESS SSlaveIp "+
													"From jbossdb.DBCluster dbc "+
													"inner join jbossdb.GridServices gs on gs.SERVICEID=dbc.DBCLUSTERID "+
													"inner join jbossdb.GridVirtualNode gvn on gvn.CLUSTERID=gs.ACCOUNTID "+
													"inner join jbossdb.GridAccount cAcc on cAcc.ACCOUNTID=gvn.CLUSTERID "+
													"inner join jbossdb.GridAddress cluster on cluster.ADDRESSID=cAcc.ADDRESSID "+
													"left join jbossdb.GridVirtualNodeExt gvne on gvne.PARENTID=gvn.SLAVEID "+
													"left join jbossdb.GridAddress master on gvn.MASTERID=master.ADDRESSID "+
													"left join jbossdb.GridAddress Slave on gvn.SLAVEID=Slave.ADDRESSID "+
													"left join jbossdb.GridAddress SSlave on gvne.NODEID=SSlave.ADDRESSID "+
													"where cluster.ADDRESS='${CLUSTERIP:STRING}'";
	
	/**
	 * CLUSTERIP is a STRING, so it sits inside quotes. Here it is shown replaced by the literal
	 * 'STRING_CLUSTERIP'.
	 */
	public static final String DUMMY_QUERY = "Select gvn.CLUSTERID, cluster.ADDRESS ClusterIp,gvn.MASTERID,master.ADDRESS MasterIp,gvn.SLAVEID,Slave.ADDRESS SlaveIp,gvne.NODEID, SSlave.ADDRESS SSlaveIp "+
													"From jbossdb.DBCluster dbc "+
													"inner join jbossdb.GridServices gs on gs.SERVICEID=dbc.DBCLUSTERID "+
													"inner join jbossdb.GridVirtualNode gvn on gvn.CLUSTERID=gs.ACCOUNTID "+
													"inner join jbossdb.GridAccount cAcc on cAcc.ACCOUNTID=gvn.CLUSTERID "+
													"inner join jbossdb.GridAddress cluster on cluster.ADDRESSID=cAcc.ADDRESSID "+
													"left join jbossdb.GridVirtualNodeExt gvne on gvne.PARENTID=gvn.SLAVEID "+
													"left join jbossdb.GridAddress master on gvn.MASTERID=master.ADDRESSID "+
													"left join jbossdb.GridAddress Slave on gvn.SLAVEID=Slave.ADDRESSID "+
													"left join jbossdb.GridAddress SSlave on gvne.NODEID=SSlave.ADDRESSID "+
													"where cluster.ADDRESS='STRING_CLUSTERIP'";
	
	/**
	 * The eight positions, 0 through 7, follow the select list. Aliased address columns keep their
	 * alias as the key, and the id columns use alias_column.
	 */
	public static final int gvn_CLUSTERID = 0;
	
	public static final String gvn_CLUSTERID_KEY = "gvn_CLUSTERID";

	public static final int ClusterIp = 1;
	
	public static final String ClusterIp_KEY = "ClusterIp";

	public static final int gvn_MASTERID = 2;
	
	public static final String gvn_MASTERID_KEY = "gvn_MASTERID";

	public static final int MasterIp = 3;
	
	public static final String MasterIp_KEY = "MasterIp";

	public static final int gvn_SLAVEID = 4;
	
	public static final String gvn_SLAVEID_KEY = "gvn_SLAVEID";

	public static final int SlaveIp = 5;
	
	public static final String SlaveIp_KEY = "SlaveIp";

	public static final int gvne_NODEID = 6;
	
	public static final String gvne_NODEID_KEY = "gvne_NODEID";

	public static final int SSlaveIp = 7;
	
	public static final String SSlaveIp_KEY = "SSlaveIp";

	
	
	public static class ARGS
	{
		public static final String CLUSTERIP = "CLUSTERIP";
		
		public static final String CLUSTERIP_TYPE = "STRING";
	}
}

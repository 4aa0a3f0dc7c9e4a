package com.zoho.reports.sql.constants;

/**
 * Holds the PostgreSQL-syntax form of the cluster connection upsert, keyed on the node id and
 * cluster IP pair.
 */
public class COLDBUPDATECLUSTERCONF_PGSQL{
    public static final String QUERY_NAME="ColDBUpdateClusterConf_pgsql";
	/**
	 * ON CONFLICT (NODEID,CLUSTERIP) needs a unique constraint on that pair. Writing node 1, IP x
	 * with 10 and then 20 leaves one row with 20 and STATUS 1.
	 */
	public static final String TEMPLATE_QUERY="Insert into ClusterMaxConnectionConfiguration(NODEID,CLUSTERIP,MAXCONNECTION,STATUS) values(${NODEID:LONG},'${CLUSTERIP:STRING}',${MAXCONNECTION:LONG},1) ON CONFLICT (NODEID,CLUSTERIP) DO UPDATE SET MAXCONNECTION=EXCLUDED.MAXCONNECTION, STATUS=1";
	public static final String DUMMY_QUERY="Insert into ClusterMaxConnectionConfiguration(NODEID,CLUSTERIP,MAXCONNECTION,STATUS) values(1,'STRING_CLUSTERIP',1,1) ON CONFLICT (NODEID,CLUSTERIP) DO UPDATE SET MAXCONNECTION=EXCLUDED.MAXCONNECTION, STATUS=1";
public static class ARGS{
public static final String CLUSTERIP="CLUSTERIP";
public static final String CLUSTERIP_TYPE="STRING";
public static final String MAXCONNECTION="MAXCONNECTION";
public static final String MAXCONNECTION_TYPE="LONG";
public static final String NODEID="NODEID";
public static final String NODEID_TYPE="LONG";
}
}

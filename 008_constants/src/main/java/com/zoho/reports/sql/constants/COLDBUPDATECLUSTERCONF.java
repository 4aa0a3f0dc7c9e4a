package com.zoho.reports.sql.constants;

/**
 * Holds the MySQL-syntax upsert that stores a maximum connection count for a node and cluster IP
 * in ClusterMaxConnectionConfiguration.
 */
public class COLDBUPDATECLUSTERCONF{
    public static final String QUERY_NAME="ColDBUpdateClusterConf";
	/**
	 * CLUSTERIP is quoted as a string literal. On a duplicate key only MAXCONNECTION is taken from
	 * the new row and STATUS is forced back to 1.
	 */
	public static final String TEMPLATE_QUERY="Insert into ClusterMaxConnectionConfiguration(NODEID,CLUSTERIP,MAXCONNECTION,STATUS) values(${NODEID:LONG},'${CLUSTERIP:STRING}',${MAXCONNECTION:LONG},1) ON DUPLICATE KEY UPDATE MAXCONNECTION=VALUES(MAXCONNECTION), STATUS=1";
	public static final String DUMMY_QUERY="Insert into ClusterMaxConnectionConfiguration(NODEID,CLUSTERIP,MAXCONNECTION,STATUS) values(1,'STRING_CLUSTERIP',1,1) ON DUPLICATE KEY UPDATE MAXCONNECTION=VALUES(MAXCONNECTION), STATUS=1";
public static class ARGS{
public static final String CLUSTERIP="CLUSTERIP";
public static final String CLUSTERIP_TYPE="STRING";
public static final String MAXCONNECTION="MAXCONNECTION";
public static final String MAXCONNECTION_TYPE="LONG";
public static final String NODEID="NODEID";
public static final String NODEID_TYPE="LONG";
}
}

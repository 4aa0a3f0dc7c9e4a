/*
 * Holds the named query, taking no arguments, that lists node ID, cluster IP and max connections
 * for ClusterMaxConnectionConfiguration rows with STATUS 1, in NODEID order.
 */
package com.zoho.reports.sql.constants;

public class COLDBVIEWCLUSTERCONF
{
    public static final String QUERY_NAME="ColDBViewClusterConf";
    public static final String TEMPLATE_QUERY="SELECT NODEID, CLUSTERIP, MAXCONNECTION FROM ClusterMaxConnectionConfiguration WHERE STATUS=1 ORDER BY NODEID";
    public static class ARGS 
    {
    }

    public static final String DUMMY_QUERY="SELECT NODEID, CLUSTERIP, MAXCONNECTION FROM ClusterMaxConnectionConfiguration WHERE STATUS=1 ORDER BY NODEID";

    /**
     * Indexes 0 to 2 follow the select list order, and each _KEY is the column's name.
     */
    public static final int NODEID = 0;
    public static final String NODEID_KEY = "NODEID";

    public static final int CLUSTERIP = 1;
    public static final String CLUSTERIP_KEY = "CLUSTERIP";

    public static final int MAXCONNECTION = 2;
    public static final String MAXCONNECTION_KEY = "MAXCONNECTION";

}

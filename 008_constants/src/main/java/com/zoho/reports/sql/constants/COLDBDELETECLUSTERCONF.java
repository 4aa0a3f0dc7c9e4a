/*
 * Holds a delete that removes the ClusterMaxConnectionConfiguration row for one node and cluster
 * address.
 */
package com.zoho.reports.sql.constants;

public class COLDBDELETECLUSTERCONF
{
    public static class ARGS
    {
		public static final String CLUSTERIP = "CLUSTERIP";
		public static final String CLUSTERIP_TYPE = "STRING";
		public static final String NODEID = "NODEID";
		public static final String NODEID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ColDBDeleteClusterConf";

    /**
     * CLUSTERIP is compared as a quoted string, so it must match the stored text exactly, while
     * NODEID is a bare number. With no match, nothing is removed.
     */
    public static final String TEMPLATE_QUERY = "DELETE FROM ClusterMaxConnectionConfiguration WHERE NODEID=${NODEID:LONG} AND CLUSTERIP='${CLUSTERIP:STRING}'";

	public static final String DUMMY_QUERY = "DELETE FROM ClusterMaxConnectionConfiguration WHERE NODEID=1 AND CLUSTERIP='STRING_CLUSTERIP'";

    
}

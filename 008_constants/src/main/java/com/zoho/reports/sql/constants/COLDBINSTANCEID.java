/*
 * Holds one select that returns the non-null ACTIVE_INSTANCE_ID of each ColDBNode whose NODE_ID is
 * in a given list.
 */
package com.zoho.reports.sql.constants;

public class COLDBINSTANCEID{
	public final static String QUERY_NAME="ColDBInstanceId";
	/**
	 * A NUMBER_ARRAY placeholder stands for a comma-separated list, so the dummy uses 1,2,3. Nodes
	 * without an active instance are filtered out.
	 */
	public final static String TEMPLATE_QUERY="select ACTIVE_INSTANCE_ID from ColDBNode where NODE_ID in(${NODEIDS:NUMBER_ARRAY}) AND ACTIVE_INSTANCE_ID IS NOT NULL";
	public final static String DUMMY_QUERY="select ACTIVE_INSTANCE_ID from ColDBNode where NODE_ID in(1,2,3) AND ACTIVE_INSTANCE_ID IS NOT NULL";
	public final static int ACTIVE_INSTANCE_ID=0;
	public final static String ACTIVE_INSTANCE_ID_KEY="ACTIVE_INSTANCE_ID";
	public static class ARGS{
	public final static String NODEIDS="NODEIDS";
	public final static String NODEIDS_TYPE="NUMBER_ARRAY";
	}
}

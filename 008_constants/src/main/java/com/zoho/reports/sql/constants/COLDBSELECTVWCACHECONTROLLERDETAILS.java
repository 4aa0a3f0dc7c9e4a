package com.zoho.reports.sql.constants;

/**
 * Holds the SQL template listing the ids of controllers mapped to at least one node whose TYPE is
 * 'Vectorwise_Cache'.
 */
public class COLDBSELECTVWCACHECONTROLLERDETAILS{
    public static final String QUERY_NAME="ColDBSelectVWCacheControllerDetails";
	/**
	 * The join keeps only mappings whose node has that exact TYPE, and DISTINCT returns each
	 * controller once in ascending order.
	 */
	public static final String TEMPLATE_QUERY="select DISTINCT CONTROLLER_ID from ColDBControllerGridNodeMapping a JOIN ColDBNode b ON a.NODE_ID=b.NODE_ID and b.TYPE='Vectorwise_Cache' ORDER BY CONTROLLER_ID";
	public static final String DUMMY_QUERY="select DISTINCT CONTROLLER_ID from ColDBControllerGridNodeMapping a JOIN ColDBNode b ON a.NODE_ID=b.NODE_ID and b.TYPE='Vectorwise_Cache' ORDER BY CONTROLLER_ID";
public static class ARGS{
}
public static final int CONTROLLER_ID=0;
public static final String CONTROLLER_ID_KEY="CONTROLLER_ID";
}

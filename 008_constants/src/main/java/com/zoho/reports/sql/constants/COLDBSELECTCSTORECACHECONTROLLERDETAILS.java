package com.zoho.reports.sql.constants;

/**
 * Holds the SQL template listing the ids of controllers mapped to at least one node whose TYPE is
 * 'CStore_Cache'.
 */
public class COLDBSELECTCSTORECACHECONTROLLERDETAILS{
    public static final String QUERY_NAME="ColDBSelectCStoreCacheControllerDetails";
	/**
	 * DISTINCT collapses controllers mapped to several such nodes, so each id appears once, in
	 * ascending order.
	 */
	public static final String TEMPLATE_QUERY="select DISTINCT CONTROLLER_ID from ColDBControllerGridNodeMapping a JOIN ColDBNode b ON a.NODE_ID=b.NODE_ID and b.TYPE='CStore_Cache' ORDER BY CONTROLLER_ID";
	public static final String DUMMY_QUERY="select DISTINCT CONTROLLER_ID from ColDBControllerGridNodeMapping a JOIN ColDBNode b ON a.NODE_ID=b.NODE_ID and b.TYPE='CStore_Cache' ORDER BY CONTROLLER_ID";
public static class ARGS{
}
public static final int CONTROLLER_ID=0;
public static final String CONTROLLER_ID_KEY="CONTROLLER_ID";
}

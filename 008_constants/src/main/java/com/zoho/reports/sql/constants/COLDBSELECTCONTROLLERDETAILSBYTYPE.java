/*
 * Holds one select that returns the distinct controller ids mapped to grid nodes of a given type,
 * in ascending order.
 */
package com.zoho.reports.sql.constants;

public class COLDBSELECTCONTROLLERDETAILSBYTYPE{
	public final static String QUERY_NAME="ColDBSelectControllerDetailsByType";
	/**
	 * DISTINCT collapses controllers mapped to several matching nodes into one row. The quoted
	 * TYPE placeholder becomes STRING_TYPE in the dummy.
	 */
	public final static String TEMPLATE_QUERY="select DISTINCT CONTROLLER_ID from ColDBControllerGridNodeMapping a JOIN ColDBNode b ON a.NODE_ID=b.NODE_ID and b.TYPE='${TYPE:STRING}' ORDER BY CONTROLLER_ID";
	public final static String DUMMY_QUERY="select DISTINCT CONTROLLER_ID from ColDBControllerGridNodeMapping a JOIN ColDBNode b ON a.NODE_ID=b.NODE_ID and b.TYPE='STRING_TYPE' ORDER BY CONTROLLER_ID";
	public final static int CONTROLLER_ID=0;
	public final static String CONTROLLER_ID_KEY="CONTROLLER_ID";
	public static class ARGS{
	public final static String TYPE="TYPE";
	public final static String TYPE_TYPE="STRING";
	}
}

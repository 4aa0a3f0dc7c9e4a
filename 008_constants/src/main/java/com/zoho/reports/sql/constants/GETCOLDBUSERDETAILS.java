/*
 * Names a query that takes one customer ZUID and returns its default and fallback controller IDs,
 * its STATUS_FLAG, and the TYPE of the node reached by joining the default controller through the
 * grid mapping to ColDBNode.
 */
package com.zoho.reports.sql.constants;

public class GETCOLDBUSERDETAILS
{
	public static final String QUERY_NAME = "GetColDBUserDetails";
	/**
	 * DISTINCT collapses repeats when the default controller maps to several nodes of the same
	 * TYPE, but nodes of different TYPE still give separate rows. The fallback ID is only selected
	 * and never joined.
	 */
	public static final String TEMPLATE_QUERY = "Select DISTINCT a.DEFAULT_NODE_ID as DF_CONTROLLER_ID,a.FALLBACK_NODE_ID as FBK_CONTROLLER_ID,a.STATUS_FLAG,c.TYPE from ColDBCustomer a JOIN ColDBControllerGridNodeMapping b ON a.DEFAULT_NODE_ID=b.CONTROLLER_ID JOIN ColDBNode c ON b.NODE_ID=c.NODE_ID where a.CUSTOMER_ZUID=${ZUID:LONG}";//No I18N
	public static final String DUMMY_QUERY = "Select DISTINCT a.DEFAULT_NODE_ID as DF_CONTROLLER_ID,a.FALLBACK_NODE_ID as FBK_CONTROLLER_ID,a.STATUS_FLAG,c.TYPE from ColDBCustomer a JOIN ColDBControllerGridNodeMapping b ON a.DEFAULT_NODE_ID=b.CONTROLLER_ID JOIN ColDBNode c ON b.NODE_ID=c.NODE_ID where a.CUSTOMER_ZUID=1";//No I18N
	public static final int DF_CONTROLLER_ID = 0;
	public static final String DF_CONTROLLER_ID_KEY = "DF_CONTROLLER_ID";
	public static final int FBK_CONTROLLER_ID = 1;
	public static final String FBK_CONTROLLER_ID_KEY = "FBK_CONTROLLER_ID";
	/**
	 * Keys for unaliased columns carry the table alias and an underscore, as in a_STATUS_FLAG,
	 * while aliased columns use the alias alone.
	 */
	public static final int a_STATUS_FLAG = 2;
	public static final String a_STATUS_FLAG_KEY = "a_STATUS_FLAG";
	public static final int c_TYPE = 3;
	public static final String c_TYPE_KEY = "c_TYPE";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";//No I18N
		public static final String ZUID_TYPE = "LONG";//No I18N
	}
}

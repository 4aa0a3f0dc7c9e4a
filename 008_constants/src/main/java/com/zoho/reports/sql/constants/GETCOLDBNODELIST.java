/*
 * Names a query with no parameters that lists the NODE_ID and IPADDRESS of every ColDBNode row
 * whose STATUS is 1. The template and the sample are the same text, and ARGS is empty because
 * nothing is substituted.
 */
package com.zoho.reports.sql.constants;

public class GETCOLDBNODELIST {

	public static final String QUERY_NAME = "GetColDBNodeList";
	public static final String TEMPLATE_QUERY = "Select NODE_ID,IPADDRESS from ColDBNode where STATUS=1";
	public static final String DUMMY_QUERY = "Select NODE_ID,IPADDRESS from ColDBNode where STATUS=1";
	public static final int NODE_ID = 0;
	public static final String NODE_ID_KEY = "NODE_ID";
	public static final int IPADDRESS = 1;
	public static final String IPADDRESS_KEY = "IPADDRESS";

	public static class ARGS{
	}
}

/*
 * Holds an unfiltered query that reads the NODE_ID, IPADDRESS, STATUS and TYPE of every ColDBNode
 * row and takes no arguments.
 */
package com.zoho.reports.sql.constants;

public class GETALLCOLDBNODESLIST {
	public static final String QUERY_NAME = "GetAllColDBNodesList";
	public static final String TEMPLATE_QUERY = "select NODE_ID,IPADDRESS,STATUS,TYPE from ColDBNode";
	public static final String DUMMY_QUERY = "select NODE_ID,IPADDRESS,STATUS,TYPE from ColDBNode";
	/**
	 * Each int is the column's position in the select list, and each _KEY names that column; the
	 * four pairs follow select order 0 to 3.
	 */
	public static final int NODE_ID =  0;
	public static final String NODE_ID_KEY =  "NODE_ID";
	public static final int IPADDRESS =  1;
	public static final String IPADDRESS_KEY =  "IPADDRESS";
	public static final int STATUS =  2;
	public static final String STATUS_KEY =  "STATUS";
	public static final int TYPE =  3;
	public static final String TYPE_KEY =  "TYPE";
	public static class ARGS {
	}
}

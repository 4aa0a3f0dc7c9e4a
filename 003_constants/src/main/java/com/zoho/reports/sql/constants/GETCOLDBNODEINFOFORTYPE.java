/*
 * Holds a query template that joins one grid's controller-to-node mapping with ColDBNode, keeping
 * nodes whose TYPE is in a supplied list. It returns the controller ID, node ID, IPADDRESS, TYPE
 * and STATUS, and gives both placeholders and each result column's position and key.
 */
package com.zoho.reports.sql.constants;

public class GETCOLDBNODEINFOFORTYPE {
	
	public static final String QUERY_NAME = "GetColDBNodeInfoForType";
	/*
	 *select cgn.CONTROLLER_ID,cgn.NODE_ID,cn.IPADDRESS,cn.TYPE, cn.STATUS from ColDBControllerGridNodeMapping cgn JOIN ColDBNode cn ON cgn.NODE_ID=cn.NODE_ID and cn.TYPE in (${TYPE:FORMATTED_STRING}) where cgn.GRID_ID =${GRID_ID:LONG}
	 */
	public final static String TEMPLATE_QUERY = "select cgn.CONTROLLER_ID,cgn.NODE_ID,cn.IPADDRESS,cn.TYPE, cn.STATUS from ColDBControllerGridNodeMapping cgn JOIN ColDBNode cn ON cgn.NODE_ID=cn.NODE_ID and cn.TYPE in (${TYPE:FORMATTED_STRING}) where cgn.GRID_ID =${GRID_ID:LONG}";
	
	public final static String DUMMY_QUERY = "select cgn.CONTROLLER_ID,cgn.NODE_ID,cn.IPADDRESS,cn.TYPE, cn.STATUS from ColDBControllerGridNodeMapping cgn JOIN ColDBNode cn ON cgn.NODE_ID=cn.NODE_ID and cn.TYPE in (FORMATTED_STRING_TYPE) where cgn.GRID_ID =1";
	
	public static class ARGS {
		public static final String GRID_ID = "GRID_ID";
		public static final String GRID_ID_TYPE = "LONG";
		
		public static final String TYPE = "TYPE";
		/**
		 * The template puts this value inside IN (...), so it must carry the whole value list; the
		 * sample query holds the tag name in that spot.
		 */
		public static final String TYPE_TYPE = "FORMATTED_STRING";
		
	}

	/**
	 * Keys prefix each column with its table alias, cgn or cn, which keeps the mapping and node
	 * columns apart.
	 */
	public static final int cgn_CONTROLLER_ID = 0;
	public static final String cgn_CONTROLLER_ID_KEY = "cgn_CONTROLLER_ID";
	public static final int cgn_NODE_ID = 1;
	public static final String cgn_NODE_ID_KEY = "cgn_NODE_ID";
	public static final int cn_IPADDRESS = 2;
	public static final String cn_IPADDRESS_KEY = "cn_IPADDRESS";
	public static final int cn_TYPE = 3;
	public static final String cn_TYPE_KEY = "cn_TYPE";
	public static final int cn_STATUS = 4;
	public static final String cn_STATUS_KEY = "cn_STATUS";
}

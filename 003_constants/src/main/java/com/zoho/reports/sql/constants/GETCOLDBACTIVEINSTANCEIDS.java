/*
 * Holds a query template returning the non-null ACTIVE_INSTANCE_ID of ColDBNode rows whose NODE_ID
 * is in a supplied list. It also gives the placeholder's name and type tag and the result column's
 * position and key.
 */
package com.zoho.reports.sql.constants;

public class GETCOLDBACTIVEINSTANCEIDS {
	
	public static final String QUERY_NAME = "GetColDBActiveInstanceIDs";
	/*
	 *SELECT ACTIVE_INSTANCE_ID FROM ColDBNode where NODE_ID in (${NODE_IDS:NUMBER_ARRAY}) and ACTIVE_INSTANCE_ID IS NOT NULL
	 */
	public final static String TEMPLATE_QUERY = "SELECT ACTIVE_INSTANCE_ID FROM ColDBNode where NODE_ID in (${NODE_IDS:NUMBER_ARRAY}) and ACTIVE_INSTANCE_ID IS NOT NULL";
	
	/**
	 * The NUMBER_ARRAY placeholder appears here as the bare list 1,2,3.
	 */
	public final static String DUMMY_QUERY = "SELECT ACTIVE_INSTANCE_ID FROM ColDBNode where NODE_ID in (1,2,3) and ACTIVE_INSTANCE_ID IS NOT NULL";
	
	public static class ARGS {
		public static final String NODE_IDS = "NODE_IDS";
		public static final String NODE_IDS_TYPE = "NUMBER_ARRAY";
		
	}

	public static final int ACTIVE_INSTANCE_ID = 0;
	public static final String ACTIVE_INSTANCE_ID_KEY = "ACTIVE_INSTANCE_ID";
}

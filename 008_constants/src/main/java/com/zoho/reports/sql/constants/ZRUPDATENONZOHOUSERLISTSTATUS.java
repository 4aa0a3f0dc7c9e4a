/*
 * Holds an UPDATE that sets STATUS on a batch of ZDBUserList rows for one owner, picked by email,
 * with ARGS pairing each ${NAME:TYPE} token with its name and type.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATENONZOHOUSERLISTSTATUS{
	
	public static final String QUERY_NAME = "ZRUpdateNonZohoUserListStatus";
	
	/**
	 * EMAILIDS fills the IN list as comma-separated single-quoted items, for example ('1','2','3')
	 * in DUMMY_QUERY, and only rows whose USER_ZUID is -10 are touched.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBUserList SET STATUS = ${STATUS:BOOLEAN} WHERE OWNER_ZUID = ${OWNER_ZUID:LONG} AND EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) AND USER_ZUID=-10";
	
	public static final String DUMMY_QUERY = "UPDATE ZDBUserList SET STATUS = true WHERE OWNER_ZUID = 1 AND EMAILID IN ('1','2','3') AND USER_ZUID=-10";
	
	
	public static class ARGS {
		
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "BOOLEAN";
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String EMAILIDS = "EMAILIDS";
		public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
	}
}

/*
 * Holds an UPDATE that moves every ZDBTrialUserDetails row from one USER_ZUID to another.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEOWNERFORTRIALPLAN {
	
	public static final String QUERY_NAME = "ZRUpdateOwnerForTrialPlan";
	
	/**
	 * Every row with the old value is changed, not just one. If OLD and NEW are equal, the
	 * statement matches rows but changes nothing.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBTrialUserDetails SET USER_ZUID=${NEW_OWNER_ZUID:LONG} WHERE USER_ZUID=${OLD_OWNER_ZUID:LONG}";
	
	public static final String DUMMY_QUERY = "UPDATE ZDBTrialUserDetails SET USER_ZUID=1 WHERE USER_ZUID=1";
	
	public static class ARGS {
		
		public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
		public static final String OLD_OWNER_ZUID_TYPE = "LONG";
		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
		public static final String NEW_OWNER_ZUID_TYPE = "LONG";
	}
}

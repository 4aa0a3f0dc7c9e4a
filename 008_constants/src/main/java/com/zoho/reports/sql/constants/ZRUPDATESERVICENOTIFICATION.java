/*
 * Holds an UPDATE that changes the message of one ZRServiceNotifications row, found by ID, and
 * records who changed it and when.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATESERVICENOTIFICATION {
	
	public static final String QUERY_NAME = "ZRUpdateServiceNotification";

	/**
	 * The QUOTED_STRING tokens have no quotes around them in the template. Their type is what
	 * supplies the surrounding quotes, as the quoted values in DUMMY_QUERY show. Adding quotes
	 * here would wrap them twice.
	 */
	public static final String TEMPLATE_QUERY = "update ZRServiceNotifications set MESSAGE=${NEWMESSAGE:QUOTED_STRING},LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG},LASTMODIFIEDBY=${LASTMODIFIEDBY:QUOTED_STRING} where ID=${ID:LONG}";
	
	public static final String DUMMY_QUERY = "update ZRServiceNotifications set MESSAGE='''QUOTED_STRING_NEWMESSAGE''',LASTMODIFIEDTIME=1,LASTMODIFIEDBY='''QUOTED_STRING_LASTMODIFIEDBY''' where ID=1";
	
	public static class ARGS {
		
		public static final String LASTMODIFIEDBY = "LASTMODIFIEDBY";
		public static final String LASTMODIFIEDBY_TYPE = "QUOTED_STRING";
		public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
		public static final String LASTMODIFIEDTIME_TYPE = "LONG";
		public static final String NEWMESSAGE = "NEWMESSAGE";
		public static final String NEWMESSAGE_TYPE = "QUOTED_STRING";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
}

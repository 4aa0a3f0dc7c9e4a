/*
 * Holds one update statement that sets STATUS to 1 on the single ZRServiceNotifications row chosen
 * by ID.
 */
package com.zoho.reports.sql.constants;

/**
 * <p>Query Name : ZREnableServiceNotification</p>
 * <p>Sql => update ZRServiceNotifications set STATUS=1 where ID=${ID:LONG}</p> <br/>
 */
public class ZRENABLESERVICENOTIFICATION { 
	public static final String QUERY_NAME = "ZREnableServiceNotification"; 
	
	/**
	 * ${ID:LONG} is the only placeholder, and ARGS.ID with ID_TYPE gives its name and type.
	 */
	public static final String TEMPLATE_QUERY="update ZRServiceNotifications set STATUS=1 where ID=${ID:LONG}"; 
	
	public static final String DUMMY_QUERY="update ZRServiceNotifications set STATUS=1 where ID=1"; 
	
	public static class ARGS { 
		public static final String ID = "ID";public static final String ID_TYPE ="LONG";
		} 
	
}

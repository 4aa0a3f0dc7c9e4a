/*
 * Constants for a named select with no placeholders, so DUMMY_QUERY equals TEMPLATE_QUERY.
 */
package com.zoho.reports.sql.constants;

/**
 * Every announcement row for the admin list, read by position 0 to 10 (ZRServiceNotification.getServiceNotifications); the created, modified and deleted infos are 'by#time', NULL when never modified or deleted.
 */
public class ZRSERVICENOTIFICATIONFULLFETCH
{
	public static final String QUERY_NAME = "ZRServiceNotificationFullFetch";
	/**
	 * Newest first by CREATEDTIME, then ID and TYPE break ties, so rows created at the same time
	 * keep a fixed order; each info column joins a user and a time with '#'.
	 */
	public static final String TEMPLATE_QUERY = "select MESSAGE,CONCAT(CREATEDBY,'#',CREATEDTIME) as CREATEDINFO,TYPE,TOIDLIST,MUSTREAD,STATUS,CONCAT(LASTMODIFIEDBY,'#',LASTMODIFIEDTIME) as MODIFIEDINFO,CONCAT(DELETEDBY,'#',DELETEDTIME) as DELETEDINFO,SCHEDULEID,LASTSCHEDULETIME,ID from ZRServiceNotifications order by CREATEDTIME desc,ID,TYPE";
	public static final String DUMMY_QUERY = "select MESSAGE,CONCAT(CREATEDBY,'#',CREATEDTIME) as CREATEDINFO,TYPE,TOIDLIST,MUSTREAD,STATUS,CONCAT(LASTMODIFIEDBY,'#',LASTMODIFIEDTIME) as MODIFIEDINFO,CONCAT(DELETEDBY,'#',DELETEDTIME) as DELETEDINFO,SCHEDULEID,LASTSCHEDULETIME,ID from ZRServiceNotifications order by CREATEDTIME desc,ID,TYPE";

	/**
	 * Zero-based positions in the select list; the three '#'-joined info values sit at 1, 6 and 7.
	 */
	public static final int MESSAGE = 0;
	public static final int CREATEDINFO = 1;
	public static final int TYPE = 2;
	public static final int TOIDLIST = 3;
	public static final int MUSTREAD = 4;
	public static final int STATUS = 5;
	public static final int MODIFIEDINFO = 6;
	public static final int DELETEDINFO = 7;
	public static final int SCHEDULEID = 8;
	public static final int LASTSCHEDULETIME = 9;
	public static final int ID = 10;

	/**
	 * Empty because the template takes no arguments.
	 */
	public static class ARGS
	{
	}
}

/*
 * Defines the named query that finds VIEWID in ZDBGDrivePushNotificationInfo for one
 * SUBSCRIPTIONID, with the single result column and the single STRING argument it needs.
 */
package com.zoho.reports.sql.constants;

public class GETVIEWIDFORSUBSCRIPTIONID{
	
	public static final String QUERY_NAME = "GetViewIDForSubscriptionID";
	/**
	 * The quotes belong to the template, so the filled value lands inside a SQL string literal;
	 * the dummy form puts STRING_SUBSCRIPTIONID there.
	 */
	public static final String TEMPLATE_QUERY = "select VIEWID from ZDBGDrivePushNotificationInfo where SUBSCRIPTIONID = '${SUBSCRIPTIONID:STRING}'";
	public static final String DUMMY_QUERY = "select VIEWID from ZDBGDrivePushNotificationInfo where SUBSCRIPTIONID = 'STRING_SUBSCRIPTIONID'";
    /**
     * VIEWID is column 0, the only one selected.
     */
    public static final int VIEWID = 0;
    public static final String VIEWID_KEY = "VIEWID";

	public static class ARGS{
	    public static final String SUBSCRIPTIONID = "SUBSCRIPTIONID";
	    public static final String SUBSCRIPTIONID_TYPE = "STRING";
	}

}

/*
 * Selects the WEBHOOK_ID values stored in TWDeskDBInfo for one CONNDBINFOID, and names the single
 * result column by position and by key.
 */
package com.zoho.reports.sql.constants;

public class ZDBTWDDELWEBHOOKS { 
	public static final String QUERY_NAME="ZDBTWDDelWebhooks";
	public static final String TEMPLATE_QUERY="select WEBHOOK_ID from TWDeskDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY="select WEBHOOK_ID from TWDeskDBInfo where CONNDBINFOID = 1";
	/**
	 * WEBHOOK_ID is the only selected column, so its index is 0.
	 */
	public static final int WEBHOOK_ID = 0;
	public static final String WEBHOOK_ID_KEY = "WEBHOOK_ID";
public static class ARGS { 
public static final String CONNDBINFOID="CONNDBINFOID";
public static final String CONNDBINFOID_TYPE="LONG";
}
}

/*
 * Holds a batch insert into ZRResourceNotification whose rows come from one OBJECT_2D_ARRAY
 * argument. Each row gives USER_ZUID, THRESHOLD_NAME, MAIL_SENT_STATUS and ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEUSERNOTIFICATION
{
	public static final String QUERY_NAME = "ZRUpdateUserNotification";
static public class ARGS
{
static public final String VALUES = "VALUES";
static public final String VALUES_TYPE = "OBJECT_2D_ARRAY";
	
}
/**
 * When a row clashes on a unique key, only MAIL_SENT_STATUS is overwritten with the incoming
 * value, and the other columns keep what is stored.
 */
public static final String TEMPLATE_QUERY = "insert into ZRResourceNotification (USER_ZUID,THRESHOLD_NAME,MAIL_SENT_STATUS,ZSOID) values ${VALUES:OBJECT_2D_ARRAY} on duplicate key update MAIL_SENT_STATUS=values(MAIL_SENT_STATUS)";
public static final String DUMMY_QUERY = "insert into ZRResourceNotification (USER_ZUID,THRESHOLD_NAME,MAIL_SENT_STATUS,ZSOID) values (1,'one'),(2,'two') on duplicate key update MAIL_SENT_STATUS=values(MAIL_SENT_STATUS)";
}

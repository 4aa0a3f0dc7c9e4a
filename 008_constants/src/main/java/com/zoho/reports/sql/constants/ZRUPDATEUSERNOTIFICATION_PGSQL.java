/*
 * PostgreSQL variant of the batch ZRResourceNotification insert, filled from a single VALUES
 * argument.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEUSERNOTIFICATION_PGSQL
{
	public static final String QUERY_NAME = "ZRUpdateUserNotification_pgsql";
static public class ARGS
{
static public final String VALUES = "VALUES";
static public final String VALUES_TYPE = "OBJECT_2D_ARRAY";
	
}
/**
 * The clash key is the pair USER_ZUID and THRESHOLD_NAME. On a clash the stored MAIL_SENT_STATUS
 * is replaced, not added to, so repeating a row with the same status leaves the stored status as
 * it was.
 */
public static final String TEMPLATE_QUERY = "insert into ZRResourceNotification (USER_ZUID,THRESHOLD_NAME,MAIL_SENT_STATUS,ZSOID) values ${VALUES:OBJECT_2D_ARRAY} ON CONFLICT (USER_ZUID,THRESHOLD_NAME) DO UPDATE SET MAIL_SENT_STATUS=EXCLUDED.MAIL_SENT_STATUS";
public static final String DUMMY_QUERY = "insert into ZRResourceNotification (USER_ZUID,THRESHOLD_NAME,MAIL_SENT_STATUS,ZSOID) values (1,'one'),(2,'two') ON CONFLICT (USER_ZUID,THRESHOLD_NAME) DO UPDATE SET MAIL_SENT_STATUS=EXCLUDED.MAIL_SENT_STATUS";
}

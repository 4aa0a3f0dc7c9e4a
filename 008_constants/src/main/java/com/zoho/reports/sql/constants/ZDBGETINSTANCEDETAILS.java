/*
 * Names one query that reports mail schedule details for a set of database IDs, with six result
 * columns that can be read by position or by key. Each key joins the table alias and the column
 * with an underscore, so ms.DBID becomes ms_DBID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINSTANCEDETAILS {
public static final String QUERY_NAME = "ZDBGetInstanceDetails";
/**
 * Starts from ZR_Task_Input and left-joins the audit, schedule and database rows. The d.ID IN
 * filter drops rows that have no matching schedule or database, because d.ID is then null. A
 * missing audit row only leaves ENDTIME null. Several audit rows for one instance produce several
 * result rows.
 */
public static final String TEMPLATE_QUERY = "select ms.DBID, d.NAME, t.INSTANCE_ID, t.ISENABLED, a.ENDTIME,ms.SCHEDULENAME from  ZR_Task_Input t LEFT JOIN ZDBMailScheduleAudit a ON t.INSTANCE_ID=a.INSTANCE_ID LEFT JOIN ZDBMailSchedule ms ON ms.INSTANCE_ID=t.INSTANCE_ID LEFT JOIN ZDBDatabase d ON ms.DBID=d.ID where d.ID in ( ${DBIDs:NUMBER_ARRAY} );";
public static final String DUMMY_QUERY = "select ms.DBID, d.NAME, t.INSTANCE_ID, t.ISENABLED, a.ENDTIME,ms.SCHEDULENAME from  ZR_Task_Input t LEFT JOIN ZDBMailScheduleAudit a ON t.INSTANCE_ID=a.INSTANCE_ID LEFT JOIN ZDBMailSchedule ms ON ms.INSTANCE_ID=t.INSTANCE_ID LEFT JOIN ZDBDatabase d ON ms.DBID=d.ID where d.ID in ( 1,2,3 );";
public static final int ms_DBID = 0;
public static final String ms_DBID_KEY = "ms_DBID";
public static final int d_NAME = 1;
public static final String d_NAME_KEY = "d_NAME";
public static final int t_INSTANCE_ID = 2;
public static final String t_INSTANCE_ID_KEY = "t_INSTANCE_ID";
public static final int t_ISENABLED = 3;
public static final String t_ISENABLED_KEY = "t_ISENABLED";
public static final int a_ENDTIME = 4;
public static final String a_ENDTIME_KEY = "a_ENDTIME";
public static final int ms_SCHEDULENAME = 5;
public static final String ms_SCHEDULENAME_KEY = "ms_SCHEDULENAME";
public static class ARGS
{
public static final String DBIDs = "DBIDs";
public static final String DBIDs_TYPE = "NUMBER_ARRAY";
}}

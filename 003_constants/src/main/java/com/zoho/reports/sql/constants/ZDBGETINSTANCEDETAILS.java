/*
 * Holds the SQL that lists non-temporary mail schedules for a set of databases. Each row gives the
 * database id and name, the task instance, its enabled flag, an audit end time and the schedule
 * name. The task input is joined to its audits, its mail schedule and the schedule's database.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINSTANCEDETAILS {

    public static final String QUERY_NAME="ZDBGetInstanceDetails";

    /**
     * Although ms and d are LEFT JOINs, the WHERE conditions on ms.IS_TEMPORARY_SCH and d.ID drop
     * any task without a schedule or database row. The audit join stays optional, so a task with
     * no audit gives one row with a null ENDTIME, and a task with three audits gives three rows.
     */
    public static final String TEMPLATE_QUERY = "select ms.DBID, d.NAME, t.INSTANCE_ID, t.ISENABLED, a.ENDTIME,ms.SCHEDULENAME " +
        "       from  ZR_Task_Input t " +
        "       LEFT JOIN ZDBMailScheduleAudit a ON t.INSTANCE_ID=a.INSTANCE_ID " +
        "       LEFT JOIN ZDBMailSchedule ms ON ms.INSTANCE_ID=t.INSTANCE_ID " +
        "       LEFT JOIN ZDBDatabase d ON ms.DBID=d.ID " +
        "       where ms.IS_TEMPORARY_SCH = false and d.ID in ( ${DBIDs:NUMBER_ARRAY} );";


    /**
     * TEMPLATE_QUERY with the DBIDs list written as 1,2,3, kept in step with the template text.
     */
    public static final String DUMMY_QUERY = "select ms.DBID, d.NAME, t.INSTANCE_ID, t.ISENABLED, a.ENDTIME,ms.SCHEDULENAME " +
        "       from  ZR_Task_Input t " +
        "       LEFT JOIN ZDBMailScheduleAudit a ON t.INSTANCE_ID=a.INSTANCE_ID " +
        "       LEFT JOIN ZDBMailSchedule ms ON ms.INSTANCE_ID=t.INSTANCE_ID " +
        "       LEFT JOIN ZDBDatabase d ON ms.DBID=d.ID " +
        "       where ms.IS_TEMPORARY_SCH = false and d.ID in ( 1,2,3 );";


    /**
     * Positions 0 to 5 follow the select order. The ms, d, t and a alias prefixes come from the
     * qualified columns.
     */
    public static final int ms_DBID = 0;
    public static final String ms_DBID_KEY = "ms_DBID";

    public static final int d_NAME = 1;
    public static final String d_NAME_KEY = "d_NAME";

    public static final int t_INSTANCE_ID = 2;
    public static final String t_INSTANCE_ID_KEY = "t_INSTANCE_ID";

    public static final int t_ISENABLED = 3;
    public static final String t_ISENABLED_KEY= "t_ISENABLED";

    public static final int a_ENDTIME = 4;
    public static final String a_ENDTIME_KEY = "a_ENDTIME";

    public static final int ms_SCHEDULENAME = 5;
    public static final String ms_SCHEDULENAME_KEY = "ms_SCHEDULENAME";

    /**
     * DBIDs is a NUMBER_ARRAY that fills the parentheses of the IN clause. Its name keeps the
     * lowercase s used in the template slot.
     */
    public static class ARGS{
        public static final String DBIDs = "DBIDs";
        public static final String DBIDs_TYPE = "NUMBER_ARRAY";
    }
}

/*
 * Holds one named SQL query that lists each database name with the name of its mail schedules, for
 * the given database IDs. It keeps only schedules whose task input row is enabled and which are
 * not marked temporary. The template carries a ${DBIDS:NUMBER_ARRAY} token whose name and type
 * ARGS repeats, and the int and key pairs read result columns by position.
 */
package com.zoho.reports.sql.constants;

public class ZAMETADATADETAILSFORMAILSCHEDULE 
{
   public static final String QUERY_NAME = "ZAMetadataDetailsForMailSchedule";
   public static final String TEMPLATE_QUERY = "select db.NAME,mailsch.SCHEDULENAME from ZDBMailSchedule mailsch inner join ZR_Task_Input task on task.ISENABLED=1 and task.INSTANCE_ID = mailsch.INSTANCE_ID inner join ZDBDatabase db on db.ID = mailsch.DBID where mailSch.IS_TEMPORARY_SCH = false and mailsch.DBID IN (${DBIDS:NUMBER_ARRAY})";
   /**
    * Built from the template by putting the fixed list 1,2,3 where the DBIDS token was.
    */
   public static final String DUMMY_QUERY = "select db.NAME,mailsch.SCHEDULENAME from ZDBMailSchedule mailsch inner join ZR_Task_Input task on task.ISENABLED=1 and task.INSTANCE_ID = mailsch.INSTANCE_ID inner join ZDBDatabase db on db.ID = mailsch.DBID where mailSch.IS_TEMPORARY_SCH = false and mailsch.DBID IN (1,2,3)";
	public static final int db_NAME=0;
	public static final String db_NAME_KEY = "db_NAME";
	public static final int mailsch_SCHEDULENAME=1;
	public static final String mailsch_SCHEDULENAME_KEY = "mailsch_SCHEDULENAME";
  public static class ARGS {
     public static final String DBIDS = "DBIDS";
    public static final String DBIDS_TYPE = "NUMBER_ARRAY";
  }

}

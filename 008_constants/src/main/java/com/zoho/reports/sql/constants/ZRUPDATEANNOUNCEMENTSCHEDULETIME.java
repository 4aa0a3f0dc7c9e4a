package com.zoho.reports.sql.constants;

/**
 * Holds an update that stamps LASTSCHEDULETIME with the caller's NOW for the
 * ZRServiceNotifications rows under schedule SID.
 */
public class ZRUPDATEANNOUNCEMENTSCHEDULETIME{
  public static final String QUERY_NAME="ZRUpdateAnnouncementScheduleTime";
  /**
   * NOW arrives as a LONG from the caller, not from the database clock, so the caller sets its
   * unit.
   */
  public static final String TEMPLATE_QUERY="update ZRServiceNotifications set LASTSCHEDULETIME=${NOW:LONG} where SCHEDULEID =${SID:LONG}";

  public static class ARGS{
    public static final String NOW = "NOW";
    public static final String NOW_TYPE = "LONG";
    public static final String SID = "SID";
    public static final String SID_TYPE = "LONG";
  }
  public static final String DUMMY_QUERY= "update ZRServiceNotifications set LASTSCHEDULETIME=1 where SCHEDULEID =1";
  
}

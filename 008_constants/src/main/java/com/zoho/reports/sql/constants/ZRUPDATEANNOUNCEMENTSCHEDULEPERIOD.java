package com.zoho.reports.sql.constants;

/**
 * Holds an update that moves ZRServiceNotifications rows from schedule OLDSID to schedule NEWSID.
 */
public class ZRUPDATEANNOUNCEMENTSCHEDULEPERIOD{
  public static final String QUERY_NAME="ZRUpdateAnnouncementSchedulePeriod";
  /**
   * Every row with the old ID changes, not just one; with no match nothing changes, and equal IDs
   * leave rows as they were.
   */
  public static final String TEMPLATE_QUERY="update ZRServiceNotifications set SCHEDULEID=${NEWSID:LONG} where SCHEDULEID =${OLDSID:LONG}";

  public static class ARGS{
    public static final String NEWSID = "NEWSID";
    public static final String NEWSID_TYPE = "LONG";
    public static final String OLDSID = "OLDSID";
    public static final String OLDSID_TYPE = "LONG";
  }
  public static final String DUMMY_QUERY= "update ZRServiceNotifications set SCHEDULEID=1 where SCHEDULEID =1";
  
}

/*
 * Shared constants for the YouTube connector classes that implement this interface. They cover
 * configuration property keys, service base URLs and the OAuth scope, and column positions in the
 * connector DB info row. They also include the schedule variable names, the date format, module
 * names, module status codes, and QA day counts.
 */
package com.zoho.reports.connector.youtube;

public interface ZRYoutubeConstants
{
  public static final String YOUTUBE_AUTH_VERSION_KEY = "conn.youtube.auth.version";
  public static final String YOUTUBE_DATA_API_VERSION_KEY = "conn.youtube.data.api.version";
  public static final String YOUTUBE_ACCESS_TOKEN_VERSION_KEY = "conn.youtube.access.token.version"; 
  public static final String YOUTUBE_ANALYTICS_API_VERSION_KEY = "conn.youtube.analytics.version";
  public static final String YOUTUBE_QA_TESTING_USERS = "conn.youtube.qa.testing.users";
  public static final String YOUTUBE_SUBS_STATUS_SKIP_KEY = "conn.youtube.subscribedstatus.skip";
  
  public static final String YOUTUBE_AUTH_URL = "https://accounts.google.com/";
  public static final String YOUTUBE_REFRESH_DATA_API_URL = "https://www.googleapis.com/";
  public static final String YOUTUBE_ANALYTICS_API_BASE_URL = "https://youtubeanalytics.googleapis.com/";
  public static final String YOUTUBE_SCOPES ="https://www.googleapis.com/auth/youtube.readonly%20profile";
  
  /**
   * Positions in connDBInfoDetails that ZRYoutubeDBInfo reads: user id at 0, refresh token at 1.
   */
  public static final int YOUTUBE_DB_USERID = 0;
  public static final int YOUTUBE_DB_REFRESHTOKEN = 1;
  
  /**
   * The scheduled tasks read the connector DB id under these names, and ZRYoutubeCommonInfo pairs
   * them with the task classes, so renaming one side alone breaks that lookup.
   */
  public static final String INITIAL_SCH_VAR_NAME = "YOUTUBEINITIALCONNDBID";
  public static final String SYNCFETCH_SCH_VAR_NAME = "YOUTUBESYNCFETCHCONNDBID";
  public static final String SYNC_SCHNOW_VAR_NAME = "YOUTUBESYNCNOWCONNDBID";
  public static final String INCFETCH_SCH_VAR_NAME = "YOUTUBEINCFETCHCONNDBID";
  
  /**
   * ZRYoutubeFieldInfo uses this pattern for both CSV parsing and display of date columns.
   */
  public static final String YOUTUBE_DATE_FORMAT = "yyyy-MM-dd";
  
  public static final String CHANNEL_DETAILS = "Channels";
  public static final String VIDEO_DETAILS = "Videos";
  
  public static final int MOD_RETRY_INIT_FETCH = 7;
  public static final int MOD_SUBS_STATUS_FETCH = 8;
  public static final int MOD_RETRY_SYNC_FETCH = 9;
  
  public static final int YOUTUBE_DAYS_FOR_INITIAL_QA = 10; 
  public static final int YOUTUBE_DAYS_FOR_SYNC_QA = 6;  
  
  public static final String YOUTUBE_SUBSCRIBED_STATUS = "subscribedStatus"; 
  public static final String YOUTUBE_DIMENSIONS = "dimensions";     
}

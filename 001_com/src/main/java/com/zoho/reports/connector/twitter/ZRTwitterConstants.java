/*
 * Shared constants for the Twitter connectors: module names, field keys, scheduler variable names
 * for the plain and insights variants, a date-time pattern, and the slot indices of the connector
 * details array.
 */
package com.zoho.reports.connector.twitter;

public interface ZRTwitterConstants
{
	
	public static final String TWEETS_MODULE_STR                           ="Tweets";
	public static final String HANDLES_MODULE_STR                          ="Handles";
	public static final String SCREEN_NAME_STR                             ="screen_name";
	public static final String TIMEZONE_STR                                ="time_zone";
	public static final String MAX_ID                                      ="max_id";
	public static final String UNDETERMINED_LANGUAGE                       ="Undetermined";
	public static final String GEO_ROLE                                    ="georole";

	/**
	 * Scheduler variable names for the Twitter connector's initial, sync, incremental-fetch,
	 * sync-now and API-limit schedules.
	 */
	public static final String INITIAL_SCH_VAR_NAME                        ="TWITTERINITIALCONNDBID";
	public static final String SYNC_SCH_VAR_NAME                           ="TWITTERSYNCCONNDBID";
	public static final String INCFETCH_SCH_VAR_NAME                       ="TWITTERINCFETCHCONNDBID";
	public static final String SYNC_SCHNOW_VAR_NAME                        ="TWITTERSYNCNOWCONNDBID";
	public static final String TWITTER_APILIMIT_SCHEDULE_VAR_NAME          ="TWITTERAPILIMITSCHEDULE";
	
	/**
	 * The same scheduler roles under separate names for the insights variant, so its schedules
	 * stay apart from the plain connector's.
	 */
	public static final String INSIGHTS_INITIAL_SCH_VAR_NAME               ="TWITTERINSIGHTSINITIALCONNDBID";
	public static final String INSIGHTS_SYNC_SCH_VAR_NAME                  ="TWITTERINSIGHTSSYNCCONNDBID";
	public static final String INSIGHTS_INCFETCH_SCH_VAR_NAME              ="TWITTERINSIGHTSINCFETCHCONNDBID";
	public static final String INSIGHTS_SYNC_SCHNOW_VAR_NAME               ="TWITTERINSIGHTSSYNCNOWCONNDBID";
	public static final String TWITTER_INSIGHTS_APILIMIT_SCHEDULE_VAR_NAME ="TWITTERINSIGHTSAPILIMITSCHEDULE";

	/**
	 * Pattern letters follow the java.text.SimpleDateFormat style: a 24-hour clock with second
	 * precision and no zone.
	 */
	public static final String TWITTER_DATETIME_FORMAT                     ="yyyy-MM-dd HH:mm:ss";

	//Index values for the connector DB info details array
	public static final int TWITTER_DB_AUTHENTICATED_SCREENNAME            =0;
	/**
	 * ZRTwitterConnector reads slots 0 through 4. Slot 2 holds user ids as JSON array text, and
	 * slots 3 and 4 hold encrypted text that is decrypted on load.
	 */
	public static final int TWITTER_DB_AUTHENTICATED_USERID                =1;
	public static final int TWITTER_DB_USERIDS                             =2;
	public static final int TWITTER_DB_ACCESSTOKEN                         =3;
	public static final int TWITTER_DB_ACCESSTOKEN_SECRET                  =4;

	/**
	 * Timeline and relationship module names, used alongside the Tweets and Handles names above.
	 */
	public static final String PROFILE_MODULE_STR                          = "Profile Timeline";
	public static final String HOME_MODULE_STR                             = "Home Timeline";
	public static final String MENTIONS_MODULE_STR                         = "Mentions Timeline";
	public static final String FOLLOWERS_MODULE_STR                        = "Followers";
	public static final String FOLLOWING_MODULE_STR                        = "Following";
	public static final String HANDLEINFO_MODULE_STR                       = "Handle Information";
}

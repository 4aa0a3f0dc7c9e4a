package com.zoho.reports.connector.teamwork;

/**
 * Constants of the Teamwork Projects connector. The scheduler descriptors hold a task name, the
 * task class and the schedule variable that carries the connection id, which each task reads back.
 */
public interface TWConstants
{
	String[] TW_INITIAL_SCH_DETAILS = new String[]{"TWInitFetchTask", "com.zoho.reports.connector.teamwork.TWInitFetchTask", "TW_INIT_VALUE"};
	String[] TW_SYNC_SCH_DETAILS = new String[]{"TWSyncTask", "com.zoho.reports.connector.teamwork.TWSyncTask", "TW_SYNC_VALUE"};
	String[] TW_SYNCNOW_SCH_DETAILS = new String[]{"TWSyncTask", "com.zoho.reports.connector.teamwork.TWSyncTask", "TW_SYNC_NOW_VALUE"};
	String[] TW_INCFETCH_SCH_DETAILS = new String[]{"TWIncFetchTask", "com.zoho.reports.connector.teamwork.TWIncFetchTask", "TW_INC_VALUE"};
}

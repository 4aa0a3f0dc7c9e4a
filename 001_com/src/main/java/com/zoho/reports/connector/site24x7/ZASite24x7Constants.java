/*
 * Shared constants for the Site24x7 connector: scheduler variable names, column positions in
 * stored connection rows, module status codes and module names, date formats, API scopes, JSON
 * keys, and lists of plan and role names.
 */
package com.zoho.reports.connector.site24x7;

import java.util.ArrayList;
import java.util.Arrays;

public interface ZASite24x7Constants 
{
	/**
	 * These variable names match the third entry of the schedule descriptors in
	 * ZASite24x7CommonInfo.
	 */
	public static final String INITIAL_SCH_VAR_NAME = "ZASITE24X7INITIALCONNDBID";
	public static final String SYNC_SCH_VAR_NAME = "ZASITE24X7SYNCCONNDBID";
	public static final String SYNC_SCHNOW_VAR_NAME = "ZASITE24X7SYNCNOWCONNDBID";
	public static final String UPDATE_SYNC_SCH_VAR_NAME = "ZASITE24X7SYNCUPDATECONNDBID";
	public static final String UPDATE_SYNC_NEW_ATTR = "ZASITE24X7SYNCNEWATTRIBUTE";
	/**
	 * Column positions in the connection row: ZASite24x7DBInfo reads the org id at position 1 and
	 * the encrypted refresh token at position 2.
	 */
	public static final int SITE24X7_ORGID = 1;
	public static final int SITE24X7_REFRESTOKEN = 2;
	public static final int DFSID = 5;
	/**
	 * Fetch kinds run from 1 to 4 and are separate from the mode values 0 to 3 declared further
	 * down.
	 */
	public static final int BULKFETCH = 1;
	public static final int SYNC = 2;
	public static final int SYNC_BULKFETCH = 3;
	public static final int SYNC_NEW_ATRR = 4;
	/**
	 * Module status codes. MOD_NOT_INITIATE_STATUS is 0 and EMPTY_DATA is 999, both outside the
	 * range of the other steps.
	 */
	public static final int MOD_BULKFETCH_INITIAT = 100;
	public static final int MOD_INITIAL_NOTIFY = 200;
	public static final int MOD_INIT_SUCC = 300;
	public static final int MOD_NEW_ATTR_SUCC = 950;
	public static final int MOD_NOTIFICATION_FAILURE = 400;
	public static final int MOD_SYNC_BULKFETCH_INITIATED = 500;
	public static final int MOD_SYNC_BULKFETCH_NOTIFY = 600;
	public static final int MOD_SYNC_INITIATED_STATUS = 700;
	public static final int MOD_SYNC_NOTIFY = 730;
	public static final int MOD_SYNC_SUCC = 750;
	public static final int MOD_NOT_INITIATE_STATUS = 0;
	public static final int MOD_SYNC_NEW_ATTR_INITIATED = 800;
	public static final int MOD_SYNC_NEW_ATTR_NOTIFY = 900;
	public static final int EMPTY_DATA = 999;
	public static final String SITE24X7_ACCOUNT_DET_MOD="Account Details";
	public static final String SITE24X7_MONITOR_GROUP_MOD="Monitor Groups";
	public static final String SITE24X7_MONITOR_GROUP_MAPPING_MOD="Group Mapper";
	public static final String SITE24X7_MONITOR_MOD="Monitors Inventory";
	/**
	 * Outages and Performance are the module names getOrgDetails offers during setup.
	 */
	public static final String SITE24X7_DOWNTIME_MOD ="Outages";
	public static final String SITE24X7_CHILD_MONITOR_MOD ="Child Entity";
	/**
	 * SITE24X7_CHILD_PER_MOD and SITE24X7_CHILD_MOD hold the same text, which is also the name of
	 * the child category that getSubEntities removes from the visible list.
	 */
	public static final String SITE24X7_CHILD_PER_MOD = "Child Entity Performance";
	public static final String SITE24X7_TEGDET_MOD ="Tags";
	/**
	 * These match the category display names built in getSubEntities.
	 */
	public static final String SITE24X7_LOCATION_MOD ="Internet Services Performance";
	public static final String SITE24X7_NONLOCATION_MOD ="Infrastructure Performance";
	public static final String SITE24X7_CHILD_MOD = "Child Entity Performance";
	public static final String SITE24X7_TRANSACTION_MOD = "Transaction Step";
	public static final String SITE24X7_PERFORMANCE_MOD = "Performance";
	public static final String SITE24X7_MONITOR_ID = "Monitor Id";
	public static final String SITE24X7_MONITOR_TYPE = "Monitor Type Key";
	public static final String SITE24X7_CHILD_MONITOR_ID = "Child Id";
	public static final String SITE24X7_ATTRIBUTE_KEY = "Attribute_Key";
	public static final String SITE24X7_CHILDID = "Child_Id";
	public static final String SITE24X7_MONITORID = "Monitor_Id";
	public static final String SITE24X7_QA_TESTING_ENABLED = "conn.site24x7.qa.testing.enable";	//No I18N
	public static final String SITE24X7_QA_TESTING_USERS = "conn.site24x7.qa.testing.users";		//No I18N
	public static final int ATTRIBUTE_ADDED = 0;
	public static final int ATTRIBUTE_RUNNING = 1;
	public static final int ATTRIBUTE_DELETED = 2;
	public static final int SITE24X7_BULKFETCH_MODE = 0;
	public static final int SITE24X7_SYNC_MODE = 1;
	public static final int SITE24X7_SYNC_BULKFETCH_MODE = 2;
	public static final int SITE24X7_SYNC_NEWATTR_MODE = 3;
	/**
	 * Uses a 12-hour clock with an AM/PM marker, unlike the 24-hour full date format below.
	 */
	public static final String SITE24X7_CSV_FORMAT = "MM/dd/yy hh:mm:ss a";
	public static final String SITE24X7_COMPLETEDATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String SITE24X7_DATEONLY_FORMAT = "yyyy-MM-dd";
	public static final String[] SITE24X7_API_SCOPES = {"internal.read","internal.create"};
	/**
	 * Consecutive positions from 0 to 3.
	 */
	public static final int MONITOR_CATE = 0;
	public static final int MONITOR_KEY = 1;
	public static final int ATTRIBUTE_KEY = 2;
	public static final int STATUS = 3;
	public static final String ATTRIBUTE = "attributes";
	public static final String MONITORS = "monitor";
	/**
	 * The same separator mergeJsonArray places between a monitor key and its category.
	 */
	public static final String MONITOR_CATEGORY_SPLITER = "@";
	public static final  ArrayList<String> SITE24X7_PLAN_LIST = new ArrayList<>(Arrays.asList("MSPFREEPACK","FREE"));
	public static final  ArrayList<String> SITE24X7_ADMIN_ROLES = new ArrayList<>(Arrays.asList("MSP_ADMIN","SUPER_ADMIN"));
	public static final String SITE24X7_SERVICE_NAME = "Site24x7";
}

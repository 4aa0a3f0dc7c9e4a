/*
 * Constants shared by the projects connector: the service name and scope, numeric status codes for
 * databases, modules and stored projects, fetch modes, module and table names, output column
 * headings, CSV column positions, and indexes into the connection detail row. ZRZProjectsDBInfo
 * implements this interface, so it uses these names without qualification. It compares module
 * statuses against ZP_MOD_INITIAL_SUCCESS_STATUS and uses the project status codes as switch
 * labels, so those values must stay distinct and keep their relative order.
 */
package com.zoho.reports.connector.zprojects;

import com.zoho.sas.container.AppResources;

public interface ZRZProjectsConstants 
	{
	//Connector constants	
	String ZPROJECTS_SERVICE_NAME	= AppResources.getProperty("zr.zprojects.servicename","ZohoProjects");
	String ZPROJECTS_INTEG_SCOPE	= AppResources.getProperty("zr.zprojects.iscscope","projects");
	int PROJECTS_DOMAIN 			= 0;
	int BUGTRACKER_DOMAIN			= 1;
	String PROJECTS_DOMAIN_STR 		= "projects";
	String BUGTRACKER_DOMAIN_STR	= "bugs";
	
	int DB_NOTCREATED_STATUS_OLD = -1;
	int DB_INITIATE_STATUS_OLD = 0;
	int DB_INITIATE_FAILURE_STATUS_OLD = 1;
	int DB_IN_USE_STATUS_OLD = 2;
	int DB_SYNC_IN_PROGESS_STATUS_OLD = 3;
	int DB_SYNC_ERROR_STATUS_OLD = 4;
	int DB_SYNC_NOW_STATUS_OLD = 5;

	//Module fetch status constants
	int ZP_MOD_NOT_INITIATE_STATUS							= 0;
	int ZP_MOD_INITIAL_INITIATED_STATUS						= 100;
	int ZP_MOD_NOTIFIED_STATUS								= 200;
	int ZP_MOD_INITIAL_ERROR_STATUS 						= 301;
	int ZP_MOD_INITIAL_SUCCESS_STATUS						= 400;
	int ZP_MOD_SYNC_IN_PROGRESS_STATUS						= 600;
	int ZP_MOD_SYNC_OLDPROJS_INITIATED_STATUS				= 601;
	int ZP_MOD_SYNC_NOTIFIED_INTERMEDIATE_STATE_STATUS		= 650;
	int ZP_MOD_SYNC_NEWPROJS_INITIATED_STATUS				= 651;
	int ZP_MOD_SYNC_NOTIFIED_STATUS							= 700;
	int ZP_MOD_SYNC_ERROR_STATUS							= 800;
	int ZP_MOD_SYNC_SUCCESS_STATUS							= 900;
	
	/**
	 * These are passed as the mode argument in ZRZProjectsDBInfo. Only ZP_SYNC_FETCH_MODE makes
	 * isSync true, and only ZP_ADD_PROJECTS_MODE makes getProjIds return the to-add list instead
	 * of the imported list.
	 */
	int ZP_INITIAL_FETCH_MODE		= 100;
	int ZP_SYNC_FETCH_MODE			= 200;
	int ZP_ADD_PROJECTS_MODE		= 300;	//Add new projects
	
	//Module name constants
	String ZR_USERS_MODULE 					= "Users";
	String ZR_MILESTONES_MODULE 			= "Milestones";
	String ZR_TASKS_MODULE 					= "Tasks";
	String ZR_TASKOWNERMAP_MODULE 			= "TaskOwnerMap";
	String ZR_TIMESHEETS_MODULE 			= "Timesheets";
	String ZR_BUGS_MODULE 					= "Bugs";
	String ZR_PROJECTS_MODULE 				= "Projects";
	String ZR_CLIENTS_MODULE 				= "Clients";
	String ZR_GROUPS_MODULE 				= "Groups";
	String ZR_CLIENT_PROJ_MAPPING_MODULE 	= "ProjectClientMapping";
	String ZR_USER_RATES_MODULE 			= "UserRates";
	
	//Project DB status constants
	int ZP_IMPORTED_PROJECTS 				= 0;
	int ZP_TODEL_PROJECTS 					= 1;
	int ZP_TOADD_PROJECTS 					= 2;
	int ZP_ARCHIVED_PROJECTS				= 3;		//Archived
	String ZP_DB_STATUS_INPROGRESS			= "inprogress";
	String ZP_DB_STATUS_FAIL 				= "fail";
	String ZP_DB_STATUS_SUCCESS 			= "success";
	String ZP_DB_STATUS_DELETE 				= "delete";
	String ZP_DB_STATUS_ADMINTAKEOVER		= "admintakeover";
	String ZP_DB_STATUS_SYNCSUCCESS			= "syncsuccess";
	
	//Zoho Projects Users Status Constants
	int ZP_NON_PROJECTS_USER = 0;
	int ZP_PROJECTS_VALID_USER = 1;
	int ZP_PROJECTS_EXPIRED_USER = 2;
	int ZP_PROJECTS_TRIAL_USER = 3;
	
	//Index for ZRZPMapping Table
	int ZR_ZP_MAP_PORTALID_IDX = 0;
	int ZR_ZP_MAP_DBID_IDX = 1;
	int ZR_ZP_MAP_ZUID_IDX = 2;
	
	//Constants for Zoho Projects API Integration
	String ZOHO_PROJECTS_ISCSCOPE 			= "projects";
	String ZOHO_PROJECTS_SERVICE_NAME		= "ZohoProjects";
	String ZOHO_PROJECTS_API_FORWHOM 		= "reports";
	
	//Table names
	String USER_TABLE_NAME 				= "Users";	
	String TASK_TABLE_NAME 				= "Tasks";
	String OWNER_TABLE_NAME 			= "Tasks Owner";
	String MS_TABLE_NAME 				= "Milestones";
	String CLIENTS_TABLE_NAME 			= "Clients";
	String CLIENT_PROJ_MAPPING_TBL_NAME = "Project Client Mapping";
	String PROJECTS_TBL_NAME 			= "Projects";
	String GROUPS_TBL_NAME 				= "Groups";	
	String TIMESHEETS_TABLE_NAME 		= "Timesheets";
	String BUG_TABLE_NAME 				= "Bugs";
	String USER_RATES_TABLE_NAME 		= "User Rates";
	
	//OutputCol names
	String ZOHO_PROJECTS_USERID 					= "User ID";
	String ZOHO_PROJECTS_USERNAME 					= "User Name";
	String ZOHO_PROJECTS_TASKID_COL 				= "Task ID";
	String ZOHO_PROJECTS_OWNERS_COL 				= "Task Owner";
	String ZOHO_PROJECTS_TASKLISTID_COL 			= "Task List ID";
	String ZOHO_PROJECTS_TASKLISTNAME_COL 			= "Task List Name";
	String ZOHO_PROJECTS_MILESTONEID_COL 			= "Milestone ID";
	String ZOHO_PROJECTS_MILESTONENAME_COL	 		= "Milestone Name";
	String ZOHO_PROJECTS_OWNER_ID					= "Owner ID";
	String ZOHO_PROJECTS_OWNER						= "Owner";
	String ZOHO_PROJECTS_MILESTONE_OWNERNAME		= "Milestone Owner";
	String ZOHO_PROJECTS_PROJECTSID_COL 			= "Project ID";
	String ZOHO_PROJECTS_PROJECTSNAME_COL 			= "Project Name";
	String ZOHO_PROJECTS_PARENTTASKID_COL			= "Parent Task ID";
	String ZOHO_PROJECTS_ROOTTASKID_COL 			= "Root Task ID";	
	String ZOHO_PROJECTS_LOGID_COL 					= "Log ID";
	String ZOHO_PROJECTS_TS_TITLE_COL				= "Title";	
	String ZOHO_PROJECTS_TS_TYPE_COL				= "Type";
	String ZOHO_PROJECTS_TASK_NAME_COL 				= "Task Name";	
	String ZOHO_PROJECTS_BUGID_COL 					= "Bug ID";
	String ZOHO_PROJECTS_BUG_TITLE_COL 				= "Bug Title";
	String ZOHO_PROJECTS_BUG_REPORTER_ID 			= "Reporter ID";
	String ZOHO_PROJECTS_BUG_REPORTER_NAME 			= "Reporter";
	String ZOHO_PROJECTS_BUG_ASSIGNEE_ID 			= "Assignee ID";
	String ZOHO_PROJECTS_BUG_ASSIGNEE_NAME 			= "Assignee";	
	String ZOHO_PROJECTS_CLIENTID_COL 				= "Client ID";
	String ZOHO_PROJECTS_GROUPID_COL 				= "Group ID";
	String ZOHO_PROJECTS_CLIENTNAME_COL 			= "Client Name";
	String ZOHO_PROJECTS_CLIENTPROJECTID_COL 		= "Client Project ID";
	String ZOHO_PROJECTS_USER_RATE_COL 				= "Hourly Rate";
	String ZOHO_PROJECTS_PROJ_RATE_COL				= "Project Rate";
	String ZOHO_PROJECTS_BILLING_METHOD_COL			= "Billing Method";
	
	//Mandatory Columns names in the CSV directory structure
	int ZOHO_PROJECTS_TASKID_IDX_IN_CSV = 0;	
	String ZOHO_PROJECTS_TASKID_IN_CSV = "TodoListItem_Id";	
	int ZOHO_PROJECTS_TASKNAME_IDX_IN_CSV = 1;	
	String ZOHO_PROJECTS_TASKNAME_IN_CSV = "Name";	
	int ZOHO_PROJECTS_OWNERNAME_IDX_IN_CSV = 12;
	String ZOHO_PROJECTS_OWNERNAME_IN_CSV = "Owners";
	int ZOHO_PROJECTS_OWNERID_IDX_IN_CSV = 11;		
	String ZOHO_PROJECTS_OWNERID_IN_CSV = "Encrypted_Owners";
	int ZOHO_PROJECTS_OWNERMAP_IDX_IN_CSV = 21;		
	String ZOHO_PROJECTS_OWNERMAP_IN_CSV = "Owner_Map";
	String ZOHO_PROJECTS_ESTIMATEDHOURS = "Estimated_hours";
	
	int PROJECTS_DEFAULT_IMPORT_TRANSACTION_TIMEOUT =  300;
	int PROJECTS_DEFAULT_TRANSACTION_TIMEOUT =  300;
	
	String INITIAL_SCH_VAR_NAME = "ZPINITIALDBID";
	String SYNC_SCH_VAR_NAME = "ZPSYNCDBID";
	String SYNC_SCHNOW_VAR_NAME = "ZPSYNCNOWDBID";
	String SYNC_MONITOR_VAR_NAME = "ZPSYNCMONITORDBID";
	
	/*
	 * Table: ZRZProjectsConnInfo
	 */
	int PORTAL_ID 		  = 0;
	int ARCHIVE_STATUS 	  = 1;
	int NEW_PROJ_STATUS   = 2;
	int	MIGRATION_STATUS  = 3;
	}

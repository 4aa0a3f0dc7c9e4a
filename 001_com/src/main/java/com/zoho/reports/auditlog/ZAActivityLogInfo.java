/*
 * Keeps a per-path registry of activity actions, creating each one lazily the first time it is
 * named and then attaching extra key/value details to it. Every action is stored in one map under
 * the key path + "_" + action name, so one instance groups all actions logged for its path.
 * setActivityAdditionalInfo is the usual entry point: it looks up or creates the action and then
 * hands the key and value to it. The string constants and the two sign-in tables are static
 * lookups that carry no per-instance state.
 */
package com.zoho.reports.auditlog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ZAActivityLogInfo
{
	//Command types
	public static final String CREATEDASHBOARD = "CREATEDASHBOARD";
	public static final String MODIFYDASHBOARD = "MODIFYDASHBOARD";
	public static final String ADDROW = "ADDROW";
	public static final String DELETEROW = "DELETEROW";
	public static final String UPDATEROW = "UPDATEROW";
	public static final String SENDEMAILNOW = "SENDEMAILNOW";
	public static final String MODIFYVIEW = "MODIFYVIEW";
	public static final String CREATEVIEW = "CREATEVIEW";
	//Value ID keys
	public static final String RENAMECOLUMN = "RENAMECOLUMN";
	public static final String DELETECOLUMN = "DELETECOLUMN";
	public static final String ADDCOLUMN = "ADDCOLUMN";
	public static final String ADDLOOKUPCOL = "ADDLOOKUPCOLUMN"; 
	public static final String ADDLOOKUP = "ADDLOOKUP"; 
	public static final String REMOVELOOKUP = "REMOVELOOKUP";
	public static final String EDITLOOKUP = "EDITLOOKUP";
	public static final String DATATYPECHANGE = "DATATYPECHANGE";
	public static final String OLDCOLNAME = "OLDCOLUMNNAME";
	public static final String NEWCOLNAME = "NEWCOLUMNNAME";
	public static final String COLNAME = "COLUMNNAME";
	public static final String MODIFIEDCOLUMNSDETAIL = "MODIFIEDCOLUMNSDETAILS";
	public static final String DELETEDCOLUMNS = "DELETEDCOLUMNS";
	public static final String ADDEDCOLUMNS = "ADDEDCOLUMNS";
	public static final String COLUMNS = "COLUMNS";
	public static final String NEWLYADDEDROWS = "NEWLYADDEDROWS";
	public static final String DELETEDROWS = "DELETEDROWS";
	public static final String MODIFIEDROWS = "MODIFIEDROWS";
	public static final String VIEWNAMES = "VIEWNAMES";
	public static final String ISNEWWORKSPACE = "ISNEWWORKSPACE";
	public static final String SCHEDULENAME = "SCHEDULENAME";
	public static final String SCHEDULENAMES = "SCHEDULENAMES";
	public static final String ISNEW = "ISNEW";
	public static final String ISEDIT = "ISEDIT";
	public static final String ALERTID = "ALERTID";
	public static final String ALERTNAME = "ALERTNAME";
	public static final String ALERTSTATUS = "ALERTSTATUS";
	public static final String ACTIVE = "ACTIVE";
	public static final String DEACTIVATE = "DEACTIVATE";
	public static final String DELETE = "DELETE";
	public static final String SLIDEID = "SLIDEID";
	public static final String SLIDENAME = "SLIDENAME";
	public static final String EMAILIDS = "EMAILIDS";
	public static final String ZUIDS = "ZUIDS";
	public static final String VARIABLENAME = "VARIABLENAME";
	public static final String VARIABLEID = "VARIABLEID";
	public static final String ZOHO_EMAILS = "ZOHO_EMAILS";
	public static final String FORMULANAME = "FORMULANAME";
	public static final String GROUPNAME = "GROUPNAME";
	public static final String GROUPID = "GROUPID";
	public static final String GROUPDESC = "GROUPDESC";
	public static final String DOMAINNAME = "DOMAINNAME";
	public static final String MEMBERSEMAIL = "MEMBERSEMAIL";
	
	/**
	 * Maps SIGNIN and SIGNUP to "email"; SIGNOUT is in WL_SUPPORTED_ACTIONS but has no entry here,
	 * so a lookup for it returns null.
	 */
	public static final HashMap<String, String> WL_ACTIONS = new HashMap<String, String>()
	{
		{
			put("SIGNIN","email");
			put("SIGNUP","email");
		}
	};
	
	/**
	 * Arrays.asList gives a fixed-size list, so add or remove throws
	 * UnsupportedOperationException.
	 */
	public static final List<String> WL_SUPPORTED_ACTIONS = Arrays.asList("SIGNIN","SIGNUP","SIGNOUT");
	
	String path;
	
	/**
	 * Keyed by path + "_" + action; with path "reports" and action "ADDROW" the key is
	 * "reports_ADDROW".
	 */
	HashMap<String, ZAActivityAction> actions;
	
	/**
	 * A null path is not rejected; string concatenation then yields keys such as "null_ADDROW".
	 */
	ZAActivityLogInfo(String path)
	{
		this.path = path;
		
		actions = new HashMap<String, ZAActivityAction>();
	}
	
	/**
	 * Creates an action only when none exists under the key, so repeat calls keep the existing
	 * action and any details already attached to it; a null action is ignored.
	 */
	public void setActions(String action)
	{
		if(action != null && actions.get(path+"_"+action) == null)
		{
			ZAActivityAction activityAction = new ZAActivityAction(action);
			
			actions.put(path+"_"+action, activityAction);
		}
	}
	
	/**
	 * Returns null when setActions or setActivityAdditionalInfo has not yet created this action; a
	 * null action looks up "path_null", which is never stored.
	 */
	public ZAActivityAction getActivityAction(String action)
	{
		ZAActivityAction activityAction = null;
		
		if(actions.get(path+"_"+action) != null)
		{
			activityAction = actions.get(path+"_"+action);
		}
		
		return activityAction;
	}
	
	/**
	 * A null action does nothing and no exception is raised for it.
	 */
	public void setActivityAdditionalInfo(String action, String key, Object value) throws Exception
	{
		if(action != null)
		{
			ZAActivityAction activityAction = actions.get(path+"_"+action);
			
			if(activityAction == null)
			{
				setActions(action);
				
				// setActions returns nothing, so the new action has to be read back from the map
				// before it can be used.
				activityAction = actions.get(path+"_"+action);
			}
			
			activityAction.setAdditionalInfoInObj(key,value);			
		}
	}

	public String getPath() 
	{ 
		return this.path; 
	}
}

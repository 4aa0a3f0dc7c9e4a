/*
 * Builds GET TargetURL objects for a project service's JSON endpoints from an account base URL.
 * Every builder first trims a trailing slash with getBaseUrl and then adds fixed query parameters.
 * getModuleURL picks the per-module builder by name. Most module builders use a project-scoped
 * path when a project id is given and an account-wide path when it is null.
 */
package com.zoho.reports.connector.teamwork;

import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.TargetURL;

public class TWConnectionUtil implements TWConstants {

	/**
	 * Removes one trailing slash only, so "api//" becomes "api/"; baseUrl must be non-null.
	 */
	public static String getBaseUrl(String baseUrl) {
		String url = baseUrl;
		if(baseUrl.endsWith("/")) {
			url = baseUrl.substring(0, baseUrl.length()-1);
		}
		return url;
	}

	public static TargetURL getPeopleUrl(String baseUrl) {
		TargetURL url =  new TargetURL(getBaseUrl(baseUrl) + "/people.json", TargetURL.Method.GET);
		return url;
	}
	
	public static TargetURL getProjCategoryUrl(String baseUrl) {
		TargetURL url =  new TargetURL(getBaseUrl(baseUrl) + "/projectcategories.json", TargetURL.Method.GET);
		return url;
	}
	
	public static TargetURL getProjectsUrl(String baseUrl, long zuId) {
		TargetURL url =  new TargetURL(getBaseUrl(baseUrl) + "/projects.json", TargetURL.Method.GET);
		// Asks only for active projects when data is gathered across projects for this user, and
		// otherwise for projects of every status.
		if(TWUtil.needTogetDataAccrossProjects(zuId))
			url.addParam("status", "ACTIVE", false, false, false);
		else
			url.addParam("status", "ALL", false, false, false);
		url.addParam("includeProjectOwner", "true,", false, false, false); 
		return url;
	}

	public static TargetURL getCompanyUrl(String baseUrl) {
		TargetURL url =  new TargetURL(getBaseUrl(baseUrl) + "/companies.json", TargetURL.Method.GET);
		return url;
	}

	public static TargetURL getTagsUrl(String baseUrl) {
		TargetURL url =  new TargetURL(getBaseUrl(baseUrl) + "/tags.json", TargetURL.Method.GET);
		return url;
	}
	
	public static TargetURL getModuleURL(String modId, String projectId, ConnectorDBInfo dbInfo) {
		// dbInfo must be a TWDBInfo, or the cast throws.
		String baseUrl = ((TWDBInfo)dbInfo).getBaseURL();
		// Module names match case-insensitively, so "task list" also picks the task-list builder.
		if(modId.equalsIgnoreCase("Milestones")) {
			return getMilestoneUrl(baseUrl, projectId);
		}
		if(modId.equalsIgnoreCase("Task List")) {
			return getTaskListUrl(baseUrl, projectId);
		}
		if(modId.equalsIgnoreCase("Task")) {
			return getTaskUrl(baseUrl, projectId);
		}
		if(modId.equalsIgnoreCase("Risks")) {
			return getRisksUrl(baseUrl, projectId);
		}
		if(modId.equalsIgnoreCase("Time Tracking")) {
			return getTimeTrackingUrl(baseUrl, projectId);
		}
		if(modId.equalsIgnoreCase("Invoices")) {
			return getInvoicesUrl(baseUrl, projectId);
		}
		if(modId.equalsIgnoreCase("Expenses")) {
			return getExpensesUrl(baseUrl, projectId);
		}
		if(modId.equalsIgnoreCase("User Rates")) {
			return getUserRatesUrl(baseUrl, projectId);
		}
		// Unknown module names give null, so callers must check the result before using it.
		return null;
	}

	private static TargetURL getUserRatesUrl(String baseUrl, String projId) {
		TargetURL url = new TargetURL(getBaseUrl(baseUrl) + "/projects/"+projId+"/rates.json", TargetURL.Method.GET);
		return url;
	}

	/**
	 * A null projId selects the account-wide milestones path; deleted milestones and progress are
	 * requested on both paths.
	 */
	private static TargetURL getMilestoneUrl(String baseUrl, String projId) {
		TargetURL url = null;
		if(projId != null) {
			url =  new TargetURL(getBaseUrl(baseUrl) + "/projects/"+projId+"/milestones.json", TargetURL.Method.GET);
		}
		else {
			url =  new TargetURL(getBaseUrl(baseUrl) + "/milestones.json", TargetURL.Method.GET);
		}
		url.addParam("showDeleted", "true", false, false, false);
		url.addParam("getProgress", "true", false, false, false);
		return url;
	}
	
	private static TargetURL getTaskListUrl(String baseUrl, String projId) {
		TargetURL url = null;
		if(projId != null) {
			url = new TargetURL(getBaseUrl(baseUrl) + "/projects/"+projId+"/tasklists.json", TargetURL.Method.GET);
		}
		else {
			url = new TargetURL(getBaseUrl(baseUrl) + "/tasklists.json", TargetURL.Method.GET);
			// Archived projects are excluded only in the account-wide query.
			url.addParam("includeArchivedProjects", "false", false, false, false);
		}
		url.addParam("showDeleted", "true", false, false, false);
		url.addParam("status", "all", false, false, false);
		return url;
	}

	private static TargetURL getTaskUrl(String baseUrl, String projId) {
		TargetURL url = null;
		if(projId != null) {
			url = new TargetURL(getBaseUrl(baseUrl) + "/projects/"+projId+"/tasks.json", TargetURL.Method.GET);
		}
		else {
			url = new TargetURL(getBaseUrl(baseUrl) + "/tasks.json", TargetURL.Method.GET);
		}
		// This endpoint is sent "yes" rather than "true" for showDeleted.
		url.addParam("showDeleted", "yes", false, false, false);
		url.addParam("includeCompletedTasks", "true", false, false, false);
		return url;
	}

	private static TargetURL getRisksUrl(String baseUrl, String projId) {
		TargetURL url = null;
		if(projId != null) {
			url = new TargetURL(getBaseUrl(baseUrl) + "/projects/"+projId+"/risks.json", TargetURL.Method.GET);
		}
		else {
			// Risks get no extra parameters on either path.
			url = new TargetURL(getBaseUrl(baseUrl) + "/risks.json", TargetURL.Method.GET);
		}
		return url;
	}

	private static TargetURL getTimeTrackingUrl(String baseUrl, String projId) {
		TargetURL url = null;
		if(projId != null) {
			url = new TargetURL(getBaseUrl(baseUrl) + "/projects/"+projId+"/time_entries.json", TargetURL.Method.GET);
			// The project-scoped query adds projectType=all, while the account-wide one excludes
			// archived projects; both ask for deleted entries.
			url.addParam("projectType", "all", false, false, false);
		}
		else {
			url = new TargetURL(getBaseUrl(baseUrl) + "/time_entries.json", TargetURL.Method.GET);
			url.addParam("includeArchivedProjects", "false", false, false, false);
		}
		url.addParam("showDeleted", "true", false, false, false);
		return url;
	}

	private static TargetURL getInvoicesUrl(String baseUrl, String projId) {
		TargetURL url = null;
		if(projId != null) {
			url = new TargetURL(getBaseUrl(baseUrl) + "/projects/"+projId+"/invoices.json", TargetURL.Method.GET);
			// type=all is sent only for one project; account-wide lists leave out archived
			// projects.
			url.addParam("type", "all", false, false, false);
		}
		else {
			url = new TargetURL(getBaseUrl(baseUrl) + "/invoices.json", TargetURL.Method.GET);
			url.addParam("includeArchivedProjects", "false", false, false, false);
		}
		return url;
	}

	private static TargetURL getExpensesUrl(String baseUrl, String projId) {
		TargetURL url = null;
		if(projId != null) {
			url = new TargetURL(getBaseUrl(baseUrl) + "/projects/"+projId+"/expenses.json", TargetURL.Method.GET);
		}
		else {
			url = new TargetURL(getBaseUrl(baseUrl) + "/expenses.json", TargetURL.Method.GET);
			// As with invoices, the archived filter applies only to the account-wide path.
			url.addParam("includeArchivedProjects", "false", false, false, false);
		}
		return url;
	}

	/**
	 * The account base URL is used as is, apart from the trailing slash, for the authenticate
	 * endpoint.
	 */
	public static TargetURL getAuthorizationUrl(String baseUrl) {
		TargetURL url = new TargetURL(getBaseUrl(baseUrl) + "/authenticate.json", TargetURL.Method.GET);
		return url;
	}
}

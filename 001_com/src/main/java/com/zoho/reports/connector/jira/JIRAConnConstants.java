package com.zoho.reports.connector.jira;

/**
 * Page sizes (maxResults) of the paged Jira calls: issue search and user search.
 */
public interface JIRAConnConstants
{
	int ISSUES_PER_FETCH = 100;
	int USERS_PER_FETCH = 1000;
}

/*
 * Sets one fixed LastFetchTime on each ConnectorModuleInfo row whose ModuleIdentifier starts with
 * 'Availability Status History of Monitor'; it takes no arguments.
 */
package com.zoho.reports.sql.constants;

public class UPDATEAPMAVAILMODULESLASTFETCHTIME
{
	public static final String QUERY_NAME = "UpdateAPMAvailModulesLastFetchTime";

	/**
	 * The trailing % in LIKE makes this a prefix match.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ConnectorModuleInfo SET LastFetchTime=1577817000000 WHERE ModuleIdentifier LIKE 'Availability Status History of Monitor%';";

	public static final String DUMMY_QUERY = "UPDATE ConnectorModuleInfo SET LastFetchTime=1577817000000 WHERE ModuleIdentifier LIKE 'Availability Status History of Monitor%';";

	/*Arguments of the query*/
	public static class ARGS {
	}

}

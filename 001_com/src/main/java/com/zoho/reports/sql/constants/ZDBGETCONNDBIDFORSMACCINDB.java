/*
 * Joins ZRSurveyMonkeyConnInfo to ConnectorDBInfo, because the workspace and the delete status are
 * kept on the latter, and returns CONNDBINFOID at position 0.
 */
package com.zoho.reports.sql.constants;

/**
 * The live SurveyMonkey connectors of one workspace that import the given account (email).
 */
public class ZDBGETCONNDBIDFORSMACCINDB
{
	public static final String QUERY_NAME = "ZDBGetConnDBIdForSMAccInDB";
	/**
	 * EMAILID sits inside the template's quotes, so the bare address is passed. Several connectors
	 * can match, so the result has zero or more rows.
	 */
	public static final String TEMPLATE_QUERY = "select sm.CONNDBINFOID from ZRSurveyMonkeyConnInfo sm inner join ConnectorDBInfo cdi on sm.CONNDBINFOID = cdi.CONNDBINFOID where cdi.DBID = ${DBID:LONG} and sm.EMAILID = '${EMAILID:STRING}' and cdi.DELETESTATUS = 0";
	public static final String DUMMY_QUERY = "select sm.CONNDBINFOID from ZRSurveyMonkeyConnInfo sm inner join ConnectorDBInfo cdi on sm.CONNDBINFOID = cdi.CONNDBINFOID where cdi.DBID = 1 and sm.EMAILID = 'STRING_EMAILID' and cdi.DELETESTATUS = 0";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "STRING";
	}
	public static final int CONNDBINFOID = 0;
	public static final String CONNDBINFOID_KEY = "CONNDBINFOID";
}

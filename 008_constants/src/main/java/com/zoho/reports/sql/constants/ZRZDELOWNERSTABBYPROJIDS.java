/*
 * Holds a named multi-table DELETE that removes rows from an owner table joined to a task table on
 * their task id columns, limited to tasks whose project id column is in a given list. Every table
 * and column name is itself a parameter, so one template serves any pair of tables with that
 * shape, and ARGS lists the six parameter names and types.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZDELOWNERSTABBYPROJIDS
{
	public static final String QUERY_NAME = "ZRZDelOwnersTabByProjIds";

	/**
	 * Only the alias ut is the delete target; tt is used just to filter, so the task rows stay.
	 */
	public static final String TEMPLATE_QUERY = "DELETE ut from ${OWNERTABLENAME:STRING} ut    inner join ${TASKTABLENAME:STRING} tt on ut.${OWNERTABTASKIDCOLNAME:STRING} = tt.${TASKTABTASKIDCOLNAME:STRING}    where tt.${PROJIDCOL:STRING} in (${IDS:OBJECT_ARRAY})";

	/**
	 * Each STRING token becomes STRING_ followed by its name, and the OBJECT_ARRAY token becomes
	 * "1","2","3" inside the existing parentheses.
	 */
	public static final String DUMMY_QUERY = "DELETE ut from STRING_OWNERTABLENAME ut    inner join STRING_TASKTABLENAME tt on ut.STRING_OWNERTABTASKIDCOLNAME = tt.STRING_TASKTABTASKIDCOLNAME    where tt.STRING_PROJIDCOL in (\"1\",\"2\",\"3\")";

	public static class ARGS
	{
		public static final String PROJIDCOL = "PROJIDCOL";
		public static final String PROJIDCOL_TYPE = "STRING";
		public static final String TASKTABTASKIDCOLNAME = "TASKTABTASKIDCOLNAME";
		public static final String TASKTABTASKIDCOLNAME_TYPE = "STRING";
		public static final String TASKTABLENAME = "TASKTABLENAME";
		public static final String TASKTABLENAME_TYPE = "STRING";
		public static final String OWNERTABLENAME = "OWNERTABLENAME";
		public static final String OWNERTABLENAME_TYPE = "STRING";
		public static final String IDS = "IDS";
		public static final String IDS_TYPE = "OBJECT_ARRAY";
		public static final String OWNERTABTASKIDCOLNAME = "OWNERTABTASKIDCOLNAME";
		public static final String OWNERTABTASKIDCOLNAME_TYPE = "STRING";
	}
}

/*
 * Copies a column value from one table into another for rows joined on a project id, limited to
 * rows whose bill-type column equals 'project'. Each table and column name is a STRING placeholder
 * placed unquoted, so the caller supplies identifiers rather than values.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERRATES {
	public static final String QUERY_NAME = "ZDBUpdateUserRates";
	/**
	 * USERRATESTABLE is joined to PROJECTSTABLE where PROJECTSTABLEPROJIDCOL equals
	 * USERRATESTABLEPROJID. Each matched row's USERRATESTABLERATECOL is then set from
	 * PROJECTSTABLERATECOL. The only literal is 'project', so joined rows whose
	 * PROJECTSTABLEBILLTYPECOL holds any other value keep their old value.
	 */
	public static final String TEMPLATE_QUERY = "update ${USERRATESTABLE:STRING} inner join ${PROJECTSTABLE:STRING} on ${PROJECTSTABLEPROJIDCOL:STRING} "
			+ "=  ${USERRATESTABLEPROJID:STRING} set  ${USERRATESTABLERATECOL:STRING} = ${PROJECTSTABLERATECOL:STRING} "
			+ "where ${PROJECTSTABLEBILLTYPECOL:STRING} = 'project'";
	public static final String DUMMY_QUERY = "update STRING_USERRATESTABLE inner join STRING_PROJECTSTABLE on X"
			+ "=Y =  STRING_USERRATESTABLEPROJID set  STRING_USERRATESTABLERATECOL = STRING_PROJECTSTABLERATECOL "
			+ "where STRING_PROJECTSTABLEBILLTYPECOL = 'project'";

	/**
	 * All seven keys are STRING. The column placeholders must resolve in the joined tables, and
	 * they need a table qualifier where both tables share a column name, or the join is ambiguous.
	 */
	public static class ARGS {
		public static final String PROJECTSTABLEPROJIDCOL = "PROJECTSTABLEPROJIDCOL";
		public static final String PROJECTSTABLEPROJIDCOL_TYPE = "STRING";
		public static final String USERRATESTABLEPROJID = "USERRATESTABLEPROJID";
		public static final String USERRATESTABLEPROJID_TYPE = "STRING";
		public static final String PROJECTSTABLEBILLTYPECOL = "PROJECTSTABLEBILLTYPECOL";
		public static final String PROJECTSTABLEBILLTYPECOL_TYPE = "STRING";
		public static final String PROJECTSTABLE = "PROJECTSTABLE";
		public static final String PROJECTSTABLE_TYPE = "STRING";
		public static final String PROJECTSTABLERATECOL = "PROJECTSTABLERATECOL";
		public static final String PROJECTSTABLERATECOL_TYPE = "STRING";
		public static final String USERRATESTABLERATECOL = "USERRATESTABLERATECOL";
		public static final String USERRATESTABLERATECOL_TYPE = "STRING";
		public static final String USERRATESTABLE = "USERRATESTABLE";
		public static final String USERRATESTABLE_TYPE = "STRING";
	}
}

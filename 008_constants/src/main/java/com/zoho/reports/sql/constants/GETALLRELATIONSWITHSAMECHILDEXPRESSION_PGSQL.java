/*
 * Holds a PostgreSQL query that returns ids of relations whose JOIN_DATA, matched with the ~ regex
 * operator, holds a single entry whose first element is the given child expression.
 */
package com.zoho.reports.sql.constants;

public class GETALLRELATIONSWITHSAMECHILDEXPRESSION_PGSQL {
	public static final String QUERY_NAME = "GetAllRelationsWIthSameChildExpression_pgsql";
	/**
	 * CHILD_EXP is substituted inside the pattern literal itself, so its characters become part of
	 * the regex rather than a compared value.
	 */
	public static final String TEMPLATE_QUERY = "select ztri.ID from ZDBTableRelInfo ztri  where ztri.JOIN_DATA ~ '^\\\\[\\\\[\"${CHILD_EXP:STRING}\",\".\",\"[^\\\\[]+\"\\\\]\\\\]$'";
	/**
	 * The STRING placeholder is filled with the sample text STRING_CHILD_EXP.
	 */
	public static final String DUMMY_QUERY = "select ztri.ID from ZDBTableRelInfo ztri  where ztri.JOIN_DATA ~ '^\\\\[\\\\[\"STRING_CHILD_EXP\",\".\",\"[^\\\\[]+\"\\\\]\\\\]$'";
	public static final int ztri_ID =  0;
	public static final String ztri_ID_KEY =  "ztri_ID";
	public static class ARGS {
	public static final String CHILD_EXP ="CHILD_EXP";
	public static final String CHILD_EXP_TYPE ="STRING";
	}
}

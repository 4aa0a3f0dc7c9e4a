/*
 * Holds a statement in a MODIFY ... EXCEPT ... UNION ... TO COMBINE form that names ORIGTABNAME
 * twice and TABNAME once.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLMERGEVWTABLES
{
	public static final String QUERY_NAME="ZDBSRLMergeVWTables";
	/**
	 * Both ORIGTABNAME slots are filled from the one argument, so they always name the same table.
	 */
	public static final String TEMPLATE_QUERY="MODIFY ${ORIGTABNAME:STRING} EXCEPT ${ORIGTABNAME:STRING} UNION ${TABNAME:STRING} TO COMBINE";
	public static final String DUMMY_QUERY="MODIFY STRING_ORIGTABNAME EXCEPT STRING_ORIGTABNAME UNION X=Y TO COMBINE";

	public static class ARGS
	{
		public static final String ORIGTABNAME = "ORIGTABNAME";
		public static final String ORIGTABNAME_TYPE = "STRING";
		public static final String TABNAME = "TABNAME";
		public static final String TABNAME_TYPE = "STRING";
	}
}

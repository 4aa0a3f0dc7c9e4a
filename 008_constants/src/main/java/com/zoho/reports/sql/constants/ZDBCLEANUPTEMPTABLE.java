/*
 * Names a delete that removes rows from one temp table when a second temp table has a matching row
 * whose flag column is 0. The table and column names are all supplied as strings when the query
 * runs.
 */
package com.zoho.reports.sql.constants;

public class ZDBCLEANUPTEMPTABLE {

	public static final String QUERY_NAME = "ZDBCleanupTempTable";

	/**
	 * OPPHISTID names the join column in both tables, and ISCHANGESPRESENT names the flag column
	 * in b. Only rows of a are deleted: if b holds id 7 with flag 0, every row of a with id 7 is
	 * removed.
	 */
	public static final String TEMPLATE_QUERY = "DELETE a.* FROM   ${IMPORTTEMPTABLE:STRING} a INNER JOIN ${TEMPTABLEFORTRANSFORM:STRING} b on a.${OPPHISTID:STRING} = b.${OPPHISTID:STRING} WHERE b.${ISCHANGESPRESENT:STRING} = 0";

	public static final String DUMMY_QUERY = "DELETE a.* FROM   STRING_IMPORTTEMPTABLE a INNER JOIN STRING_TEMPTABLEFORTRANSFORM b on a.STRING_OPPHISTID = b.STRING_OPPHISTID WHERE b.STRING_ISCHANGESPRESENT = 0";

	public static class ARGS {
		public static final String TEMPTABLEFORTRANSFORM = "TEMPTABLEFORTRANSFORM";
		public static final String TEMPTABLEFORTRANSFORM_TYPE = "STRING";
		public static final String IMPORTTEMPTABLE = "IMPORTTEMPTABLE";
		public static final String IMPORTTEMPTABLE_TYPE = "STRING";
		public static final String OPPHISTID = "OPPHISTID";
		public static final String OPPHISTID_TYPE = "STRING";
		public static final String ISCHANGESPRESENT = "ISCHANGESPRESENT";
		public static final String ISCHANGESPRESENT_TYPE = "STRING";
	}

}

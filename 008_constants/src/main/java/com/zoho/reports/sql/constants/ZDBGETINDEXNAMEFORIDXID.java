/*
 * Holds a MySQL-style SHOW INDEX statement for the index with an exact Key_name on one table; SHOW
 * INDEX returns one row per indexed column, and TABLENAME goes in unquoted as an identifier.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINDEXNAMEFORIDXID {

	public static final String QUERY_NAME = "ZDBGetIndexNameForIdxId";

	public static final String TEMPLATE_QUERY = "show index from ${TABLENAME:STRING} where Key_name = '${IDXNAME:STRING}'";

	public static final String DUMMY_QUERY = "show index from STRING_TABLENAME where Key_name = 'STRING_IDXNAME'";

	public static class ARGS {

		public static final String TABLENAME_TYPE = "STRING";
		public static final String TABLENAME = "TABLENAME";
		public static final String IDXNAME_TYPE = "STRING";
		public static final String IDXNAME = "IDXNAME";

	}


}

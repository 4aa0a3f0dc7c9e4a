/*
 * Holds a DDL template that makes a column's default draw from a named sequence, using PostgreSQL
 * nextval and regclass syntax. ARGS lists its three STRING placeholders.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBAlterTableSetSequence
 */


public class ZDBALTERTABLESETSEQUENCE
{
	public static final String QUERY_NAME = "ZDBAlterTableSetSequence";
		
	/**
	 * Only SEQUENCENAME is quoted, because ::regclass casts a text literal to a relation.
	 * TABLENAME and COLUMN_NAME go in as bare identifiers. The drop-defaults template reverses
	 * this change.
	 */
	public static final String TEMPLATE_QUERY = "ALTER TABLE ${TABLENAME:STRING} ALTER COLUMN ${COLUMN_NAME:STRING} SET DEFAULT nextval('${SEQUENCENAME:STRING}'::regclass)";

	public static final String DUMMY_QUERY = "ALTER TABLE STRING_TABLENAME ALTER COLUMN STRING_COLUMN_NAME SET DEFAULT nextval('STRING_SEQUENCENAME'::regclass)";

	public static class ARGS{
				

		public static final String SEQUENCENAME = "SEQUENCENAME";

		public static final String SEQUENCENAME_TYPE = "STRING";

		public static final String TABLENAME = "TABLENAME";

		public static final String TABLENAME_TYPE = "STRING";

		public static final String COLUMN_NAME = "COLUMN_NAME";

		public static final String COLUMN_NAME_TYPE = "STRING";

		
	}
}

/*
 * PostgreSQL form of the geo index statement, which creates index IDXNAME on column COLNAME of
 * table TABLENAME.
 */
package com.zoho.reports.sql.constants;

public class GEODBLOADQUERYIDX_PGSQL {
		public static final String QUERY_NAME = "geodbloadqueryIdx_pgsql";
	public static final String TEMPLATE_QUERY = "CREATE INDEX ${IDXNAME:STRING} on ${TABLENAME:STRING} (${COLNAME:STRING})";
	public static final String DUMMY_QUERY = "CREATE INDEX STRING_IDXNAME on X=Y (STRING_COLNAME)";
	/**
	 * All three arguments are STRING here, where the other form uses FORMATTED_STRING.
	 */
	public static class ARGS {
		 public static final String IDXNAME = "IDXNAME";
		 public static final String IDXNAME_TYPE = "STRING";
		 public static final String TABLENAME = "TABLENAME";
		 public static final String TABLENAME_TYPE = "STRING";
		 public static final String COLNAME = "COLNAME";
		 public static final String COLNAME_TYPE = "STRING";
	}
}

package com.zoho.reports.sql.constants;

/**
 * TEMPLATE SEQUENCE: alter table ,variable:TABLENAME:STRING: ADD UNIQUE (,variable:COLUMNNAME:STRING:)
 * USAGE
 * ZDBConnection con = new ZDBConnection();
 * query = con.getQuery(ZDBGETADDUKQRY_PGSQL.QUERY_NAME);
 * query.setString(ZDBGETADDUKQRY_PGSQL.ARGS.TABLENAME, "STRING");
 * query.setString(ZDBGETADDUKQRY_PGSQL.ARGS.COLUMNNAME, "STRING");
 * ResultSet result = con.executeQuery(query);
 * while(result.next()){
 * <different data elements from result set>
 * }
 */
public class ZDBGETADDUKQRY_PGSQL{

	public static final String QUERY_NAME = "ZDBGetADDUKQry_pgsql";
	/**
	 * No constraint name is given here, so PostgreSQL generates one; only the primary key template
	 * builds the name from TABLENAME.
	 */
	public static final String TEMPLATE_QUERY = "alter table ${TABLENAME:STRING} ADD UNIQUE (${COLUMNNAME:STRING})";
	public static final String DUMMY_QUERY = "alter table STRING_TABLENAME ADD UNIQUE (STRING_COLUMNNAME)";

	/**
	 * Each ARGS name matches a placeholder in TEMPLATE_QUERY, and its _TYPE entry matches the type
	 * written after the colon.
	 */
	public static class ARGS {
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "STRING";
	}
}

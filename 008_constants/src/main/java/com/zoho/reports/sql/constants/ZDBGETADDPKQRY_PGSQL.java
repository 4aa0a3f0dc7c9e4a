package com.zoho.reports.sql.constants;

/**
 * TEMPLATE SEQUENCE: alter table ,variable:TABLENAME:STRING: ADD constraint ,variable:TABLENAME:STRING:_PK primary key (__ZDBID)
 * USAGE
 * ZDBConnection con = new ZDBConnection();
 * query = con.getQuery(ZDBGETADDPKQRY_PGSQL.QUERY_NAME);
 * query.setString(ZDBGETADDPKQRY_PGSQL.ARGS.TABLENAME, "STRING");
 * ResultSet result = con.executeQuery(query);
 * while(result.next()){
 * <different data elements from result set>
 * }
 */
public class ZDBGETADDPKQRY_PGSQL{

	public static final String QUERY_NAME = "ZDBGetADDPKQry_pgsql";
	/**
	 * The table name fills two slots, so a TABLENAME of ORDERS adds a constraint named ORDERS_PK
	 * on column __ZDBID.
	 */
	public static final String TEMPLATE_QUERY = "alter table ${TABLENAME:STRING} ADD constraint ${TABLENAME:STRING}_PK primary key (__ZDBID)";
	/**
	 * Same statement with the placeholder replaced by STRING_TABLENAME; keep it in step with
	 * TEMPLATE_QUERY.
	 */
	public static final String DUMMY_QUERY = "alter table STRING_TABLENAME ADD constraint STRING_TABLENAME_PK primary key (__ZDBID)";

	public static class ARGS {
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
	}
}

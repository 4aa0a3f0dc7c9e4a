/*
 * Holds an SQL template that writes two query texts, CONVQUERY and CONVQUERY_MYSQL, into the
 * ZDBQueryTable row with the given ID in a single statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECONVQUERYS
{
	public static final String QUERY_NAME = "ZDBUpdateConvQuerys";
	/**
	 * Both texts are STRING-tagged and placed inside single quotes, while ID is a bare LONG.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBQueryTable set CONVQUERY='${CONVQUERY:STRING}',CONVQUERY_MYSQL='${CONVQUERY_MYSQL:STRING}' where ID=${ID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE ZDBQueryTable set CONVQUERY='STRING_CONVQUERY',CONVQUERY_MYSQL='STRING_CONVQUERY_MYSQL' where ID=1";
	public static class ARGS
	{
		public static final String CONVQUERY_MYSQL = "CONVQUERY_MYSQL";
		public static final String CONVQUERY_MYSQL_TYPE = "STRING";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		public static final String CONVQUERY = "CONVQUERY";
		public static final String CONVQUERY_TYPE = "STRING";
	}
}

/*
 * Holds the same temp-table update written as UPDATE ... SET ... FROM ... WHERE, with ONCLAUSE
 * serving as the WHERE condition that matches rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBTEMPTABLEUPDATEQUERY_PGSQL 
{
	public static final String QUERY_NAME = "ZDBTempTableUpdateQuery_pgsql";

	/**
	 * No T1 or T2 alias is declared here, so SETSTR and ONCLAUSE must refer to the tables without
	 * those aliases.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ${TEMPTABLENAME:STRING} SET ${SETSTR:STRING} FROM ${EXISTTABLENAME:STRING} WHERE ${ONCLAUSE:STRING}";

	public static final String DUMMY_QUERY = "UPDATE STRING_TEMPTABLENAME SET STRING_SETSTR FROM STRING_EXISTTABLENAME WHERE STRING_ONCLAUSE";

	public static class ARGS
	{
		public static final String EXISTTABLENAME = "EXISTTABLENAME";
		public static final String EXISTTABLENAME_TYPE = "STRING";
		public static final String SETSTR = "SETSTR";
		public static final String SETSTR_TYPE = "STRING";
		public static final String ONCLAUSE = "ONCLAUSE";
		public static final String ONCLAUSE_TYPE = "STRING";
		public static final String TEMPTABLENAME = "TEMPTABLENAME";
		public static final String TEMPTABLENAME_TYPE = "STRING";
	}

}

/*
 * Holds an update that writes values into the temp table (alias T1) from the existing table (alias
 * T2) for rows matched by ONCLAUSE. It uses the UPDATE ... INNER JOIN ... SET form.
 */
package com.zoho.reports.sql.constants;

public class ZDBTEMPTABLEUPDATEQUERY 
{
	public static final String QUERY_NAME = "ZDBTempTableUpdateQuery";

	/**
	 * SETSTR is the whole assignment list, for example T1.A=T2.A, T1.B=T2.B. Only T1 rows with a
	 * match in T2 are changed.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ${TEMPTABLENAME:STRING}  T1 INNER JOIN ${EXISTTABLENAME:STRING} T2 ON ${ONCLAUSE:STRING}  SET ${SETSTR:STRING}";

	public static final String DUMMY_QUERY = "UPDATE STRING_TEMPTABLENAME  T1 INNER JOIN STRING_EXISTTABLENAME T2 ON X=Y  SET STRING_SETSTR";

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

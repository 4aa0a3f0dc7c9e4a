/*
 * Holds the same unmatched-row delete as ZDBTEMPTABLEEXTRAROWDELQRY, written as DELETE FROM table
 * USING table T1 LEFT JOIN ... for the other SQL dialect.
 */
package com.zoho.reports.sql.constants;

public class ZDBTEMPTABLEEXTRAROWDELQRY_PGSQL 
{
	public static final String QUERY_NAME = "ZDBTempTableExtraRowDelQry_pgsql";

	/**
	 * TEMPTABLENAME fills two places: the delete target and the table aliased T1 after USING.
	 * ONCLAUSE and PKCOLNAME keep their meaning from the other form.
	 */
	public static final String TEMPLATE_QUERY = "DELETE from ${TEMPTABLENAME:STRING} using ${TEMPTABLENAME:STRING} T1 LEFT JOIN ${EXISTTABLENAME:STRING} T2 on ${ONCLAUSE:STRING} where T2.${PKCOLNAME:STRING} is null";

	public static final String DUMMY_QUERY = "DELETE from STRING_TEMPTABLENAME using STRING_TEMPTABLENAME T1 LEFT JOIN STRING_EXISTTABLENAME T2 on X=Y where T2.STRING_PKCOLNAME is null";

	public static class ARGS
	{
		public static final String EXISTTABLENAME = "EXISTTABLENAME";
		public static final String EXISTTABLENAME_TYPE = "STRING";
		public static final String ONCLAUSE = "ONCLAUSE";
		public static final String ONCLAUSE_TYPE = "STRING";
		public static final String PKCOLNAME = "PKCOLNAME";
		public static final String PKCOLNAME_TYPE = "STRING";
		public static final String TEMPTABLENAME = "TEMPTABLENAME";
		public static final String TEMPTABLENAME_TYPE = "STRING";
	}

}

/*
 * Holds a delete that removes each temp-table row (alias T1) that has no match in the existing
 * table (alias T2) under ONCLAUSE. A row counts as unmatched when the left join leaves T2's
 * PKCOLNAME null. The class has no result positions because a delete returns no rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBTEMPTABLEEXTRAROWDELQRY 
{
	public static final String QUERY_NAME = "ZDBTempTableExtraRowDelQry";

	/**
	 * Uses the DELETE T1.* USING ... LEFT JOIN form. ONCLAUSE is inserted as raw text, so it must
	 * name the two tables by the aliases T1 and T2.
	 */
	public static final String TEMPLATE_QUERY = "DELETE from T1.* using ${TEMPTABLENAME:STRING} T1 LEFT JOIN ${EXISTTABLENAME:STRING} T2 on ${ONCLAUSE:STRING} where T2.${PKCOLNAME:STRING} is null";

	public static final String DUMMY_QUERY = "DELETE from T1.* using STRING_TEMPTABLENAME T1 LEFT JOIN STRING_EXISTTABLENAME T2 on X=Y where T2.STRING_PKCOLNAME is null";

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

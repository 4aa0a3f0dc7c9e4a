/*
 * Holds a template update that copies names from a temporary table into a target table. It matches
 * rows by an ID column and filters on a type value. All five arguments are strings.
 */
package com.zoho.reports.sql.constants;

public class ZPNAMEUPDATE
{
	public static final String QUERY_NAME = "ZPNameUpdate";
	/**
	 * TABLENAME, TEMPTABLE, IDCOLUMN and NAMECOLUMN are placed as bare identifiers, while TYPE
	 * sits inside single quotes. Callers must supply identifier text for the first four.
	 */
	public static final String TEMPLATE_QUERY = "update ${TABLENAME:STRING} t inner join ${TEMPTABLE:STRING} temp on t.${IDCOLUMN:STRING} = temp.ID set t.${NAMECOLUMN:STRING} = temp.Name where temp.Type = '${TYPE:STRING}'";
	public static final String DUMMY_QUERY = "update STRING_TABLENAME t inner join STRING_TEMPTABLE temp on t.STRING_IDCOLUMN = temp.ID set t.STRING_NAMECOLUMN = temp.Name where temp.Type = 'STRING_TYPE'";
	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String NAMECOLUMN = "NAMECOLUMN";
		public static final String NAMECOLUMN_TYPE = "STRING";
		public static final String TEMPTABLE = "TEMPTABLE";
		public static final String TEMPTABLE_TYPE = "STRING";
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "STRING";
		public static final String IDCOLUMN = "IDCOLUMN";
		public static final String IDCOLUMN_TYPE = "STRING";
	}
}

/*
 * Deletes the properties of one database whose PROPKEY matches a caller-given LIKE pattern.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDBTHEMEDETAILSWITHCRITERIA 
{
	public static final String QUERY_NAME = "ZDBDeleteDBThemeDetailsWithCriteria";
	/**
	 * The LIKE value is the whole pattern, so the caller supplies any % or _ wildcards. DBID is
	 * also placed inside quotes.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBDataBaseProps WHERE  DBID = '${DBID:LONG}' AND PROPKEY like '${LIKE:STRING}'";

	public static final String DUMMY_QUERY = "delete from ZDBDataBaseProps WHERE  DBID = '1' AND PROPKEY like 'STRING_LIKE'";

	public static class ARGS 
	{
		public static final String  LIKE="LIKE";
		public static final String  LIKE_TYPE="STRING";
		public static final String  DBID="DBID";
		public static final String  DBID_TYPE="LONG";
	}

}

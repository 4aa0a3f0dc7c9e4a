/*
 * Reads PROPVALUE from ZDBUserProps for one property name and USER_ZUID, returning every row that
 * matches that pair.
 */
package com.zoho.reports.sql.constants;

public class ZRUSERPERCENTAGEOFROWLIMIT{
	public static final String QUERY_NAME="ZRUserPercentageOfRowLimit";
	/**
	 * The quotes around the PROPNAME placeholder belong to the template, so the substituted text
	 * lands inside a SQL string literal.
	 */
	public static final String TEMPLATE_QUERY="SELECT PROPVALUE FROM ZDBUserProps WHERE PROPNAME='${PROPNAME:STRING}' AND USER_ZUID=${USER_ZUID:LONG}";
	public static final String DUMMY_QUERY="SELECT PROPVALUE FROM ZDBUserProps WHERE PROPNAME='STRING_PROPNAME' AND USER_ZUID=1";
	/**
	 * Position 0 of the single-column result.
	 */
	public static final int PROPVALUE=0;
	public static final String PROPVALUE_KEY="PROPVALUE";
	public static class ARGS{
		public static final String PROPNAME="PROPNAME";
		public static final String PROPNAME_TYPE="STRING";
		public static final String USER_ZUID="USER_ZUID";
		public static final String USER_ZUID_TYPE="LONG";
	}
}

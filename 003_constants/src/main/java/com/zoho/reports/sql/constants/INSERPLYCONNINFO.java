/*
 * Holds one parameterised insert that writes a connection record into ZRERPLYConnInfo, plus the
 * names and types of its four placeholders. Callers fill each ${NAME:TYPE} slot using the matching
 * ARGS key.
 */
package com.zoho.reports.sql.constants;

public class INSERPLYCONNINFO
{
	public static final String QUERY_NAME = "InsERPLYConnInfo";

	/**
	 * The template itself puts quotes around both STRING slots, EMAILID and PASSWORD, while the
	 * two LONG slots stand bare.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRERPLYConnInfo(CONNDBINFOID,CUSTOMERCODE,EMAILID,PASSWORD) values (${CONNDBINFOID:LONG},${CUSTOMERCODE:LONG},'${EMAILID:STRING}','${PASSWORD:STRING}')";

	public static final String DUMMY_QUERY = "insert into ZRERPLYConnInfo(CONNDBINFOID,CUSTOMERCODE,EMAILID,PASSWORD) values (1,1,'STRING_EMAILID','STRING_PASSWORD')";

	/*Arguments of the query*/
	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";

		public static final String CUSTOMERCODE = "CUSTOMERCODE";
		public static final String CUSTOMERCODE_TYPE = "LONG";

		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "STRING";

		public static final String PASSWORD = "PASSWORD";
		public static final String PASSWORD_TYPE = "STRING";
	}

}

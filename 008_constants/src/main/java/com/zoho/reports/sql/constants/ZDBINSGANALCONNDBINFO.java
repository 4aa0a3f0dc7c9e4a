/*
 * Holds a single-row insert into GAnalConnDBInfo, a sample copy with its four placeholders filled,
 * and their keys with type tags.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSGANALCONNDBINFO {

	public static final String QUERY_NAME = "ZDBInsGAnalConnDBInfo";

	/**
	 * CONNDBINFOID and PROFILEID are LONG and go in bare. EMAIL and STARTDATE are STRING and are
	 * quoted by the template, so STARTDATE is passed as text.
	 */
	public static final String TEMPLATE_QUERY = "insert into GAnalConnDBInfo(CONNDBINFOID,PROFILEID,EMAIL,STARTDATE) values (${CONNDBINFOID:LONG},${PROFILEID:LONG},'${EMAIL:STRING}','${STARTDATE:STRING}')";

	public static final String DUMMY_QUERY = "insert into GAnalConnDBInfo(CONNDBINFOID,PROFILEID,EMAIL,STARTDATE) values (1,1,'STRING_EMAIL','STRING_STARTDATE')";

	public static class ARGS{
		public static final String STARTDATE = "STARTDATE";
		public static final String STARTDATE_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String EMAIL = "EMAIL";
		public static final String EMAIL_TYPE = "STRING";
		public static final String PROFILEID = "PROFILEID";
		public static final String PROFILEID_TYPE = "LONG";
	}
}

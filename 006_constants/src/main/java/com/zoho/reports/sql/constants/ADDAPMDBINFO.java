/*
 * Holds one named INSERT that adds an eight-column row to APMDBInfo, in two forms, plus the
 * argument names it uses. TEMPLATE_QUERY marks each value as ${NAME:TYPE}, and ARGS pairs each
 * NAME with a _TYPE constant holding that TYPE, so both are found by the same key. DUMMY_QUERY is
 * the same statement with each marker written out as a literal: STRING_ plus the name for strings,
 * and 1 for LONGs.
 */
package com.zoho.reports.sql.constants;

public class ADDAPMDBINFO
{
	public static final String QUERY_NAME = "AddAPMDBInfo";

	public static final String DUMMY_QUERY = "insert into APMDBInfo(CONNDBINFOID,HOST,PORT,PROTOCOL,SECONDARY_URL,APIKEY,BUILDNUMBER,INITIALSYNCFROM) values (1,'STRING_HOST',    'STRING_PORT','STRING_PROTOCOL','STRING_SECONDARY_URL','STRING_APIKEY',1,1)";

	/**
	 * String markers are wrapped in single quotes and LONG markers are bare, so the LONG values
	 * enter the SQL as numbers.
	 */
	public static final String TEMPLATE_QUERY = "insert into APMDBInfo(CONNDBINFOID,HOST,PORT,PROTOCOL,SECONDARY_URL,APIKEY,BUILDNUMBER,INITIALSYNCFROM) values (${CONNDBINFOID:LONG},'${HOST:STRING}',    '${PORT:STRING}','${PROTOCOL:STRING}','${SECONDARY_URL:STRING}','${APIKEY:STRING}',${BUILDNUMBER:LONG},${INITIALSYNCFROM:LONG})";
 

	public static class ARGS 
	{
		public static final String APIKEY="APIKEY";
		public static final String APIKEY_TYPE="STRING";

		public static final String PORT="PORT";
		public static final String PORT_TYPE="STRING";

		public static final String SECONDARY_URL="SECONDARY_URL";
		public static final String SECONDARY_URL_TYPE="STRING";

		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";

		public static final String PROTOCOL="PROTOCOL";
		public static final String PROTOCOL_TYPE="STRING";

		public static final String HOST="HOST";
		public static final String HOST_TYPE="STRING";

		public static final String INITIALSYNCFROM="INITIALSYNCFROM";
		public static final String INITIALSYNCFROM_TYPE="LONG";

		public static final String BUILDNUMBER="BUILDNUMBER";
		public static final String BUILDNUMBER_TYPE="LONG";

	}
}

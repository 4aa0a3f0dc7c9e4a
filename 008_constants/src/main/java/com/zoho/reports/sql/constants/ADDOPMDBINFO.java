/*
 * Defines the insert that stores one OPMDBInfo row per CONNDBINFOID, holding host, port, protocol,
 * API key, BUILDNUMBER and INITIALSYNCFROM. It has the same seven columns and parameter types as
 * the APMDBInfo insert; only the target table differs.
 */
package com.zoho.reports.sql.constants;

public class ADDOPMDBINFO
{
	public static final String QUERY_NAME = "AddOPMDBInfo";
	/**
	 * The three LONG tokens are bare and the four STRING tokens are quoted, so a PORT such as 8080
	 * is passed as the text '8080'.
	 */
	public static final String TEMPLATE_QUERY = "insert into OPMDBInfo(CONNDBINFOID,HOST,PORT,PROTOCOL,APIKEY,BUILDNUMBER,INITIALSYNCFROM)    values (${CONNDBINFOID:LONG},'${HOST:STRING}','${PORT:STRING}','${PROTOCOL:STRING}','${APIKEY:STRING}',${BUILDNUMBER:LONG},${INITIALSYNCFROM:LONG})";
	public static final String DUMMY_QUERY = "insert into OPMDBInfo(CONNDBINFOID,HOST,PORT,PROTOCOL,APIKEY,BUILDNUMBER,INITIALSYNCFROM)    values (1,'STRING_HOST','STRING_PORT','STRING_PROTOCOL','STRING_APIKEY',1,1)";
	/**
	 * One name/type pair for each of the seven tokens. PORT and APIKEY are STRING, and
	 * CONNDBINFOID is LONG.
	 */
	public static class ARGS
	{
		
		public static final String APIKEY = "APIKEY";
		public static final String APIKEY_TYPE = "STRING";
		public static final String PORT = "PORT";
		public static final String PORT_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String PROTOCOL = "PROTOCOL";
		public static final String PROTOCOL_TYPE = "STRING";
		public static final String HOST = "HOST";
		public static final String HOST_TYPE = "STRING";
		public static final String INITIALSYNCFROM = "INITIALSYNCFROM";
		public static final String INITIALSYNCFROM_TYPE = "LONG";
		public static final String BUILDNUMBER = "BUILDNUMBER";
		public static final String BUILDNUMBER_TYPE = "LONG";
		
	}
}

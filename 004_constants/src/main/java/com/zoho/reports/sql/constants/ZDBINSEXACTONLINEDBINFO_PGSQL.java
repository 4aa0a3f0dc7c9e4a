/*
 * Inserts one ZAExactOnlineDBInfo row per CONNDBINFOID, or updates that row if it exists. The
 * values come from the eight named arguments in ARGS: two LONG and six STRING.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSEXACTONLINEDBINFO_PGSQL
{
	public static final String QUERY_NAME = "ZDBInsExactOnlineDBInfo_pgsql";
	/**
	 * STRING placeholders sit inside single quotes written in the template itself. EMAILID,
	 * CLIENTID, CLIENTSECRET, WEBHOOKSECRET and REFRESHTOKEN each appear twice and take the same
	 * value in the insert and the update. ORGID and DOMAIN are set only on insert, so an existing
	 * row keeps its stored ORGID and DOMAIN.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZAExactOnlineDBInfo(CONNDBINFOID,EMAILID,ORGID,DOMAIN,CLIENTID,CLIENTSECRET,WEBHOOKSECRET,REFRESHTOKEN) values (${CONNDBINFOID:LONG},'${EMAILID:STRING}',${ORGID:LONG},'${DOMAIN:STRING}','${CLIENTID:STRING}','${CLIENTSECRET:STRING}','${WEBHOOKSECRET:STRING}','${REFRESHTOKEN:STRING}') on conflict(CONNDBINFOID) do update set EMAILID='${EMAILID:STRING}',CLIENTID='${CLIENTID:STRING}',CLIENTSECRET='${CLIENTSECRET:STRING}',WEBHOOKSECRET='${WEBHOOKSECRET:STRING}',REFRESHTOKEN='${REFRESHTOKEN:STRING}'";
	public static final String DUMMY_QUERY = "insert into ZAExactOnlineDBInfo(CONNDBINFOID,EMAILID,ORGID,DOMAIN,CLIENTID,CLIENTSECRET,WEBHOOKSECRET,REFRESHTOKEN) values (1,'STRING_EMAILID',1,'STRING_DOMAIN','STRING_CLIENTID','STRING_CLIENTSECRET','STRING_WEBHOOKSECRET','STRING_REFRESHTOKEN') on conflict(CONNDBINFOID) do update set EMAILID='STRING_EMAILID',CLIENTID='STRING_CLIENTID',CLIENTSECRET='STRING_CLIENTSECRET',WEBHOOKSECRET='STRING_WEBHOOKSECRET',REFRESHTOKEN='STRING_REFRESHTOKEN'";
	
	/**
	 * The entries here follow a different order from the template's columns. The statement uses
	 * the order written in the template.
	 */
	public static class ARGS
	{
		public static final String ORGID = "ORGID";
		public static final String ORGID_TYPE = "LONG";
		public static final String CLIENTSECRET = "CLIENTSECRET";
		public static final String CLIENTSECRET_TYPE = "STRING";
		public static final String DOMAIN = "DOMAIN";
		public static final String DOMAIN_TYPE = "STRING";
		public static final String WEBHOOKSECRET = "WEBHOOKSECRET";
		public static final String WEBHOOKSECRET_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String CLIENTID = "CLIENTID";
		public static final String CLIENTID_TYPE = "STRING";
		public static final String REFRESHTOKEN = "REFRESHTOKEN";
		public static final String REFRESHTOKEN_TYPE = "STRING";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "STRING";
	}
}

/*
 * Holds an insert that turns into an update on a duplicate key, a sample copy with every
 * placeholder filled, and eight placeholder keys with their type tags.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSEXACTONLINEDBINFO {

	public static final String QUERY_NAME = "ZDBInsExactOnlineDBInfo";

	/**
	 * On a duplicate key only EMAILID, CLIENTID, CLIENTSECRET, WEBHOOKSECRET and REFRESHTOKEN are
	 * overwritten, while ORGID and DOMAIN keep their stored values. Each STRING placeholder sits
	 * inside single quotes in the template and the two LONG ones are bare. A string placeholder
	 * repeated in the update part takes the same argument value.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZAExactOnlineDBInfo(CONNDBINFOID,EMAILID,ORGID,DOMAIN,CLIENTID,CLIENTSECRET,WEBHOOKSECRET,REFRESHTOKEN) values (${CONNDBINFOID:LONG},'${EMAILID:STRING}',${ORGID:LONG},'${DOMAIN:STRING}','${CLIENTID:STRING}','${CLIENTSECRET:STRING}','${WEBHOOKSECRET:STRING}','${REFRESHTOKEN:STRING}') on duplicate key update EMAILID='${EMAILID:STRING}',CLIENTID='${CLIENTID:STRING}',CLIENTSECRET='${CLIENTSECRET:STRING}',WEBHOOKSECRET='${WEBHOOKSECRET:STRING}',REFRESHTOKEN='${REFRESHTOKEN:STRING}'";

	public static final String DUMMY_QUERY = "insert into ZAExactOnlineDBInfo(CONNDBINFOID,EMAILID,ORGID,DOMAIN,CLIENTID,CLIENTSECRET,WEBHOOKSECRET,REFRESHTOKEN) values (1,'STRING_EMAILID',1,'STRING_DOMAIN','STRING_CLIENTID','STRING_CLIENTSECRET','STRING_WEBHOOKSECRET','STRING_REFRESHTOKEN') on duplicate key update EMAILID='STRING_EMAILID',CLIENTID='STRING_CLIENTID',CLIENTSECRET='STRING_CLIENTSECRET',WEBHOOKSECRET='STRING_WEBHOOKSECRET',REFRESHTOKEN='STRING_REFRESHTOKEN'";

	/**
	 * Each NAME constant is the key written inside a ${NAME:TYPE} placeholder, and NAME_TYPE is
	 * its type tag. Renaming a placeholder in the template needs the same change here.
	 */
	public static class ARGS{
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

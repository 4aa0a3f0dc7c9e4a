/*
 * Holds one named update for the ZROPMailConfig table as constants: a template whose ${NAME:TYPE}
 * placeholders carry the new mail-server settings, the editor and time, and the type key that
 * picks rows. It also holds a filled-in sample and an ARGS class pairing each placeholder name
 * with its declared type.
 */
package com.zoho.reports.sql.constants;

public class ZROPMAILCONFIGUPDATE2 {
	public static final String QUERY_NAME = "ZROPMailConfigUpdate2";
	/**
	 * STRING values get their single quotes from the template itself, while LONG and BOOLEAN
	 * values are bare. Every row whose type matches has all ten columns overwritten.
	 */
	public static final String TEMPLATE_QUERY = "update ZROPMailConfig set host='${HOST:STRING}', port=${PORT:LONG}, isSSL=${ISSSL:BOOLEAN}, isTLS=${ISTLS:BOOLEAN}, authRequired=${AUTHREQD:BOOLEAN}, username='${USER:STRING}',password='${PASSWORD:STRING}',adminEmail='${ADMINMAIL:STRING}',lastModifiedby=${LASTMODIFIEDBY:LONG},lastModifiedTime=${LASTMODIFIEDTIME:LONG} where type = '${TYPE:STRING}'";

	public static final String DUMMY_QUERY = "update ZROPMailConfig set host='STRING_HOST', port=1, isSSL=true, isTLS=true, authRequired=true, username='STRING_USER',password='STRING_PASSWORD',adminEmail='STRING_ADMINMAIL',lastModifiedby=1,lastModifiedTime=1 where type = 'STRING_TYPE'";
	/**
	 * Each name equals the text before the colon in a placeholder, and each _TYPE value equals the
	 * text after it.
	 */
	public static class ARGS {
		public static final String LASTMODIFIEDBY = "LASTMODIFIEDBY";
		public static final String LASTMODIFIEDBY_TYPE = "LONG";
		public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
		public static final String LASTMODIFIEDTIME_TYPE = "LONG";
		public static final String PORT = "PORT";
		public static final String PORT_TYPE = "LONG";
		public static final String PASSWORD = "PASSWORD";
		public static final String PASSWORD_TYPE = "STRING";
		public static final String ADMINMAIL = "ADMINMAIL";
		public static final String ADMINMAIL_TYPE = "STRING";
		public static final String HOST = "HOST";
		public static final String HOST_TYPE = "STRING";
		public static final String ISSSL = "ISSSL";
		public static final String ISSSL_TYPE = "BOOLEAN";
		public static final String ISTLS = "ISTLS";
		public static final String ISTLS_TYPE = "BOOLEAN";
		public static final String AUTHREQD = "AUTHREQD";
		public static final String AUTHREQD_TYPE = "BOOLEAN";
		public static final String USER = "USER";
		public static final String USER_TYPE = "STRING";
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "STRING";
	}
}

/*
 * Holds the named insert for an MChimpConnDBInfo row, which stores the account, data centre,
 * auto-sync flag and encrypted access token under a CONNDBINFOID. ARGS pairs each placeholder name
 * with its type, and DUMMY_QUERY shows the statement with sample values filled in.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSMCHIMPCONNDBINFO query
 */
public class ZDBINSMCHIMPCONNDBINFO {
	
	public static final String QUERY_NAME="ZDBInsMChimpConnDBInfo";
	/**
	 * Only the STRING placeholders sit inside quotes. The LONG and BOOLEAN ones are written bare,
	 * so AUTO_SYNC becomes a SQL boolean literal, as the true in DUMMY_QUERY shows.
	 */
	public static final String TEMPLATE_QUERY="insert into MChimpConnDBInfo(CONNDBINFOID,DATACENTRE,ACCOUNTID,AUTO_SYNC,ENCRYPTED_ACCESS_TOKEN) values (${CONNDBINFOID:LONG},'${DATACENTRE:STRING}','${ACCOUNTID:STRING}', ${AUTO_SYNC:BOOLEAN},'${ENCRYPTED_ACCESS_TOKEN:STRING}')";
	public static final String DUMMY_QUERY="insert into MChimpConnDBInfo(CONNDBINFOID,DATACENTRE,ACCOUNTID,AUTO_SYNC,ENCRYPTED_ACCESS_TOKEN) values (1,'STRING_DATACENTRE','STRING_ACCOUNTID', true,'STRING_ENCRYPTED_ACCESS_TOKEN')";

	public static class ARGS{
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
		public static final String ACCOUNTID="ACCOUNTID";
		public static final String ACCOUNTID_TYPE="STRING";
		public static final String DATACENTRE="DATACENTRE";
		public static final String DATACENTRE_TYPE="STRING";
		public static final String ENCRYPTED_ACCESS_TOKEN="ENCRYPTED_ACCESS_TOKEN";
		public static final String ENCRYPTED_ACCESS_TOKEN_TYPE="STRING";
		public static final String AUTO_SYNC="AUTO_SYNC";
		public static final String AUTO_SYNC_TYPE="BOOLEAN";
	}
}

/*
 * Holds the named insert for a ZRShopifyConnInfo row, which stores a domain name, encrypted access
 * token and email id under a CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSSHOPIFYCONNINFO query
 */
public class ZDBINSSHOPIFYCONNINFO {
	
	public static final String QUERY_NAME="ZDBInsShopifyConnInfo";
	/**
	 * The values follow the column order CONNDBINFOID, DOMAINNAME, ENCRYPTED_ACCESSTOKEN, EMAILID.
	 * Reordering one list without the other stores values in the wrong columns.
	 */
	public static final String TEMPLATE_QUERY="insert into ZRShopifyConnInfo(CONNDBINFOID,DOMAINNAME,ENCRYPTED_ACCESSTOKEN,EMAILID) values (${CONNDBINFOID:LONG},'${DOMAINNAME:STRING}','${ENCRYPTED_ACCESSTOKEN:STRING}','${EMAILID:STRING}')";
	public static final String DUMMY_QUERY="insert into ZRShopifyConnInfo(CONNDBINFOID,DOMAINNAME,ENCRYPTED_ACCESSTOKEN,EMAILID) values (1,'STRING_DOMAINNAME','STRING_ENCRYPTED_ACCESSTOKEN','STRING_EMAILID')";

	public static class ARGS{
		/**
		 * Each constant here equals the name inside one ${...} token of the template.
		 */
		public static final String ENCRYPTED_ACCESSTOKEN="ENCRYPTED_ACCESSTOKEN";
		public static final String ENCRYPTED_ACCESSTOKEN_TYPE="STRING";
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
		public static final String DOMAINNAME="DOMAINNAME";
		public static final String DOMAINNAME_TYPE="STRING";
		public static final String EMAILID="EMAILID";
		public static final String EMAILID_TYPE="STRING";
	}
}

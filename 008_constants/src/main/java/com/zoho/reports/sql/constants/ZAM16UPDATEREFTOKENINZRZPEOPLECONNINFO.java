/*
 * Holds a named update that copies ENCRYPTED_REFRESHTOKEN into OAUTH_REFRESHTOKEN of each
 * ZRZPeopleConnInfo row. It links the connection to its ConnectorDBInfo, then to the token row
 * with the same ZUID and a fixed service name.
 */
package com.zoho.reports.sql.constants;

public class ZAM16UPDATEREFTOKENINZRZPEOPLECONNINFO {
	public static final String QUERY_NAME = "ZAM16UpdateRefTokenInZRZPeopleConnInfo";
	/**
	 * There is no WHERE clause, so every joined row is rewritten, while connections with no token
	 * row keep their old value.
	 */
	public static final String TEMPLATE_QUERY = "update ZRZPeopleConnInfo zpi inner join ConnectorDBInfo cdi on zpi.CONNDBINFOID=cdi.CONNDBINFOID inner join ZDBOAuthRefreshToken ref on cdi.ZUID=ref.ZUID and ref.SERVICENAME = 'ZohoPeople' set zpi.OAUTH_REFRESHTOKEN=ref.ENCRYPTED_REFRESHTOKEN";
	public static final String DUMMY_QUERY = "update ZRZPeopleConnInfo zpi inner join ConnectorDBInfo cdi on zpi.CONNDBINFOID=cdi.CONNDBINFOID inner join ZDBOAuthRefreshToken ref on cdi.ZUID=ref.ZUID and ref.SERVICENAME = 'ZohoPeople' set zpi.OAUTH_REFRESHTOKEN=ref.ENCRYPTED_REFRESHTOKEN";

	public static class ARGS{
	}
}

/*
 * Holds a named update that copies ENCRYPTED_REFRESHTOKEN from ZDBOAuthRefreshToken into
 * REFRESHTOKEN of each ZCampaignsConnDBInfo row. It matches the connection's owner by ZUID and
 * picks the token row by a fixed service name.
 */
package com.zoho.reports.sql.constants;

public class ZAM16UPDATEREFTOKENINZCAMPAIGNSCONNINFO {
	public static final String QUERY_NAME = "ZAM16UpdateRefTokenInZCampaignsConnInfo";
	/**
	 * The inner joins leave rows without a matching token untouched. Rows that do match are
	 * overwritten on every run, since there is no WHERE.
	 */
	public static final String TEMPLATE_QUERY = "update ZCampaignsConnDBInfo zci inner join ConnectorDBInfo cdi on zci.CONNDBINFOID=cdi.CONNDBINFOID inner join ZDBOAuthRefreshToken ref on cdi.ZUID=ref.ZUID and ref.SERVICENAME = 'ZohoCampaigns' set zci.REFRESHTOKEN=ref.ENCRYPTED_REFRESHTOKEN";
	public static final String DUMMY_QUERY = "update ZCampaignsConnDBInfo zci inner join ConnectorDBInfo cdi on zci.CONNDBINFOID=cdi.CONNDBINFOID inner join ZDBOAuthRefreshToken ref on cdi.ZUID=ref.ZUID and ref.SERVICENAME = 'ZohoCampaigns' set zci.REFRESHTOKEN=ref.ENCRYPTED_REFRESHTOKEN";

	public static class ARGS{
	}
}

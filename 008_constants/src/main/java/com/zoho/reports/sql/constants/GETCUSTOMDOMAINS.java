/*
 * Holds a query that lists every custom domain row with its trial details, along with the index
 * and key of each of its thirteen result columns. The left join keeps domains that have no row in
 * ZACustomDomainTrialDetails, and for those domains the three tcd columns come back null. The
 * query takes no arguments, so TEMPLATE_QUERY and DUMMY_QUERY are the same text.
 */
package com.zoho.reports.sql.constants;

public class GETCUSTOMDOMAINS
{
	public static final String QUERY_NAME = "GetCustomDomains";
	public static final String TEMPLATE_QUERY = "SELECT cd.ID, cd.DM_NAME, cd.DM_TYPE, cd.CREATEDTIME, cd.ADMIN_ZUID, cd.STATUS, cd.ENCRYPTED_APIKEY, cd.LASTMODIFIEDTIME, cd.ZAID, cd.ENCRYPTED_ACPSECRETKEY, tcd.TRIAL_START_DATE, tcd.TRIAL_END_DATE, tcd.STATUS   FROM ZRCustomDomain cd left join ZACustomDomainTrialDetails tcd on cd.ID=tcd.DMID;";
	public static final String DUMMY_QUERY = "SELECT cd.ID, cd.DM_NAME, cd.DM_TYPE, cd.CREATEDTIME, cd.ADMIN_ZUID, cd.STATUS, cd.ENCRYPTED_APIKEY, cd.LASTMODIFIEDTIME, cd.ZAID, cd.ENCRYPTED_ACPSECRETKEY, tcd.TRIAL_START_DATE, tcd.TRIAL_END_DATE, tcd.STATUS   FROM ZRCustomDomain cd left join ZACustomDomainTrialDetails tcd on cd.ID=tcd.DMID;";

	public static class ARGS
	{

	}

	/**
	 * Index constants follow the select-list order. Each key is the column with its alias dot
	 * turned into an underscore, so cd.DM_NAME becomes cd_DM_NAME at index 1.
	 */
	public static final int cd_ID  = 0;
	public static final String cd_ID_KEY = "cd_ID";
	public static final int cd_DM_NAME  = 1;
	public static final String cd_DM_NAME_KEY = "cd_DM_NAME";
	public static final int cd_DM_TYPE  = 2;
	public static final String cd_DM_TYPE_KEY = "cd_DM_TYPE";
	public static final int cd_CREATEDTIME  = 3;
	public static final String cd_CREATEDTIME_KEY = "cd_CREATEDTIME";
	public static final int cd_ADMIN_ZUID  = 4;
	public static final String cd_ADMIN_ZUID_KEY = "cd_ADMIN_ZUID";
	public static final int cd_STATUS  = 5;
	public static final String cd_STATUS_KEY = "cd_STATUS";
	public static final int cd_ENCRYPTED_APIKEY  = 6;
	public static final String cd_ENCRYPTED_APIKEY_KEY = "cd_ENCRYPTED_APIKEY";
	public static final int cd_LASTMODIFIEDTIME  = 7;
	public static final String cd_LASTMODIFIEDTIME_KEY = "cd_LASTMODIFIEDTIME";
	public static final int cd_ZAID  = 8;
	public static final String cd_ZAID_KEY = "cd_ZAID";
	public static final int cd_ENCRYPTED_ACPSECRETKEY  = 9;
	public static final String cd_ENCRYPTED_ACPSECRETKEY_KEY = "cd_ENCRYPTED_ACPSECRETKEY";
	public static final int tcd_TRIAL_START_DATE  = 10;
	public static final String tcd_TRIAL_START_DATE_KEY = "tcd_TRIAL_START_DATE";
	public static final int tcd_TRIAL_END_DATE  = 11;
	public static final String tcd_TRIAL_END_DATE_KEY = "tcd_TRIAL_END_DATE";
	/**
	 * Both tables have a STATUS column, and the alias prefix keeps cd_STATUS at index 5 apart from
	 * tcd_STATUS at index 12.
	 */
	public static final int tcd_STATUS  = 12;
	public static final String tcd_STATUS_KEY = "tcd_STATUS";

}

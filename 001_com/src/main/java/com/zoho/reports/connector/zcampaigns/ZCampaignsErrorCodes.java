/*
 * Error codes for the Zoho Campaigns connector, numbered 34001 to 34010, each pairing a code name,
 * an i18n message key and an HTTP status. Problems with the user's org or account map to 400: not
 * admin, unpaid plan, changed or missing org, count over the limit and no sent campaigns. An
 * invalid initiate response, a notification failure and an unknown data type map to 500.
 */
package com.zoho.reports.connector.zcampaigns;

import com.adventnet.zoho.db.common.ZDBErrorCode;

import java.net.HttpURLConnection;

public interface ZCampaignsErrorCodes
{
	public static final ZDBErrorCode INVALID_ZCAMPAIGNS_INITIATE_RESPONSE = new ZDBErrorCode(34001, "INVALID_ZCAMPAIGNS_INITIATE_RESPONSE", "zrpt.zcampaigns.err.invalid_response",HttpURLConnection.HTTP_INTERNAL_ERROR);
	/**
	 * Reports the initial timeout with status 403 rather than 500.
	 */
	public static final ZDBErrorCode ZCAMPAIGNS_INITIAL_TIMEOUT = new ZDBErrorCode(34002, "ZCAMPAIGNS_INITIAL_TIMEOUT", "zrpt.zcampaigns.err.intial_timeout",HttpURLConnection.HTTP_FORBIDDEN);
	public static final ZDBErrorCode ZCAMPAIGNS_NOTIF_FAILUREE = new ZDBErrorCode(34003, "ZCAMPAIGNS_NOTIF_FAILUREE", "zrpt.zcampaigns.err.notif_failre",HttpURLConnection.HTTP_INTERNAL_ERROR);
	public static final ZDBErrorCode ZCAMPAIGNS_NOT_ADMIN = new ZDBErrorCode(34004, "ZCAMPAIGNS_NOT_ADMIN", "zrpt.zcampaigns.not_admin",HttpURLConnection.HTTP_BAD_REQUEST);
	public static final ZDBErrorCode ZCAMPAIGNS_ORG_CHANGED = new ZDBErrorCode(34005, "ZCAMPAIGNS_ORG_CHANGED", "zrpt.zcampaigns.org_changed",HttpURLConnection.HTTP_BAD_REQUEST);
	public static final ZDBErrorCode ZCAMPAIGNS_UNKNOWN_DATATYPE = new ZDBErrorCode(34006, "ZCAMPAIGNS_UNKNOWN_DATATYPE", "zrpt.zcampaigns.unknown_datatype",HttpURLConnection.HTTP_INTERNAL_ERROR);
	public static final ZDBErrorCode ZCAMPAIGNS_NOT_PAID_PLAN = new ZDBErrorCode(34007, "ZCAMPAIGNS_NOT_PAID_PLAN", "zrpt.zcampaigns.not_paid_plan",HttpURLConnection.HTTP_BAD_REQUEST);
	public static final ZDBErrorCode ZCAMPAIGNS_NO_ORG_ASSOCIATED = new ZDBErrorCode(34008, "ZCAMPAIGNS_NO_ORG_ASSOCIATED", "zrpt.zcampaigns.no_org_associated",HttpURLConnection.HTTP_BAD_REQUEST);
	public static final ZDBErrorCode ZCAMPAIGNS_EXCEEDING_ALLOWED_COUNT = new ZDBErrorCode(34009, "ZCAMPAIGNS_EXCEEDING_ALLOWED_COUNT", "zrpt.zcampaigns.count_exceeded_limit",HttpURLConnection.HTTP_BAD_REQUEST);
	public static final ZDBErrorCode ZCAMPAIGNS_NO_SENT_CAMPAIGNS = new ZDBErrorCode(34010, "ZCAMPAIGNS_NO_SENT_CAMPAIGNS", "zrpt.zcampaigns.no_sent_camapigns",HttpURLConnection.HTTP_BAD_REQUEST);
}

/*
 * Error codes of the HubSpot connector: each pairs a number and name with a message key and a
 * status (401, 400 or 500); HSUtil throws HUBSPOT_MAXIMUM_FETCH_EXCEEDED on result-window limits
 * and HUBSPOT_CONNECTION_EXCEPTION on other failed calls.
 */
package com.zoho.reports.connector.hspot;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of the HubSpot connector.
 */
public interface HSErrorCodes
{
	ZDBErrorCode HUBSPOT_UNAUTHORIZED = new ZDBErrorCode(62001, "HUBSPOT_UNAUTHORIZED", "zrpt.connector.hubspot.err.hubspot_unauthorized", 401);
	ZDBErrorCode HUBSPOT_ORG_MISMATCH = new ZDBErrorCode(62002, "HUBSPOT_ORG_MISMATCH", "zrpt.connector.hubspot.err.hubspot_org_mismatch", 400);
	ZDBErrorCode HUBSPOT_MAXIMUM_FETCH_EXCEEDED = new ZDBErrorCode(62003, "HUBSPOT_MAXIMUM_FETCH_EXCEEDED", "zrpt.connector.hubspot.err.hubspot_maximum_fetch_exceeded", 400);
	ZDBErrorCode HUBSPOT_UNKNOWN_DATATYPE = new ZDBErrorCode(62004, "HUBSPOT_UNKNOWN_DATATYPE", "zrpt.connector.hubspot.err.hubspot_unknown_datatype", 500, true);
	ZDBErrorCode HUBSPOT_CONNECTION_EXCEPTION = new ZDBErrorCode(62005, "HUBSPOT_CONNECTION_EXCEPTION", "zrpt.connector.hubspot.err.hubspot_connection_exception", 500, true);
}

/*
 * Helpers of the older Google Analytics connector. Its data comes through the gadgets server
 * (the Google data service), whose URLs are settings; calls are authorised with the user's ISC
 * ticket for the GANAL_DOWNLOAD_ISCSCOPE scope. The on-premise OAuth client is kept in op_CLIENTID
 * and op_CLIENTSECRET, filled from the stored connector OAuth keys at start.
 */
package com.zoho.reports.connector.ganalytics;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.restapi.RESTAPIConnUtil;
import com.zoho.sas.container.AppResources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRGAUtil implements ZRGAnalyticsConstants
{
	public static String op_CLIENTID = "";
	public static String op_CLIENTSECRET = "";

	public static String getGadgetsUrl()
	{
		return AppResources.getProperty("gadgets.server.url");
	}

	public static String getGadgetsSecureUrl()
	{
		return AppResources.getProperty("gadgets.secure.server.url", getGadgetsUrl());
	}

	/**
	 * The date of the given time in the given pattern, in GMT.
	 */
	public static String getFormattedDate(long time, String pattern)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sdf.format(new Date(time));
	}

	/**
	 * Removes the rows of a module table older than the connector's cleanup months, by the named
	 * date column.
	 */
	public static void cleanupModuleData(long objId, ZDBRequest req, String colDispName, ConnectorDBInfo dbInfo) throws Exception
	{
		RESTAPIConnUtil.cleanupModuleData(objId, req, colDispName, dbInfo);
	}

	/**
	 * The custom dimensions (isDim) or custom metrics of a web property, as the gadgets server lists
	 * them ({"items":[{"id", "name"}, ...]}).
	 */
	public static JSONArray getCustomDimMets(boolean isDim, String email, String accountId, String webPropId) throws Exception
	{
		TargetURL url = new TargetURL(getGadgetsUrl() + (isDim ? GA_CUSTOM_DIMS : GA_CUSTOM_METRICS), TargetURL.Method.GET);
		url.addParam("email", email, false, true, false);
		url.addParam("accountId", accountId, false, true, false);
		url.addParam("webPropertyId", webPropId, false, true, false);
		JSONObject response = new JSONObject(getResponse(url, null));
		return response.optJSONArray("items") == null ? new JSONArray() : response.getJSONArray("items");
	}

	/**
	 * Runs a gadgets call with the current user's ISC ticket; a status other than 200 fails with
	 * the connection error.
	 */
	static String getResponse(TargetURL url, ZDBRequest req) throws Exception
	{
		url.appendISCAuth(true, TargetURL.getISCAuth(ZDBSecurityAPI.getZUID(), GANAL_DOWNLOAD_ISCSCOPE), req);
		int status = url.execute();
		String response = url.getResponseAsString();
		if(status != 200)
		{
			throw new com.adventnet.zoho.db.common.ZDBException(com.zoho.reports.connector.ConnectorErrorCodes.CONN_CONNECTION_FAILED, null, null, status, response);
		}
		return response;
	}
}

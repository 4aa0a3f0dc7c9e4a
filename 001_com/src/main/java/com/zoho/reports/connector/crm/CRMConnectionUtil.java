/*
 * Calls of the Zoho CRM connector to the CRM server. CRM answers the bulk fetch of a module by
 * calling back the notify URL given with it (this server's integapi, CRMNOTIFY action); the files
 * are then downloaded as a zip. Calls run with the stored ISC ticket of the CRM scope (or the
 * user's ticket) and name the CRM organisation in the X-CRM-ORG header. The CRM server is the
 * "zdb.zohocrm.host" setting unless the organisation's instance URL is known.
 */
package com.zoho.reports.connector.crm;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;

public class CRMConnectionUtil implements CRMConstants, CRMErrorCodes
{
	private static final Logger LOGGER = Logger.getLogger(CRMConnectionUtil.class.getName());
	private static final int TIME_OUT = 100000;

	public static String getBaseURL()
	{
		return "http://" + ZDBGlobalSettings.get("zdb.zohocrm.host");
	}

	static String getHost(String instanceURL)
	{
		return instanceURL != null && !instanceURL.equals("") ? instanceURL : getBaseURL();
	}

	/**
	 * The URL CRM calls when the bulk fetch of a module is ready.
	 */
	public static String getNotifyUrl(Long dbId, String mode, Long connModInfoId) throws Exception
	{
		ZRConnectionUtil.TargetURL url = new ZRConnectionUtil.TargetURL("http://" + ZDBGeneralUtil.getAnalyticsServerUrl() + "/integapi");
		url.addParam("ZOHO_ACTION", "CRMNOTIFY", false);
		url.addParam("ZOHO_OUTPUT_FORMAT", "xml", false);
		url.addParam("ZOHO_ERROR_FORMAT", "xml", false);
		url.addParam("ZOHO_API_VERSION", "1.0", false);
		url.addParam("DBID", String.valueOf(dbId), false);
		url.addParam("MODE", mode, false);
		url.addParam("MODINFOID", String.valueOf(connModInfoId), false);
		return url.getFullUrl();
	}

	static String formatTime(long time)
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/**
	 * Asks CRM to prepare the module's records (only those modified since lastModTime when it is
	 * given) with the selected fields. Returns the bulk fetch id, or null when CRM has nothing to
	 * send; a range CRM refuses as too long fails with CRM_EXCEEDS_30_DAYS.
	 */
	public static String initiateBulkFetchForModule(ZDBRequest req, String module, String notifyURL, ArrayList<String> fields, Long lastModTime, Long zuid, long orgId, String instanceURL) throws Exception
	{
		ZRConnectionUtil.TargetURL url = new ZRConnectionUtil.TargetURL(getHost(instanceURL) + "/crm/internal/xml/" + module + "/initiateBulkFetch");
		url.addParam("service", "reports", false);
		url.addParam("notifyUrl", notifyURL, false);
		if(fields != null)
		{
			url.addParam("selectColumns", module + "(" + StringUtils.join(fields, ",") + ")", false);
		}
		if(lastModTime != null)
		{
			url.addParam("lastModifiedTime", formatTime(lastModTime), false);
		}
		HttpMethod method = ZRConnectionUtil.connectViaHttpPost(url, zuid, true, req, ZOHO_CRM_ISC_SCOPE, TIME_OUT, true, getOrgHeader(orgId));
		String resp = method.getResponseBodyAsString();
		LOGGER.log(Level.INFO, "CRM bulk fetch for module {0} status {1} response {2}", new Object[]{module, method.getStatusCode(), resp});
		if(method.getStatusCode() != 200)
		{
			throw new ZDBException(CRM_SYNC_XML_RESP_STATUS_NON200, null, null, resp);
		}
		Document doc = ZDBGeneralUtil.getAsDoc(resp);
		String error = CRMUtil.getTagValue(doc, "error");
		if(error != null)
		{
			throw new ZDBException("EXCEEDS_30_DAYS".equals(error) ? CRM_EXCEEDS_30_DAYS : INVALID_CRM_INITIATE_RESPONSE, null, null, resp);
		}
		return CRMUtil.getTagValue(doc, "bulkFetchId");
	}

	public static ZRConnectionUtil.TargetURL downloadCRMFileURL(String modId, String instanceURL)
	{
		ZRConnectionUtil.TargetURL url = new ZRConnectionUtil.TargetURL(getHost(instanceURL) + "/crm/internal/csv/" + modId + "/downloadBulkFetchFile");
		url.addParam("service", "reports", false);
		return url;
	}

	static HashMap<String, String> getOrgHeader(long orgId)
	{
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("X-ZOHO-SERVICE", "reports");
		headers.put("X-CRM-ORG", String.valueOf(orgId));
		return headers;
	}

	/**
	 * Runs a GET on CRM; a status other than 200 fails with CRM_NON_200_STATUS_CODE_ERROR.
	 */
	public static HttpMethod connectZCRM(ZRConnectionUtil.TargetURL url, boolean isISC, ZDBRequest req, Long zuid, long orgId) throws Exception
	{
		HttpMethod method = ZRConnectionUtil.connectViaHttpGet(url, zuid, isISC, req, ZOHO_CRM_ISC_SCOPE, TIME_OUT, getOrgHeader(orgId), false);
		if(method.getStatusCode() != 200)
		{
			LOGGER.log(Level.INFO, "CRM call {0} failed with status {1}", new Object[]{url.getURLForLogging(), method.getStatusCode()});
			throw new ZDBException(CRM_NON_200_STATUS_CODE_ERROR, null, null, method.getStatusCode());
		}
		return method;
	}

	static ZRConnectionUtil.TargetURL getDeletedRecordsURL(String modName, long lastFetchTime, boolean isPermanentOnly, String instanceURL)
	{
		ZRConnectionUtil.TargetURL url = new ZRConnectionUtil.TargetURL(getHost(instanceURL) + "/crm/internal/csv/" + modName + "/getDeletedRecordIds");
		url.addParam("service", "reports", false);
		url.addParam("lastModifiedTime", formatTime(lastFetchTime), false);
		url.addParam("type", isPermanentOnly ? "permanent" : "all", false);
		return url;
	}

	/**
	 * Writes the ids of the module's records deleted since lastFetchTime to csvFile; false when
	 * there are none.
	 */
	public static boolean storeDelFileInServer(String modName, File csvFile, ZDBRequest req, long lastFetchTime, boolean isPermanentOnly, String instanceURL, Long orgId) throws Exception
	{
		HttpMethod method = connectZCRM(getDeletedRecordsURL(modName, lastFetchTime, isPermanentOnly, instanceURL), true, req, req.getZUID(), orgId);
		return ConnectorUtil.storeDelFileInServer(method.getResponseBodyAsStream(), csvFile, req);
	}

	/**
	 * Same as storeDelFileInServer, but CRM sends the ids as a zip of csv files, which are
	 * extracted into modDir.
	 */
	public static void storeDelFileInServerNewFlow(String modName, File modDir, ZDBRequest req, long lastFetchTime, boolean isPermanentOnly, String instanceURL, Long orgId) throws Exception
	{
		ZRConnectionUtil.TargetURL url = getDeletedRecordsURL(modName, lastFetchTime, isPermanentOnly, instanceURL);
		url.addParam("format", "zip", false);
		HttpMethod method = connectZCRM(url, true, req, req.getZUID(), orgId);
		ConnectorUtil.writeZIPAndExtractCSVFilesToDir(method.getResponseBodyAsStream(), modDir);
	}
}

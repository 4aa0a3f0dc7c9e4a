package com.adventnet.zoho.db.framework.server.factory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

import com.adventnet.zoho.coldb.service.StartColDBController;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.onpremise.payments.ZROPLicense;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.framework.utils.crypto.CryptoUtil;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.response.handler.cache.AgentTaskResponseCache;
import com.zoho.reports.agent.response.handler.cache.ZRAgentTaskResponseCache;
import com.zoho.reports.agent.task.ZROPAgentTaskHandler;
import com.zoho.reports.global_notification.ZRAbstractNotification;

/**
 * What differs between the builds of the server: the edition and add-ons of the licence, the
 * build's flags (settings), the handlers of the data agents, and the analytics domain.
 */
public class ZRGeneralUtil
{
	private static final ZROPAgentTaskHandler AGENT_TASK_HANDLER = new ZROPAgentTaskHandler();
	private static final AgentTaskResponseCache AGENT_TASK_RESPONSE_CACHE = new ZRAgentTaskResponseCache();
	private static final AgentLogsHandler AGENT_LOGS_HANDLER = new AgentLogsHandler();

	/** The log files an agent sent for the current user, as JSON: file id to details. */
	public static class AgentLogsHandler
	{
		public String fetchFileDetails(long agentID) throws Exception
		{
			String key = ZDBSecurityAPI.getZUID() + "_" + agentID + ZRAgentAPI.getAgentObj(agentID).getHostName();
			Map<String, String> details = RedisAPI.hgetAll(RedisConstants.GENERAL, key);
			return new JSONObject(details != null ? details : new java.util.HashMap<String, String>()).toString();
		}
	}

	public ZROPAgentTaskHandler getAgentTaskHandler()
	{
		return AGENT_TASK_HANDLER;
	}

	public AgentTaskResponseCache getAgentTaskResponseCache()
	{
		return AGENT_TASK_RESPONSE_CACHE;
	}

	public AgentLogsHandler getAgentLogsHandler()
	{
		return AGENT_LOGS_HANDLER;
	}

	/** The free edition: a free licence, or no valid licence at all. */
	public boolean isFreeEd()
	{
		ZROPLicense license = ZROPLicense.getInstance();
		return license == null || "F".equals(String.valueOf(license.getLicenseType()));
	}

	/** Whether the licence enables the add-on of that name. */
	public boolean serviceEnabled(String serviceName)
	{
		ZROPLicense license = ZROPLicense.getInstance();
		if(license == null)
		{
			return false;
		}
		ZROPLicense.ZROPLicenseAddon addon = license.getLicenseAddons().get(serviceName);
		return addon != null && addon.isEnabled();
	}

	/** Whether the licence allows publish users (its add-on PUBLISH_USER). */
	public boolean isPublishUserLicense()
	{
		return serviceEnabled("PUBLISH_USER");
	}

	/** A build without the large data add-ons (setting zrop.trimmed.build). */
	public boolean isTrimmedBuild()
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("zrop.trimmed.build", "false"));
	}

	/** Whether the add-on data (e.g. mapdata) of the trimmed build is installed in its latest version. */
	public boolean isAddOnUptodate(String addOn)
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("zrop.addon." + addOn + ".uptodate", "false"));
	}

	/** Whether the add-on of the setting is downloaded. */
	public boolean isAddOnDownloaded(String prop)
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get(prop, "false"));
	}

	/** A build that runs as a plugin of another product (setting zdb.plugin.build). */
	public boolean isPluginBuild()
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.plugin.build", "false"));
	}

	/** The connectors a plugin build offers (setting zdb.plugin.allowed.connectors, comma separated). */
	public ArrayList<String> getAllowedConnectorsForPlugin()
	{
		String connectors = ZDBGlobalSettings.get("zdb.plugin.allowed.connectors", "");
		return connectors.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(connectors.split("\\s*,\\s*")));
	}

	public boolean isSnapshotsEnabled()
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("zrop.snapshots.enabled", "false"));
	}

	public boolean isSampleDBPopulated()
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("sample.db.populated", "false"));
	}

	/** The mail id of the server's admin (setting zrop.admin.emailid). */
	public String getAdminUserEmail()
	{
		return ZDBGlobalSettings.get("zrop.admin.emailid", null);
	}

	/** A value of the server's configuration that is stored encrypted. */
	public String getSASConfigurationUtilDecrypt(String value) throws Exception
	{
		return CryptoUtil.decrypt(value);
	}

	/** The port of the columnar database's controller. */
	public String getColDBListenPort()
	{
		return String.valueOf(StartColDBController.COLDB_CONTROLLER_PORT);
	}

	/** Whether the request came in on another host than the analytics domain (setting analytics.server.url). */
	public boolean checkIfRequestNotFromAnalyticsDomain(ZDBRequest req)
	{
		return !ZDBGlobalSettings.get("analytics.server.url", "analytics.zoho.com").equalsIgnoreCase(req.getDomainName());
	}

	/** The same address on the analytics domain. */
	public String redirectToAnalytics(HttpServletRequest request, HttpServletResponse response)
	{
		String query = request.getQueryString();
		return request.getScheme() + "://" + ZDBGlobalSettings.get("analytics.server.url", "analytics.zoho.com") + request.getRequestURI() + (query != null ? "?" + query : "");
	}

	/** The on-premise server shows no notifications of its own besides the users' ones. */
	public ArrayList<ZRAbstractNotification> addZROPInProductNotification(ArrayList<ZRAbstractNotification> notifications)
	{
		return notifications;
	}

	public ArrayList<ZRAbstractNotification> addZROPServiceNotification(ArrayList<ZRAbstractNotification> announcements, ZDBRequest req)
	{
		return announcements;
	}
}

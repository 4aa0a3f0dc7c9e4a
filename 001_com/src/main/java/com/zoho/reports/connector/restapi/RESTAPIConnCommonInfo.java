/*
 * Serves as the shared base for REST API connectors. It supplies the scheduler task details,
 * enables connectors only on on-premise builds, and reads timeouts and the cleanup flag from
 * global settings. At construction it loads the table and field definitions for each module of the
 * given service from an XML file under server.home/conf. The field and attribute getters read from
 * the two maps filled by that load. Subclasses provide the display, help, plan and schedule-option
 * details through the abstract methods.
 */
package com.zoho.reports.connector.restapi;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.XMLDefaultLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public abstract class RESTAPIConnCommonInfo extends ConnectorCommonInfo
{
	private static final Logger LOGGER = Logger.getLogger(RESTAPIConnCommonInfo.class.getName());

	/**
	 * Each array holds a task name, the task class name and the schedule variable that carries the
	 * connector DB id. The sync and sync-now entries differ only in that variable.
	 */
	private static final String[] REST_INITIAL_SCH_DETAILS = { "RESTAPIConnInitialTask", RESTAPIConnInitialTask.class.getName(), "INITIALCONNDBID" };

	private static final String[] REST_SYNC_SCH_DETAILS = { "RESTAPIConnSyncTask", RESTAPIConnSyncTask.class.getName(), "SYNCCONNDBID" };

	private static final String[] REST_SYNC_SCHNOW_DETAILS = { "RESTAPIConnSyncTask", RESTAPIConnSyncTask.class.getName(), "SYNCNOWCONNDBID" };

	/**
	 * Maps each module id to its table element from the XML; this stays null if loading failed.
	 */
	private Map<String, Element> moduleDetails;

	/**
	 * Maps each module id to an insertion-ordered map of field entries, where each value is that
	 * field's XML attribute map.
	 */
	private Map<String, LinkedHashMap<String, NamedNodeMap>> modFieldsMap;

	public RESTAPIConnCommonInfo(String group)
	{
		super(group);
		// This calls the overridable getXmlFile from the constructor, so a subclass override runs
		// before the subclass's own fields are initialized.
		loadModDetailsFromXml(group);
	}

	public abstract String getHelpLink(ZDBRequest req, String service);

	public abstract String getConnectorAddOnName(String service);

	public abstract String getDisplayName(ZDBRequest req, String service);

	public abstract long getConnectorPlanID(String service);

	public String getAdminPage(ZDBRequest req)
	{
		return "";
	}

	@Override
	public String[] getInitialFetchSchDetails()
	{
		// Every caller gets the same static array, so changing an element changes it for all REST
		// connectors.
		return REST_INITIAL_SCH_DETAILS;
	}

	@Override
	public String[] getSyncFetchSchDetails()
	{
		return REST_SYNC_SCH_DETAILS;
	}

	@Override
	public String[] getSyncNowSchDetails()
	{
		return REST_SYNC_SCHNOW_DETAILS;
	}

	public abstract String getClientNameMsg(ZDBRequest req);

	public abstract LinkedHashMap<String, String> getSchOptions(ZDBRequest req, boolean isCustomSchedule, String service);

	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		return new RESTAPIConnDBInfo(connectorDBInfoId, req);
	}

	public boolean isCustomFieldsSupport() throws Exception
	{
		return Boolean.FALSE;
	}

	public abstract boolean enableAccessKeyEdit();

	@Override
	public boolean isEnabled(ZDBRequest req, String service) throws Exception
	{
		// The result depends only on whether this is an on-premise build; the request and service
		// are ignored.
		return ZDBUtil.IS_ONPREMISE_BUILD;
	}

	public boolean isSubNameAvbl()
	{
		return true;
	}

	public boolean isTimeZoneReq()
	{
		return false;
	}

	@Override
	public int getUserStatus(ZDBRequest req, String service) throws Exception
	{
		return 1;
	}

	@Override
	public boolean isAuthReq(String service) {
		return false;
	}

	@Override
	public boolean isCleanupEnabled(String service)
	{
		// Cleanup is on unless conn.<service>.cleanup.enabled is set to something other than
		// "true"; parseBoolean ignores case.
		return Boolean.parseBoolean(ZDBGlobalSettings.get("conn." + service + ".cleanup.enabled", "true"));
	}

	public String getXmlFile()
	{
		return System.getProperty("server.home") + File.separator + "conf" + File.separator + "RESTAPIConnIntegDefaults.xml";
	}

	public Map<String, Element> getModVsDetails()
	{
		return moduleDetails;
	}

	public Map<String, LinkedHashMap<String, NamedNodeMap>> getModFieldsMap()
	{
		return modFieldsMap;
	}

	public LinkedHashMap<String, NamedNodeMap> getFieldsFromXML(String modId)
	{
		return modFieldsMap.get(modId);
	}

	public ArrayList<String> getFieldNamesFromXML(String modId)
	{
		// Copies the field names in the map's order. It throws NullPointerException when modId is
		// unknown or the XML failed to load.
		return new ArrayList<String>(modFieldsMap.get(modId).keySet());
	}

	private void loadModDetailsFromXml(String service)
	{
		try
		{
			XMLDefaultLoader xmlLoader = new XMLDefaultLoader(getXmlFile()).setService(service);
			moduleDetails = xmlLoader.getModIdVsTableDetails();
			modFieldsMap = xmlLoader.getModIdVsFieldDetsmap();
		}
		catch (Exception e)
		{
			// The exception is only logged and both maps stay null, so later field lookups fail
			// with NullPointerException instead of failing here.
			LOGGER.log(Level.INFO, "Initialization for fields failed for {0} ----> {1}", new Object[] { service, e.toString() });
		}
	}
	
	public long getAPIReqWarningTime(String service)
	{
		String key = service + ".conn.restapi.warning.time";
		// The default is 10000 when unset, and a non-numeric value throws NumberFormatException.
		return Long.parseLong(ZDBGlobalSettings.get(key, "10000"));
	}

	public int getAPIReqConnTimeOut(String service)
	{
		String key = service + ".conn.restapi.timeout";
		// The default is 60000 when unset; Integer.parseInt throws on a non-numeric value.
		return Integer.parseInt(ZDBGlobalSettings.get(key, "60000"));
	}

	public String getAttrValueForMod(String mod, String attr)
	{
		// Throws NullPointerException for a module missing from the XML. For a missing attribute,
		// DOM getAttribute returns an empty string.
		return getModVsDetails().get(mod).getAttribute(attr);
	}
}

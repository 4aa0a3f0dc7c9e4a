/*
 * The older Google Analytics connector (group "ga"). Its modules and standard fields come from the
 * "ga" service of the XML defaults, with the web property's custom dimensions and metrics added.
 * Each run downloads every selected module from the gadgets server for a date range (the whole
 * initial period on the initial fetch, from the last fetch day on a sync), writes the CSV answer to
 * the module's data folder and imports it. Module status codes follow ZRGAnalyticsConstants.
 */
package com.zoho.reports.connector.ganalytics;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.XMLDefaultLoader;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.NamedNodeMap;

public class ZRGAnalyticsConnector extends Connector implements ZRGAnalyticsConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZRGAnalyticsConnector.class.getName());

	public ZRGAnalyticsConnector() throws Exception
	{
		super(ConnectorService.GA.getGroup());
	}

	public ZRGAnalyticsConnector(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(ConnectorService.GA.getGroup(), connDBInfoId, req);
	}

	/**
	 * "true" while the stored Google authorisation is valid (auth token status 1).
	 */
	public String isTokenPresent(ZDBRequest req)
	{
		Object status = dbInfo.connDBInfoDetails[AUTHTOKENSTATUS];
		return String.valueOf(status != null && Integer.parseInt(String.valueOf(status)) == 1);
	}

	public void doInitialFetchProcess(ZDBRequest req) throws Exception
	{
		fetchAndImport(req, GANAL_INIT_MODE);
		updateModStatus(GANAL_INIT_SUCCESS_MODE);
		changeSyncSchStatus(true);
		doPostSchedulerSuccessOperations(req, 1);
	}

	public void doSyncProcess(ZDBRequest req) throws Exception
	{
		fetchAndImport(req, GANAL_SYNC_MODE);
		updateModStatus(GANAL_SYNC_SUCCESS_MODE);
		doPostSchedulerSuccessOperations(req, 2);
	}

	/**
	 * Marks the modules failed for the stage (mode 1 initial, 2 sync) and records the failure.
	 */
	public void handleError(int mode, Exception ex, ZDBRequest req) throws Exception
	{
		updateModStatus(mode == GANAL_INIT_MODE ? GANAL_INIT_FAIL_MODE : GANAL_SYNC_FAIL_MODE);
		handleConnErrorForMode(req, ex, mode);
	}

	private void updateModStatus(int status) throws Exception
	{
		for(String mod : dbInfo.selModules)
		{
			Object[] modDets = dbInfo.getModDetsArr(mod);
			if(modDets != null)
			{
				ConnectorUtil.updConnModStatus(((Number) modDets[0]).longValue(), status);
			}
		}
	}

	private void fetchAndImport(ZDBRequest req, int mode) throws Exception
	{
		XMLDefaultLoader loader = new XMLDefaultLoader(DEFAULT_XML_FILE).setService(ConnectorService.GA.getService());
		Map<String, LinkedHashMap<String, NamedNodeMap>> modVsFields = loader.getModIdVsFieldDetsmap();
		String toDate = ZRGAUtil.getFormattedDate(startTime, GANALYTICS_DATE_FORMAT);
		for(String mod : dbInfo.selModules)
		{
			Object[] modDets = dbInfo.getModDetsArr(mod);
			ZRGAModInfo modInfo = new ZRGAModInfo(dbInfo.getDBID(), dbInfo.getSelFieldsList(mod), modDets, modVsFields.get(mod), req, mod, this);
			modInfo.processSelectedFields(mode);
			String fromDate = mode == GANAL_INIT_MODE ? String.valueOf(dbInfo.connDBInfoDetails[STDATE_IDX]) : ZRGAUtil.getFormattedDate(modInfo.getLastFetchTime(dbInfo.getConnServiceName()), GANALYTICS_DATE_FORMAT);
			File modDir = createAndGetModDataDir(mod, mode);
			downloadModule(req, modInfo, fromDate, toDate, modDir);
			new ConnectorColumnModification(modInfo.getObjId(), req, modInfo.getFieldsMapForColMod(), null).doModColProcess();
			existImportForTable(req, getImpConfig(modDir, modInfo), modInfo.getObjId(), modDir.list(), mode, mod);
			modInfo.updateColDetailsInfoInDB();
			ConnectorUtil.updConnModLastFetchTime(modInfo.getModuleInfoId(), startTime);
			LOGGER.log(Level.INFO, "Google Analytics module {0} imported for CONNDBINFOID {1}, mode {2}", new Object[]{mod, dbInfo.getConnectorDBInfoId(), mode});
		}
	}

	/**
	 * The gadgets server answers one CSV per request, with a header row of the requested fields.
	 */
	private void downloadModule(ZDBRequest req, ZRGAModInfo modInfo, String fromDate, String toDate, File modDir) throws Exception
	{
		TargetURL url = new TargetURL(ZRGAUtil.getGadgetsUrl() + GANAL_DOWNLOAD_URL, TargetURL.Method.GET);
		url.addParam("email", String.valueOf(dbInfo.connDBInfoDetails[EMAIL]), false, true, false);
		url.addParam("profileId", String.valueOf(dbInfo.connDBInfoDetails[CLIENTID]), false, true, false);
		url.addParam("fields", String.join(",", modInfo.getSelectedFields()), false, true, false);
		url.addParam(STDATE, fromDate, false, true, false);
		url.addParam(ENDDATE, toDate, false, true, false);
		String response = ZRGAUtil.getResponse(url, req);
		try(Writer writer = new FileWriter(new File(modDir, modInfo.getModuleString() + "_" + System.currentTimeMillis() + ".csv")))
		{
			writer.write(response);
		}
	}
}

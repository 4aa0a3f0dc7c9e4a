/*
 * Download state of one Eventbrite module: the field infos, the CSV file its rows go to in the
 * module's data directory, and the ticket class and ticket group details that the joined modules
 * read while their parents download.
 */
package com.zoho.reports.connector.eventbrite;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZREventBriteModuleInfo extends ConnectorModuleInfo
{
	private static final Logger LOGGER = Logger.getLogger(ZREventBriteModuleInfo.class.getName());
	public Map<String, JSONArray> eventIdVsTicketClsId = new HashMap<String, JSONArray>();
	public Map<String, JSONObject> ticketGrpIdVsEventsIdDet = new HashMap<String, JSONObject>();
	private File modDir;
	private Writer fw;
	private CSVPrinter writer;
	private int rowCount;

	public ZREventBriteModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, LinkedHashMap<String, JSONDefaultLoader.Field> completeModFields, ZDBRequest req) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
	}

	@Override
	public void processAllFields() throws Exception
	{
		LinkedHashMap<String, JSONDefaultLoader.Field> fields = (LinkedHashMap<String, JSONDefaultLoader.Field>) completeModFields;
		for(String field : fields.keySet())
		{
			completeFieldsMap.put(field, new ZREventBriteFieldInfo(fields.get(field), field));
		}
	}

	public void initialize(File modDir)
	{
		this.modDir = modDir;
		this.rowCount = 0;
	}

	/**
	 * The module's CSV file, opened with the header of the selected fields on first use.
	 */
	public CSVPrinter getFileWriter() throws Exception
	{
		if(writer == null)
		{
			File file = File.createTempFile(getModuleString().replaceAll("[^A-Za-z0-9]", "_") + "_", ".csv", modDir);
			fw = new FileWriter(file);
			writer = new CSVPrinter(fw);
			for(String field : usrSelFields)
			{
				writer.print(field);
			}
			writer.println();
		}
		return writer;
	}

	public void incRowCount()
	{
		rowCount++;
	}

	public void closeWriters() throws Exception
	{
		if(fw != null)
		{
			fw.close();
			LOGGER.log(Level.INFO, "EventBrite module {0} : {1} rows written", new Object[]{getModuleString(), rowCount});
		}
		fw = null;
		writer = null;
	}

	/**
	 * The changed_since value of a download: null (everything) on the initial fetch, for a module
	 * never imported, a full-fetch module or a newly added event; else the module's last fetch
	 * time in UTC.
	 */
	public String getLastFetchedTime(int mode, boolean isNewEvent)
	{
		if(mode == 1 || isNewEvent || getModuleStatus() == 0 || ZREventBriteUtil.FULL_FETCH_MODS.contains(getModuleString()))
		{
			return null;
		}
		return ZREventBriteUtil.getTimeInUTC(getLastFetchTime(null));
	}
}

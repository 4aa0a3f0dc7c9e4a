/*
 * State of one SurveyGizmo module during a download: its field definitions, the CSV writer of its
 * data directory, and per survey the fetch time reached and the page to continue from, the
 * surveys whose download completed, and the module status to store after the import.
 */
package com.zoho.reports.connector.surveygizmo;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONObject;

public class ZRSurveyGizmoModuleInfo extends ConnectorModuleInfo implements ZRSurveyGizmoConstants
{
	public File modDir;
	public Writer fileWriter;
	public CSVPrinter writer;
	private JSONObject srvyVsFetchTime = new JSONObject();
	private JSONObject srvyVsPage = new JSONObject();
	private ArrayList<String> downloadedSurveys = new ArrayList<String>();
	private long downloadStatus;

	public ZRSurveyGizmoModuleInfo(ZDBRequest req, long dbId, LinkedHashMap<String, JSONObject> fieldMapAll, ArrayList<String> usrSelFields, int mode, Object[] modDetArr, String module) throws Exception
	{
		super(dbId, usrSelFields, modDetArr, fieldMapAll, req, module);
		this.downloadStatus = getModuleStatus();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void processAllFields() throws Exception
	{
		LinkedHashMap<String, JSONObject> fields = (LinkedHashMap<String, JSONObject>) completeModFields;
		for(String field : fields.keySet())
		{
			completeFieldsMap.put(field, new ZRSurveyGizmoFieldInfo(fields.get(field)));
		}
	}

	public void addModDir(File modDir)
	{
		this.modDir = modDir;
	}

	/**
	 * Opens the CSV file the module's rows are written to, in its data directory.
	 */
	public void setFileWriter() throws Exception
	{
		modDir.mkdirs();
		fileWriter = new FileWriter(new File(modDir, modDir.getName() + ".csv"));
		writer = new CSVPrinter(fileWriter);
	}

	public JSONObject srvyVsFetchTime()
	{
		return srvyVsFetchTime;
	}

	public JSONObject srvyVsPage()
	{
		return srvyVsPage;
	}

	public ArrayList<String> getDownloadedSurveys()
	{
		return downloadedSurveys;
	}

	public long getDownloadSatus()
	{
		return downloadStatus;
	}

	public void setDownloadStatus(long downloadStatus)
	{
		this.downloadStatus = downloadStatus;
	}
}

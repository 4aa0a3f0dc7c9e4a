/*
 * Download state of one Exact Online module: its field infos, the CSV file in the module folder
 * its rows go to, the stored webhook and next-page (skip) token, the status and mode of the last
 * download, and the new columns waiting for the new-column pass.
 */
package com.zoho.reports.connector.exactonline;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.commons.csv.CSVPrinter;

public class ZRExactOnlineModuleInfo extends ConnectorModuleInfo
{
	public int rowcount = 0;
	public CSVPrinter writer = null;
	public HashMap<String, Long> newFieldsDataType = new HashMap<String, Long>();
	private Writer fw;
	private File modDir;
	private ArrayList<String> newFields = new ArrayList<String>();
	private int downloadStatus;
	private int downloadedMode = 0;
	private String skipToken;

	public ZRExactOnlineModuleInfo(ZDBRequest req, long dbId, LinkedHashMap<String, JSONDefaultLoader.Field> fieldMapAll, ArrayList<String> usrSelFields, Object[] modDetsArr, String module) throws Exception
	{
		super(dbId, usrSelFields, modDetsArr, fieldMapAll, req, module);
		this.downloadStatus = modDetsArr == null ? 0 : getModuleStatus();
		this.skipToken = modDetsArr == null || modDetsArr[6] == null ? "" : String.valueOf(modDetsArr[6]);
	}

	@Override
	public void processAllFields() throws Exception
	{
		LinkedHashMap<String, JSONDefaultLoader.Field> fields = (LinkedHashMap<String, JSONDefaultLoader.Field>) completeModFields;
		for(String field : fields.keySet())
		{
			completeFieldsMap.put(field, new ZRExactOnlineFieldInfo(fields.get(field), field));
		}
	}

	public String getLabel()
	{
		return getModuleString();
	}

	public void addModDir(File modDir)
	{
		this.modDir = modDir;
	}

	/**
	 * The module's CSV file, opened with the header of the selected fields on first use.
	 */
	public CSVPrinter getFileWriter() throws Exception
	{
		if(writer == null)
		{
			fw = new FileWriter(File.createTempFile(getLabel().replaceAll("[^A-Za-z0-9]", "_") + "_", ".csv", modDir));
			writer = new CSVPrinter(fw);
			for(String field : usrSelFields)
			{
				writer.print(field);
			}
			writer.println();
		}
		return writer;
	}

	public void closeWriter() throws Exception
	{
		if(fw != null)
		{
			fw.close();
			fw = null;
		}
	}

	public String getWebhookId()
	{
		return connModInfoDet == null || connModInfoDet[5] == null ? null : String.valueOf(connModInfoDet[5]);
	}

	public ArrayList<String> getNewFields()
	{
		return newFields;
	}

	public void setNewFields(ArrayList<String> newFields)
	{
		this.newFields = newFields;
	}

	public int getDownloadStatus()
	{
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus)
	{
		this.downloadStatus = downloadStatus;
	}

	/**
	 * The mode of the download made in this run; 0 while nothing was downloaded.
	 */
	public int getDownloadedMode()
	{
		return downloadedMode;
	}

	public void setDownloadedMode(int downloadedMode)
	{
		this.downloadedMode = downloadedMode;
	}

	/**
	 * The $skiptoken to resume a download that stopped early; empty once it completed.
	 */
	public String getSkipToken()
	{
		return skipToken;
	}

	public void setSkipToken(String skipToken)
	{
		this.skipToken = skipToken;
	}
}

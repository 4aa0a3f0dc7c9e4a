/*
 * State of one Teamwork module during a download: its fields in declared order and the CSV file
 * being written. Rows of all projects go to one file until it holds the row limit, then a new file
 * is started in the module's data directory.
 */
package com.zoho.reports.connector.teamwork;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.commons.csv.CSVPrinter;

public class TWModuleInfo extends ConnectorModuleInfo implements TWConstants
{
	private File file;
	private BufferedWriter writer;
	private CSVPrinter printer;
	private int rowCount = 0;
	private int fileCount = 0;

	public TWModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, LinkedHashMap<String, JSONDefaultLoader.Field> completeModFields, ZDBRequest req) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void processAllFields() throws Exception
	{
		LinkedHashMap<String, JSONDefaultLoader.Field> fields = (LinkedHashMap<String, JSONDefaultLoader.Field>) completeModFields;
		for(String field : fields.keySet())
		{
			completeFieldsMap.put(field, new TWFieldInfo(fields.get(field)));
		}
	}

	/**
	 * The file being written for the module, or null before the first one is created.
	 */
	public File getFileName(String modId)
	{
		return file;
	}

	public CSVPrinter getFileWriter()
	{
		return printer;
	}

	/**
	 * Closes the current file and starts the next one in modDir with the module's header row.
	 */
	@SuppressWarnings("unchecked")
	public CSVPrinter createAndGetFile(String modId, File modDir) throws Exception
	{
		if(writer != null)
		{
			writer.close();
		}
		modDir.mkdirs();
		file = new File(modDir, modId.replace(" ", "_") + "_" + (fileCount++) + ".csv");
		writer = new BufferedWriter(new FileWriter(file));
		printer = new CSVPrinter(writer);
		ArrayList<String> header = new ArrayList<String>();
		for(JSONDefaultLoader.Field field : ((LinkedHashMap<String, JSONDefaultLoader.Field>) completeModFields).values())
		{
			header.add(field.getStringVal("displayName"));
		}
		printer.println(header.toArray(new String[0]));
		rowCount = 0;
		return printer;
	}

	/**
	 * Counts the row just written; true once the file holds conn.tw.maxrowsperfile rows.
	 */
	public boolean checkIfRowCountExceedMaxRowCount()
	{
		rowCount++;
		return rowCount >= Integer.parseInt(ZDBGlobalSettings.get("conn.tw.maxrowsperfile", "100000"));
	}

	public void flushWriter() throws Exception
	{
		if(writer != null)
		{
			writer.flush();
		}
	}
}

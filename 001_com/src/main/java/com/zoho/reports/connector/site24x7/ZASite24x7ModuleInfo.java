/*
 * State of one Site24x7 module during an import: its field definitions (keyed by unique id), the
 * columns of its data files (header), and the CSV writer of a module fetched directly, whose rows
 * follow the selected fields.
 */
package com.zoho.reports.connector.site24x7;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONObject;

public class ZASite24x7ModuleInfo extends ConnectorModuleInfo implements ZASite24x7Constants
{
	private ArrayList<String> header;
	private File modDir;
	private Writer fileWriter;
	private CSVPrinter printer;

	public ZASite24x7ModuleInfo(ZDBRequest req, long dbId, LinkedHashMap<String, JSONObject> fieldInfo, ArrayList<String> usrSelFields, Object[] connModInfoDet, ArrayList<String> header) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, fieldInfo, req);
		this.header = header;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void processAllFields() throws Exception
	{
		LinkedHashMap<String, JSONObject> fields = (LinkedHashMap<String, JSONObject>) completeModFields;
		for(String field : fields.keySet())
		{
			completeFieldsMap.put(field, new ZASite24x7FieldInfo(fields.get(field)));
		}
	}

	public void addModDir(File modDir)
	{
		this.modDir = modDir;
	}

	/**
	 * Opens the module's CSV file on first use, headed by the display names of the selected
	 * fields, the columns writeSingleRow fills.
	 */
	public CSVPrinter getFileWriter() throws Exception
	{
		if(printer == null)
		{
			modDir.mkdirs();
			fileWriter = new FileWriter(new File(modDir, modDir.getName() + ".csv"));
			printer = new CSVPrinter(fileWriter);
			printer.println(getDisplayNames(usrSelFields));
		}
		return printer;
	}

	public void closeWriters() throws Exception
	{
		if(fileWriter != null)
		{
			fileWriter.close();
			fileWriter = null;
			printer = null;
		}
	}

	/**
	 * Replaces the header line of each downloaded file by the display names of its columns, so
	 * the import matches them to the table's columns; the data lines are kept.
	 */
	public void writeProperHeaderToFile(File modDir) throws Exception
	{
		String[] files = modDir.list();
		for(int i = 0; files != null && i < files.length; i++)
		{
			File file = new File(modDir, files[i]);
			File tempFile = new File(modDir, files[i] + ".tmp");
			try(BufferedReader reader = new BufferedReader(new FileReader(file)); FileWriter writer = new FileWriter(tempFile))
			{
				reader.readLine();
				new CSVPrinter(writer).println(getDisplayNames(header));
				char[] buf = new char[8192];
				int len;
				while((len = reader.read(buf)) != -1)
				{
					writer.write(buf, 0, len);
				}
			}
			file.delete();
			tempFile.renameTo(file);
		}
	}

	private String[] getDisplayNames(ArrayList<String> columns)
	{
		String[] names = new String[columns.size()];
		for(int i = 0; i < names.length; i++)
		{
			ConnectorFieldInfo field = getFieldInfo(columns.get(i));
			names[i] = field != null ? field.getZRDisplayName() : columns.get(i);
		}
		return names;
	}
}

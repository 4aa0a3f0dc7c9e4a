/*
 * State of one Sage module during a fetch: its status, paging, parent and sub-module links, the
 * attributes asked from Sage, and the CSV and delete-id writers of this run. The fields are set by
 * SageConnector.processFieldsForAllModules and read by SageConnector and SageUtil.
 */
package com.zoho.reports.connector.sage;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.BatchCSVPrinter;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SageModuleInfo extends ConnectorModuleInfo implements SageConstants
{
	public String module;
	public String apiName;
	public int modStatus;
	public int page = 0;
	public int rowcount = 0;
	public boolean isModuleProcessed = false;
	public boolean isFullFetch = false;
	public boolean isSubModule = false;
	public boolean hasSubModule = false;
	public boolean isDelFileRequired = false;
	public boolean isDelApiCallNeeded = false;
	public boolean delSplHandling = false;
	public boolean applyDateFilter = true;
	public String parentModule;
	public SageModuleInfo parentSageModInfo;
	public List<String> subModules = new ArrayList<String>();
	public ArrayList<String> colToFetch = new ArrayList<String>();
	public ArrayList<String> attributes;
	public ArrayList<String> newAttributesToFetch;
	public ArrayList<String> newFieldsToWriteInCSV;
	public BatchCSVPrinter writer;
	public PrintWriter delIdWriter;
	public boolean writeHeader = true;
	private File modDir;
	private File delFile;

	/**
	 * sageField is {field definitions of the module, base currency, country}.
	 */
	public SageModuleInfo(ZDBRequest req, long dbId, Object[] sageField, ArrayList<String> usrSelFields, Object[] connModInfoDet, String module) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, sageField, req, module);
		this.module = module;
		this.modStatus = ((Number) connModInfoDet[1]).intValue();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void processAllFields() throws Exception
	{
		Object[] sageField = (Object[]) completeModFields;
		LinkedHashMap<String, JSONDefaultLoader.Field> fieldDet = (LinkedHashMap<String, JSONDefaultLoader.Field>) sageField[0];
		for(String field : fieldDet.keySet())
		{
			completeFieldsMap.put(field, new SageFieldInfo(new Object[]{fieldDet.get(field), sageField[1], sageField[2]}, field));
		}
	}

	public void resetPage()
	{
		page = 0;
	}

	public void setAttributes(ArrayList<String> attributes)
	{
		this.attributes = attributes;
	}

	public void setNewAttributesToFetchFromSage(ArrayList<String> newAttributesToFetch)
	{
		this.newAttributesToFetch = newAttributesToFetch;
	}

	public void setNewFieldsToWriteInCSV(ArrayList<String> newFieldsToWriteInCSV)
	{
		this.newFieldsToWriteInCSV = newFieldsToWriteInCSV;
	}

	public void addModDir(File modDir)
	{
		this.modDir = modDir;
	}

	public void addDelFile(File delFile)
	{
		this.delFile = delFile;
	}

	/**
	 * Opens the module's CSV writer in its data directory on first use; a new writer writes its
	 * header again.
	 */
	public BatchCSVPrinter getFileWriter() throws Exception
	{
		if(writer == null)
		{
			writer = new BatchCSVPrinter(modDir);
			writeHeader = true;
		}
		return writer;
	}

	public void writeHeaderToCSV(ArrayList<String> headers)
	{
		writer.printHeader(headers.toArray(new String[0]));
	}

	/**
	 * Opens the delete-id file for appending, so pages of a resumed run add to it; the header line
	 * is the one ConnectorUtil.deleteRecords skips.
	 */
	public PrintWriter getDelFileWriter(boolean writeDelFileHeader) throws Exception
	{
		if(delIdWriter == null)
		{
			delIdWriter = new PrintWriter(new FileWriter(delFile, true));
			if(writeDelFileHeader)
			{
				delIdWriter.println("DELETEDIDS");
			}
		}
		return delIdWriter;
	}

	public void increaseRowCount()
	{
		rowcount++;
	}

	public void closeWriters() throws Exception
	{
		if(writer != null)
		{
			writer.close();
			writer = null;
		}
	}

	public void closeDelIdWriter()
	{
		if(delIdWriter != null)
		{
			delIdWriter.close();
			delIdWriter = null;
		}
	}
}

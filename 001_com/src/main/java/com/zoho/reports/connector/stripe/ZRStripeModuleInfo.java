/*
 * Working state of one Stripe module during a fetch: the CSV files written so far, the delete-id
 * file, header and row counters, the parent and sub-module links, and whether the module writes
 * its own CSV (a sub-module's rows are written while its parent's records are walked).
 */
package com.zoho.reports.connector.stripe;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ZRStripeModuleInfo extends ConnectorModuleInfo implements ZRStripeConstants
{
	ArrayList<File> fileList = new ArrayList<File>();
	File delFile = null;
	public int rowCount = 0;
	public boolean delFileHeadersWritten = false;
	public boolean modHeadersWritten = false;
	boolean writeCSV = true;
	String parentModule = null;
	String jsonObjName = null;
	ArrayList<String> subModules = new ArrayList<>();

	public ZRStripeModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, LinkedHashMap<String, ZRStripeFieldInfo.StripeField> completeModFields, ZDBRequest req) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void processAllFields() throws Exception
	{
		LinkedHashMap<String, ZRStripeFieldInfo.StripeField> fieldInfo = (LinkedHashMap<String, ZRStripeFieldInfo.StripeField>) this.completeModFields;
		for(String field : fieldInfo.keySet())
		{
			this.completeFieldsMap.put(field, new ZRStripeFieldInfo(fieldInfo.get(field)));
		}
	}

	public void setDelFile(File delFile)
	{
		this.delFile = delFile;
	}

	public File getDelFile()
	{
		return this.delFile;
	}

	public void setWriteCSV(boolean writeCSV)
	{
		this.writeCSV = writeCSV;
	}

	public boolean isWriteCSV()
	{
		return writeCSV;
	}

	public void setParentModule(String parentModule)
	{
		this.parentModule = parentModule;
	}

	public String getParentModule()
	{
		return this.parentModule;
	}

	public boolean hasParentModule()
	{
		return this.parentModule != null;
	}

	public void addSubModules(String subModule)
	{
		this.subModules.add(subModule);
	}

	public void setJsonObjName(String jsonObjName)
	{
		this.jsonObjName = jsonObjName;
	}

	public void addFileToList(File csvFile)
	{
		this.fileList.add(csvFile);
	}

	/**
	 * The most recent file, or null before the first one.
	 */
	public File getLastFile()
	{
		return fileList.isEmpty() ? null : fileList.get(fileList.size() - 1);
	}
}

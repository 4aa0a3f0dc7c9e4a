/*
 * State of one Zoho Books (Subscriptions, Inventory, Commerce) module during an import. The field
 * definitions come from the export file: each field is {api name, header, type, currency code,
 * date format, lookup flag, parent table, parent column, currency format}, keyed by api name in
 * file column order. Reporting tag fields (api names ending in "_t") are kept out of column
 * deletion (fieldsToSkip).
 */
package com.zoho.reports.connector.zohobooks;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class ZRZBooksModuleInfo extends ConnectorModuleInfo implements ZRZBooksConstants
{
	public ArrayList<String> fieldsToSkip = new ArrayList<String>();
	public boolean containsTagField = false;

	public ZRZBooksModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, LinkedHashMap<String, Object[]> completeModFields, ZDBRequest req) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void processAllFields() throws Exception
	{
		fieldsToSkip = new ArrayList<String>();
		LinkedHashMap<String, Object[]> fields = (LinkedHashMap<String, Object[]>) completeModFields;
		for(String field : fields.keySet())
		{
			ZRZBooksFieldInfo fieldInfo = new ZRZBooksFieldInfo(fields.get(field));
			completeFieldsMap.put(field, fieldInfo);
			if(fieldInfo.isTagField)
			{
				fieldsToSkip.add(field);
			}
		}
		containsTagField = !fieldsToSkip.isEmpty();
	}

	/**
	 * An export file starts with the header line and the "apiName|type" line; both are replaced
	 * by one line of the columns' display names, so only data lines follow the header.
	 */
	public void writeProperHeaderToFile(File[] files) throws Exception
	{
		ArrayList<String> dispNames = new ArrayList<String>();
		for(ConnectorFieldInfo fieldInfo : completeFieldsMap.values())
		{
			dispNames.add(fieldInfo.getZRDisplayName());
		}
		for(File file : files)
		{
			@SuppressWarnings("unchecked")
			List<String> lines = FileUtils.readLines(file);
			if(lines.size() > 1)
			{
				lines.remove(1);
			}
			lines.set(0, ZDBGeneralUtil.getListAsCSV(dispNames, '"', true));
			FileUtils.writeLines(file, lines);
		}
	}
}

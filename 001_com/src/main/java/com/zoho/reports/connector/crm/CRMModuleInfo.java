/*
 * One module of a Zoho CRM download. completeModFields is keyed by position: 0 the column names of
 * the downloaded file, 1 their type descriptors (the file's second line), 2 the CRM module
 * (CRMUtil.CRMModules, null for modules the connector builds) and 3 the module id. Each column
 * becomes a CRMFieldInfo, in file order.
 */
package com.zoho.reports.connector.crm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class CRMModuleInfo extends ConnectorModuleInfo
{
	/**
	 * English field name vs {display name, column type}, for the column comparison.
	 */
	public HashMap<String, Object[]> engNameVsFieldDetsMap = new LinkedHashMap<String, Object[]>();
	/**
	 * Position of the record id column in the downloaded file, -1 when there is none.
	 */
	public int entityPos = -1;

	public CRMModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, Object completeModFields, ZDBRequest req) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
	}

	@Override
	public void processAllFields() throws Exception
	{
		HashMap<Integer, Object> colNameTypeMap = (HashMap<Integer, Object>) completeModFields;
		String[] colNames = (String[]) colNameTypeMap.get(0);
		String[] typeInfos = (String[]) colNameTypeMap.get(1);
		for(int i = 0; i < colNames.length; i++)
		{
			HashMap<Integer, Object> colDets = new HashMap<Integer, Object>();
			colDets.put(0, colNames[i]);
			colDets.put(1, typeInfos[i]);
			colDets.put(2, colNameTypeMap.get(2));
			colDets.put(3, colNameTypeMap.get(3));
			CRMFieldInfo fieldInfo = new CRMFieldInfo(colDets);
			completeFieldsMap.put(fieldInfo.getConnUniqueName(), fieldInfo);
			engNameVsFieldDetsMap.put(fieldInfo.englishName, new Object[]{fieldInfo.getZRDisplayName(), fieldInfo.getZRColumnType()});
			if(entityPos == -1 && !fieldInfo.isColumnVisible && !fieldInfo.isLookUpCol)
			{
				entityPos = i;
			}
		}
	}

	public void setLabel(String label)
	{
		moduleString = label;
	}

	/**
	 * Puts the display names of the module's columns, in file order, as the first line of every
	 * file of the directory.
	 */
	public void writeProperHeaderToFile(File modDir) throws Exception
	{
		ArrayList<String> dispNames = new ArrayList<String>();
		for(ConnectorFieldInfo fieldInfo : completeFieldsMap.values())
		{
			dispNames.add(fieldInfo.getZRDisplayName());
		}
		for(File file : modDir.listFiles())
		{
			List<String> lines = FileUtils.readLines(file);
			lines.set(0, ZDBGeneralUtil.getListAsCSV(dispNames, '"', true));
			FileUtils.writeLines(file, lines);
		}
	}
}

/*
 * State of one Salesforce module (sObject) during an import: its describe result as the field
 * source, its label, and the ids of records changed in this run (updatedList) that the extra
 * column updates filter on.
 */
package com.zoho.reports.connector.salesforce;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.sforce.soap.partner.DescribeSObjectResult;
import com.sforce.soap.partner.Field;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SFModuleInfo extends ConnectorModuleInfo implements SFConstants
{
	/**
	 * The describe result of an sObject with the module map, which lookups resolve their parent
	 * module against.
	 */
	public static class SObjectInfo
	{
		DescribeSObjectResult dsr;
		Map<String, String> sf_module_map;

		public SObjectInfo(DescribeSObjectResult dsr, Map<String, String> sf_module_map)
		{
			this.dsr = dsr;
			this.sf_module_map = sf_module_map;
		}
	}

	public ArrayList<String> updatedList = new ArrayList<String>();
	private String label;

	public SFModuleInfo(ZDBRequest req, long dbId, DescribeSObjectResult dsr, ArrayList<String> usrSelFields, String modId, Object[] connModInfoDet, SObjectInfo sobj) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, sobj, req, modId);
	}

	@Override
	public void processAllFields() throws Exception
	{
		SObjectInfo sobj = (SObjectInfo) completeModFields;
		for(Field field : sobj.dsr.getFields())
		{
			completeFieldsMap.put(field.getName(), new SFFieldInfo(new SFFieldInfo.FieldInfo(field, sobj.sf_module_map)));
		}
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getModLabel()
	{
		return label;
	}

	public Long getLastFetchTime()
	{
		return getLastFetchTime(null);
	}

	public ArrayList<String> getUpdatedList()
	{
		return updatedList;
	}

	/**
	 * Lookups are collected with the placeholder parent column "<parent> ID"; once the parent
	 * tables exist, each takes the real column name of its parent's Id field from fkMap (module to
	 * column display name).
	 */
	public void updateNewlyCreatedLookupDet(long objId, HashMap<String, String> fkMap)
	{
		for(Object[] lookup : lookupInfo)
		{
			String fkCol = fkMap.get((String) lookup[0]);
			if(fkCol != null)
			{
				lookup[1] = fkCol;
			}
		}
	}
}

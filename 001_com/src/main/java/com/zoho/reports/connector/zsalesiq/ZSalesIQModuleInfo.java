/*
 * State of one Zoho SalesIQ module during an import: the module's field definitions, the columns
 * of the exported CSV, the matching columns a sync updates rows by (fields flagged
 * "isMatchingCol") and the time column ("timeCol") the cleanup windows are measured on.
 */
package com.zoho.reports.connector.zsalesiq;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZSalesIQModuleInfo extends ConnectorModuleInfo implements ZSalesIQConstants
{
	private List<String> csvFields;

	public ZSalesIQModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, JSONDefaultLoader.Module module, ZDBRequest req, String moduleString, List<String> csvFields) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, module, req, moduleString);
		this.csvFields = csvFields;
	}

	@Override
	public void processAllFields() throws Exception
	{
		for(Map.Entry<String, JSONDefaultLoader.Field> field : ((JSONDefaultLoader.Module) completeModFields).getFields().entrySet())
		{
			completeFieldsMap.put(field.getKey(), new ZSalesIQFieldInfo(field));
		}
	}

	/**
	 * The export marks removed records in a "deleted" column; those rows are removed after the
	 * import.
	 */
	public boolean needToDeleteRecords()
	{
		return csvFields != null && csvFields.contains(DELETE_COLUMN);
	}

	public String[] getPKCols()
	{
		ArrayList<String> pkCols = new ArrayList<String>();
		for(Map.Entry<String, JSONDefaultLoader.Field> field : ((JSONDefaultLoader.Module) completeModFields).getFields().entrySet())
		{
			if(field.getValue().getBooleanVal("isMatchingCol", false))
			{
				pkCols.add(field.getValue().getStringVal("displayName"));
			}
		}
		return pkCols.toArray(new String[0]);
	}

	/**
	 * Lower-cased display name of the module's time column, or null when it has none.
	 */
	public String getTimeColLCase()
	{
		JSONDefaultLoader.Module module = (JSONDefaultLoader.Module) completeModFields;
		String timeCol = module.getStringVal("timeCol");
		JSONDefaultLoader.Field field = timeCol == null ? null : module.getFields().get(timeCol);
		return field == null ? null : field.getStringVal("displayName").toLowerCase();
	}
}

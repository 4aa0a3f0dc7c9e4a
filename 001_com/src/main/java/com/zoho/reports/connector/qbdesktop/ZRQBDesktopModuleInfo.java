/*
 * State of one QuickBooks Desktop module during an import: the module's default fields and the
 * company's custom fields ({displayName, type} by field id), with the home currency every
 * currency column takes.
 */
package com.zoho.reports.connector.qbdesktop;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ZRQBDesktopModuleInfo extends ConnectorModuleInfo implements ZRQBDesktopConstants
{
	/**
	 * The field sources of one module, handed in as its complete fields.
	 */
	public static class QBDModInfo
	{
		String homeCurrencyCode;
		LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo;
		HashMap<String, Object[]> customFields;

		public QBDModInfo(String homeCurrencyCode, LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo, HashMap<String, Object[]> customFields)
		{
			this.homeCurrencyCode = homeCurrencyCode;
			this.fieldsInfo = fieldsInfo;
			this.customFields = customFields;
		}
	}

	public ZRQBDesktopModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, QBDModInfo qbdInfo, ZDBRequest req) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, qbdInfo, req);
	}

	@Override
	public void processAllFields() throws Exception
	{
		QBDModInfo qbdInfo = (QBDModInfo) completeModFields;
		if(qbdInfo.fieldsInfo != null)
		{
			for(Map.Entry<String, JSONDefaultLoader.Field> field : qbdInfo.fieldsInfo.entrySet())
			{
				completeFieldsMap.put(field.getKey(), new ZRQBDesktopFieldInfo(new ZRQBDesktopFieldInfo.QBDField(qbdInfo.homeCurrencyCode, field.getKey(), field.getValue())));
			}
		}
		if(qbdInfo.customFields != null)
		{
			for(Map.Entry<String, Object[]> field : qbdInfo.customFields.entrySet())
			{
				completeFieldsMap.put(field.getKey(), new ZRQBDesktopFieldInfo(new ZRQBDesktopFieldInfo.QBDField(qbdInfo.homeCurrencyCode, field.getKey(), field.getValue())));
			}
		}
	}

	/**
	 * A module whose table has not been imported yet (status 0).
	 */
	public boolean isNewModule()
	{
		return getModuleStatus() == 0;
	}
}

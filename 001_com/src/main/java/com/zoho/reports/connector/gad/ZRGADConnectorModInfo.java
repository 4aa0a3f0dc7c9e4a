/*
 * One AdWords report: its default columns become ZRGADConnFieldInfo objects as soon as the module
 * info is built, so the column links can be stored right after a download.
 */
package com.zoho.reports.connector.gad;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ZRGADConnectorModInfo extends ConnectorModuleInfo
{
	public ZRGADConnectorModInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, LinkedHashMap<String, JSONDefaultLoader.Field> completeModFields, ZDBRequest req) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
		processAllFields();
	}

	@Override
	public void processAllFields() throws Exception
	{
		LinkedHashMap<String, JSONDefaultLoader.Field> fields = (LinkedHashMap<String, JSONDefaultLoader.Field>) completeModFields;
		for(String field : fields.keySet())
		{
			completeFieldsMap.put(field, new ZRGADConnFieldInfo(fields.get(field)));
		}
	}
}

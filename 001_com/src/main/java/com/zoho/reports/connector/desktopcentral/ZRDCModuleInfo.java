/*
 * One Desktop Central module: each field definition becomes a ZRDCFieldInfo, built from a
 * one-entry map of the field id to its definition.
 */
package com.zoho.reports.connector.desktopcentral;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class ZRDCModuleInfo extends ConnectorModuleInfo
{
	public ZRDCModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, LinkedHashMap<String, JSONDefaultLoader.Field> completeModFields, ZDBRequest req) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
	}

	@Override
	public void processAllFields() throws Exception
	{
		LinkedHashMap<String, JSONDefaultLoader.Field> fields = (LinkedHashMap<String, JSONDefaultLoader.Field>) completeModFields;
		for(String field : fields.keySet())
		{
			completeFieldsMap.put(field, new ZRDCFieldInfo(Collections.singletonMap(field, fields.get(field))));
		}
	}
}

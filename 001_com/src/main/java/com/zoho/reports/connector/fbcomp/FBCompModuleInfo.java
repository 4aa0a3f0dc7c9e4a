/*
 * One Facebook competitor module: each field definition becomes an FBCompFieldInfo, built from a
 * one-entry map of the field id to its definition.
 */
package com.zoho.reports.connector.fbcomp;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class FBCompModuleInfo extends ConnectorModuleInfo
{
	public FBCompModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, Map<String, JSONDefaultLoader.Field> completeModFields, ZDBRequest req, String module) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req, module);
	}

	@Override
	public void processAllFields() throws Exception
	{
		Map<String, JSONDefaultLoader.Field> fields = (Map<String, JSONDefaultLoader.Field>) completeModFields;
		for(String field : fields.keySet())
		{
			completeFieldsMap.put(field, new FBCompFieldInfo(Collections.singletonMap(field, fields.get(field))));
		}
	}
}

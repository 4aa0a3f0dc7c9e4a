/*
 * One HubSpot module: its properties become HSFieldInfo objects; lookup properties add lookup
 * links. The module (with its fetch URLs and key columns) travels along for the download.
 */
package com.zoho.reports.connector.hspot;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.util.ArrayList;
import java.util.List;

public class HSModuleInfo extends ConnectorModuleInfo
{
	public HSUtil.HSModule hsModule;

	public HSModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, List<HSUtil.HSProperty> properties, ZDBRequest req, String moduleId, HSUtil.HSModule hsModule) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, properties, req, moduleId);
		this.hsModule = hsModule;
	}

	@Override
	public void processAllFields() throws Exception
	{
		for(HSUtil.HSProperty property : (List<HSUtil.HSProperty>) completeModFields)
		{
			completeFieldsMap.put(property.getName(), new HSFieldInfo(property, req));
		}
	}
}

/*
 * One Dynamics CRM entity: each selected attribute becomes a ZRMSCRMFieldInfo; lookup attributes
 * that point at one entity add a lookup link.
 */
package com.zoho.reports.connector.mscrm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ZRMSCRMModuleInfo extends ConnectorModuleInfo
{
	public ZRMSCRMModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, LinkedHashMap<String, ZRMSCRMUtil.ZRMSCRMAttribute> completeModFields, ZDBRequest req) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
	}

	@Override
	public void processAllFields() throws Exception
	{
		LinkedHashMap<String, ZRMSCRMUtil.ZRMSCRMAttribute> fields = (LinkedHashMap<String, ZRMSCRMUtil.ZRMSCRMAttribute>) completeModFields;
		for(String field : fields.keySet())
		{
			completeFieldsMap.put(field, new ZRMSCRMFieldInfo(fields.get(field)));
		}
	}
}

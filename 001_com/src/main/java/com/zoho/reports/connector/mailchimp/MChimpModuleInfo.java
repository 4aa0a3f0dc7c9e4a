/*
 * One Mailchimp module. Every default column of the module is selected, so the fields are
 * processed as soon as the module info is built.
 */
package com.zoho.reports.connector.mailchimp;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MChimpModuleInfo extends ConnectorModuleInfo
{
	public MChimpModuleInfo(ZDBRequest req, long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, LinkedHashMap<String, JSONDefaultLoader.Field> completeModFields) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
		processSelectedFields(0);
	}

	@Override
	public void processAllFields() throws Exception
	{
		LinkedHashMap<String, JSONDefaultLoader.Field> fields = (LinkedHashMap<String, JSONDefaultLoader.Field>) completeModFields;
		for(String field : fields.keySet())
		{
			completeFieldsMap.put(field, new MChimpFieldInfo(fields.get(field), field));
		}
	}
}

/*
 * State of one Zoho People form (view) or sub form during an import: its field definitions keyed
 * by field id or label name, as the export file's header or the user's selection lists them. A
 * header without a definition has a null entry and gets no field info.
 */
package com.zoho.reports.connector.zohopeople;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class ZRZPeopleViewInfo extends ConnectorModuleInfo implements ZRZPeopleConstants
{
	/**
	 * Column order of the data file; a new-column import starts it again empty.
	 */
	public ArrayList<String> fieldsOrderList = new ArrayList<String>();

	public ZRZPeopleViewInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, Map<String, JSONObject> completeModFields, ZDBRequest req) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
		if(usrSelFields != null)
		{
			fieldsOrderList.addAll(usrSelFields);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void processAllFields() throws Exception
	{
		Map<String, JSONObject> fields = (Map<String, JSONObject>) completeModFields;
		for(Map.Entry<String, JSONObject> field : fields.entrySet())
		{
			if(field.getValue() != null)
			{
				completeFieldsMap.put(field.getKey(), new ZRZPeopleFieldInfo(field.getValue()));
			}
		}
	}
}

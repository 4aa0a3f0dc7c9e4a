/*
 * State of one Teamwork Desk module during a fetch: its field definitions keyed by field key, the
 * order of the CSV columns (fieldsOrderList, which ZRTWDeskUtil.setFieldsOrder fills from the
 * selection), and the time the first full fetch of tickets starts from.
 */
package com.zoho.reports.connector.twdesk;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ZRTWDeskModuleInfo extends ConnectorModuleInfo implements ZRTWDeskConstants
{
	public ArrayList<String> fieldsOrderList = new ArrayList<String>();
	private Long fullDataFetchTime;

	public ZRTWDeskModuleInfo(ZDBRequest req, long dbId, LinkedHashMap<String, JSONObject> fieldMapAll, ArrayList<String> usrSelFields, int mode, Object[] modDetArr) throws Exception
	{
		super(dbId, usrSelFields, modDetArr, fieldMapAll, req);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void processAllFields() throws Exception
	{
		LinkedHashMap<String, JSONObject> fields = (LinkedHashMap<String, JSONObject>) completeModFields;
		for(String field : fields.keySet())
		{
			completeFieldsMap.put(field, new ZRTWDeskFieldInfo(fields.get(field)));
		}
	}

	public void setFieldsOrderList(String field)
	{
		fieldsOrderList.add(field);
	}

	public String getFieldDispName(String field)
	{
		return getFieldInfo(field).getZRDisplayName();
	}

	public Long getFullDataFetchTime()
	{
		return fullDataFetchTime;
	}

	public void setFullDataFetchTime(Long fullDataFetchTime)
	{
		this.fullDataFetchTime = fullDataFetchTime;
	}
}

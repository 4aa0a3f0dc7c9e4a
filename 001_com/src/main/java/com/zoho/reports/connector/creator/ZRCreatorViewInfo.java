/*
 * Holds one Creator view's field metadata for the connector layer. processAllFields wraps each raw
 * field JSON whose Creator type maps to a Zoho Reports type. getFieldDispName returns a display
 * name and records the order in which fields are first asked for. getFieldInfoList walks that
 * order, keeps only user-selected fields and returns one attribute per field. A selected field
 * therefore appears in getFieldInfoList only after getFieldDispName has been called for it.
 */
package com.zoho.reports.connector.creator;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.ConnectorService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ZRCreatorViewInfo extends ConnectorModuleInfo implements ConnectorConstants, ZRCreatorConstants {

	/**
	 * Field names in the order getFieldDispName first saw them, with no duplicates; this order,
	 * not the map order, fixes column order in getFieldInfoList.
	 */
	public ArrayList<String> fieldsOrderList = new ArrayList<>();
	
	public ZRCreatorViewInfo(ZDBRequest req, long dbId, LinkedHashMap<String, JSONObject> fieldMapAll, ArrayList<String> usrSelFields, int mode, Object[] modDetArr) throws Exception
	{
		super(dbId, usrSelFields, modDetArr, fieldMapAll, req);
	}
	
	@Override
	public void processAllFields() throws Exception 
	{
		// The cast relies on completeModFields being a LinkedHashMap, so fields are visited in
		// insertion order.
		Iterator<String> ite = ((LinkedHashMap)completeModFields).keySet().iterator();
		while(ite.hasNext())
		{
			String field = ite.next();
			JSONObject fieldInfo = (JSONObject) ((HashMap)completeModFields).get(field);
			// Skip fields whose Creator type has no Zoho Reports data type
			if(!ZRCreatorUtil.CREATOR_VS_ZR_DATATYPE_MAP.containsKey(fieldInfo.getInt("type"))) {
				continue;
			}
			ZRCreatorFieldInfo zcf = new ZRCreatorFieldInfo(fieldInfo);
			completeFieldsMap.put(field, zcf);
		}
	}

	public String getLastFetchTimeStr() throws Exception {
		if(getModuleStatus()!=0)
		{
			return ZRCreatorUtil.getGMTTimeString(getLastFetchTime(ConnectorService.CREATOR.getService()));
		}
		return null;
	}
	
	public String getFieldDispName(String fieldName) 
	{
		ConnectorFieldInfo zcf = completeFieldsMap.get(fieldName);
		if(zcf != null)
		{
			// Repeat calls for the same name add it only once; the contains check is a linear scan
			// over names already recorded.
			if(!fieldsOrderList.contains(fieldName)) 
			{
				fieldsOrderList.add(fieldName);
			}
			return zcf.getZRDisplayName();
		}
		
		// Names missing from completeFieldsMap, including fields skipped for unmapped types,
		// return null and are not added to the order.
		return null;
	}
	
	@Override
	public ArrayList getFieldInfoList(int infoDet) 
	{
		ArrayList list = new ArrayList<>() ;
		for(String fieldName : fieldsOrderList) 
		{
			if(!usrSelFields.contains(fieldName)) {
				continue;
			}
			ConnectorFieldInfo info = this.getFieldInfo(fieldName);
			// infoDet selects the attribute: 0 display name, 1 column type, 2 currency format, 3
			// CRM config, 4 geo role; any other value yields an empty list. For example, infoDet 1
			// with order [a, b] and only b selected gives [b's column type].
			if(0 == infoDet)
			{
				list.add(info.getZRDisplayName());
			}
			else if(1 == infoDet)
			{
				list.add(info.getZRColumnType());
			}
			else if(2 == infoDet)
			{
				list.add(info.getCurrencyFormat());
			}
			else if(4 == infoDet)
			{
				list.add(info.getGeoRole());
			}
			else if(3 == infoDet)
			{
				list.add(info.getCRMConfig());
			}
		}
		return list;
	}
}

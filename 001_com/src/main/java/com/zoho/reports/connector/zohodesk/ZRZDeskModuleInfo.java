/*
 * Holds one Zoho Desk module's fields for an import, wrapping every field the module reports as a
 * ZRZDeskFieldInfo and keeping the column order given by the data headers. That order list drives
 * the display names and types handed to the framework. It also sets the header line rewritten into
 * each file of a module directory and the rows that link report column ids back to Desk fields.
 * Most methods read completeFieldsMap, which processAllFields fills.
 */
package com.zoho.reports.connector.zohodesk;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZRZDeskModuleInfo extends ConnectorModuleInfo implements ConnectorConstants, ZRZDeskConstants, ZRZDeskErrorCodes
{
	public ArrayList<String> fieldsOrderList =  new ArrayList<String>();
	public HashMap<String, ZRZDeskFieldInfo> uniqueNameVsFieldInfoMap;

	public ZRZDeskModuleInfo(ZDBRequest req, long dbId, JSONArray fieldMapAll, ArrayList<String> usrSelFields, Object[] modDetArr, ArrayList<String> dataHeaders) throws Exception
	{
		super(dbId, usrSelFields, modDetArr, fieldMapAll, req);
		// The data headers replace the empty list from the field initializer, so the selected
		// fields and their order follow the headers, not the user selection passed to the
		// superclass.
		fieldsOrderList = dataHeaders;
	}
	
	@Override
	public void processAllFields() throws Exception
	{
		uniqueNameVsFieldInfoMap = new HashMap<>();
		// Each field goes into two maps: completeFieldsMap, keyed by Desk field id, and
		// uniqueNameVsFieldInfoMap, keyed by id for custom fields and by name for standard ones.
		// Where a key repeats, the later field wins.
		for(int i = 0; i < ((JSONArray)completeModFields).length(); i++)
		{
			JSONObject fieldInfo = ((JSONArray)completeModFields).getJSONObject(i);
			String fieldId = fieldInfo.getString("id");
			ZRZDeskFieldInfo zcf = new ZRZDeskFieldInfo(fieldInfo);
			completeFieldsMap.put(fieldId, zcf);
			uniqueNameVsFieldInfoMap.put(zcf.getConnUniqueName(), zcf);
		}
	}

	public String getLastFetchTimeStr() throws Exception
	{
		// A module status of 0 yields null instead of a time string.
		if(getModuleStatus() != 0)
		{
			return ZRZDeskUtil.getGMTTimeString(getLastFetchTime(ConnectorService.ZOHODESK.getService()));
		}
		else
		{
			return null;
		}
	}

	// infoDet: 0 display name, 1 column type, 2 currency format, 3 CRM config
	@SuppressWarnings("rawtypes")
	@Override
	public ArrayList getFieldInfoList(int infoDet)
	{
		ArrayList list = new ArrayList ();
		for(String fieldName : fieldsOrderList)
		{
			ConnectorFieldInfo info = getFieldInfo(fieldName);
			// Unlike the column-detail methods below, a header with no field info throws here
			// instead of being skipped; an infoDet outside 0 to 3 adds nothing.
			if(info == null)
			{
				throw new ZDBException(ZDESK_FIELDINFO_NOT_PRESENT, new Object[]{fieldName, getModuleString()}, null, "ZDesk field: "+fieldName+", module: "+getModuleString()+", objId: "+getObjId());
			}

			if( 0 == infoDet)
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
			else if(3 == infoDet)
			{
				list.add(info.getCRMConfig());
			}
		}
		return list;
	}

	public void writeProperHeaderToFile(File modDir) throws Exception
	{
		ArrayList<String> correctDispNames = new ArrayList<String>();

		for(String field : fieldsOrderList)
		{
			// Headers are looked up by field id, and every header is checked before any file is
			// touched, so one unknown field leaves all files unchanged.
			ConnectorFieldInfo fieldInfo = completeFieldsMap.get(field);
			if(fieldInfo == null)
			{
				throw new ZDBException(ZDESK_FIELDINFO_NOT_PRESENT, new Object[]{field, getModuleString()}, null, "ZDesk field: "+field+", module: "+getModuleString()+", objId: "+getObjId());
			}
			correctDispNames.add(fieldInfo.getZRDisplayName());
		}
		// replace the header line of every file in the module directory
		for(File file : modDir.listFiles())
		{
			@SuppressWarnings("unchecked")
			List<String> lines = FileUtils.readLines(file);
			// Only the first line is replaced, built from the display names in header order; a
			// file with no lines makes set(0) throw.
			lines.set(0, ZDBGeneralUtil.getListAsCSV(correctDispNames, '"', true));
			FileUtils.writeLines(file, lines);
		}
	}

	@Override
	public ArrayList<String> getSelectedFields()
	{
		return fieldsOrderList;
	}

	@Override
	public void updateColDetailsInfoInDB() throws Exception
	{
		ArrayList<Object[]> colDetInfo = new ArrayList<>();
		ArrayList<Object[]> vc = ZDBCacheAPI.getConfig(getObjId(), req).viewCols;
		for(int i = 0; i < getSelectedFields().size(); i++)
		{
			String uniqueName = getSelectedFields().get(i);
			ConnectorFieldInfo cfi = completeFieldsMap.get(uniqueName);
			if(cfi != null)
			{
				Object[] colDetArr = new Object[2];
				// The report column is found by matching the field's display name among the view
				// columns; fields with no match, or missing from completeFieldsMap, are skipped
				// and no insert runs if none match.
				Object colId = ConnectorUtil.getZDBColumnDet(cfi.getZRDisplayName(), vc,0);
				if(colId != null)
				{
					colDetArr[0] = (Long) colId;
					colDetArr[1] = cfi.getConnUniqueName();
					colDetInfo.add(colDetArr);
				}
			}
		}
		if(colDetInfo.size()>0)
		{
			SQLQueryAPI.executeUpdate("ZDBInsertSFColDetails", new Object[][]{{"COLINFO",colDetInfo}}, null, true);
		}
	}

	@Override
	public LinkedHashMap<String, Object[]> getFieldsMapForColMod()  
	{
		LinkedHashMap<String, Object[]>  fieldDetsMap = new LinkedHashMap<String,Object[]>();	
		for(int i = 0; i < getSelectedFields().size(); i++)
		{
			String fieldId = getSelectedFields().get(i);
			ConnectorFieldInfo info = completeFieldsMap.get(fieldId);
			if(info != null)
			{
				// Keys are connector unique names in selected-field order, each mapped to its
				// display name and column type.
				fieldDetsMap.put(info.getConnUniqueName(), new Object[]{info.getZRDisplayName(), info.getZRColumnType()});
			}
		}
		return fieldDetsMap;
	}
}

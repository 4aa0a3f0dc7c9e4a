/*
 * Builds the field catalogue for one module and records which of the selected fields map to which
 * stored columns. processAllFields turns the default and custom field definitions held in a
 * QBModInfo into ZRQBooksFieldInfo entries in completeFieldsMap. updateColDetailsInfoInDB later
 * reads that map, matches the user's selected fields to column ids by display name, and saves the
 * pairs in a single update.
 */
package com.zoho.reports.connector.quickbooks;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.importutil.ImportDataController;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ZRQBModuleInfo extends ConnectorModuleInfo 
{
	/**
	 * Carries the currency type and the two field maps that processAllFields expects to find in
	 * completeModFields.
	 */
	static class QBModInfo
	{
		String  currencyType;
		LinkedHashMap<String, JSONDefaultLoader.Field> defaultFieldsMap;
		HashMap<String, String> customFieldsMap;
		public QBModInfo(String currencyType, LinkedHashMap<String, JSONDefaultLoader.Field> defaultFieldsMap, HashMap<String, String> customFieldsMap) 
		{
			this.currencyType=currencyType;
			this.defaultFieldsMap=defaultFieldsMap;
			this.customFieldsMap=customFieldsMap;
		}
		
	}
	public ZRQBModuleInfo(long dbId,ArrayList<String> usrSelFields,Object[] connModInfoDet,Object completeModFields,ZDBRequest req) throws Exception
	{
		super(dbId,usrSelFields,connModInfoDet,completeModFields,req);
	}
	@Override
	public void processAllFields() throws Exception
	{
		// completeModFields must be a QBModInfo; anything else makes this cast throw
		// ClassCastException.
		QBModInfo qbInfo=(QBModInfo)completeModFields;
		LinkedHashMap<String, JSONDefaultLoader.Field> map=qbInfo.defaultFieldsMap;
		Iterator<String> ite = map.keySet().iterator();
		while(ite.hasNext())
		{
			String field = ite.next();
			JSONDefaultLoader.Field fieldInfo = map.get(field);
			ZRQBooksFieldInfo.QBField qbField=new ZRQBooksFieldInfo.QBField(qbInfo.currencyType,field,fieldInfo);
			ZRQBooksFieldInfo zcf = new ZRQBooksFieldInfo(qbField);
			this.completeFieldsMap.put(field,zcf);
		}
		// Custom fields are added after the defaults, so a custom field with the same key replaces
		// the default entry.
		if(qbInfo.customFieldsMap!=null)
		{
			HashMap<String, String> hm=qbInfo.customFieldsMap;
			Iterator<String> it = hm.keySet().iterator();
			while(it.hasNext())
			{
				String field = it.next();
				String fieldInfo = hm.get(field);
				ZRQBooksFieldInfo.QBField qbField=new ZRQBooksFieldInfo.QBField(qbInfo.currencyType,field,fieldInfo);
				ZRQBooksFieldInfo zcf = new ZRQBooksFieldInfo(qbField);
				this.completeFieldsMap.put(field,zcf);
			}
		}
	}
	@Override
	public void updateColDetailsInfoInDB() throws Exception
	{
		ArrayList<Object[]> colDetInfo = new ArrayList<Object[]>();
        ArrayList<Object[]> vc = ImportDataController.getColumnInfo(this.getObjId(),req);
		for(int i = 0;i<usrSelFields.size();i++)
		{
			String uniqueName = usrSelFields.get(i);
			ConnectorFieldInfo cfi = this.completeFieldsMap.get(uniqueName);
			// A field that is missing from the catalogue, has no display name or matches no column
			// is skipped without notice.
			if(cfi != null && cfi.getZRDisplayName() != null)
			{
				Object[] colDetArr = new Object[2];
				Long colId = (Long)ConnectorUtil.getZDBColumnDet(cfi.getZRDisplayName(),vc,0);
				if(colId != null)
				{
					colDetArr[0] = colId;
					colDetArr[1] = uniqueName;
					colDetInfo.add(colDetArr);
				}
			}
		}
		// No update is issued when nothing matched.
		if(colDetInfo.size() > 0)
		{
			SQLQueryAPI.executeUpdate("ZDBInsertSFColDetails",new Object[][]{{"COLINFO",colDetInfo}},null, true);
		}
	}
}

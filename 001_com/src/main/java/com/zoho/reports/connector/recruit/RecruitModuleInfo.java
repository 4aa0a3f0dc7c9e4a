/*
 * One module of a Zoho Recruit download. The export has the Zoho CRM form (column names, then a
 * "--c--" type descriptor line), so the columns are read as CRM fields; completeModFields holds
 * 0 the column names, 1 the type descriptors and 2 the Recruit module. Columns of a custom module
 * named after its singular name take its plural name, as CRM's do. selFieldsWithAddCols lists
 * every column of the file by unique name, in file order.
 */
package com.zoho.reports.connector.recruit;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.crm.CRMFieldInfo;
import com.zoho.reports.connector.crm.CRMModuleInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class RecruitModuleInfo extends CRMModuleInfo implements RecruitConstants
{
	public ArrayList<String> selFieldsWithAddCols = new ArrayList<String>();

	public RecruitModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, HashMap<Integer, Object> colNameTypeMap, ZDBRequest req) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, colNameTypeMap, req);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void processAllFields() throws Exception
	{
		HashMap<Integer, Object> colNameTypeMap = (HashMap<Integer, Object>) completeModFields;
		String[] colNames = (String[]) colNameTypeMap.get(0);
		String[] typeInfos = (String[]) colNameTypeMap.get(1);
		RecruitUtil.RecruitModules rm = (RecruitUtil.RecruitModules) colNameTypeMap.get(2);
		selFieldsWithAddCols = new ArrayList<String>();
		for(int i = 0; i < colNames.length; i++)
		{
			HashMap<Integer, Object> colDets = new HashMap<Integer, Object>();
			colDets.put(0, getDisplayName(colNames[i], rm));
			colDets.put(1, typeInfos[i]);
			colDets.put(3, rm == null ? null : rm.getModId());
			CRMFieldInfo fieldInfo = new CRMFieldInfo(colDets);
			completeFieldsMap.put(fieldInfo.getConnUniqueName(), fieldInfo);
			engNameVsFieldDetsMap.put(fieldInfo.englishName, new Object[]{fieldInfo.getZRDisplayName(), fieldInfo.getZRColumnType()});
			selFieldsWithAddCols.add(fieldInfo.getConnUniqueName());
			if(entityPos == -1 && !fieldInfo.isColumnVisible && !fieldInfo.isLookUpCol)
			{
				entityPos = i;
			}
		}
	}

	private static String getDisplayName(String colName, RecruitUtil.RecruitModules rm)
	{
		if(rm != null && rm.isCustom())
		{
			for(String suffix : new String[]{" Name", " Owner", " Owner Id"})
			{
				if(colName.equalsIgnoreCase(rm.getModName() + suffix))
				{
					return rm.getPluralName() + suffix;
				}
			}
		}
		return colName;
	}
}

/*
 * State of one connector module during an import or sync. connModInfoDet is the module's row of
 * ZDBGetConnModuleDetails: 0 CONNMODINFOID, 1 STATUS, 2 OBJID, 3 LASTFETCHTIME, 4 MODULEIDENTIFIER,
 * 5 WEBHOOKID, 6 NEXTTOKEN. processAllFields (per connector) turns completeModFields into
 * ConnectorFieldInfo objects; processSelectedFields then keeps the user's fields that are known and
 * collects lookup links as {parentTable, parentColumn, field, module, field} rows for
 * ConnectorLookup.
 */
package com.zoho.reports.connector;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ConnectorModuleInfo
{
	private static final Logger LOGGER = Logger.getLogger(ConnectorModuleInfo.class.getName());
	public long dbId;
	public ArrayList<String> usrSelFields;
	public Object[] connModInfoDet;
	public Object completeModFields;
	public ZDBRequest req;
	public String moduleString;
	public LinkedHashMap<String, ConnectorFieldInfo> completeFieldsMap = new LinkedHashMap<String, ConnectorFieldInfo>();
	public ArrayList<String> selectedFields = new ArrayList<String>();
	public ArrayList<Object[]> lookupInfo = new ArrayList<Object[]>();

	public ConnectorModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, Object completeModFields, ZDBRequest req) throws Exception
	{
		this.dbId = dbId;
		this.usrSelFields = usrSelFields;
		this.connModInfoDet = connModInfoDet;
		this.completeModFields = completeModFields;
		this.req = req;
	}

	public ConnectorModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, Object completeModFields, ZDBRequest req, String moduleString) throws Exception
	{
		this(dbId, usrSelFields, connModInfoDet, completeModFields, req);
		this.moduleString = moduleString;
	}

	public abstract void processAllFields() throws Exception;

	public void processSelectedFields(int mode) throws Exception
	{
		processAllFields();
		selectedFields = new ArrayList<String>();
		lookupInfo = new ArrayList<Object[]>();
		if(usrSelFields == null)
		{
			return;
		}
		for(String field : usrSelFields)
		{
			ConnectorFieldInfo info = completeFieldsMap.get(field);
			if(info == null)
			{
				LOGGER.log(Level.INFO, "Field {0} of module {1} is not known, import mode {2}", new Object[]{field, getModuleString(), mode});
				continue;
			}
			selectedFields.add(field);
			if(info.isLookUpCol && info.parentTable != null)
			{
				addLookUpInfo(field, info.parentTable, info.parentColumn);
			}
		}
	}

	public void addLookUpInfo(String field, String parentTable, String parentColumn)
	{
		lookupInfo.add(new Object[]{parentTable, parentColumn, field, getModuleString(), field});
	}

	public Object[] getModInfoDets()
	{
		return connModInfoDet;
	}

	public long getModuleInfoId()
	{
		return ((Number) connModInfoDet[0]).longValue();
	}

	public int getModuleStatus()
	{
		return ((Number) connModInfoDet[1]).intValue();
	}

	public long getObjId()
	{
		return ((Number) connModInfoDet[2]).longValue();
	}

	public Long getLastFetchTime(String service)
	{
		Object lastFetchTime = connModInfoDet[3];
		return lastFetchTime == null ? null : ((Number) lastFetchTime).longValue();
	}

	public String getModuleString()
	{
		return moduleString != null ? moduleString : (String) connModInfoDet[4];
	}

	public ArrayList<String> getUserSelectedFields()
	{
		return usrSelFields;
	}

	public ArrayList<String> getSelectedFields()
	{
		return selectedFields;
	}

	public ConnectorFieldInfo getFieldInfo(String field)
	{
		return completeFieldsMap.get(field);
	}

	public boolean fieldIsPresent(String field)
	{
		return completeFieldsMap.containsKey(field);
	}

	/**
	 * infoId: 0 display name, 1 column type, 2 currency format, 3 CRM config, 4 geo role, 5 show
	 * currency symbol; one entry per selected field, in selection order.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ArrayList getFieldInfoList(int infoId)
	{
		ArrayList list = new ArrayList();
		for(String field : getSelectedFields())
		{
			ConnectorFieldInfo info = completeFieldsMap.get(field);
			if(0 == infoId)
			{
				list.add(info.getZRDisplayName());
			}
			else if(1 == infoId)
			{
				list.add(info.getZRColumnType());
			}
			else if(2 == infoId)
			{
				list.add(info.getCurrencyFormat());
			}
			else if(3 == infoId)
			{
				list.add(info.getCRMConfig());
			}
			else if(4 == infoId)
			{
				list.add(info.getGeoRole());
			}
			else if(5 == infoId)
			{
				list.add(info.getShowCurrencySymbol());
			}
		}
		return list;
	}

	/**
	 * Field id to {column name, column type, geo role}, the form ConnectorColumnModification reads.
	 */
	public LinkedHashMap<String, Object[]> getFieldsMapForColMod()
	{
		LinkedHashMap<String, Object[]> fieldDetsMap = new LinkedHashMap<String, Object[]>();
		for(String field : getSelectedFields())
		{
			ConnectorFieldInfo info = completeFieldsMap.get(field);
			if(info != null)
			{
				fieldDetsMap.put(field, new Object[]{info.getZRDisplayName(), info.getZRColumnType(), info.getGeoRole()});
			}
		}
		return fieldDetsMap;
	}

	/**
	 * Links each user selected field that has a field info to its report column in ConnColDetails;
	 * the column is found by the field's display name, and fields without a column are skipped.
	 */
	public void updateColDetailsInfoInDB() throws Exception
	{
		ArrayList<Object[]> colDetInfo = new ArrayList<Object[]>();
		ArrayList<Object[]> viewCols = ZDBCacheAPI.getConfig(getObjId(), req).viewCols;
		for(String field : usrSelFields == null ? new ArrayList<String>() : usrSelFields)
		{
			ConnectorFieldInfo info = completeFieldsMap.get(field);
			if(info != null && info.getZRDisplayName() != null)
			{
				Object colId = ConnectorUtil.getZDBColumnDet(info.getZRDisplayName(), viewCols, 0);
				if(colId != null)
				{
					colDetInfo.add(new Object[]{colId, field});
				}
			}
		}
		if(!colDetInfo.isEmpty())
		{
			SQLQueryAPI.executeUpdate("ZDBInsertSFColDetails", new Object[][]{{"COLINFO", colDetInfo}}, null, true);
		}
	}

	public void logModuleInfo()
	{
		// The module row may be absent for a module that is not running yet.
		LOGGER.log(Level.INFO, "Module {0} : dbId {1}, user selected fields {2}, selected fields {3}", new Object[]{Arrays.toString(connModInfoDet), dbId, usrSelFields, selectedFields});
	}
}

/*
 * Turns one Zoho Desk field description into the connector framework's column settings; the
 * description is a JSON object with id, displayLabel, name, type and isCustomField keys. The Desk
 * type string selects the report column type through ZRZDeskUtil's map. It also drives the date
 * formats, the time zone flag and lookup handling, so an unknown type fails the whole field.
 */
package com.zoho.reports.connector.zohodesk;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZRZDeskFieldInfo extends ConnectorFieldInfo implements ConnectorConstants, ZRZDeskConstants, ZRZDeskErrorCodes
{
	public String engName;
	private boolean isCustomField;

	public ZRZDeskFieldInfo(JSONObject colInfo) throws Exception
	{
		super(colInfo);
	}

	@Override
	public void processFieldInfo () throws Exception
	{
		// The id and display label are assigned before the type lookup so that an unsupported-type
		// error can name the field. A missing key makes getString or getBoolean throw
		// JSONException.
		connUniqueName = ((JSONObject)colInfo).getString("id");
		zrDisplayName = ((JSONObject)colInfo).getString("displayLabel");
		engName = ((JSONObject)colInfo).getString("name");
		String zDeskDataType = ((JSONObject)colInfo).getString("type");
		zrColumnType = getZRType(zDeskDataType);
		isDateColumn = zrColumnType.equals(ZDBUserDefinedTypeAPI.DATE) || zrColumnType.equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE);
		// Only the exact type Date gets a date-only pattern; every other type, including DateTime,
		// gets the date-time pattern, and only DateTime turns on time zone conversion.
		csvDateFormat = zDeskDataType.equals("Date") ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
		displayDateFormat = getDispDateFormat(zDeskDataType);
		isTimeZoneChange = zDeskDataType.equals("DateTime") ? Boolean.TRUE : Boolean.FALSE;
		isCustomField = ((JSONObject)colInfo).getBoolean("isCustomField");
		isLookUpCol = zDeskDataType.equalsIgnoreCase("LookUp");
		parentTable = ConnectorUtil.getStringFrmJSONObjWithdef((JSONObject)colInfo, "lookupTable", "");
		// The parent column is always ID, whether or not the field is a lookup.
		parentColumn = "ID";
	}

	private Long getZRType(String zDeskDataType) throws Exception
	{
		if(ZRZDeskUtil.ZDESK_VS_ZR_DATATYPE_MAP.containsKey(zDeskDataType))
		{
			return ZRZDeskUtil.ZDESK_VS_ZR_DATATYPE_MAP.get(zDeskDataType);
		}
		else
		{
			throw new ZDBException(DATA_TYPE_NOT_SUPPORTED, new Object[]{zDeskDataType, ZDBDomainAPI.getProductName()}, null, "ZDesk Datatype: " + zDeskDataType + ",Id: " + connUniqueName + ",DispName: " + zrDisplayName);
		}
	}
	
	private String getDispDateFormat(String zDeskDataType) throws JSONException
	{
		if(zDeskDataType.equals("Date"))
		{
			return "yyyy-MM-dd";
		}
		else
		{
			return "yyyy-MM-dd HH:mm:ss";
		}
	}

	public boolean isCustomField()
	{
		return isCustomField;
	}

	// custom fields are keyed by id, standard fields by their name
	@Override
	public String getConnUniqueName()
	{
		return isCustomField ? connUniqueName : engName;
	}
	
	/**
	 * Always the Desk field id, unlike getConnUniqueName, which gives the name for standard
	 * fields.
	 */
	public String getFieldId()
	{
		return connUniqueName;
	}
}

/*
 * Fills the fields inherited from ConnectorFieldInfo from one Site24x7 column description, passed
 * in as a JSONObject.
 */
package com.zoho.reports.connector.site24x7;

import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONObject;

public class ZASite24x7FieldInfo extends ConnectorFieldInfo implements ConnectorConstants , ZASite24x7ErrorCodes , ZASite24x7Constants
{
	public ZASite24x7FieldInfo(Object colInfo) throws Exception
	{
		super(colInfo);
	}
	
	/**
	 * colInfo must be a JSONObject with the string keys uniqueId, dispName, csvDateFormat, geoRole
	 * and serviceDataType, and a numeric dataType. A missing key makes getString or getLong throw.
	 */
	@Override
	public void processFieldInfo() throws Exception
	{
		JSONObject conInfo = (JSONObject)colInfo;
		connUniqueName = conInfo.getString("uniqueId");
		zrDisplayName = conInfo.getString("dispName");
		zrColumnType = conInfo.getLong("dataType");
		csvDateFormat = conInfo.getString("csvDateFormat");
		zrGeoRole = Integer.parseInt(conInfo.getString("geoRole"));
		// Only a serviceDataType of exactly "date" gets yyyy-MM-dd; any other value gets the
		// seconds-precision format.
		displayDateFormat =  conInfo.getString("serviceDataType").equals("date") ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
		currencyFormat = ConnectorUtil.getCurrencyFormat(null);
		isTimeZoneChange = true;
	}

}

/*
 * Turns one column description JSON into the field attributes used by ConnectorFieldInfo: the
 * unique name, display name, column type, date formats and timezone flag.
 */
package com.zoho.reports.connector.twdesk;

import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;

import org.json.JSONObject;

public class ZRTWDeskFieldInfo extends ConnectorFieldInfo implements ConnectorConstants,ZRTWDeskConstants{

	public ZRTWDeskFieldInfo(JSONObject colInfo) throws Exception {
		super(colInfo);
	}

	@Override
	public void processFieldInfo() throws Exception {
		connUniqueName = ((JSONObject) colInfo).getString("uniqueId");
		zrDisplayName = ((JSONObject) colInfo).getString("dispName");
		zrColumnType = ((JSONObject) colInfo).getLong("dataType");
		// The isCustomField flag picks the formats, and the same flag turns off timezone
		// conversion for custom-field dates; if the key is missing, getBoolean throws and the
		// field is not processed.
		csvDateFormat = ((JSONObject) colInfo).getBoolean("isCustomField") ? TWDESK_CUSTOMFIELD_DATEFORMAT : TWDESK_DATE_FORMAT;
		displayDateFormat = ((JSONObject) colInfo).getBoolean("isCustomField") ? TWDESK_CUSTOMFIELD_DIDPLAY_DATE_FORMAT :TWDESK_DIDPLAY_DATE_FORMAT;
		isTimeZoneChange = ((JSONObject) colInfo).getBoolean("isCustomField") ? Boolean.FALSE :Boolean.TRUE;
	}

}

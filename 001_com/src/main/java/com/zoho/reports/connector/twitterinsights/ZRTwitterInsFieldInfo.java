/*
 * Builds the column metadata for one Twitter insights field from its JSON default definition.
 * processFieldInfo takes the display name, column type, call type and geo role from that
 * definition. It fixes both the CSV and display date formats to yyyy-MM-dd HH:mm:ss and turns time
 * zone conversion on. getZRCallType returns the call type trimmed, or null when none was set.
 */
package com.zoho.reports.connector.twitterinsights;

import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.twitter.ZRTwitterConstants;
import com.zoho.reports.connector.twitter.ZRTwitterUtil;

public class ZRTwitterInsFieldInfo extends ConnectorFieldInfo implements  ZRTwitterConstants, IntegDefaultsConstants {

	protected String callType;

	public ZRTwitterInsFieldInfo(JSONDefaultLoader.Field colInfo) throws Exception {
		super(colInfo);
	}

	public ZRTwitterInsFieldInfo(JSONDefaultLoader.Field colInfo, String connUniqueName) throws Exception {
		super(colInfo);
		this.connUniqueName = connUniqueName;
	}

	public String getZRCallType(){
		return callType!=null?callType.trim():callType;
	}

	@Override
	public void processFieldInfo() throws Exception {
		JSONDefaultLoader.Field fieldDets = (JSONDefaultLoader.Field) colInfo;
		zrDisplayName = ZRTwitterUtil.getDefDisplayName(fieldDets);
        zrColumnType = ZRTwitterUtil.getDefDatatype(fieldDets);
        callType = ZRTwitterUtil.getCallType(fieldDets);
        csvDateFormat = "yyyy-MM-dd HH:mm:ss";
        displayDateFormat = "yyyy-MM-dd HH:mm:ss";
        isTimeZoneChange = Boolean.TRUE;
		// A definition without geoRole gives -1.
		zrGeoRole =  fieldDets.getLongVal("geoRole", -1L).intValue();
	}

}

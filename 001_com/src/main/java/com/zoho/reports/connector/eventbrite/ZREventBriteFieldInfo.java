/*
 * Copies one Eventbrite column's definition from its loaded JSON field entry into the inherited
 * field-info members: display name, column type, geo role and, for date columns, the format used
 * to parse the value. The constructor only stores the entry and connector name, and these members
 * are filled only when processFieldInfo runs.
 */
package com.zoho.reports.connector.eventbrite;

import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

public class ZREventBriteFieldInfo extends ConnectorFieldInfo implements ZREventBriteConstants,IntegDefaultsConstants
{
	public ZREventBriteFieldInfo(Object colInfo,String connUniqueName) throws Exception
	{
		super(colInfo);
		this.connUniqueName=connUniqueName;
	}
	
	@Override
	public void processFieldInfo() throws Exception
	{
		zrDisplayName=((JSONDefaultLoader.Field)colInfo).getStringVal("displayName");
		zrColumnType=((JSONDefaultLoader.Field)colInfo).getLongVal("type");
		// A missing geoRole becomes -1, and the long value is narrowed to int.
		zrGeoRole=((JSONDefaultLoader.Field)colInfo).getLongVal("geoRole",-1L).intValue();
		isDateColumn=(zrColumnType==ZDBUserDefinedTypeAPI.DATE_AS_DATE);
		// Only date columns get a parse format. The entry's dateFormat is used when present,
		// otherwise the UTC pattern that ZREventBriteUtil.getTimeInUTC also writes.
		if(isDateColumn)			
			csvDateFormat=((JSONDefaultLoader.Field)colInfo).getStringVal("dateFormat")!=null?((JSONDefaultLoader.Field)colInfo).getStringVal("dateFormat"):"yyyy-MM-dd'T'HH:mm:ss'Z'";
		// The display format is set for every column, whatever its type.
		displayDateFormat="yyyy-MM-dd HH:mm:ss";
	}
}

/*
 * Turns one column description into the connector's field metadata, marking date-typed columns
 * with the shared date pattern and giving every column the default currency format.
 */
package com.zoho.reports.connector.desktopcentral;

import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.Map;

public class ZRDCFieldInfo extends ConnectorFieldInfo{

	public ZRDCFieldInfo(Object field) throws Exception{
		super(field);		
	}

	@Override
	public void processFieldInfo() throws Exception{
		Map<?, ?> ci = (Map<?,?>) colInfo;
		// colInfo is a map whose first key is the column's unique name and whose value holds
		// displayName and type. Only that first entry is read, and an empty map throws
		// ArrayIndexOutOfBoundsException.
		connUniqueName = (String) ci.keySet().toArray()[0]; 
		JSONDefaultLoader.Field field = (JSONDefaultLoader.Field) ci.get(connUniqueName);
		zrDisplayName = field.getStringVal("displayName"); 
		zrColumnType = field.getLongVal("type"); 
		
		isDateColumn = Boolean.FALSE;
        if(zrColumnType==ZDBUserDefinedTypeAPI.DATE || zrColumnType==ZDBUserDefinedTypeAPI.DATE_AS_DATE)
        {
            isDateColumn = true;
            csvDateFormat = ZRDCConstants.DC_DISPLAY_DATE_FORMAT;
            displayDateFormat = ZRDCConstants.DC_DISPLAY_DATE_FORMAT;
        }
        currencyFormat=ZDBSheetFormat.DEFAULT_CURRENCY_INFO;
	}
}

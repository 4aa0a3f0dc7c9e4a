/*
 * Turns one field definition loaded from JSON defaults into column settings: display name, column
 * type, date handling and currency format. Date columns are split into two kinds. Date-only fields
 * are matched by display name, and all other date fields are read as UTC ISO date-time strings.
 */
package com.zoho.reports.connector.teamwork;

import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

public class TWFieldInfo extends ConnectorFieldInfo implements IntegDefaultsConstants{

	public TWFieldInfo(Object colInfo) throws Exception {
		super(colInfo);
	}
	
	@Override
    public void processFieldInfo() throws Exception{
        JSONDefaultLoader.Field fieldInfo = (JSONDefaultLoader.Field) colInfo;
        zrDisplayName = fieldInfo.getStringVal("displayName");
        zrColumnType = fieldInfo.getLongVal("type");
        isDateColumn = false;
        // Both date type codes count as date columns.
        if(zrColumnType == ZDBUserDefinedTypeAPI.DATE || zrColumnType == ZDBUserDefinedTypeAPI.DATE_AS_DATE) {
        	isDateColumn = true;
        }
        csvDateFormat = "yyyy-MM-dd HH:mm:ss";
        displayDateFormat = "yyyy-MM-dd HH:mm:ss";
        if(isDateColumn) {
        	// Only date-time values get a timezone change, and date-only fields are not shifted.
        	// For non-date columns, isTimeZoneChange is left as it was.
        	isTimeZoneChange = !isDateOnlyField(zrDisplayName);
        	csvDateFormat = isDateOnlyField(zrDisplayName) ? "yyyyMMdd" : "yyyy-MM-dd'T'HH:mm:ss'Z'";
        	displayDateFormat = isDateOnlyField(zrDisplayName) ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
        }
        String currencyType = "USD";
        // The currency is fixed to USD for every field.
        currencyFormat = ConnectorUtil.getCurrencyFormat(currencyType);
    }
    
    public boolean isDateOnlyField(String zrDisplayName) {
    	// Checks for an exact, case-insensitive match on six names; a null name throws.
    	if(zrDisplayName.equalsIgnoreCase("Start Date") ||
    			zrDisplayName.equalsIgnoreCase("Due Date Base") ||
    			zrDisplayName.equalsIgnoreCase("Due Date") ||
    			zrDisplayName.equalsIgnoreCase("End Date") ||
    			zrDisplayName.equalsIgnoreCase("Deadline") ||
    			zrDisplayName.equalsIgnoreCase("Issue Date")) {
    		return true;
    	}
    	return false;
	}

}

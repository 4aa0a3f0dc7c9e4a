/*
 * Fills the display name and column type of a connector field, and the geo role for GEO columns,
 * from either a JSON defaults field or an Object[] of {name, Long type}.
 */
package com.zoho.reports.connector.gad;

import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

public class ZRGADConnFieldInfo extends ConnectorFieldInfo implements IntegDefaultsConstants
{
    public ZRGADConnFieldInfo(Object colInfo) throws Exception
    {
        super(colInfo);
    }
    
    @Override
    public void processFieldInfo() throws Exception
    {
        if (colInfo instanceof JSONDefaultLoader.Field) {
            JSONDefaultLoader.Field fieldInfo = (JSONDefaultLoader.Field) colInfo;
            zrDisplayName = fieldInfo.getStringVal("displayName");
            // The type is parsed from text, so a missing or non-numeric value throws
            // NumberFormatException.
            zrColumnType = Long.parseLong(fieldInfo.getStringVal("type"));
            if(zrColumnType.equals(ZDBUserDefinedTypeAPI.GEO)){
                zrGeoRole = Integer.parseInt(fieldInfo.getStringVal("geoRole"));
            }
        }else{
            // In the array form, index 0 is the name and index 1 must already be a Long; no geo
            // role is set.
            Object[] fieldDetails = (Object[])colInfo;
            zrDisplayName = (String) fieldDetails[0];
            zrColumnType = (Long) fieldDetails[1];
        }
    }
}

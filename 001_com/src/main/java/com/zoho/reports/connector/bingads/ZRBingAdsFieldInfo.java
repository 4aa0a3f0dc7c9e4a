/*
 * Fills a field's inherited column attributes from its JSON definition, reading uniqueId,
 * dispName, dataType, csvDateFormat and geoRole. It then fixes the display date format to the
 * connector's date pattern and turns off time zone conversion.
 */
package com.zoho.reports.connector.bingads;

import com.zoho.reports.connector.ConnectorFieldInfo;

import org.json.JSONObject;

public class ZRBingAdsFieldInfo extends ConnectorFieldInfo implements ZRBingAdsConstants {

    public ZRBingAdsFieldInfo(JSONObject colInfo) throws Exception {
        super(colInfo);
    }
    
    @Override
    public void processFieldInfo() throws Exception {
        this.connUniqueName = ((JSONObject)this.colInfo).getString("uniqueId");
        this.zrDisplayName = ((JSONObject)this.colInfo).getString("dispName");
        this.zrColumnType = ((JSONObject)this.colInfo).getLong("dataType");
        this.csvDateFormat = ((JSONObject)this.colInfo).getString("csvDateFormat");
        // geoRole is read as a string and then parsed, so a missing or non-numeric value throws.
        this.zrGeoRole = Integer.parseInt(((JSONObject)this.colInfo).getString("geoRole"));
        this.displayDateFormat = BINGADS_DATE_FORMAT;
        this.isTimeZoneChange = false;
    }
}

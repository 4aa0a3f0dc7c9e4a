/*
 * Turns one JSON column description into a connector field. It reads uniqueId, dispName and
 * dataType, fixes both date formats to yyyy-MM-dd, and turns time-zone change off.
 * ZRFBAdsModuleInfo builds one of these for each field entry.
 */
package com.zoho.reports.connector.fbads;

import com.zoho.reports.connector.ConnectorFieldInfo;

import org.json.JSONObject;

public class ZRFBAdsFieldInfo extends ConnectorFieldInfo implements ZRFBAdsConstants {
    /**
     * Nothing in this class assigns it, so it holds the default false unless it is set from
     * outside.
     */
    public boolean isDataTypeChangeAllowed;

    public ZRFBAdsFieldInfo(JSONObject colInfo) throws Exception {
        super(colInfo);
    }

    @Override
    public void processFieldInfo() throws Exception {
        this.connUniqueName = ((JSONObject) colInfo).getString("uniqueId");
        this.zrDisplayName = ((JSONObject) colInfo).getString("dispName");
        this.zrColumnType = ((JSONObject) colInfo).getLong("dataType");
        this.csvDateFormat = ZRFBAdsConstants.FBADS_DATE_FORMAT;
        this.displayDateFormat = ZRFBAdsConstants.FBADS_DATE_FORMAT;
        this.isTimeZoneChange = Boolean.FALSE;
    }

}

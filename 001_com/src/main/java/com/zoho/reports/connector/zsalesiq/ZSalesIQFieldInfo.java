/*
 * Turns one field definition from the connector's JSON defaults into column settings. It takes the
 * unique name, display name, type and visibility from the entry, adds date parsing and display
 * rules for date columns, and adds a geo role for geo columns.
 */
package com.zoho.reports.connector.zsalesiq;

import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.Map;

public class ZSalesIQFieldInfo extends ConnectorFieldInfo implements IntegDefaultsConstants {

    public ZSalesIQFieldInfo(Object colInfo) throws Exception {
        super(colInfo);
    }

    @Override
    public void processFieldInfo() throws Exception {
        // colInfo must be a Map.Entry whose key is the field's unique name and whose value is its
        // JSONDefaultLoader.Field; any other object fails this cast.
        Map.Entry<?, ?> pair = (Map.Entry<?, ?>) colInfo;
        this.connUniqueName = (String) pair.getKey();
        JSONDefaultLoader.Field field = ((JSONDefaultLoader.Field) pair.getValue());
        this.zrDisplayName = field.getStringVal("displayName");
        this.zrColumnType = field.getLongVal("type");
        this.isColumnVisible = !field.getBooleanVal("isHidden", false);
        // Date values arrive in the CSV as millisecond timestamps; they are shown with a 12-hour
        // clock and converted to the user's time zone.
        if (this.zrColumnType.equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE)) {
            this.csvDateFormat = "MILLI";
            this.displayDateFormat = "dd MMM, yyyy hh:mm a";
            this.isTimeZoneChange = true;
        }
        if (this.zrColumnType.equals(ZDBUserDefinedTypeAPI.GEO)) {
            this.zrGeoRole = field.getLongVal("geoRole").intValue();
        }
    }
}

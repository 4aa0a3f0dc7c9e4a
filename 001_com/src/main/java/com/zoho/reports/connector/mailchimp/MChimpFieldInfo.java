/*
 * Turns one column entry from a JSON field definition into the connector's column settings:
 * display name, column type, date formats, time-zone handling, geo role and the default currency
 * format.
 */
package com.zoho.reports.connector.mailchimp;

import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

public class MChimpFieldInfo extends ConnectorFieldInfo {
    String unique_name;

    public MChimpFieldInfo(Object colInfo, String unique_name) throws Exception{
        super(colInfo);
    }

    @Override
    public void processFieldInfo() throws Exception {
        JSONDefaultLoader.Field fieldInfo = (JSONDefaultLoader.Field)this.colInfo;
        connUniqueName = unique_name;
        zrDisplayName = fieldInfo.getStringVal("displayName");
        zrColumnType = fieldInfo.getLongVal("type");
        isDateColumn = Boolean.FALSE;
        // Both date types become date columns. A serviceDataType of "datetime" gets a date-time
        // format and time-zone conversion; any other value, including a missing one, is treated as
        // a plain date.
        if (zrColumnType == ZDBUserDefinedTypeAPI.DATE || zrColumnType == ZDBUserDefinedTypeAPI.DATE_AS_DATE) {
            isDateColumn = true;
            String servDatatype = fieldInfo.getStringVal("serviceDataType", "");
            if (servDatatype.equals("datetime")) {
                csvDateFormat = "yyyy-MM-dd HH:mm:ss";
                displayDateFormat = "yyyy-MM-dd HH:mm:ss";
                isTimeZoneChange = Boolean.TRUE;
            } else {
                csvDateFormat = "yyyy-MM-dd";
                displayDateFormat = "yyyy-MM-dd";
            }
        }
        if (zrColumnType.equals(ZDBUserDefinedTypeAPI.GEO)) {
            // A missing geoRole yields -1.
            zrGeoRole = fieldInfo.getLongVal("geoRole", -1L).intValue();
        }

        currencyFormat = ZDBSheetFormat.DEFAULT_CURRENCY_INFO;
    }
}

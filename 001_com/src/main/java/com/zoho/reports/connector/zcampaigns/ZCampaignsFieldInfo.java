/*
 * Turns one column description, a JSON object with COLNAME, DISPNAME and COLTYPE keys, into
 * connector field settings. Every column gets its names, type and the default currency format.
 * Date types also get date formats and time-zone handling, and GEO columns get a geo role.
 */
package com.zoho.reports.connector.zcampaigns;

import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;

import org.json.JSONObject;

public class ZCampaignsFieldInfo extends ConnectorFieldInfo {
    public ZCampaignsFieldInfo(Object colInfo) throws Exception {
        super(colInfo);
    }

    @Override
    public void processFieldInfo() throws Exception {
        // colInfo must be a JSONObject; COLTYPE may come in as a numeric string, which org.json
        // getLong parses.
        JSONObject fieldInfo = (JSONObject) colInfo;
        this.connUniqueName = fieldInfo.getString("COLNAME");
        this.zrDisplayName = fieldInfo.getString("DISPNAME");
        this.zrColumnType = fieldInfo.getLong("COLTYPE");
        this.isDateColumn = Boolean.FALSE;
        if (this.zrColumnType == ZDBUserDefinedTypeAPI.DATE || this.zrColumnType == ZDBUserDefinedTypeAPI.DATE_AS_DATE) {
            this.isDateColumn = true;
            // Use the column's own date format when given, otherwise fall back to the default one
            if (fieldInfo.has("DATEFORMAT")) {
                String dateFormat = fieldInfo.getString("DATEFORMAT");
                this.csvDateFormat = dateFormat;
                this.displayDateFormat = dateFormat;
            } else {
                this.csvDateFormat = "dd-MM-yyyy HH:mm:ss";
                this.displayDateFormat = "dd-MM-yyyy HH:mm:ss";
            }
            // This is set only in the date branch; other columns keep whatever value they already
            // had.
            this.isTimeZoneChange = Boolean.TRUE;
        }
        if (zrColumnType.equals(ZDBUserDefinedTypeAPI.GEO)) {
            // GEO columns need GEOROLE: getString throws when the key is absent, and parseInt
            // throws on non-numeric text.
            this.zrGeoRole = Integer.parseInt(fieldInfo.getString("GEOROLE"));
        }
        this.currencyFormat = ZDBSheetFormat.DEFAULT_CURRENCY_INFO;
    }
}

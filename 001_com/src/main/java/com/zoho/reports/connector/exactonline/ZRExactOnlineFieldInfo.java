/*
 * Maps one Exact Online field definition from the JSON defaults to a report column: its display
 * name, data type, geo role and date formats. The second constructor also records a lookup link to
 * a parent table and column.
 */
package com.zoho.reports.connector.exactonline;

import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

public class ZRExactOnlineFieldInfo extends ConnectorFieldInfo implements ZRExactOnlineConstants {

    public ZRExactOnlineFieldInfo(JSONDefaultLoader.Field colInfo) throws Exception {
        super(colInfo);
    }

    /**
     * The column becomes a lookup column only when the definition names a parentTable.
     */
    public ZRExactOnlineFieldInfo(JSONDefaultLoader.Field colInfo, String connUniqueName) throws Exception {
        super(colInfo);
        this.connUniqueName = connUniqueName;
        parentTable = colInfo.getStringVal("parentTable");
        parentColumn = colInfo.getStringVal("parentCol");
        isLookUpCol = parentTable != null;
    }

    @Override
    public void processFieldInfo() throws Exception {
        // Fields default to a date-only display with no time zone shift; e.g. a display name
        // "Modified Date" contains "Modified", so it switches to the date-time format with the
        // time zone shift.
        isTimeZoneChange = false;
        displayDateFormat = EXACT_ONLINE_DATE_FORMAT_1;
        String displayName = ZRExactOnlineUtil.getDefDisplayName((JSONDefaultLoader.Field) colInfo);
        if (displayName.contains(EXACT_ONLINE_CREATED) || displayName.contains(EXACT_ONLINE_MODIFIED)) {
            isTimeZoneChange = true;
            displayDateFormat = EXACT_ONLINE_DATE_FORMAT;
        }
        setZRDisplayName(displayName);
        setZRColumnType(ZRExactOnlineUtil.getDefDatatype((JSONDefaultLoader.Field) colInfo));
        // CSV dates are given in milliseconds.
        csvDateFormat = "MILLI";
        zrGeoRole = ZRExactOnlineUtil.getGeoRole((JSONDefaultLoader.Field) colInfo);
    }

}

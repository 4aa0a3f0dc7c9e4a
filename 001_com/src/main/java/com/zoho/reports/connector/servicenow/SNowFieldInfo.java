/*
 * Turns one field's attribute map into connector field info. processFieldInfo copies the display
 * name, column type, source data type and the lookup and custom flags into the inherited fields,
 * and decides whether the column is treated as a date with time-zone conversion.
 */
package com.zoho.reports.connector.servicenow;

import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;

import java.util.HashMap;

public class SNowFieldInfo extends ConnectorFieldInfo {

    String fieldKey;
    boolean isCustomField;
    String snowDataType;

    public SNowFieldInfo(Object colInfo, String fieldKey) throws Exception {
        super(colInfo);
        this.fieldKey = fieldKey;
    }

    @Override
    public void processFieldInfo() throws Exception {
        // colInfo must be a map holding zrDisplayName, zrColumnType, snowDType, isLookUpCol and
        // isCustomField; if any of these keys is missing, the toString call on it throws a
        // NullPointerException.
        HashMap<String, Object> fieldInfo = ((HashMap<String, Object>) this.colInfo);
        this.connUniqueName = fieldKey;
        this.zrDisplayName = fieldInfo.get("zrDisplayName").toString();
        this.zrColumnType = Long.valueOf(fieldInfo.get("zrColumnType").toString());
        this.snowDataType = fieldInfo.get("snowDType").toString();
        this.csvDateFormat = SNowConstants.SN_DATETIME_FORMAT; //with time by default
        this.displayDateFormat = SNowConstants.SN_DATETIME_DISPLAY_FORMAT;
        if (this.zrColumnType == ZDBUserDefinedTypeAPI.DATE_AS_DATE) {
            this.isDateColumn = true;
            this.isTimeZoneChange = true;
        }
        // An explicit dateFormat replaces the datetime default and marks the column as a date even
        // when its type is not DATE_AS_DATE. A null entry keeps the default.
        if (fieldInfo.get("dateFormat") != null) {
            this.csvDateFormat = fieldInfo.get("dateFormat").toString();
            this.isDateColumn = true;
            this.isTimeZoneChange = true;
        }
        this.currencyFormat = ZDBSheetFormat.DEFAULT_CURRENCY_INFO;
        // Boolean.valueOf returns true only for the text "true", in any letter case; any other
        // text gives false.
        this.isLookUpCol = Boolean.valueOf(fieldInfo.get("isLookUpCol").toString());
        this.isCustomField = Boolean.valueOf(fieldInfo.get("isCustomField").toString());
    }

    public boolean isCustomField() {
        return isCustomField;
    }

    public String getSnowDataType() {
        return snowDataType;
    }

    @Override
    public String toString() {
        return "SNowFieldInfo{" +
                "fieldKey='" + fieldKey + '\'' +
                ';' +
                "zrDisplayName='" + this.zrDisplayName + '\'' +
                '}';
    }
}

/*
 * Builds one connector field description from a JSON entry, setting the unique id, display name,
 * column type, call type, date formats, geo role and currency format. ZRLinkedinAdsModuleInfo
 * creates one per field and later reads the call type for the selected fields.
 */
package com.zoho.reports.connector.linkedinads;

import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONObject;

public class ZRLinkedinAdsFieldInfo extends ConnectorFieldInfo implements ZRLinkedinAdsConstants {
    protected String callType;

    public ZRLinkedinAdsFieldInfo(JSONObject colInfo) throws Exception {
        super(colInfo);
    }


    /**
     * Returns the call type trimmed of surrounding whitespace, or null when it was never set.
     */
    public String getZRCallType() {
        return callType != null ? callType.trim() : callType;
    }

    /**
     * The JSON keys uniqueId, dispName, dataType, call, csvDateFormat and geoRole are required,
     * and geoRole must be a numeric string, otherwise the parse throws.
     */
    public void processFieldInfo() throws Exception {
        JSONObject fieldInfo = (JSONObject) colInfo;
        connUniqueName      = fieldInfo.getString("uniqueId");
        zrDisplayName       = fieldInfo.getString("dispName");
        zrColumnType       = fieldInfo.getLong("dataType");
        callType            = fieldInfo.getString("call");
        csvDateFormat       = fieldInfo.getString("csvDateFormat");
        zrGeoRole           = Integer.parseInt(fieldInfo.getString("geoRole"));
        // Example: csvDateFormat "MILLI" gives "dd/MM/yyyy HH:mm:ss.SSS"; any other value gives
        // "yyyy-MM-dd".
        displayDateFormat   = csvDateFormat.equals("MILLI") ? ZRLinkedinAdsConstants.LINKEDINADS_COMPLETEDATE_FORMAT : ZRLinkedinAdsConstants.LINKEDINADS_DATE_FORMAT;
        // currencydisp is read only for currency columns; for other columns, null is passed to
        // getCurrencyFormat.
        String currencyType = zrColumnType.equals(ZDBMetaDataConstants.CURRENCY) ? fieldInfo.getString("currencydisp") : null;
        currencyFormat = ConnectorUtil.getCurrencyFormat(currencyType);
        isTimeZoneChange = Boolean.FALSE;
    }
}

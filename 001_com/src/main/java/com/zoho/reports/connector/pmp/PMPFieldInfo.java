/*
 * Turns one field's XML attributes into connector column metadata, marking date columns and giving
 * them the display date pattern.
 */
package com.zoho.reports.connector.pmp;

import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;

import org.w3c.dom.NamedNodeMap;

public class PMPFieldInfo extends ConnectorFieldInfo {

    public PMPFieldInfo(Object field) throws Exception {
        super(field);
        
    }

    @Override
    public void processFieldInfo() throws Exception {
        // colInfo must be a NamedNodeMap with displayName and type attributes; a missing attribute
        // makes getNamedItem return null and the next call throw.
        NamedNodeMap fieldInfo = (NamedNodeMap) colInfo;
        // The display name also serves as the unique column name.
        connUniqueName = zrDisplayName = fieldInfo.getNamedItem("displayName").getNodeValue();
        zrColumnType = Long.parseLong( fieldInfo.getNamedItem("type").getNodeValue());
        isDateColumn = Boolean.FALSE;
        
        if (zrColumnType == ZDBUserDefinedTypeAPI.DATE || zrColumnType == ZDBUserDefinedTypeAPI.DATE_AS_DATE) {
            isDateColumn = true;
            // Read only for date types. The value true also turns on timezone conversion, and both
            // branches use the same pattern.
            String isDateTime = fieldInfo.getNamedItem("isDateTime").getNodeValue();
            if (isDateTime.equals("true")) {
                csvDateFormat = PMPConstants.PMP_DISPLAY_DATE_FORMAT;
                displayDateFormat = PMPConstants.PMP_DISPLAY_DATE_FORMAT;
                isTimeZoneChange = Boolean.TRUE;
            }
            else {
                csvDateFormat = PMPConstants.PMP_DISPLAY_DATE_FORMAT;
                displayDateFormat = PMPConstants.PMP_DISPLAY_DATE_FORMAT;
            }
        }
        this.currencyFormat = ZDBSheetFormat.DEFAULT_CURRENCY_INFO;
    }

}

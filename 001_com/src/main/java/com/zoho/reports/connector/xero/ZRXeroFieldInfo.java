/*
 * Turns a XeroField descriptor into column metadata: name, type, visibility, and date and currency
 * formats. fieldDets is either a JSON-defined field, which supplies display name and type, or a
 * plain String display name that marks a tracking column. XeroField carries the inputs, and
 * processFieldInfo writes the results into inherited fields and sets the descriptor's tracking
 * flag.
 */
package com.zoho.reports.connector.xero;

import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

public class ZRXeroFieldInfo extends ConnectorFieldInfo implements ZRXeroConstants, IntegDefaultsConstants {

    public ZRXeroFieldInfo(Object colInfo) throws Exception {
        super(colInfo);
    }

    @Override
    public void processFieldInfo() throws Exception {
        XeroField info = (XeroField) colInfo;
        connUniqueName = info.fieldUniqueName;
        // Reset first, so the flag is true only when the String branch runs.
        info.isTrackingField = false;
        if(info.fieldDets instanceof JSONDefaultLoader.Field) {
            JSONDefaultLoader.Field columnInfo = (JSONDefaultLoader.Field) info.fieldDets;
            zrDisplayName = columnInfo.getStringVal("displayName");
            zrColumnType = columnInfo.getLongVal("type");
        }
        else if(info.fieldDets instanceof String) {
            info.isTrackingField = true;
            String dispName = (String) info.fieldDets;
            zrDisplayName = dispName;
            // Tracking columns whose unique name contains "_UCF_TAG" are hidden.
            if(connUniqueName.contains(XERO_UCF_TAG)){
                isColumnVisible = Boolean.FALSE;
            }
            // A null display name yields INVALIDTYPE; any other name yields PLAIN.
            zrColumnType = (zrDisplayName != null) ? ZDBUserDefinedTypeAPI.PLAIN : ZDBUserDefinedTypeAPI.INVALIDTYPE;
        }
        // Date and CSV formats are set only for DATE or DATE_AS_DATE; every other type gets null
        // for both.
        isDateColumn = (zrColumnType == ZDBUserDefinedTypeAPI.DATE || zrColumnType == ZDBUserDefinedTypeAPI.DATE_AS_DATE);
        String currencyType = info.xeroCurrency;
        currencyFormat = ConnectorUtil.getCurrencyFormat(currencyType);
        csvDateFormat = isDateColumn ? XERO_DATETIME_FORMAT : null;
        displayDateFormat = isDateColumn ? XERO_DATEONLY_FORMAT : null;
    }

    public XeroField getXeroField() {
        return (XeroField) colInfo;
    }

    /**
     * Its fields are package-private so that processFieldInfo can read them and set
     * isTrackingField.
     */
    public static class XeroField {
        String fieldUniqueName;
        String xeroCurrency;
        Object fieldDets;
        boolean isTrackingField;

        public XeroField(String fieldUniqName, String xeroCurrency, Object fieldDets) {
            this.xeroCurrency = xeroCurrency;
            fieldUniqueName = fieldUniqName;
            this.fieldDets = fieldDets;
        }
    }
}

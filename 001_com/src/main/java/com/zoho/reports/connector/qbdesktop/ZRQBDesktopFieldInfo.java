/*
 * Turns one QuickBooks Desktop column description, wrapped in QBDField and passed as colInfo, into
 * the inherited display-name, type, date and currency properties. processFieldInfo accepts nodeMap
 * either as a JSONDefaultLoader.Field or as an Object[] of display name and type. Any other
 * nodeMap leaves the properties unset. Both accepted forms end in setOtherColumnProps. The
 * custom-field flag is set separately through markAsCustomField.
 */
package com.zoho.reports.connector.qbdesktop;

import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

public class ZRQBDesktopFieldInfo extends ConnectorFieldInfo implements ZRQBDesktopConstants, IntegDefaultsConstants {
    /**
     * Stays false unless markAsCustomField is called; the constructor never sets it.
     */
    private boolean isCustomField = false;
    String fieldUniqueName;

    public ZRQBDesktopFieldInfo(Object colInfo) throws Exception {
        super(colInfo);
    }

    /**
     * Carrier handed to the constructor as colInfo; processFieldInfo casts colInfo to this type,
     * so any other object causes a ClassCastException.
     */
    static class QBDField {
        String qbCurrency;
        String fieldUniqueName;
        Object nodeMap;

        public QBDField(String qbCurrency, String fieldUniqueName, Object nodeMap) {
            this.qbCurrency = qbCurrency;
            this.fieldUniqueName = fieldUniqueName;
            this.nodeMap = nodeMap;
        }
    }

    @Override
    public void processFieldInfo() throws Exception {
        QBDField info = (QBDField) colInfo;
        if (info.nodeMap instanceof JSONDefaultLoader.Field) {
            JSONDefaultLoader.Field columnInfo = (JSONDefaultLoader.Field) info.nodeMap;
            zrDisplayName = columnInfo.getStringVal("displayName");
            zrColumnType = columnInfo.getLongVal("type");
            // The date format is read only for the two date types; other columns keep the
            // inherited csvDateFormat.
            if (zrColumnType == ZDBUserDefinedTypeAPI.DATE || zrColumnType == ZDBUserDefinedTypeAPI.DATE_AS_DATE) {
                csvDateFormat = columnInfo.getStringVal("dateFormat");
            }
            setOtherColumnProps(info);
        } else if (info.nodeMap instanceof Object[]) {
            Object[] dets = (Object[]) (Object[]) info.nodeMap;
            zrDisplayName = (String) dets[0];
            zrColumnType = (Long) dets[1];
            zrColumnType = (Long) dets[1];
            setOtherColumnProps(info);
        }
    }

    private void setOtherColumnProps(QBDField info){
        connUniqueName = info.fieldUniqueName;
        isDateColumn = (zrColumnType == ZDBUserDefinedTypeAPI.DATE) || (zrColumnType == ZDBUserDefinedTypeAPI.DATE_AS_DATE);
        // Only date columns have isTimeZoneChange set to TRUE; other columns keep whatever value
        // they already had.
        if (isDateColumn) {
            isTimeZoneChange = Boolean.TRUE;
        }
        displayDateFormat = "MM-dd-yyyy HH:mm:ss";
        // The currency format comes from the connection's QuickBooks currency.
        currencyFormat = ConnectorUtil.getCurrencyFormat(info.qbCurrency);
    }

    public void markAsCustomField() {
        this.isCustomField = true;
    }

    public boolean isCustomField() {
        return this.isCustomField;
    }
}

/*
 * Turns one QuickBooks column description into the column settings that the connector framework
 * reads. colInfo must be a QBField carrying the company's currency, the field's unique name, and
 * either a JSON field definition or a bare display name. processFieldInfo fills in the display
 * name, type, and date and currency formats from it.
 */
package com.zoho.reports.connector.quickbooks;

import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

public class ZRQBooksFieldInfo extends ConnectorFieldInfo implements ZRQBooksConstants, IntegDefaultsConstants {

    String fieldUniqueName;

    static class QBField {
        String qbCurrency;
        String fieldUniqueName;
        Object nodeMap;

        public QBField(String qbCurrency, String fieldUniqueName, Object nodeMap) {
            this.qbCurrency = qbCurrency;
            this.fieldUniqueName = fieldUniqueName;
            this.nodeMap = nodeMap;
        }
    }

    public ZRQBooksFieldInfo(Object colInfo) throws Exception {
        super(colInfo);
    }

    @Override
    public void processFieldInfo() throws Exception {
        // Any other colInfo type fails this cast. A nodeMap that is neither a field definition nor
        // a String leaves every column setting unset.
        QBField info = (QBField) colInfo;
        if (info.nodeMap instanceof JSONDefaultLoader.Field) {
            JSONDefaultLoader.Field columnInfo = (JSONDefaultLoader.Field) info.nodeMap;
            zrDisplayName = columnInfo.getStringVal(ZRQBooksConstants.DISPLAYNAME);
            zrColumnType = columnInfo.getLongVal("type");
            isDateColumn = zrColumnType == ZDBUserDefinedTypeAPI.DATE || zrColumnType == ZDBUserDefinedTypeAPI.DATE_AS_DATE;
            // Called before the dateFormat check, so a field's own date format replaces the
            // default CSV pattern set there rather than being overwritten by it.
            setOtherColumnProps(info);
            if (isDateColumn && columnInfo.getStringVal("dateFormat") != null) {
                csvDateFormat = columnInfo.getStringVal("dateFormat");
            }
        } else if (info.nodeMap instanceof String) {
            String displayName = (String) info.nodeMap;
            zrDisplayName = displayName;
            zrColumnType = (displayName == null) ? ZDBUserDefinedTypeAPI.INVALIDTYPE : ZDBUserDefinedTypeAPI.PLAIN;
            setOtherColumnProps(info);
        }
    }

    private void setOtherColumnProps(QBField info) {
        connUniqueName = info.fieldUniqueName;
        csvDateFormat = QB_CSV_DATE_FORMAT;
        displayDateFormat = QB_DISPLAY_DATE_FORMAT;
        // The currency format comes from the company's currency, so every column of a company gets
        // the same one.
        currencyFormat = ConnectorUtil.getCurrencyFormat(info.qbCurrency);
    }
}

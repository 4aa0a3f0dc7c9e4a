/*
 * Turns one MSCRM attribute description into the column settings the shared connector field model
 * uses: name, display label, column type, date and currency formats, and lookup links. The caller
 * must construct it with a ZRMSCRMUtil.ZRMSCRMAttribute, because processFieldInfo casts colInfo to
 * that type.
 */
package com.zoho.reports.connector.mscrm;

import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorUtil;

public class ZRMSCRMFieldInfo extends ConnectorFieldInfo implements ZRMSCRMConstants, ZDBMetaDataConstants {
    public ZRMSCRMFieldInfo(Object colInfo) throws Exception {
        super(colInfo);
    }

    @Override
    public void processFieldInfo() throws Exception {
        ZRMSCRMUtil.ZRMSCRMAttribute columnInfo = (ZRMSCRMUtil.ZRMSCRMAttribute) colInfo;
        connUniqueName = columnInfo.apiName;
        zrDisplayName = columnInfo.localizedName;
        String type = columnInfo.mscrmDatatype;
        // The attribute type must be a key in MSCRM_DATATYPE_MAPPING, because the currency check
        // below calls equals on the result.
        zrColumnType = ZRMSCRMUtil.MSCRM_DATATYPE_MAPPING.get(type);
        isDateColumn = zrColumnType == ZDBMetaDataConstants.DATE_AS_DATE;
        boolean isBaseCurrency = columnInfo.isBaseCurrency;
        // Only base-currency columns of currency type get their own currency format; every other
        // column gets the "None" format.
        String currencyType = ((zrColumnType.equals(ZDBMetaDataConstants.CURRENCY)) && isBaseCurrency) ? columnInfo.currencyFormat : "None";
        currencyFormat = ConnectorUtil.getCurrencyFormat(currencyType);
        // Only "DateTime" attributes use their own format; all other types fall back to
        // MSCRM_DATETIME_FORMAT.
        csvDateFormat =  type.equals("DateTime") ? columnInfo.format : MSCRM_DATETIME_FORMAT;
        displayDateFormat = type.equals("DateTime") ? columnInfo.format : MSCRM_DATETIME_FORMAT;
        isLookUpCol = columnInfo.isLookup;
        if (isLookUpCol) {
            // A lookup with exactly one target entity is hidden and linked to that parent table
            // and column. Lookups with zero or several targets stay visible and have no parent
            // link.
            if(columnInfo.lookupEntity.size() == 1) {
                isColumnVisible = Boolean.FALSE;
                parentTable = columnInfo.lookupEntity.get(0);
                parentColumn = columnInfo.lookupColumn;
            }
        }
    }
}

/*
 * Maps one Stripe field description onto the column settings of the shared connector field class.
 * A StripeField is given to the constructor and passed to the base class, and processFieldInfo
 * casts it back and copies name, type, lookup link, date format and currency format into inherited
 * fields.
 */
package com.zoho.reports.connector.stripe;

import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorUtil;

public class ZRStripeFieldInfo extends ConnectorFieldInfo {

    /**
     * Holds a field's API key, display name, column type, lookup target and currency; the fields
     * are package-private and are set only by the constructor.
     */
    public static class StripeField{
        String apiKey;
        String dispName;
        Long dataType;
        Boolean isLookup;
        String parentTable;
        String parentCol;
        String currencyType;

        public StripeField(String apiKey, String dispName, Long dataType, Boolean isLookup, String parentTab, String parentColumn, String currency){
            this.apiKey = apiKey;
            this.dispName = dispName;
            this.dataType = dataType;
            this.isLookup = isLookup;
            this.parentTable = parentTab;
            this.parentCol = parentColumn;
            this.currencyType = currency;
        }
    }

    public ZRStripeFieldInfo(StripeField colInfo) throws Exception {
        super(colInfo);
    }

    @Override
    public void processFieldInfo() throws Exception {
        // The cast holds only if a StripeField was given to the constructor.
        StripeField columnInfo = (StripeField) colInfo;
        this.connUniqueName = columnInfo.apiKey;
        this.zrDisplayName = columnInfo.dispName;
        this.zrColumnType = columnInfo.dataType;
        // isLookup is unboxed here, so it must not be null; parent table and column are copied
        // only for lookup columns.
        if(columnInfo.isLookup){
            this.isLookUpCol = columnInfo.isLookup;
            this.parentTable = columnInfo.parentTable;
            this.parentColumn = columnInfo.parentCol;
        }
        // Only DATE_AS_DATE columns count as dates, and they get one fixed date-time pattern for
        // both CSV parsing and display.
        this.isDateColumn = ZDBMetaDataConstants.DATE_AS_DATE.equals(zrColumnType);
        this.currencyFormat = ConnectorUtil.getCurrencyFormat(columnInfo.currencyType);

        if(isDateColumn){
            this.csvDateFormat = "yyyy-MM-dd HH:mm:ss";
            this.displayDateFormat = "yyyy-MM-dd HH:mm:ss";
        }
    }
}

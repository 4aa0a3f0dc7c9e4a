/*
 * Turns one column description array from the finance service into reporting column settings.
 * processFieldInfo reads fixed slots: 0 and 1 for the names, 2 for the raw type, which it maps
 * through ZRZBooksUtil.books_datatype_mapping, 3 and 8 for currency, 4 for the date format, and 5
 * to 7 for lookup links. Date columns get a default timestamp pattern, which can be replaced by
 * the org's format; lookup columns and reporting-tag columns are hidden. getCurrencyFormat
 * converts the service's number format into a currency code plus thousands and decimal symbol
 * indices.
 */
package com.zoho.reports.connector.zohobooks;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;

public class ZRZBooksFieldInfo extends ConnectorFieldInfo implements ZRZBooksConstants
{

    /**
     * Unique name kept for this connector's fields; processFieldInfo does not assign it.
     */
    String fieldUniqueName;
    boolean isTagField;
    public ZRZBooksFieldInfo(Object colInfo) throws Exception
    {
        super(colInfo);
    }
    @Override
    public void processFieldInfo() throws Exception
    {
        Object[] columnInfo = (Object[]) (Object[])colInfo;
        connUniqueName=(String) columnInfo[0];
        zrDisplayName = (String) columnInfo[1];
        String type = (String) columnInfo[2];
        zrColumnType = ZRZBooksUtil.books_datatype_mapping.get(type);
        isDateColumn = (zrColumnType == ZDBMetaDataConstants.DATE_AS_DATE);
        // Slot 3 is read only for currency columns. For other columns currencyType is null, which
        // makes getCurrencyFormat return the default currency info.
        String currencyType=zrColumnType.equals(ZDBMetaDataConstants.CURRENCY) ? (String)columnInfo[3] : null;
        String format = (String) columnInfo[8];
        currencyFormat = getCurrencyFormat(currencyType, format);
        if(isDateColumn) {
            csvDateFormat="yyyy-MM-dd HH:mm:ss"; //No i18n
            displayDateFormat="yyyy-MM-dd HH:mm:ss"; //No i18n
            // The org-based format applies only when the global setting
            // zbooks.use.orgbased.importformat (default "true") parses as true and the raw type is
            // exactly "DATE". Any other date type keeps the yyyy-MM-dd HH:mm:ss pattern for both
            // parsing and display.
            if(Boolean.parseBoolean(ZDBGlobalSettings.get("zbooks.use.orgbased.importformat","true")) && type.equals("DATE")) { //No i18n
                csvDateFormat = (String) columnInfo[4];
                displayDateFormat = (String) columnInfo[4];
            }
        }
        isLookUpCol = (Boolean) columnInfo[5];
        if(isLookUpCol)
        {
            // Lookup columns are hidden and linked to the parent table and column given in slots 6
            // and 7.
            isColumnVisible = Boolean.FALSE;
            parentTable = (String) columnInfo[6];
            parentColumn = (String) columnInfo[7];
        }
        // reporting tag fields are hidden
        if(connUniqueName.endsWith("_t")){
            isColumnVisible = Boolean.FALSE;
            isTagField = true;
        }else{
            isTagField = false;
        }
    }
    
    /**
     * Returns a three-element array: the mapped currency code, the thousands-symbol index and the
     * decimal-symbol index. For example, a mapped currency with format "###.##0,00" gives {code,
     * "2", "1"}.
     */
    private String[] getCurrencyFormat(String currencyType, String format) {
        String[] curInfo = ZDBSheetFormat.DEFAULT_CURRENCY_INFO;
        if(currencyType == null){ 
            return curInfo;
        }
        // These defaults apply to "###,##0.00" and to any format that matches none of the three
        // checks below.
        int thousSymbol = 1;
        int decimalSymbol = 0;
        if(format.equals("###.##0,00")){
            thousSymbol = 2;
            decimalSymbol = 1;
        }
        if(format.equals("###,##0.00")){
            thousSymbol = 1;
            decimalSymbol = 0;
        }
        if(format.equals("### ##0,00")){
            thousSymbol = 3; //Space
            decimalSymbol = 1;
        }
        // A currency code missing from ISOCURVSZRCURMAP falls back to DEFAULT_CURRENCY_INFO, and
        // the symbols worked out from the format are then discarded.
        String zrCurType = ZDBSheetFormat.ISOCURVSZRCURMAP.containsKey(currencyType) ? (String) ZDBSheetFormat.ISOCURVSZRCURMAP.get(currencyType) : null;
        if(zrCurType != null){
            curInfo = new String[]{zrCurType,thousSymbol+"",decimalSymbol+""};
        }
        return curInfo;
    }
}

/*
 * Builds column metadata for one JIRA field from either a CustomField or a
 * JSONDefaultLoader.Field, filling the inherited name and type fields. Date columns then get CSV
 * and display formats, and every column gets the default currency format.
 */
package com.zoho.reports.connector.jira;

import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

public class JIRAConnFieldInfo extends ConnectorFieldInfo implements IntegDefaultsConstants{

    /**
     * Set true only in processFieldInfo for a CustomField source, and it decides where the CSV
     * date format comes from.
     */
    public boolean isCustomField = false;
    public JIRAConnFieldInfo(Object colInfo) throws Exception {
        super(colInfo);
    }
    @Override
    public void processFieldInfo() throws Exception {
        if(colInfo instanceof CustomField) {
            CustomField cf = (CustomField) colInfo;
            isCustomField = true;
            connUniqueName = cf.displayName;
            zrDisplayName = cf.displayName;
            zrColumnType = cf.typeId;
        }
        else {
            // Any colInfo that is not a CustomField is cast here, so another type fails with a
            // ClassCastException.
            JSONDefaultLoader.Field fieldInfo = (JSONDefaultLoader.Field) colInfo;
            connUniqueName = fieldInfo.getStringVal("displayName");
            zrDisplayName = fieldInfo.getStringVal("displayName");
            zrColumnType = fieldInfo.getLongVal("type");
        }

        isDateColumn = false;
        if(zrColumnType == ZDBUserDefinedTypeAPI.DATE || zrColumnType == ZDBUserDefinedTypeAPI.DATE_AS_DATE) {
            isDateColumn = true;
            if(!isCustomField) {
                JSONDefaultLoader.Field fieldInfo = (JSONDefaultLoader.Field) colInfo;
                // Default fields parse CSV dates with their own dateFormat entry, while custom
                // fields fall back to the fixed pattern used for display.
                csvDateFormat = fieldInfo.getStringVal("dateFormat");
                displayDateFormat = "yyyy-MM-dd HH:mm:ss";
            }
            else {
                csvDateFormat = "yyyy-MM-dd HH:mm:ss";
                displayDateFormat = "yyyy-MM-dd HH:mm:ss";
            }
        }

        currencyFormat = ZDBSheetFormat.DEFAULT_CURRENCY_INFO;
    }
}

/*
 * Turns one module field definition into column metadata. colInfo is a map whose first key is the
 * connector's field name and whose value is that field's definition. The definition supplies the
 * display name, the column type and, for date columns, the dateFormat.
 */
package com.zoho.reports.connector.fbcomp;

import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.Map;

public class FBCompFieldInfo extends ConnectorFieldInfo implements IntegDefaultsConstants {
    
    public FBCompFieldInfo(Object colInfo) throws Exception {
        super(colInfo);
    }

    @Override
    public void processFieldInfo() throws Exception {
        Map<?, ?> ci = (Map) colInfo;
        connUniqueName = (String) ci.keySet().toArray()[0];
        JSONDefaultLoader.Field field = (JSONDefaultLoader.Field) ci.get(connUniqueName);
        zrDisplayName = field.getStringVal("displayName");
        zrColumnType = field.getLongVal("type");
        // Both formats take the same dateFormat that downloadPosts uses when it writes that field,
        // so CSV parsing and display match.
        if(zrColumnType == ZDBUserDefinedTypeAPI.DATE_AS_DATE) {
            isDateColumn = true;
            csvDateFormat = field.getStringVal("dateFormat");
            displayDateFormat = field.getStringVal("dateFormat");
        }
    }
    
}

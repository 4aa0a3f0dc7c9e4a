/*
 * Converts each raw field description of the module into a ZCampaignsFieldInfo and stores it in
 * completeFieldsMap under its unique name. COLUNIQUENAME and COLDISPNAME are renamed to the
 * COLNAME and DISPNAME keys that the field class reads.
 */
package com.zoho.reports.connector.zcampaigns;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class ZCampaignsModuleInfo extends ConnectorModuleInfo {
    public ZCampaignsModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, Object completeModFields, ZDBRequest req) throws Exception {
        super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
    }

    @Override
    public void processAllFields() throws Exception {
        // completeModFields must be an ArrayList whose elements are JSONObject.
        ArrayList<JSONObject> completeModFieldDets = (ArrayList<JSONObject>) this.completeModFields;

        for (JSONObject fieldInfo : completeModFieldDets) {
            JSONObject colInfo = new JSONObject();
            colInfo.put("COLNAME", fieldInfo.getString("COLUNIQUENAME"));
            colInfo.put("DISPNAME", fieldInfo.getString("COLDISPNAME"));
            colInfo.put("COLTYPE", fieldInfo.getString("COLTYPE"));
            // Optional keys are copied only when present, so the field class can fall back to its
            // default date format; a GEO column still needs GEOROLE.
            if (fieldInfo.has("DATEFORMAT")) {
                colInfo.put("DATEFORMAT", fieldInfo.getString("DATEFORMAT"));
            }
            if (fieldInfo.has("GEOROLE")) {
                colInfo.put("GEOROLE", fieldInfo.getString("GEOROLE"));
            }
            ZCampaignsFieldInfo zCampaignsFieldInfo = new ZCampaignsFieldInfo(colInfo);
            this.completeFieldsMap.put(fieldInfo.getString("COLUNIQUENAME"), zCampaignsFieldInfo);
        }
    }
}

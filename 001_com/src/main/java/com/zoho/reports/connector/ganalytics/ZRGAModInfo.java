/*
 * Builds the column map for one Google Analytics module. processAllFields turns each standard
 * field's XML attributes into a ZRGAFieldInfo keyed by field name. processCustomDimsMets adds the
 * account's custom dimensions or metrics, fetched through ZRGAUtil and keyed by their id. Both
 * write into completeFieldsMap, so a custom id equal to a standard field name replaces that entry.
 * The connector passed to the constructor supplies the account details that the custom fetch
 * needs.
 */
package com.zoho.reports.connector.ganalytics;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.NamedNodeMap;

public class ZRGAModInfo extends ConnectorModuleInfo implements SQLQueryColConstants, ZRGAnalyticsConstants {
    ZRGAnalyticsConnector connector;

    public ZRGAModInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, LinkedHashMap<String, NamedNodeMap> completeModFields, ZDBRequest req, String mod, ZRGAnalyticsConnector connector) throws Exception {
        super(dbId, usrSelFields, connModInfoDet, completeModFields, req, mod);
        this.connector = connector;
    }

    @Override
    public void processAllFields() throws Exception
    {
        LinkedHashMap<String, NamedNodeMap> map = (LinkedHashMap) this.completeModFields;
        // Walking the LinkedHashMap keys visits the fields in the order they were inserted.
        Iterator<String> ite = ((LinkedHashMap) this.completeModFields).keySet().iterator();
        while(ite.hasNext()) {
            String field = ite.next();
            NamedNodeMap fieldInfo = map.get(field);
            ZRGAFieldInfo zgf = new ZRGAFieldInfo(fieldInfo, field);
            completeFieldsMap.put(field, zgf);
        }
    }

    void processCustomDimsMets(boolean isDim) throws Exception
    {
        // Reads the EMAIL (15), ACCOUNTID (16) and WEBPROPID (17) slots of the connector's
        // connDBInfoDetails and passes isDim through unchanged. A null connector or dbInfo fails
        // here before any fetch is made.
        JSONArray arr = ZRGAUtil.getCustomDimMets(isDim, (String) ((ZRGAnalyticsConnector) connector).dbInfo.connDBInfoDetails[ZRGAnalyticsConstants.EMAIL], (String) ((ZRGAnalyticsConnector) connector).dbInfo.connDBInfoDetails[ZRGAnalyticsConstants.ACCOUNTID], (String) ((ZRGAnalyticsConnector) connector).dbInfo.connDBInfoDetails[ZRGAnalyticsConstants.WEBPROPID]);
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            ZRGAFieldInfo zgf = new ZRGAFieldInfo(obj);
            // The key is the same JSON id that ZRGAFieldInfo stores as its connUniqueName.
            completeFieldsMap.put(obj.getString("id"), zgf);
        }

    }
}

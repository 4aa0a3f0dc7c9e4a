/*
 * Provides the connector-wide hooks for the data-prep connector group as one eagerly created
 * singleton. Org listing and org details are handed to ZRDataPrepUtil, and per-database state
 * comes from ZRDataPrepDBInfo. None of the three schedule-detail hooks supplies values, and the
 * connector is not enabled by default.
 */
package com.zoho.reports.connector.dataprep;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRDataPrepCommonInfo extends ConnectorCommonInfo implements ZRDataPrepConstants {

    /**
     * This instance is created at class load, and the private constructor makes getInstance the
     * only way to obtain it.
     */
    private static ZRDataPrepCommonInfo dataPrepCommInfo = new ZRDataPrepCommonInfo();

    private ZRDataPrepCommonInfo() {
        super(ConnectorService.DATAPREP.getGroup());
    }

    public static ZRDataPrepCommonInfo getInstance() {
        return dataPrepCommInfo;
    }

    public boolean isEnabledByDefault(ZDBRequest req, String service) {
        return false;
    }

    @Override
    public JSONObject getOrgList(ZDBRequest req, String service) throws Exception {
        return ZRDataPrepUtil.getOwnedPortals(req);
    }

    /**
     * Starts from the portal's project and dataset listing. When a database id is given, it adds
     * an existingtbls array of id and name objects taken from the first two columns of each row of
     * the ZAGetZDBDBLiveTblObjects query. With no database id, only the listing is returned.
     */
    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDbInfoId, String portalId) throws Exception {
        JSONObject obj = ZRDataPrepUtil.getOrgDetails(req, portalId);
        if (dbId != null) {
            String sql = SQLQueryAPI.getSQLString("ZAGetZDBDBLiveTblObjects", new Object[][]{{"DBID", dbId}});
            ArrayList<Object[]> tablesList = SQLQueryAPI.getAsListOfArray(sql, null);
            JSONArray tablesInfo = new JSONArray();
            for (Object[] tble : tablesList) {
                JSONObject tblObj = new JSONObject();
                tblObj.put("id", (Long) tble[0]);
                tblObj.put("name", (String) tble[1]);
                tablesInfo.put(tblObj);
            }
            obj.put("existingtbls", tablesInfo);
        }
        return obj;
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        return null;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return null;
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return null;
    }

    @Override
    public ConnectorDBInfo getConnectorDBInfo(long dbId, ZDBRequest req) throws Exception {
        return new ZRDataPrepDBInfo(dbId, req);
    }
}

/*
 * Creates a data-prep import connection. create reads the chosen portal, dataset and schedule from
 * the request, and makes an empty target database when a new table is requested without one. It
 * then sets the inherited dbInfo for that database. Only when ZRDataPrepUtil.isDPrepBuildUpdated
 * is true does it send the schedule configuration to the remote service for that dataset.
 */
package com.zoho.reports.connector.dataprep;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;

import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRDataPrepConnector extends Connector implements ConnectorConstants, ZRDataPrepConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRDataPrepConnector.class.getName());

    public ZRDataPrepConnector() throws Exception {
        super(ConnectorService.DATAPREP.getGroup());
    }

    public ZRDataPrepConnector(long connDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.DATAPREP.getGroup(), connDBInfoId, req);
    }

    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        try {
            String orgName = req.getRequiredParam("ORGNAME");
            JSONArray dSetIds = new JSONArray(req.getRequiredParam("SUBENTITIES"));
            // Only the first id in SUBENTITIES is used, and an empty array makes getString(0)
            // throw.
            String dSetId = dSetIds.getString(0);
            String tableType = req.getParam("TABLETYPE", "NEW");
            String importType = req.getRequiredParam("IMPORTTYPE");
            String schTime = req.getRequiredParam("SCHEDULETIME");
            String timeZone = req.getParam("SCHTIMEZONE");
            JSONObject params = new JSONObject();
            // The else branch covers both an existing-table import and a NEW table whose database
            // id was already passed in. In both cases EXISTINGTABOBJID is sent as OBJID. If that
            // id is absent, org.json's put with a null value leaves the key out.
            if (tableType.equals("NEW") && dbId == null) {
                dbId = ZDBMetaDataAPI.createEmptyDB(req.getParameter("DATABASENAME"), req.getParameter("DATABASEDESC"), false, "zdbintegreports", req);
            } else {
                Long objId = req.getOptionalLongParam("EXISTINGTABOBJID");
                params.put("OBJID", objId);
            }
            dbInfo = info.getConnectorDBInfo(dbId, req);
            params.put("DBID", dbId);
            params.put("TYPETYPE", tableType);
            params.put("IMPORTTYPE", importType);
            params.put("SCHEDULETIME", schTime);
            params.put("SCHTIMEZONE", timeZone);
            if (ZRDataPrepUtil.isDPrepBuildUpdated()) {
                ZRDataPrepConnectionUtil.storeExpSchConfig(req, orgName, dSetId, params, false, null);
            }
        } catch (Exception ex) {
            throw ex;
        }
    }
}

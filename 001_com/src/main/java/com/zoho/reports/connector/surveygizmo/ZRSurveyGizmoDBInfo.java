package com.zoho.reports.connector.surveygizmo;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This Class contains SurveyGizmo Connector details to be stored in database.
 * 
 * 
 * @see ZRSurveyGizmoConnector
 */
public class ZRSurveyGizmoDBInfo extends ConnectorDBInfo implements ZRSurveyGizmoConstants {
  
    public ZRSurveyGizmoDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        super(connectorDBInfoId, req);
    }

    @Override
    public String getDBInfoQuery() {
        return "ZRSurveyGizmoDBInfo";
    }

    /**
     * Used to get the value of Email Id associated with the particular
     * connDBInfoId.
     * 
     * @return String
     */
    public String getEmailId() {
        // connDBInfoDetails slots: 2 add-new flag, 3 email id, 4 test-response flag, 5 grid, 6
        // responses per page.
        return (String) connDBInfoDetails[3];
    }

    /**
     * Used to get the value of addNewSurveysByDef associated with the
     * particular connDBInfoId.
     * 
     * @return boolean
     */
    public boolean addNewSurveysByDef() {
        // Unboxing throws NullPointerException if slot 2 is null. The same holds for slot 4 in
        // getTestRespStatus.
        return (Boolean) connDBInfoDetails[2];
    }

    /**
     * Used to get the value of isTestRespReq associated with the particular
     * connDBInfoId.
     * 
     * @return boolean
     */
    public boolean getTestRespStatus() {
        return (Boolean) connDBInfoDetails[4];
    }
    

    /**
     * Used to get the value of Per respones of page associated with the particular
     * connDBInfoId.
     * 
     * @return Integer
     */
    public Integer getRespPerPage() {
        return (Integer) connDBInfoDetails[6];
    }
    
    
    /**
     * Used to get the value of Grid.
     * 
     * @return String
     */
    public String getGrid() {
        return (String) connDBInfoDetails[5];
    }

    @Override
    public void addOtherConnDBConfigTbls(JSONArray dbConfigArr) throws Exception {

        List<Object[]> sgConnDets = new ArrayList<>();
        // The value order must match the header order on the next line. The grid value is shown
        // under "Account Type".
        sgConnDets.add(new Object[] { getEmailId(), addNewSurveysByDef(), getTestRespStatus(), getRespPerPage(), getGrid() });
        JSONObject twDetJSON = ConnectorUtil.constructJSONForTableStruct(new Object[] { "Email Id","Add new Surveys Automatically", "is Test Response Req", "Responses Per Page", "Account Type" }, sgConnDets, "ZRSurveyGizmoConnDBInfo Table Details", new Integer[] { -1 });
        dbConfigArr.put(twDetJSON);
    }

    @Override
    public JSONArray getOtherTableDetsForAdminPage() throws Exception {
        JSONArray otherTablesArr = new JSONArray();
        
        // Surveys imported under this connection, shown as id and status.
        ArrayList<Object[]> surveyInfo = ZRSurveyGizmoUtil.getSurveyGizmoImportedSurveys(connectorDBInfoId);
        JSONObject surveysList = ConnectorUtil
                .constructJSONForTableStruct(new Object[] { "Survey Id", "Status" },
                        surveyInfo, "Survey List (ZRSurveyGizmoImpSurevys)", new Integer[] { -1 });
        otherTablesArr.put(surveysList);
        
        ArrayList<Object[]> surveyDownloadInfo = ZRSurveyGizmoUtil.getAllDownloadinfo(connectorDBInfoId);
        // Five headers, so each row from getAllDownloadinfo must carry five values in this order.
        JSONObject downloadSurveyInfo = ConnectorUtil
                .constructJSONForTableStruct(new Object[] {"CONNMODINFOID", "Survey Id", "Status", "Last Fetch Time", "Page Id" },
                        surveyDownloadInfo, "Survey List (ZRSurveyGizmoDownloadInfo)", new Integer[] { 3 });
        otherTablesArr.put(downloadSurveyInfo);

        return otherTablesArr;
    }
}

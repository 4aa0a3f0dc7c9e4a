/*
 * Exposes one Zoho People connection's stored settings on top of ConnectorDBInfo and answers
 * status questions about the modules it syncs. The scheduled tasks call checkFetchStatus to learn
 * whether every running module is ready, and checkAtleastOneModHasGivenSatus to detect a failure;
 * both read the status in slot 1 of each entry from getRunningModsMap. The admin-page methods
 * build table and link JSON from the org id, date format, download ids and user mapping.
 */
package com.zoho.reports.connector.zohopeople;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRZPeopleDBInfo extends ConnectorDBInfo implements ZRZPeopleConstants {

    public ZRZPeopleDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        super(connectorDBInfoId, req);
    }

    @Override
    public String getDBInfoQuery() {
        // Names the query for this connection's details; the getters below read its result by the
        // ORGID_INDEX, ORG_DATEFORMAT and OAUTH_REFRESHTOKEN positions.
        return "ZDBGetZPeopleConnDetails";
    }

    public Long getOrgId() {
        return (Long) connDBInfoDetails[ORGID_INDEX];
    }

    public String getOrgDateFormat() {
        return (String) connDBInfoDetails[ORG_DATEFORMAT];
    }

    public String getRefreshToken() throws Exception {
        // The token is decrypted on every call, and a missing token returns null without calling
        // decrypt.
        return connDBInfoDetails[OAUTH_REFRESHTOKEN] != null ? EARUtil.decrypt(connDBInfoDetails[OAUTH_REFRESHTOKEN]) : null;
    }

    /**
     * True only when every running module's status is one of the given codes; with codes 200 and
     * 400, modules at 200 and 400 pass, but one at 300 gives false. With no running modules the
     * loop never runs and the result is true.
     */
    public boolean checkFetchStatus(Integer... arr) throws Exception {
        Map<String, Object []> modInfo = getRunningModsMap();
        List<Integer> state = Arrays.asList(arr);
        for (Map.Entry<String, Object []> entry : modInfo.entrySet()) {
            int status = (Integer) entry.getValue()[1];
            if (!state.contains(status)) {
                return false;
            }
        }
        return true;
    }

    public boolean isnewModule(String formId,int mode) {
        // Only mode 2 can mark a module new, and only when its status is below
        // MOD_INITIAL_SUCCESS: 200 counts as new, 900 does not.
        if(mode==2 && (Integer) getModDetsArr(formId)[1] < MOD_INITIAL_SUCCESS) return true;
        return false;
    }

    /**
     * Unlike checkFetchStatus, one matching module is enough, and no running modules gives false.
     */
    public boolean checkAtleastOneModHasGivenSatus(int state) throws Exception {
        Map<String, Object []> modInfo = getRunningModsMap();
        for (Map.Entry<String, Object []> entry : modInfo.entrySet()) {
            int status = (Integer) entry.getValue()[1];
            if(state == status){
                return true;
            }
        }
        return false;
    }

    @Override
    public void addOtherConnDBConfigTbls(JSONArray dbConfigArr) throws Exception {
        List<Object[]> ZRZPeopleConnInfo = new ArrayList<>();
        // A single row whose three values line up with the three column headers passed below.
        ZRZPeopleConnInfo.add(new Object[]{connectorDBInfoId, getOrgId(), getOrgDateFormat()});
        JSONObject peopleDetJSON = ConnectorUtil.constructJSONForTableStruct(new Object[]{"ConnectorDBInfoId", "Org ID", "Organization Date Format"}, ZRZPeopleConnInfo, "ZRZPeopleConnInfo Table Details", new Integer[]{-1});
        dbConfigArr.put(peopleDetJSON);
    }

    @Override
    public JSONArray getOtherTableDetsForAdminPage() throws Exception {
        JSONArray otherTablesArr = new JSONArray();
        List<Object[]> downloadIds = ZRZPeopleUtil.getAllDownloadIds(connectorDBInfoId);
        JSONObject peopleDownloadINfoJSON = ConnectorUtil.constructJSONForTableStruct(new Object[]{"CONNMODINFOID", "MODE", "DOWNLOAD ID"}, downloadIds, "Zoho People DownloadInfo", new Integer[]{-1});
        otherTablesArr.put(peopleDownloadINfoJSON);


        List<Object[]> ZRZPeopleMapInfo = new ArrayList<>();
        // Slots 0 to 4 of the mapping row are reordered as 0, 2, 1, 3, 4 to fit the header order
        // ORG ID, DBID, ZUID, CONNECTORDBINFOID, SERVICE.
        Object[] zpzrMap = ConnectorUtil.getConnUserInfo(getOrgId().toString(),ConnectorService.ZOHOPEOPLE.getService());
        ZRZPeopleMapInfo.add(new Object[]{zpzrMap[0], zpzrMap[2], zpzrMap[1], zpzrMap[3],zpzrMap[4]});
        JSONObject peopleUserMapJSON = ConnectorUtil.constructJSONForTableStruct(new Object[]{"ORG ID", "DBID", "ZUID", "CONNECTORDBINFOID","SERVICE"}, ZRZPeopleMapInfo, "ZRZPeople Organisation and Zoho Reports Database Map", new Integer[]{-1});
        otherTablesArr.put(peopleUserMapJSON);
        return otherTablesArr;
    }

    @Override
    public JSONArray getTextLinksForAdminPage() throws Exception {
        JSONArray textLinks = new JSONArray();
        JSONObject obj = new JSONObject();
        obj.put("text", "Zoho People Details");
        // Builds the link from the request's scheme, the analytics server host and the reports
        // context, then points at the details page for this database and connection id.
        String urlStr = req.getScheme() + "://" + ZDBGeneralUtil.getAnalyticsServerUrl() + req.getReportsContextName();
        urlStr = urlStr + "/connector/zohopeople/ZPeopleDetails.jsp?DBID=" + getDBID() + "&CONNDBINFOID=" + connectorDBInfoId;
        obj.put("link", urlStr);
        textLinks.put(obj);
        return textLinks;
    }
}

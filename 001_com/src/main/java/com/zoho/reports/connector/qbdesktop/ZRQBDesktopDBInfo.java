/*
 * Exposes one QuickBooks Desktop connection's stored details as typed getters over the inherited
 * connDBInfoDetails array, where each getter reads a fixed index. It also builds the extra tables
 * and links shown on the admin page. addOtherConnDBConfigTbls reuses the getters to form one
 * setup-details row. getOtherTableDetsForAdminPage pulls record-count and XML-audit rows from
 * ZRQBDesktopUtil for connectorDBInfoId. getTextLinksForAdminPage links to the handshake-audit
 * page.
 */
package com.zoho.reports.connector.qbdesktop;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRQBDesktopDBInfo extends ConnectorDBInfo implements ZRQBDesktopConstants {

    public ZRQBDesktopDBInfo(long connDBInfoId, ZDBRequest req) throws Exception {
        super(connDBInfoId, req);
    }

    @Override
    public String getDBInfoQuery() {
        return "ZDBGetQBDesktopConnDetails";
    }

    /**
     * Index 0 holds the path in encrypted form; a decrypt failure propagates to callers such as
     * addOtherConnDBConfigTbls.
     */
    public String getQBDesktopFilePath() throws Exception {
        return EARUtil.decrypt(connDBInfoDetails[0]);
    }

    public String getFileID() {
        return (String) connDBInfoDetails[1];
    }

    public String getOwnerID() {
        return (String) connDBInfoDetails[2];
    }

    public Long getLastSyncSucceessTime() {
        // A null at index 3 means no successful sync is recorded, and null is returned rather than
        // a time.
        return connDBInfoDetails[3] != null ? (Long) connDBInfoDetails[3] : null;
    }

    public Long getQBDMetaDataDFSId() {
        return connDBInfoDetails[4] != null ? (Long) connDBInfoDetails[4] : null;
    }

    /**
     * When index 5 is null this falls back to getLastFetchTime, so callers such as the schedule
     * task always get a primitive long.
     */
    public long getLastRequestTime() throws Exception {
        Object lastRequestTime = connDBInfoDetails[5];
        if(lastRequestTime == null){
            return getLastFetchTime();
        }
        return (Long) lastRequestTime;
    }

    @Override
    public void addOtherConnDBConfigTbls(JSONArray dbConfigArr) throws Exception {
        List<Object[]> qbdeskDetlist = new ArrayList<>();
        // The single row's five values must stay in the same order as the five header names passed
        // on the next line; the path is decrypted, so the table shows it as plain text.
        qbdeskDetlist.add(new Object[]{getQBDesktopFilePath(),getFileID(),getOwnerID(),getLastSyncSucceessTime(), getQBDMetaDataDFSId()});
        JSONObject qbdeskDetJSON = ConnectorUtil.constructJSONForTableStruct
                (new Object[]{"FILEPATH","FILEID","OWNERID","LASTSYNCSUCCESSTIME","QBDMETADATADFSID"},qbdeskDetlist,"QBDesktop Setup Details",new Integer[]{3});
        dbConfigArr.put(qbdeskDetJSON);
    }

    @Override
    public JSONArray getOtherTableDetsForAdminPage() throws Exception {
        JSONArray otherTablesArr = new JSONArray();

        // Each returned row must line up with the eight column headers passed to
        // constructJSONForTableStruct.
        ArrayList<Object[]> qbdModRecordCntList = ZRQBDesktopUtil.getAllQBDStoredRecordsCount(connectorDBInfoId);
        JSONObject qbdModRecordCntJSON = ConnectorUtil.constructJSONForTableStruct(new Object[]{"Module Name", "ConnectorModId", "Total Modified Record In QBD", "Modified Records Fetched", "Total Deleted Record In QBD", "Deleted Records Fetched", "Total NewCol Record In QBD", "Total NewCol Records Fetched"}, qbdModRecordCntList, "QuickBooks Desktop Module Record Count", new Integer[]{-1});
        otherTablesArr.put(qbdModRecordCntJSON);

        // Audit rows must match the seven headers below, from module name through type.
        ArrayList<Object[]> xmlAuditsList = ZRQBDesktopUtil.getAllQBDXMLAudits(connectorDBInfoId);
        JSONObject xmlAuditsJSON = ConnectorUtil.constructJSONForTableStruct(new Object[]{"Module Name", "ConnectorModId", "Data Fetched Time", "Records in the batch", "Last Entity", "DFSID", "Type"}, xmlAuditsList, "QuickBooks Desktop XML Audits", new Integer[]{2});
        otherTablesArr.put(xmlAuditsJSON);
        return otherTablesArr;
    }

    @Override
    public JSONArray getTextLinksForAdminPage() throws Exception {
        JSONArray textLinks = new JSONArray();
        JSONObject obj = new JSONObject();
        obj.put("text", "QuickBooks Desktop HandShake Audits");
        String urlStr = req.getScheme() + "://" + ZDBGeneralUtil.getAnalyticsServerUrl() + req.getReportsContextName();
        // CONNDBINFOID and DBID are passed as query parameters so the audit page can locate this
        // connection.
        urlStr += "/connector/qbdesktop/QBDesktopHandShakeAudit.jsp?CONNDBINFOID=" + connectorDBInfoId + "&DBID=" + getDBID();
        obj.put("link", urlStr);
        textLinks.put(obj);
        return textLinks;
    }
}

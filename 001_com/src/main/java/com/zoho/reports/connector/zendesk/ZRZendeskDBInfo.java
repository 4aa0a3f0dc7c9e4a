/*
 * Reads one Zendesk connection's stored row through the named DB details query and exposes it by
 * array position. Index 3 is returned as the email id. getConnName maps a null client name to an
 * empty string. The config view lists indices 0, 3, 1 and 2 under the column labels shown below.
 */
package com.zoho.reports.connector.zendesk;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRZendeskDBInfo extends ConnectorDBInfo implements ZRZendeskConstants {

    public ZRZendeskDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        super(connectorDBInfoId,req);
    }

    public String getDBInfoQuery(){
        return "ZDBGetZendeskDBDetails";
    }

    public String getConnName(){
        return getClientName()== null ? "": getClientName();
    }

    public String getEmailId() throws Exception{
        return (String) connDBInfoDetails[3];
    }


    public void addOtherConnDBConfigTbls(JSONArray dbConfigArr) throws Exception {
        List<Object[]> sgConnDets = new ArrayList<>();
        // The row order 0, 3, 1, 2 must line up with the four header labels on the next line.
        sgConnDets.add(new Object[] { connDBInfoDetails[0], connDBInfoDetails[3], connDBInfoDetails[1], connDBInfoDetails[2] });
        JSONObject twDetJSON = ConnectorUtil.constructJSONForTableStruct(new Object[] { "Sub Domain", "Email Id", "Access Token","Error Count" }, sgConnDets, "ZRZendeskDBInfo Table Details",new Integer[]{-1});
        dbConfigArr.put(twDetJSON);
    }
}

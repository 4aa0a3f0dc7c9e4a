/*
 * Loads one stored Exact Online connection row through the ZAExactOnlineDBInfo query and reads its
 * columns by the index constants. The client id, client secret, webhook secret and refresh token
 * are decrypted on every read. Email ID, Org ID and Domain are shown as a one-row User Details
 * table.
 */
package com.zoho.reports.connector.exactonline;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRExactOnlineDBInfo extends ConnectorDBInfo implements ZRExactOnlineConstants {


    public ZRExactOnlineDBInfo(Long connDBInfoID, ZDBRequest req) throws Exception {
        super(connDBInfoID, req);
    }


    @Override
    public String getDBInfoQuery() throws Exception {
        return "ZAExactOnlineDBInfo";
    }

    String getRefreshToken() throws Exception {
        return EARUtil.decrypt((String) connDBInfoDetails[EXACT_ONLINE_DB_REFRESH_TOKEN]);
    }

    String getEmailID() {
        return (String) connDBInfoDetails[EXACT_ONLINE_DB_EMAIL_ID];
    }

    Long getOrgID() {
        // A cast rather than a conversion, so the Org ID column must hold a Long.
        return (Long) connDBInfoDetails[EXACT_ONLINE_DB_ORG_ID];
    }

    String getDomain() {
        return (String) connDBInfoDetails[EXACT_ONLINE_DB_DOMAIN];
    }

    String getClientID() throws Exception {
        return EARUtil.decrypt((String) connDBInfoDetails[EXACT_ONLINE_DB_CLIENT_ID]);
    }

    String getClientSecret() throws Exception {
        return EARUtil.decrypt((String) connDBInfoDetails[EXACT_ONLINE_DB_CLIENT_SECRET]);
    }

    String getWebhookSecret() throws Exception {
        return EARUtil.decrypt((String) connDBInfoDetails[EXACT_ONLINE_DB_WEBHOOK_SECRET]);
    }

    @Override
    public void addOtherConnDBConfigTbls(JSONArray array) throws Exception {
        // A single row of non-secret values; none of the encrypted columns are shown.
        ArrayList<Object[]> data = new ArrayList(1);
        data.add(new Object[]{getEmailID(), getOrgID(), getDomain()});
        // The empty Integer array is passed as the last argument of the table builder.
        JSONObject dbData = ConnectorUtil.constructJSONForTableStruct(new Object[]{"Email ID", "Org ID", "Domain"}, data, "User Details", new Integer[0]);
        array.put(dbData);
    }
}

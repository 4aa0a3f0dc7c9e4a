/*
 * Gives typed access to the stored Xero connection row loaded by the base class through the named
 * query. Token values are decrypted on each read, while the org code and import start date come
 * back as stored.
 */
package com.zoho.reports.connector.xero;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

public class ZRXeroDBInfo extends ConnectorDBInfo implements ZRXeroConstants {
    public ZRXeroDBInfo(long conndbId, ZDBRequest request) throws Exception {
        super(conndbId, request);
    }

    @Override
    public String getDBInfoQuery() {
        return "ZDBGetXeroConnDetails";
    }

    public String getAccessToken() throws Exception {
        // Tokens are kept encrypted, as getTokenFromCode writes them, so every call decrypts
        // again.
        return EARUtil.decrypt(connDBInfoDetails[CONN_DB_XERO_ACCESSTOKEN]);
    }

    public String getAccessTokenSecret() throws Exception {
        return EARUtil.decrypt(connDBInfoDetails[CONN_DB_XERO_ACCESSTOKENSECRET]);
    }

    public String getSessionHandle() throws Exception {
        return EARUtil.decrypt((String) connDBInfoDetails[CONN_DB_XERO_SESSIONHANDLE]);
    }

    public String getOrgShortCode() {
        return (String) connDBInfoDetails[CONN_DB_XERO_ORGSHORTCODE];
    }

    public String getCompanyName() {
        return super.getClientName();
    }

    /**
     * Returns the boxed value unchanged, so it can be null if the row holds none.
     */
    public Long getImportFromDate() {
        return (Long) connDBInfoDetails[CONN_DB_XERO_IMPORTSTARTDATE];
    }
}

/*
 * Connector database record for this service, loaded by the named query; it reads the portal
 * screen name and the decrypted refresh token from fixed positions in the inherited details array.
 */
package com.zoho.reports.connector.zsalesiq;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.ear.common.util.EARException;
import com.zoho.reports.connector.ConnectorDBInfo;

public class ZSalesIQDBInfo extends ConnectorDBInfo implements ZSalesIQConstants {
    public ZSalesIQDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        super(connectorDBInfoId, req);
    }

    @Override
    public String getDBInfoQuery() throws Exception {
        return "ZDBGetZSalesIQConnDBInfo";
    }

    public String getRefreshToken() throws EARException {
        // The token is stored encrypted and is decrypted on every call; decryption failures reach
        // the caller as EARException.
        String encryptedRefreshToken = (String) this.connDBInfoDetails[CONN_DB_REFRESH_TOKEN];
        return EARUtil.decrypt(encryptedRefreshToken);
    }

    public String getOrgName() {
        return (String) this.connDBInfoDetails[CONN_DB_SCREEN_NAME];
    }
}

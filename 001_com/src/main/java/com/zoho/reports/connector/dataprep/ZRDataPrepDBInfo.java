/*
 * Holds only a database id and request for the data-prep connector. It passes -1L to the base
 * constructor and supplies no database-info query.
 */
package com.zoho.reports.connector.dataprep;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;

public class ZRDataPrepDBInfo extends ConnectorDBInfo {

    private long dbId;

    public ZRDataPrepDBInfo(long dbId, ZDBRequest req) throws Exception {
        super(-1L);
        this.req = req;
        this.dbId = dbId;
    }

    @Override
    public long getConnectorDBInfoId() {
        return connectorDBInfoId;
    }

    @Override
    public long getDBID() {
        return dbId;
    }

    @Override
    public String getDBInfoQuery() throws Exception {
        return null;
    }
}

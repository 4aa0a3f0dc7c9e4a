/*
 * Empty subclass of JiraModule that passes its constructor arguments straight to the base class.
 */
package com.zoho.reports.connector.jira;

import com.adventnet.zoho.db.common.ZDBRequest;

class Users extends JiraModule {


    public Users(JIRAConnector conn, Object[] connModInfoDet, ZDBRequest req) throws Exception
    {
        super(conn, connModInfoDet, req);
    }
}

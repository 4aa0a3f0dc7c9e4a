/*
 * Sprints module: the connector, the module details row and the request go straight to the
 * JiraModule constructor.
 */
package com.zoho.reports.connector.jira;

import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * Uses the JiraModule behaviour unchanged.
 */
class Sprints extends JiraModule {

	public Sprints(JIRAConnector conn, Object[] connModInfoDet, ZDBRequest req) throws Exception {
		super(conn, connModInfoDet, req);
	}

}

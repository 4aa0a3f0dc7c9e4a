/*
 * A Jira module class without members of its own; construction passes connector, module row and
 * request up.
 */
package com.zoho.reports.connector.jira;

import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * Uses the JiraModule behaviour unchanged.
 */
class AffectedVersions extends JiraModule {

	public AffectedVersions(JIRAConnector conn, Object[] connModInfoDet, ZDBRequest req) throws Exception {
		super(conn, connModInfoDet, req);
	}

}

package com.zoho.reports.connector.salesforce;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.template.ConnectorVisitor;

/**
 * The template visitor for Salesforce workspaces: template reports are copied onto the connector's
 * report tables, as for any connector.
 */
public class SFVisitor extends ConnectorVisitor
{
	public SFVisitor(ZDBRequest req, Long destDBId, Long connDBInfoId) throws Exception
	{
		super(req, destDBId, connDBInfoId);
	}
}

package com.zoho.reports.connector.gad;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.template.ConnectorVisitor;

/**
 * The template visitor for AdWords workspaces: template reports are copied onto the connector's
 * report tables, as for any connector.
 */
public class GADVisitor extends ConnectorVisitor
{
	public GADVisitor(ZDBRequest req, Long destDBId, Long connDBInfoId) throws Exception
	{
		super(req, destDBId, connDBInfoId);
	}
}

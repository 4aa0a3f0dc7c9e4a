package com.zoho.reports.framework.template;

import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * The connector visitor for CRM workspaces. The caller's copy object (the CRM modules of the
 * copy) decides which template views are copied; table and column lookups are those of the
 * connector.
 */
public class CRMConnVisitor extends ConnectorVisitor
{
	public CRMConnVisitor(ZDBRequest req, Long destDBId, Long connDBInfoId, Object copyGObj) throws Exception
	{
		super(req, destDBId, connDBInfoId);
	}
}

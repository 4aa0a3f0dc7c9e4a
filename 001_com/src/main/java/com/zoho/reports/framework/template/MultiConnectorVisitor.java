package com.zoho.reports.framework.template;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;

import java.util.HashMap;

/**
 * Copies reports that blend several connectors of the destination (service to connector id):
 * template module tables resolve through each of them. A view whose name the destination already
 * has is not copied again.
 */
public class MultiConnectorVisitor extends ConnectorVisitor
{
	public MultiConnectorVisitor(ZDBRequest req, Long destDBId, HashMap<String, Long> connectors, Object copyGObj) throws Exception
	{
		super(req, destDBId, null);
		for(Long connDBInfoId : connectors.values())
		{
			addModules(connDBInfoId);
		}
	}

	@Override
	protected void addModules(Long connDBInfoId) throws Exception
	{
		if(connDBInfoId != null)
		{
			super.addModules(connDBInfoId);
		}
	}

	@Override
	public void checkViewCopied(TempDBIdNameHolder viewHolder) throws Exception
	{
		if(super.getObjectIdForName(new TempDBIdNameHolder(viewHolder.getId(), viewHolder.getName() + getSuffix())) != null)
		{
			throw new ZDBException(COPYREPORT_NAME_DUPLICATION_ERROR, new Object[]{viewHolder.getName()}, null);
		}
	}
}

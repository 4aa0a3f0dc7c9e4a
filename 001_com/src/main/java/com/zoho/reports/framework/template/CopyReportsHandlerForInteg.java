package com.zoho.reports.framework.template;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * The copy handler of integration (connector) workspaces. Relations are copied for the tables
 * of the view and for the tables this run has copied already (the running table ids). A reference
 * the destination lacks fails as COPY_REPORT_FOR_INTEG_DB, which the integration copy handles per
 * object.
 */
public class CopyReportsHandlerForInteg extends ZDBCopyReportHandler
{
	public CopyReportsHandlerForInteg(Long templateDBID, Long destDBID, ZDBRequest req)
	{
		super(templateDBID, destDBID, req);
	}

	@Override
	public void consumeNullError(Object oldValue, Object[] infoRow, int colPosInfo) throws Exception
	{
		try
		{
			super.consumeNullError(oldValue, infoRow, colPosInfo);
		}
		catch(ZDBException ex)
		{
			throw new ZDBException(COPY_REPORT_FOR_INTEG_DB, new Object[]{oldValue, destDBID}, ex);
		}
	}

	@Override
	public String getRelInfoCriteria(String tableIds)
	{
		StringBuilder ids = new StringBuilder(tableIds);
		for(Long id : runningTableIds)
		{
			ids.append(ids.length() > 0 ? "," : "").append(id);
		}
		return super.getRelInfoCriteria(ids.toString());
	}
}

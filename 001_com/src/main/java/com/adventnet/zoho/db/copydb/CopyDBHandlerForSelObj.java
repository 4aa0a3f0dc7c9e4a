package com.adventnet.zoho.db.copydb;

import java.util.Arrays;
import java.util.logging.Level;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.template.ZDBCopyReportHandler;

/**
 * The copy of selected objects of a template (e.g. a connector's chosen modules): a reference to an
 * object that was not selected is left out, and only the relations among the copied tables are
 * copied. The copy task tells it the source, the destination and the request once the destination
 * exists.
 */
public class CopyDBHandlerForSelObj extends ZDBCopyReportHandler
{
	public CopyDBHandlerForSelObj()
	{
		super(null, null, null);
	}

	void init(Long templateDBID, Long destDBID, ZDBRequest req)
	{
		this.templateDBID = templateDBID;
		this.destDBID = destDBID;
		this.req = req;
	}

	@Override
	public void consumeNullError(Object oldValue, Object[] infoRow, int colPosInfo) throws Exception
	{
		LOGGER.log(Level.FINE, "Reference {0} of unselected object left out ({1})", new Object[]{oldValue, Arrays.asList(infoRow)});
	}

	@Override
	public String getRelInfoCriteria(String tableIds)
	{
		return "zdbrelif.CHILD_TABLE IN (" + tableIds + ") AND zdbrelif.PARENT_TABLE IN (" + tableIds + ")";
	}
}

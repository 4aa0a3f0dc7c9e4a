package com.adventnet.zoho.db.copydb;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The copy of selected objects of a template (e.g. a connector's chosen modules): a reference to an
 * object that was not selected is left out, and only the relations among the copied tables are
 * copied.
 */
public class CopyDBHandlerForSelObj implements ZDBCopyDBOptsHandler
{
	private static final Logger LOGGER = Logger.getLogger(CopyDBHandlerForSelObj.class.getName());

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

package com.adventnet.zoho.db.framework.server.factory;

import com.adventnet.zoho.db.util.ZDBUtil;

/**
 * The data spaces of users and orgs. All data spaces lie in the one database, so reserving one
 * records it: a row dataspace.<name> of the table ZDBSysProp, whose value is emptied when the
 * space is given up (an empty value counts as absent).
 */
public class PersistenceAPI
{
	private static final String PREFIX = "dataspace.";

	public boolean dataSpaceExists(String nameSpace) throws Exception
	{
		return ZDBUtil.isZdbSysPropKeyExist(PREFIX + nameSpace);
	}

	public void reserveDataSpace(String nameSpace) throws Exception
	{
		ZDBUtil.updateOrInsertSysPropValue(PREFIX + nameSpace, "reserved");
	}

	public void unreserveDataSpace(Long zuId, String nameSpace) throws Exception
	{
		ZDBUtil.updateOrInsertSysPropValue(PREFIX + nameSpace, "");
	}
}

package com.adventnet.zoho.db.login;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;

/**
 * The first use of the product by a user: the user's data space (the organisation of the
 * reporting service, whose id is the name space of the user's data) is reserved.
 */
public class ZDBLoginUtil
{
	private static final Logger LOGGER = Logger.getLogger(ZDBLoginUtil.class.getName());

	public static Long createNameSpace(Long zuid, ZDBRequest req) throws Exception
	{
		Long zsoid = ZDBServiceOrgAPI.generateZsoIdForZuId(zuid, ZDBZIDUtil.getFullName(zuid));
		LOGGER.log(Level.INFO, "Data space {0} ready for {1}", new Object[]{zsoid, zuid});
		return zsoid;
	}

	/**
	 * The same for a user of a portal account (ZAID).
	 */
	public static Long createNameSpace(Long zuid, String zaid, ZDBRequest req) throws Exception
	{
		LOGGER.log(Level.INFO, "Data space for {0} of account {1}", new Object[]{zuid, zaid});
		return createNameSpace(zuid, req);
	}
}

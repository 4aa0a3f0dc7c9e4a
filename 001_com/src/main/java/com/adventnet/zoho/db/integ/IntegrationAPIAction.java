package com.adventnet.zoho.db.integ;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * Plan changes that an integrated service asks for. The bundled plan of a CRM Ultimate account is a
 * billing grant, which this server does not give: it is refused.
 */
public class IntegrationAPIAction
{
	private static final Logger LOGGER = Logger.getLogger(IntegrationAPIAction.class.getName());

	public static void initiateCRMUltimate(ZDBRequest req, boolean isUpgrade) throws ZDBException
	{
		LOGGER.log(Level.INFO, "CRM Ultimate plan refused for {0}", req.getZUID());
		throw new ZDBException(ZDBCommonErrorCodes.COMMON_SC_FORBIDDEN);
	}
}

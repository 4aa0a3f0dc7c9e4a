package com.adventnet.zoho.db.security;

import javax.servlet.http.HttpServletRequest;

import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.login.ZDBLoginUtil;
import com.adventnet.zoho.payments.ZDBPricingConstants;

/**
 * Users who have no organisation (name space) yet: they count as users of the Free plan until their
 * name space is made on first use.
 */
public class ZRDefaultUserHandler
{
	/** The plan of users without a name space: the Free plan. */
	public static final Long PLANID = ZDBPricingConstants.FREE_PLAN_ID;

	/** Whether the data space of the organisation has been made. */
	public static boolean isSchemaExist(Long zsoId) throws Exception
	{
		return zsoId != null && zsoId != ZDBServiceOrgAPI.NO_ZSOID && APIFactoryProvider.getPersistenceAPI().dataSpaceExists(zsoId.toString());
	}

	/** Makes the organisation and data space of a user who has none. */
	public static Long allocateSchema(Long zuId, HttpServletRequest req, boolean setAsDefault) throws Exception
	{
		Long zsoId = ZDBLoginUtil.createNameSpace(zuId, new ZDBRequestHttpImpl(req));
		if(setAsDefault)
		{
			ZDBServiceOrgAPI.setDefaultServiceOrg(zuId, zsoId);
		}
		return zsoId;
	}
}

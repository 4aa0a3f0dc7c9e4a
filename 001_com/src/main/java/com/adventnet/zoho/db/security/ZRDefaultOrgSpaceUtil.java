package com.adventnet.zoho.db.security;

import java.util.List;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.ServiceOrg;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;

/**
 * The name space a user works in by default. In the common space model (setting
 * zdb.common.space.model) data of users without an organisation of their own is kept in the
 * share-info name space.
 */
public class ZRDefaultOrgSpaceUtil
{
	public static boolean isCommonSpaceModel()
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.common.space.model", "false"));
	}

	/** The name space (ZSOID) of the user's default organisation; the share-info one when the user has none. */
	public static String getDefaultSpaceForUser(Long zuId) throws Exception
	{
		Long zsoId = ZDBServiceOrgAPI.getDefaultServiceOrg(zuId);
		return zsoId == null || zsoId == ZDBServiceOrgAPI.NO_ZSOID ? ZDBSecurityConstants.SHAREINFONAMESPACEZSOID : zsoId.toString();
	}

	/** A property the sign-in service keeps for the user, or null. */
	public static String getUserPropertyFromIAM(Long zuId, String propName) throws Exception
	{
		return IAMProxy.getInstance().getUserAPI().getUserProperty(zuId.longValue(), propName);
	}

	/** A user who joined an organisation and has no default one yet works in the first organisation of the user. */
	public static void setDefaultSpaceIfNotSetBefore(Long zuId, String zaId) throws Exception
	{
		if(ZDBUserProps.getUserProp(ZDBServiceOrgAPI.DEFAULT_ORG_PROP, zuId) == null)
		{
			List<ServiceOrg> orgs = ZDBServiceOrgAPI.getOrgListForUSer(zuId.longValue(), zaId);
			if(!orgs.isEmpty())
			{
				ZDBServiceOrgAPI.setDefaultServiceOrg(zuId, orgs.get(0).getZSOID());
			}
		}
	}
}

// Stand-in for the suite host's plug-in library (not served by any registry; the suite host is not part of this server): looks up the suite org of a service org; this server belongs to no suite, so there is none.
package com.zoho.zohoone;

import com.zoho.zohoone.vo.ZohoOneOrg;

public class ZohoOneAPIUtil
{
	/** The suite org the service org belongs to, null when it belongs to none. */
	public static ZohoOneOrg getZohoOneOrg(int orgType, long zsoid) throws ZohoOneException
	{
		return null;
	}
}

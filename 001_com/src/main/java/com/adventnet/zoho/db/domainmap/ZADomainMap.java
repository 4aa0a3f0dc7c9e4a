package com.adventnet.zoho.db.domainmap;

import com.adventnet.zoho.db.domain.ZDBDomainMap;

/**
 * The name the newer code gives a domain map (see ZDBDomainMap, which holds its members). Every
 * domain map the server builds is one of these, so it serves callers of either name.
 */
public class ZADomainMap extends ZDBDomainMap
{
	public ZADomainMap(Long domainId, String domainName, int type, Long adminZuid, String zaid, String acpSecretKey)
	{
		super(domainId, domainName, type, adminZuid, zaid, acpSecretKey);
	}
}

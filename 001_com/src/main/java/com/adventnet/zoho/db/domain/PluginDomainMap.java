package com.adventnet.zoho.db.domain;

import com.adventnet.zoho.db.domainmap.ZADomainMap;

/**
 * A domain of table ZRPluginDomains: the portal that a plugin (a ServiceNow instance, kept in the
 * prop INSTANCE) signs in through.
 */
public class PluginDomainMap extends ZADomainMap
{
	public PluginDomainMap(Long domainId, String domainName, int type, Long adminZuid, String zaid, String acpSecretKey, String instance)
	{
		super(domainId, domainName, type, adminZuid, zaid, acpSecretKey);
		if(instance != null)
		{
			domainMap.put("INSTANCE", instance);
		}
	}

	@Override
	public boolean isPluginDomain()
	{
		return true;
	}
}

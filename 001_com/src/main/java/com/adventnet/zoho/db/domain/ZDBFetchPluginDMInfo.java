package com.adventnet.zoho.db.domain;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A task that reads the plugin domains (ZRPluginDomains) again, e.g. after one is added.
 */
public class ZDBFetchPluginDMInfo implements Runnable
{
	private static final Logger LOGGER = Logger.getLogger(ZDBFetchPluginDMInfo.class.getName());
	private final String name;

	public ZDBFetchPluginDMInfo(String name)
	{
		this.name = name;
	}

	@Override
	public void run()
	{
		try
		{
			ZDBDomainAPI.updateDMVersion();
			LOGGER.log(Level.INFO, "{0}: {1} plugin domains", new Object[]{name, ZDBDomainAPI.getPluginDMMaps().size()});
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, name + " failed", e);
		}
	}
}

package com.adventnet.zoho.db.framework.server.factory;

import com.adventnet.zoho.db.framework.server.scheduler.OptJobProps;

/**
 * Hands out the server's APIs that differ between builds: the thread's data space, the data
 * spaces, the build's edition and handlers, mail, and the connections of the columnar store.
 */
public class APIFactoryProvider
{
	private static final ThreadLocalAPI THREAD_LOCAL_API = new ThreadLocalAPI();
	private static final PersistenceAPI PERSISTENCE_API = new PersistenceAPI();
	private static final ZRGeneralUtil ZR_GENERAL_UTIL = new ZRGeneralUtil();
	private static final ZRMailAPI ZR_MAIL_API = new ZRMailAPI();
	private static final ZRColDBDataSourceAPI ZR_COLDB_DATASOURCE_API = new ZRColDBDataSourceAPI();
	private static final ZRCStoreConnectionAPI ZR_CSTORE_CONNECTION_API = new ZRCStoreConnectionAPI();

	public static ThreadLocalAPI getThreadLocalAPI()
	{
		return THREAD_LOCAL_API;
	}

	public static PersistenceAPI getPersistenceAPI()
	{
		return PERSISTENCE_API;
	}

	public static ZRGeneralUtil getZRGeneralUtil()
	{
		return ZR_GENERAL_UTIL;
	}

	public static ZRMailAPI getZRMailAPI()
	{
		return ZR_MAIL_API;
	}

	public static ZRColDBDataSourceAPI getZRColDBDataSourceAPI()
	{
		return ZR_COLDB_DATASOURCE_API;
	}

	public static ZRCStoreConnectionAPI getZRCStoreConnectionAPI()
	{
		return ZR_CSTORE_CONNECTION_API;
	}

	public static OptJobProps getOptJobProps()
	{
		return new OptJobProps();
	}
}

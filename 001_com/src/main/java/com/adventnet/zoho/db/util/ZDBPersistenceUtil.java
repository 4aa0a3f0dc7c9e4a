package com.adventnet.zoho.db.util;

import com.adventnet.persistence.Persistence;
import com.adventnet.zoho.db.sas.ZDBPersistence;
import com.adventnet.zoho.db.sas.ZDBPersistenceTxnReq;

/**
 * Gives the persistence of a name space. Every name space (a user's data space, the shared
 * metadata, the geo data) lies in the one database the start configures, so all give the same
 * persistence over it.
 */
public class ZDBPersistenceUtil
{
	private static final Persistence PERSISTENCE = new Persistence();

	public static Persistence getPersistence()
	{
		return PERSISTENCE;
	}

	public static Persistence getPersistence(String nameSpace)
	{
		return PERSISTENCE;
	}

	public static Persistence getPurePersistence()
	{
		return PERSISTENCE;
	}

	public static Persistence getPurePersistence(Object nameSpace)
	{
		return PERSISTENCE;
	}

	public static ZDBPersistence getZDBPersistence()
	{
		return new ZDBPersistence(null);
	}

	public static ZDBPersistence getZDBPersistence(Object nameSpace)
	{
		return new ZDBPersistence(nameSpace);
	}

	public static ZDBPersistenceTxnReq getZDBPersistenceTxnReq(String nameSpace)
	{
		return new ZDBPersistenceTxnReq(nameSpace);
	}
}

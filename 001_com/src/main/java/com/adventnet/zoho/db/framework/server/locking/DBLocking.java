package com.adventnet.zoho.db.framework.server.locking;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * Locks an object (a view) for one DDL or DML operation at a time. A lock is held by the
 * operation that took it, known by its start time; taking a lock another operation holds fails.
 */
public class DBLocking
{
	private static final Logger LOGGER = Logger.getLogger(DBLocking.class.getName());
	private static final Map<String, String[]> LOCKS = new ConcurrentHashMap<String, String[]>();

	public static String getCurrentDateTimeAsString()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}

	/**
	 * lock true takes the lock of lockType ("DDL" or "DML") on the object, lock false releases the
	 * one taken at startDateTime.
	 */
	public static void ddldmlLockCheckAndLock(String lockType, boolean lock, Long objId, String action, ZDBRequest req, String startDateTime) throws ZDBException
	{
		String key = lockType + "_" + objId;
		String[] holder = new String[]{action, startDateTime, String.valueOf(req.getZUID())};
		if(lock)
		{
			String[] current = LOCKS.putIfAbsent(key, holder);
			if(current != null)
			{
				throw new ZDBException(ZDBCommonErrorCodes.OBJECT_LOCKED, new Object[]{current[0], current[1]}, null, objId);
			}
			LOGGER.log(Level.FINE, "{0} lock on {1} taken for {2}", new Object[]{lockType, objId, action});
			return;
		}
		String[] current = LOCKS.get(key);
		if(current != null && current[1].equals(startDateTime))
		{
			LOCKS.remove(key, current);
		}
	}
}

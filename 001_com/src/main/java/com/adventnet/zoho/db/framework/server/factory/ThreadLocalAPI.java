package com.adventnet.zoho.db.framework.server.factory;

import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;

/**
 * The data space the current thread works in (its domain: the customer's ZSOID, or the id of
 * an object it belongs to). getThreadLocal and setThreadLocal save and restore it around work
 * done for another user.
 */
public class ThreadLocalAPI
{
	private static final ThreadLocal<String> DOMAIN = new ThreadLocal<String>();

	public Object getThreadLocal()
	{
		return DOMAIN.get();
	}

	public void setThreadLocal(Object threadLocal)
	{
		if(threadLocal == null)
		{
			DOMAIN.remove();
		}
		else
		{
			DOMAIN.set(threadLocal.toString());
		}
	}

	public void setThreadLocalForDomain(String domain)
	{
		DOMAIN.set(domain);
	}

	/** Works in the data space of the object with the id (a workspace, a user, an org). */
	public void setThreadLocalForGeneratedId(long id)
	{
		DOMAIN.set(String.valueOf(id));
	}

	/** The customer (data space) of the thread; null when none is set. */
	public Long getCustomerId()
	{
		String domain = DOMAIN.get();
		return domain != null ? Long.valueOf(domain) : null;
	}

	/** The ZUID of the thread's user; null when none is signed in. */
	public Long getUserId()
	{
		User user = IAMUtil.getCurrentUser();
		return user != null ? user.getZUID() : null;
	}

	/** The id of the database cluster this server works on (setting zdb.dbmaster.id). */
	public Long getDBMasterId()
	{
		return Long.valueOf(ZDBGlobalSettings.get("zdb.dbmaster.id", "1"));
	}
}

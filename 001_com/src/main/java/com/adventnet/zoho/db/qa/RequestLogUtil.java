package com.adventnet.zoho.db.qa;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * Logs the failures of a request together with the notes the code adds to it on its way
 * (addToAddtnlLogParams), and the user and action the request ran for.
 */
public class RequestLogUtil
{
	private static final Logger LOGGER = Logger.getLogger(RequestLogUtil.class.getName());
	private static final String ADDTNL_LOG_PARAMS = "ZDB_ADDTNL_LOG_PARAMS";

	/**
	 * Adds a note to the request; it is written with any failure logged for the request.
	 */
	public static void addToAddtnlLogParams(ZDBRequest req, String info)
	{
		if(req == null)
		{
			return;
		}
		StringBuilder sb = (StringBuilder) req.getAttribute(ADDTNL_LOG_PARAMS);
		if(sb == null)
		{
			sb = new StringBuilder();
			req.setAttribute(ADDTNL_LOG_PARAMS, sb);
		}
		sb.append(info).append(' ');
	}

	/**
	 * Logs the exception with the request's user, action and notes: at SEVERE when it is a real
	 * failure, else at WARNING. Returns it as a ZDBException (see getZDBException).
	 */
	public static ZDBException logException(ZDBRequest req, Exception ex, boolean isSevere)
	{
		LOGGER.log(isSevere ? Level.SEVERE : Level.WARNING, getLogInfo(req), ex);
		return ex instanceof ZDBException ? (ZDBException) ex : new ZDBException(ZDBCommonErrorCodes.INTERNAL_SERVER_ERROR, null, ex);
	}

	private static String getLogInfo(ZDBRequest req)
	{
		if(req == null)
		{
			return "Exception";
		}
		Object addtnl = req.getAttribute(ADDTNL_LOG_PARAMS);
		return "Exception :: ZUID :: " + req.getZUID() + " :: ACTION :: " + req.getZDBAction() + (addtnl != null ? " :: " + addtnl : "");
	}

	/**
	 * The exception as a ZDBException: a ZDBException as it is, anything else logged and wrapped
	 * as an internal server error.
	 */
	public static ZDBException getZDBException(Exception ex, ZDBRequest req)
	{
		if(ex instanceof ZDBException)
		{
			return (ZDBException) ex;
		}
		return logException(req, ex, true);
	}

	public static void logConnectorFailure(Long connDBInfoId, Long dbId, Exception ex, int failureCount, String service, ZDBRequest req)
	{
		addToAddtnlLogParams(req, ":: CONNECTOR FAILURE :: SERVICE :: " + service + " :: CONNDBINFOID :: " + connDBInfoId + " :: DBID :: " + dbId + " :: FAILURECOUNT :: " + failureCount);
		logException(req, ex, true);
	}

	/**
	 * Whether work may run for the user: not when the user is in the setting zdb.blocked.users
	 * (comma separated ZUIDs). The flags add the lists of blocked API users
	 * (zdb.blocked.api.users) and blocked UI users (zdb.blocked.ui.users).
	 */
	public static boolean canAllow(Long zuId, boolean isApiRequest, boolean isUIRequest)
	{
		if(ZDBGlobalSettings.isNewImplmn(zuId, "zdb.blocked.users"))
		{
			return false;
		}
		if(isApiRequest && ZDBGlobalSettings.isNewImplmn(zuId, "zdb.blocked.api.users"))
		{
			return false;
		}
		return !(isUIRequest && ZDBGlobalSettings.isNewImplmn(zuId, "zdb.blocked.ui.users"));
	}
}

package com.adventnet.zoho.db.common;

import java.sql.DataTruncation;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.security.ZDBSecurityAPI;

/**
 * Common ways to raise and filter the exceptions of the server.
 */
public class ZDBCommonExceptionAPI implements ZDBCommonErrorCodes
{
	private static final Logger LOGGER = Logger.getLogger(ZDBCommonExceptionAPI.class.getName());

	/**
	 * The user may not do the operation; the message says why.
	 */
	public static void throwNotAuthorized(String operation, String message) throws ZDBException
	{
		throw new ZDBException(NOT_AUTHORIZED, new Object[]{operation, message}, null);
	}

	public static void throwIfNotZDBAdminUser(Long zuId) throws ZDBException
	{
		if(!ZDBSecurityAPI.isZDBAdminUser())
		{
			throw new ZDBException(NOT_AUTHORIZED, new Object[]{"ADMIN", String.valueOf(zuId)}, null);
		}
	}

	/**
	 * A ZDBException goes on as it is; any other failure of a column change is logged with the
	 * information and raised as an internal server error.
	 */
	public static void handleColumnRelatedException(Exception ex, String exceptionInfo) throws ZDBException
	{
		LOGGER.log(Level.SEVERE, exceptionInfo, ex);
		if(ex instanceof ZDBException)
		{
			throw (ZDBException) ex;
		}
		throw new ZDBException(INTERNAL_SERVER_ERROR, null, ex, exceptionInfo);
	}

	/**
	 * A data truncation while loading (SQL state 22001, or a DataTruncation in the causes) is
	 * logged and let pass; any other exception is thrown again.
	 */
	public static void throwIfNotDataTruncation(Exception ex, String module) throws Exception
	{
		for(Throwable t = ex; t != null; t = t.getCause())
		{
			if(t instanceof DataTruncation || (t instanceof SQLException && "22001".equals(((SQLException) t).getSQLState())))
			{
				LOGGER.log(Level.WARNING, module + " : data truncated while loading", t);
				return;
			}
		}
		throw ex;
	}
}

package com.adventnet.zoho.db.sas;

import java.sql.SQLException;

import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;

/**
 * A failed statement: the SQL error with the statement, and whether it was a killable query ended
 * for taking too long (killMessage then tells the user why).
 */
public class ZDBSQLException extends SQLException
{
	public final String sql;
	public final boolean killable;
	public final String killMessage;

	public ZDBSQLException(String sql, SQLException cause, boolean killable, String killMessage)
	{
		super(cause.getMessage(), cause.getSQLState(), cause.getErrorCode(), cause);
		this.sql = sql;
		this.killable = killable;
		this.killMessage = killMessage;
	}

	/**
	 * Throws the query time-out error with the message of msgKey.
	 */
	public static void setMessageAndThrowException(ZDBRequest req, ZDBSQLException e, String msgKey) throws ZDBException
	{
		throw new ZDBException(ZDBCommonErrorCodes.QUERY_TIME_EXCEEDED, new Object[]{I18NAPI.get(req).g(msgKey)}, e);
	}
}

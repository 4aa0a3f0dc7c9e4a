package com.adventnet.zoho.db.sas;

import java.sql.SQLWarning;

/**
 * A warning raised by a statement, kept with the statement.
 */
public class ZDBSQLWarning extends SQLWarning
{
	public final String sql;

	public ZDBSQLWarning(String sql, SQLWarning warning)
	{
		super(warning.getMessage(), warning.getSQLState(), warning.getErrorCode(), warning);
		this.sql = sql;
	}
}

package com.adventnet.zoho.db.sas;

import java.sql.Connection;
import java.sql.SQLException;

import com.adventnet.persistence.DataAccess;

/**
 * The persistence of a name space: all name spaces lie in the one database here, so it gives that
 * database's connection (the transaction's one inside a transaction).
 */
public class ZDBPersistence
{
	private final Object nameSpace;

	public ZDBPersistence(Object nameSpace)
	{
		this.nameSpace = nameSpace;
	}

	public Object getNameSpace()
	{
		return nameSpace;
	}

	public Connection getConnection() throws SQLException
	{
		return DataAccess.getConnection();
	}
}

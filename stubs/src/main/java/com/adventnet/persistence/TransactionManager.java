// Stand-in for the persistence platform's transaction manager (not served by any registry): the open transaction is one JDBC connection kept per thread.
package com.adventnet.persistence;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TransactionManager
{
	private static final Logger LOGGER = Logger.getLogger(TransactionManager.class.getName());
	private static final ThreadLocal<Transaction> CURRENT = new ThreadLocal<Transaction>();
	static final TransactionManager INSTANCE = new TransactionManager();

	/** The transaction open on this thread, or null. */
	public Transaction getTransaction()
	{
		return CURRENT.get();
	}

	static Transaction begin(int timeOut) throws SQLException
	{
		Connection conn = DataAccess.openConnection();
		conn.setAutoCommit(false);
		Transaction txn = new Transaction(conn, timeOut);
		CURRENT.set(txn);
		return txn;
	}

	static Transaction suspend()
	{
		Transaction txn = CURRENT.get();
		CURRENT.remove();
		return txn;
	}

	static void resume(Transaction txn)
	{
		if (txn == null) {
			CURRENT.remove();
		} else {
			CURRENT.set(txn);
		}
	}

	/** Commits or rolls back, closes the connection, then tells the end listeners outside the transaction. */
	static void end(Transaction txn, boolean commit) throws Exception
	{
		if (CURRENT.get() == txn) {
			CURRENT.remove();
		}
		boolean committed = false;
		SQLException failure = null;
		try {
			if (commit) {
				txn.conn.commit();
				committed = true;
			} else {
				txn.conn.rollback();
			}
		} catch (SQLException e) {
			failure = e;
			try {
				txn.conn.rollback();
			} catch (SQLException re) {
				LOGGER.log(Level.WARNING, "Rollback failed", re);
			}
		} finally {
			try {
				txn.conn.close();
			} catch (SQLException e) {
				LOGGER.log(Level.WARNING, "Closing the transaction connection failed", e);
			}
		}
		for (Object[] lis : txn.listeners) {
			((ZDBPackageAccessUtil.TransactionEndListener) lis[0]).executeCode(committed, lis[1]);
		}
		if (failure != null) {
			throw failure;
		}
	}

	public static class Transaction
	{
		final Connection conn;
		final int timeOut;
		final List<Object[]> listeners = new ArrayList<Object[]>();

		Transaction(Connection conn, int timeOut)
		{
			this.conn = conn;
			this.timeOut = timeOut;
		}
	}
}

package com.adventnet.zoho.db.onpremise.migration;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Marks the tables, columns and aggregate formulas that connectors create as system synonyms, so
 * that the ZIA synonyms of older builds are told apart from the ones users give.
 */
public class OPNLPSynonymsMigration
{
	private static final Logger LOGGER = Logger.getLogger(OPNLPSynonymsMigration.class.getName());

	/**
	 * dbId -1 marks the objects of every connector module; any other id marks the objects of that
	 * database. newTxn runs the updates in a transaction of their own.
	 */
	public void handleTableUpdates(final long dbId, boolean newTxn) throws Exception
	{
		if(dbId != -1L)
		{
			ConnectorUtil.setIsSynonym(dbId);
			return;
		}
		ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			@Override
			public boolean executeCode(Object callBackData) throws Exception
			{
				int cols = SQLQueryAPI.executeUpdate(SQLQueryAPI.getSQLString("MigUpdateIsSysSynonymColumn"), new RptSQLAdapter());
				int forms = SQLQueryAPI.executeUpdate(SQLQueryAPI.getSQLString("AggMigUpdateIsSysSynonymColumn"), new RptSQLAdapter());
				LOGGER.log(Level.INFO, "System synonyms marked: {0} column rows, {1} formula rows", new Object[]{cols, forms});
				return true;
			}
		};
		if(newTxn)
		{
			ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
		}
		else
		{
			ZDBPackageAccessUtil.invokeInTransaction(iit, null);
		}
	}
}

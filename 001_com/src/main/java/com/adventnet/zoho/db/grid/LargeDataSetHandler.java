/*
 * Streams a query's rows into a TableDatasetModel one batch at a time and passes each batch to a
 * DataSetIterator. The constructor ties the handler to the model. initialize prepares the model's
 * columns and count from a limited copy of dummySQL. iterateInBatches runs sql with this object as
 * the result handler, so handleResult receives the open rows with the iterator as its callback
 * data. A column selection set through setSelColIndex narrows every row built after it is set.
 */
package com.adventnet.zoho.db.grid;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TableDatasetModel;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Reads a result too large to hold at once. initialize gives the model the columns (from dummySQL
 * with the limit) and the count; iterateInBatches streams sql and hands the rows to an iterator in
 * batches (setting zdb.largedataset.batch.size, default 1000), the model holding one batch at a time.
 */
public class LargeDataSetHandler implements SQLQueryAPI.ResultSetHandler
{
	protected final TableDatasetModel tdm;
	protected final String sql;
	protected final Object nameSpace;
	protected final String dummySQL;
	protected final int limit;
	protected final boolean isKillable;
	protected final String killMessage;
	private List<Integer> selColIndex = null;

	public LargeDataSetHandler(TableDatasetModel tdm, String sql, Object nameSpace, String dummySQL, int limit)
	{
		this(tdm, sql, nameSpace, dummySQL, limit, false, null);
	}

	public LargeDataSetHandler(TableDatasetModel tdm, String sql, Object nameSpace, String dummySQL, int limit, boolean isKillable, String killMessage)
	{
		this.tdm = tdm;
		this.sql = sql;
		this.nameSpace = nameSpace;
		this.dummySQL = dummySQL;
		this.limit = limit;
		this.isKillable = isKillable;
		this.killMessage = killMessage;
		// The model is linked to this handler from construction on, before either initialize or
		// iterateInBatches runs.
		tdm.setLargeDataSetHandler(this);
	}

	public String getKillMessage()
	{
		return killMessage;
	}

	protected Adapter getAdapter()
	{
		// A fresh adapter on each call, built from nameSpace, the kill flag and the kill message,
		// so initialize and iterateInBatches each run with their own adapter.
		return new RptSQLAdapter(nameSpace, isKillable, killMessage, null);
	}

	public void initialize() throws Exception
	{
		initialize(null);
	}

	public void initialize(String countSQL) throws Exception
	{
		// countSQL is null when reached through the no-argument initialize.
		SQLQueryAPI.updateDataSetModelForHandlerInitialization(tdm, ZDBGeneralUtil.getLimitAppendedSqlQry(dummySQL, limit), countSQL, getAdapter(), true);
	}

	/**
	 * Keeps only these columns (0-based) of each row.
	 */
	public void setSelColIndex(List<Integer> selColIndex)
	{
		this.selColIndex = selColIndex;
	}

	public void iterateInBatches(DataSetIterator ite) throws Exception
	{
		SQLQueryAPI.executeQueryAndStreamResult(sql, this, ite, getAdapter());
	}

	@Override
	public Object handleResult(ResultSet rs, Object callBackData) throws Exception
	{
		DataSetIterator ite = (DataSetIterator) callBackData;
		// Read again on every handleResult call; a setting that is not an integer makes parseInt
		// throw before any row is read.
		int batchSize = Integer.parseInt(ZDBGlobalSettings.get("zdb.largedataset.batch.size", "1000"));
		int columnCount = rs.getMetaData().getColumnCount();
		// Starts the model empty, so the first batch holds only rows read in this call.
		tdm.createInstance();
		int rows = 0;
		while(rs.next())
		{
			List<Object> row = new ArrayList<Object>(columnCount);
			if(selColIndex == null)
			{
				for(int i = 1; i <= columnCount; i++)
				{
					row.add(rs.getObject(i));
				}
			}
			else
			{
				for(Integer i : selColIndex)
				{
					// selColIndex is 0-based and JDBC columns are 1-based; for example [0, 2]
					// reads columns 1 and 3.
					row.add(rs.getObject(i + 1));
				}
			}
			tdm.addRow(row);
			// With a batch size of 1000 and 2500 rows, the iterator gets 1000, then 1000, then the
			// last 500 below.
			if(++rows == batchSize)
			{
				ite.iterate(tdm, 0, rows);
				// Emptying the model after each hand-off keeps the indices passed to the iterator
				// at 0 to rows within the current batch.
				tdm.createInstance();
				rows = 0;
			}
		}
		// With no rows at all, the iterator is never called.
		if(rows > 0)
		{
			ite.iterate(tdm, 0, rows);
		}
		return null;
	}
}

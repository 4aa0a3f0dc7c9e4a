package com.adventnet.zoho.db.srl;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The search lists (SRL) of a workspace: the distinct values of the columns marked as needed for
 * search (ZDBGetNeededColumnsForSRL), kept in the table SRL_&lt;DBID&gt; as (UNIQUEVALS, COLID,
 * TABLE_ID), TABLE_ID holding the column's view id. ZDBSRLTable records per workspace when the
 * list was made and whether a computation is running (SRLINPROCESS), which is the lock.
 */
public class ZDBSRLUtil
{
	private static final Logger LOGGER = Logger.getLogger(ZDBSRLUtil.class.getName());
	/** Columns of ZDBGetNeededColumnsForSRL. */
	private static final int COLID = 0, OBJID = 1, TABLE_NAME = 2, COLUMN_NAME = 8;
	/** UNIQUEVALS is a varchar(100). */
	private static final int MAX_VAL_LEN = 100;

	/**
	 * Computes the lists of the workspace unless another computation holds its lock. A scheduled
	 * run also leaves alone a workspace whose lists are younger than bufferTime milliseconds.
	 */
	public static void lockAndComputeSRL(Long dbId, Long bufferTime, ZDBRequest req, boolean isScheduled) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter(dbId);
		long now = System.currentTimeMillis();
		Object[] meta = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("CheckIfSRLTableEntryPresent", new Object[][]{{"DBID", dbId}}), adapter);
		if(meta == null)
		{
			SQLQueryAPI.executeUpdate("ZDBCreateSRLMeta", new Object[][]{{"DBID", dbId}, {"TIME", now}}, adapter);
		}
		else
		{
			Long lastCreated = meta[1] == null ? null : ((Number) meta[1]).longValue();
			if(isScheduled && lastCreated != null && bufferTime != null && now - lastCreated < bufferTime)
			{
				LOGGER.log(Level.INFO, "SRL of {0} made at {1} is recent; not computed", new Object[]{dbId, lastCreated});
				return;
			}
			if(!lock(dbId))
			{
				LOGGER.log(Level.INFO, "SRL of {0} is being computed elsewhere", dbId);
				return;
			}
		}
		try
		{
			int count = computeSRL(dbId, adapter);
			update("update ZDBSRLTable set SRLINPROCESS = 0, LASTTABCREATEDTIME = ?, ENUMDATACOUNT = ? where DBID = ?", dbId, now, count, dbId);
			LOGGER.log(Level.INFO, "SRL of {0}: {1} values", new Object[]{dbId, count});
		}
		catch(Exception e)
		{
			update("update ZDBSRLTable set SRLINPROCESS = 0 where DBID = ?", dbId, dbId);
			throw e;
		}
	}

	/** Takes the lock of the workspace: true when this call set SRLINPROCESS. */
	private static boolean lock(Long dbId) throws Exception
	{
		return update("update ZDBSRLTable set SRLINPROCESS = 1 where DBID = ? and (SRLINPROCESS is null or SRLINPROCESS = 0)", dbId, dbId) == 1;
	}

	private static int update(String sql, Long dbId, Object... params) throws Exception
	{
		try(Connection con = new RptSQLAdapter(dbId).getConnection(); PreparedStatement ps = con.prepareStatement(sql))
		{
			for(int i = 0; i < params.length; i++)
			{
				ps.setObject(i + 1, params[i]);
			}
			return ps.executeUpdate();
		}
	}

	/**
	 * Makes SRL_&lt;DBID&gt; anew from the distinct values (at most zdb.srl.max.values.per.column)
	 * of each needed column; gives the number of values.
	 */
	private static int computeSRL(Long dbId, RptSQLAdapter adapter) throws Exception
	{
		String srlTable = "SRL_" + dbId;
		ArrayList<Object[]> cols = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetNeededColumnsForSRL", new Object[][]{{"DBID", dbId}}), adapter);
		SQLQueryAPI.executeUpdate("ZDBSRLDropTable", new Object[][]{{"TABNAME", srlTable}}, adapter);
		SQLQueryAPI.executeUpdate("ZDBCreateSRLTable", new Object[][]{{"TABNAME", srlTable}}, adapter);
		int maxVals = Integer.parseInt(ZDBGlobalSettings.get("zdb.srl.max.values.per.column", "1000"));
		int count = 0;
		try(Connection con = adapter.getConnection(); PreparedStatement ins = con.prepareStatement("insert into " + srlTable + "(UNIQUEVALS, COLID, TABLE_ID) values (?, ?, ?)"))
		{
			for(Object[] col : cols)
			{
				String colName = quote((String) col[COLUMN_NAME]);
				String sql = "select distinct " + colName + " from " + quote((String) col[TABLE_NAME]) + " where " + colName + " is not null";
				try(PreparedStatement sel = con.prepareStatement(sql))
				{
					sel.setMaxRows(maxVals);
					try(ResultSet rs = sel.executeQuery())
					{
						while(rs.next())
						{
							String val = rs.getString(1);
							ins.setString(1, val.length() > MAX_VAL_LEN ? val.substring(0, MAX_VAL_LEN) : val);
							ins.setLong(2, ((Number) col[COLID]).longValue());
							ins.setLong(3, ((Number) col[OBJID]).longValue());
							ins.addBatch();
							count++;
						}
					}
				}
				ins.executeBatch();
			}
		}
		return count;
	}

	private static String quote(String name)
	{
		return ZDBGeneralUtil.isPGBuild() ? "\"" + name.replace("\"", "\"\"") + "\"" : "`" + name.replace("`", "``") + "`";
	}
}

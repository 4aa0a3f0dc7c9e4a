package com.adventnet.zoho.db.resource;

import java.util.ArrayList;
import java.util.List;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The resources a user uses, which the plan limits are checked against: rows per table
 * (ZRTableResource), reports, query tables and schedules per workspace (ZRDBResource) and shared
 * users per owner (ZRUserResource).
 */
public class ZRResource
{
	private static RptSQLAdapter adapter()
	{
		return new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID);
	}

	private static long toLong(Object o)
	{
		return o == null ? 0L : ((Number) o).longValue();
	}

	public static void updateTableRowCount(Long rowDelta, Long dbId, Long tableId, ZDBRequest req) throws Exception
	{
		updateTableRowCount(rowDelta, dbId, tableId, req, false);
	}

	/**
	 * Adds rowDelta (negative for deleted rows) to the table's row count; inNewTxn writes it in a
	 * transaction of its own.
	 */
	public static void updateTableRowCount(Long rowDelta, Long dbId, Long tableId, ZDBRequest req, boolean inNewTxn) throws Exception
	{
		List<Object[]> values = new ArrayList<Object[]>();
		values.add(new Object[]{dbId, tableId, rowDelta});
		SQLQueryAPI.executeUpdate("ZRUpdateTableResources", new Object[][]{{"VALUES", values}}, new RptSQLAdapter(dbId).txnOpt(inNewTxn ? TransactionOption.NEW_TXN_SUSPEND_IFEXISTING : TransactionOption.EXISTING_OR_CREATE_TXN));
	}

	public static long getRowCountOfDB(long dbId) throws Exception
	{
		return toLong(SQLQueryAPI.getFirstValue("ZROPDBRowCount", new Object[][]{{"DBID", dbId}}, new RptSQLAdapter(dbId)));
	}

	/**
	 * Adds the given counts (e.g. {"NO_OF_REPORTS", 1}, {"NO_OF_QT", 0}) to the workspace's resources.
	 */
	public static void updateDBResource(Object[][] counts, Long dbId) throws Exception
	{
		long reports = 0, qts = 0, mails = 0;
		for(Object[] c : counts)
		{
			if("NO_OF_REPORTS".equals(c[0]))
			{
				reports = toLong(c[1]);
			}
			else if("NO_OF_QT".equals(c[0]))
			{
				qts = toLong(c[1]);
			}
			else if("NO_OF_SCH_MAILS".equals(c[0]))
			{
				mails = toLong(c[1]);
			}
		}
		SQLQueryAPI.executeUpdate("ZRUpdateDBResources", new Object[][]{{"DBID", dbId}, {"NO_OF_REPORTS", reports}, {"NO_OF_QT", qts}, {"NO_OF_SCH_MAILS", mails}}, new RptSQLAdapter(dbId));
	}

	/**
	 * Adds delta (negative for deleted reports) to the workspace's report count; the admin is the
	 * user the count is charged to.
	 */
	public static void updateUserReportsCount(int delta, Long dbId, Long adminZuid) throws Exception
	{
		updateDBResource(new Object[][]{{"NO_OF_REPORTS", delta}}, dbId);
	}

	/**
	 * Counts again the active alerts of each workspace of the owner's organisation.
	 */
	public static void updateAlertSchCount(Long ownerZuid) throws Exception
	{
		String zsoid = ZDBUtil.getZSOID(ownerZuid);
		String sql = SQLQueryAPI.getSQLString("ZRAlertSchCountForDB", new Object[][]{{"ZSOID", Long.valueOf(zsoid)}, {"CREATEDSERVICE", ZDBMetaDataAPI.SERVICE_ARRAY}});
		List<Object[]> rows = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(zsoid));
		if(!rows.isEmpty())
		{
			SQLQueryAPI.executeUpdate("ZRUpdateAlertSchCount", new Object[][]{{"VALUES", rows}}, new RptSQLAdapter(zsoid));
		}
	}

	public static long getActiveSharedUserCountForAnUser(long ownerZuid) throws Exception
	{
		return toLong(SQLQueryAPI.getFirstValue("ZRActiveUserCountForUserID", new Object[][]{{"USER_ZUID", ownerZuid}}, adapter()));
	}

	/**
	 * Counts again the active users the owner shares with.
	 */
	public static void refreshUsersCountForUser(Long ownerZuid) throws Exception
	{
		long count = getActiveSharedUserCountForAnUser(ownerZuid);
		SQLQueryAPI.executeUpdate("ZRInsertUserCountForUser", new Object[][]{{"USER_ZUID", ownerZuid}, {"NO_OF_USERS", count}}, adapter());
	}

	/**
	 * The user's usage: {rows, shared users, workspaces, 0, mail schedules, reports, alerts,
	 * snapshot schedules}.
	 */
	public static Object[] getUserResourcesInfo(Long zuid) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZRGetUserResource", new Object[][]{{"USER_ZUID", zuid}, {"ZSOID", Long.valueOf(ZDBUtil.getZSOID(zuid))}});
		Object[] row = SQLQueryAPI.getFirstResultAsArray(sql, adapter());
		Object[] res = new Object[8];
		for(int i = 0; i < res.length; i++)
		{
			res[i] = row == null ? 0L : toLong(row[i]);
		}
		res[0] = toLong(SQLQueryAPI.getFirstValue("ZRUserRowCount", new Object[][]{{"OWNER_ZUID", zuid}, {"ZSOID", Long.valueOf(ZDBUtil.getZSOID(zuid))}, {"CREATEDSERVICE", ZDBMetaDataAPI.SERVICE_ARRAY}}, adapter()));
		return res;
	}
}

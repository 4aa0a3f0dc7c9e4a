package com.adventnet.zoho.db.security;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.payments.ZDBPaymentErrorCodes;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Users of a workspace (ZDBUserList, ZRDatabaseUserList) and the limits of resources per workspace.
 * The limits apply once the setting zdb.db.resource.limit.enabled is on and the account owner's
 * workspaces were moved to per workspace users (user setting DB_RESOURCE_MIGRATED).
 */
public class ZRDBUserUtil
{
	public static boolean isDBResourceLimitFeatureEnabled()
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.db.resource.limit.enabled", "false"));
	}

	public static boolean isDbResourceMigrated(Long ownerZuId) throws Exception
	{
		return "true".equals(ZDBUserProps.getUserProp("DB_RESOURCE_MIGRATED", ownerZuId));
	}

	public static boolean isDbResourceMigrated(Long ownerZuId, ZDBRequest req) throws Exception
	{
		return isDbResourceMigrated(ownerZuId);
	}

	/** Whether the owner of the workspace has been moved to per workspace users. */
	public static boolean isDbResourceMigrated(ZDBRequest req, Long dbId) throws Exception
	{
		return isDbResourceMigrated(ZDBCacheAPI.getDBConfig(dbId, req).getDBOwnerZuId());
	}

	/** Whether the workspace has limits of its own (workspace property DB_RESOURCE_LIMIT_ENABLED). */
	public static boolean isDBResourceLimitEnableForDb(ZDBRequest req, Long dbId) throws Exception
	{
		return "true".equals(ZDBCacheAPI.getDBConfig(dbId, req).getDBProp("DB_RESOURCE_LIMIT_ENABLED"));
	}

	/** The id (ZDBUserList.ID) of the owner's user with that ZUID, or with that e-mail when the user has no account. */
	public static Long getUserIdFromEmailAndZuId(ZDBRequest req, long ownerZuId, String emailId, Long zuId) throws Exception
	{
		String zaId = req != null && req.getDomainMap() != null && req.getDomainMap().isCustomDomain() ? req.getDomainMap().getZAID() : "-1";
		Object id = SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZRGetUserIdFromZDBUserList", new Object[][]{{"ZAID", zaId}, {"OWNER_ZUID", ownerZuId}, {"EMAILID", emailId}, {"ZUID", zuId}}), new RptSQLAdapter(ZDBServiceOrgAPI.getIfZsoIdExist(ownerZuId).toString()));
		return id == null ? null : ((Number) id).longValue();
	}

	/**
	 * Whether count more active alert schedules stay within the workspace's own limit
	 * (ZRDBResourceLimit.ALLOWED_NO_OF_ALERT_SCH, none when unset) beside the ones it has
	 * (ZRDBResource.NO_OF_SCH_ALERTS); over it, throws EXCEEDING_USR_PLN_ALERTSCOUNT when isThrow.
	 */
	public static boolean checkAndThrowIfDBAlertSchCountExceed(int count, boolean isThrow, Long dbId, ZDBRequest req) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter(dbId);
		Object[] limits = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZRGetDbLimit", new Object[][]{{"DBID", dbId}}), adapter);
		if(limits == null || limits[3] == null)
		{
			return true;
		}
		int allowed = ((Number) limits[3]).intValue();
		Object used = SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZRGetDBAlertSchCount", new Object[][]{{"DBID", dbId}}), adapter);
		int active = used == null ? 0 : ((Number) used).intValue();
		if(active + count > allowed && isThrow)
		{
			throw new ZDBException(ZDBPaymentErrorCodes.EXCEEDING_USR_PLN_ALERTSCOUNT, new Object[]{allowed}, "workspace " + dbId + ": active " + active + ", adding " + count);
		}
		return active + count <= allowed;
	}
}


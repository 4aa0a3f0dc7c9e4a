package com.adventnet.zoho.db.security;

import java.util.ArrayList;
import java.util.List;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Groups of a workspace (ZDBDBGroup and ZDBGroupMembers), read through the cached workspace
 * configuration.
 */
public class ZDBGroupAPI
{
	public static ArrayList<ZDBGroup> getGroupsDetail(Long dbId, ZDBRequest req) throws Exception
	{
		return new ArrayList<ZDBGroup>(ZDBCacheAPI.getDBConfig(dbId, req).getGroupsDetail());
	}

	/** The group with that id in the workspace, or null. */
	public static ZDBGroup getGroupDetails(Long dbId, Long groupId, ZDBRequest req) throws Exception
	{
		for(ZDBGroup group : ZDBCacheAPI.getDBConfig(dbId, req).getGroupsDetail())
		{
			if(group.getId().equals(groupId))
			{
				return group;
			}
		}
		return null;
	}

	public static String getGroupNameByGroupId(Long dbId, Long groupId, ZDBRequest req) throws Exception
	{
		ZDBGroup group = getGroupDetails(dbId, groupId, req);
		return group == null ? null : group.getName();
	}

	/** The id of the group with that name (any letter case) in the workspace, or null. */
	public static Long getGroupIdByGroupName(Long dbId, String groupName, ZDBRequest req) throws Exception
	{
		for(ZDBGroup group : ZDBCacheAPI.getDBConfig(dbId, req).getGroupsDetail())
		{
			if(group.getName() != null && group.getName().equalsIgnoreCase(groupName))
			{
				return group.getId();
			}
		}
		return null;
	}

	/** Ids of the groups that belong to the client portal of the request (or to none, outside portals). */
	public static ArrayList getDatabaseGroupIdsForDomain(Long dbId, ZDBRequest req) throws Exception
	{
		String zaId = req.getDomainMap().isCustomDomain() ? req.getDomainMap().getZAID() : null;
		ArrayList<Long> ids = new ArrayList<Long>();
		for(ZDBGroup group : ZDBCacheAPI.getDBConfig(dbId, req).getGroupsDetail())
		{
			String grpZaId = group.getGroupsZAID();
			if(zaId == null ? grpZaId == null || "-1".equals(grpZaId) : zaId.equals(grpZaId))
			{
				ids.add(group.getId());
			}
		}
		return ids;
	}

	public static boolean ifViewSharedWithGroup(Long dbId, Long viewId, ZDBRequest req) throws Exception
	{
		List groups = SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("ZDBViewSharedToGroup", new Object[][]{{"OBJID", viewId}, {"DBID", dbId}}), 1, new RptSQLAdapter(dbId));
		return !groups.isEmpty();
	}

	/** Groups created by removed workspace owners pass to the workspace owner. */
	public static void changeOwnershipToAdminForGroupsCreated(Long dbId, ArrayList zuIds, ZDBRequest req) throws Exception
	{
		if(zuIds == null || zuIds.isEmpty())
		{
			return;
		}
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
		SQLQueryAPI.executeUpdate("ChangeGroupOwnerShip", new Object[][]{{"ADMINZUID", dbConfig.getAdminZuId()}, {"OWNERZUIDS", zuIds}}, new RptSQLAdapter(dbId));
		ZDBCacheAPI.setDBConfigModified(dbId, req);
	}

	/** Shares made by removed workspace owners are kept as shares of newZuId, or of the workspace owner when that is null. */
	public static void updateSharePermissionToAdminForRemovedDbowners(ArrayList zuIds, Long dbId, ZDBRequest req, Long newZuId) throws Exception
	{
		if(zuIds == null || zuIds.isEmpty())
		{
			return;
		}
		Long sharedBy = newZuId != null ? newZuId : ZDBCacheAPI.getDBConfig(dbId, req).getAdminZuId();
		SQLQueryAPI.executeUpdate("ZDBUpdateShareEntriesForAdminTakeOver", new Object[][]{{"NEW_ZUID", sharedBy}, {"DBID", dbId}, {"OLD_ADMIN_ZUIDS", zuIds}}, new RptSQLAdapter(dbId));
		ZDBCacheAPI.setConfigModifiedAtDBLevel(dbId, req);
	}
}

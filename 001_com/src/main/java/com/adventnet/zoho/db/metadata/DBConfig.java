package com.adventnet.zoho.db.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBGroup;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.za.rel.ZRRelationshipModel;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.variable.ZRDBVarInfo;

/**
 * Everything the server keeps about one workspace between requests: its row of ZDBDBDetails, its
 * properties, administrators, groups, users, variables and fiscal year. ZDBCacheAPI builds one per
 * workspace and drops it when ZDBDatabase.LASTCONFIGMODTIME changes.
 */
public class DBConfig
{
	private final Long dbId;
	/** The row of ZDBDBDetails: 1 name, 2 description, 4 owner, 8 public, 11 configuration time, 13 creating service, 14 domain, 15 copy key, 16 ZSOID. */
	private final Object[] dbDet;
	private final HashMap<String, String> dbProps = new HashMap<String, String>();
	/** Rows of ZRCache_DatabaseAdmins: e-mail, ZUID (-10 when the admin has no account yet), ZAID. */
	private final ArrayList<Object[]> adminRows;
	private final ArrayList<ZDBGroup> groups = new ArrayList<ZDBGroup>();
	private final Set<Long> activeUserIds = new HashSet<Long>();
	private final FiscalYear fiscalYear;
	private ZRDBVarInfo varInfo;
	private String domainName;
	private ZRGraphModel graphModel;
	private ZRRelationshipModel relModel;

	DBConfig(Long dbId) throws Exception
	{
		this.dbId = dbId;
		RptSQLAdapter adapter = new RptSQLAdapter(dbId);
		dbDet = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZDBDBDetails", new Object[][]{{"DBID", dbId}}), adapter);
		if(dbDet == null)
		{
			throw new com.adventnet.zoho.db.common.ZDBException(ZDBMetaDataErrorCodes.DB_NOT_PRESENT, new Object[]{dbId}, null);
		}
		for(Object[] prop : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBDBProps", new Object[][]{{"DBID", dbId}}), adapter))
		{
			dbProps.put((String) prop[0], prop[1] == null ? null : prop[1].toString());
		}
		adminRows = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZRCache_DatabaseAdmins", new Object[][]{{"DBID", dbId}}), adapter);
		LinkedHashMap<Long, ArrayList<Object[]>> groupRows = new LinkedHashMap<Long, ArrayList<Object[]>>();
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZRCache_DBGroups", new Object[][]{{"DBID", dbId}}), adapter))
		{
			ArrayList<Object[]> rows = groupRows.get((Long) row[0]);
			if(rows == null)
			{
				rows = new ArrayList<Object[]>();
				groupRows.put((Long) row[0], rows);
			}
			rows.add(row);
		}
		for(ArrayList<Object[]> rows : groupRows.values())
		{
			groups.add(new ZDBGroup(rows));
		}
		for(Object[] user : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZRGetDbUserList", new Object[][]{{"DBID", dbId}, {"OWNER_ZUID", getDBOwnerZuId()}}), adapter))
		{
			if(Boolean.TRUE.equals(user[1]) && user[3] != null)
			{
				activeUserIds.add((Long) user[3]);
			}
		}
		Object[] fiscal = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZDBGetFiscalDetails", new Object[][]{{"DBID", dbId}}), adapter);
		fiscalYear = fiscal == null ? null : new FiscalYear(((Number) fiscal[1]).intValue(), fiscal[2] == null ? 0 : ((Number) fiscal[2]).intValue());
		if(dbDet[14] != null)
		{
			for(Object[] domain : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("GetAllDomainNamesAndDomainId", new Object[][]{}), adapter))
			{
				if(dbDet[14].toString().equals(String.valueOf(domain[0])))
				{
					domainName = (String) domain[1];
				}
			}
		}
	}

	public Object[] getDBDetails()
	{
		return dbDet;
	}

	public String getDBName()
	{
		return (String) dbDet[1];
	}

	public String getDBDesc()
	{
		return dbDet[2] == null ? "" : (String) dbDet[2];
	}

	public Long getDBOwnerZuId()
	{
		return (Long) dbDet[4];
	}

	/** The account administrator of a workspace is its owner. */
	public Long getAdminZuId()
	{
		return getDBOwnerZuId();
	}

	public String getOwnerEmailId() throws Exception
	{
		return ZDBZIDUtil.getEmailIdFromZUID(getDBOwnerZuId());
	}

	public boolean isDBPublic()
	{
		return Boolean.TRUE.equals(dbDet[8]) || (dbDet[8] instanceof Number && ((Number) dbDet[8]).intValue() != 0);
	}

	public String getCreatedByService()
	{
		return (String) dbDet[13];
	}

	public boolean isCreatedBy(String service)
	{
		return service.equalsIgnoreCase(getCreatedByService());
	}

	public String getCopyDBKey()
	{
		return (String) dbDet[15];
	}

	public Long getZsoId()
	{
		return (Long) dbDet[16];
	}

	public String getDomainName()
	{
		return domainName;
	}

	public String getDBProp(String key)
	{
		return dbProps.get(key);
	}

	/** WEEK_START_DAY of the workspace properties, 1 (Sunday) when unset. */
	public int getWeekStartDay()
	{
		return getDBProp("WEEK_START_DAY") == null ? 1 : Integer.parseInt(getDBProp("WEEK_START_DAY"));
	}

	/** WEEK_MODE of the workspace properties, 1 when unset. */
	public int getWeekMode()
	{
		return getDBProp("WEEK_MODE") == null ? 1 : Integer.parseInt(getDBProp("WEEK_MODE"));
	}

	/**
	 * For a workspace served by its own columnar nodes (ColDBConfiguredDatabases, in a state that
	 * allows queries): the DB id, the default node, the fallback node and the engine type; else null.
	 */
	public Object[] getVWDBAloneNodeDetails() throws Exception
	{
		return SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ColDBCheckDBAloneUser", new Object[][]{{"DBID", dbId}, {"GRIDID", ZDBSecurityConstants.COLDB_GRID_ID}, {"NOQRYALLOWED", 3}, {"YESQRYALLOWED", 1}, {"NODRQRYALLOWED", 5}}), new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
	}

	public boolean isVWConfiguredDatabase() throws Exception
	{
		return getVWDBAloneNodeDetails() != null;
	}

	/** Table names of the reference table mapped to those of the table that takes its place. */
	public Map<String, String> getMatchedNameMap(Long refTblObjId, Long currentTblObjId, ZDBRequest req) throws Exception
	{
		HashMap<String, String> matched = new HashMap<String, String>();
		matched.put(ZDBCacheAPI.getConfig(refTblObjId, req).getDisplayName(), ZDBCacheAPI.getConfig(currentTblObjId, req).getDisplayName());
		return matched;
	}

	/** The variables of the workspace; read on first use, since reading them looks up the groups of this configuration. */
	public synchronized ZRDBVarInfo getZRDBVarInfo() throws Exception
	{
		if(varInfo == null)
		{
			varInfo = new ZRDBVarInfo(SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZRGetVarInfo", new Object[][]{{"DBID", dbId}}), new RptSQLAdapter(dbId)), dbId);
		}
		return varInfo;
	}

	public FiscalYear getFiscalYear()
	{
		return fiscalYear;
	}

	public synchronized ZRGraphModel getGraphModel() throws Exception
	{
		if(graphModel == null)
		{
			graphModel = ZRGraphUtil.getGraphModel(dbId, null);
		}
		return graphModel;
	}

	public synchronized ZRRelationshipModel getRelModel() throws Exception
	{
		if(relModel == null)
		{
			relModel = new ZRRelationshipModel(getGraphModel(), dbId, null);
		}
		return relModel;
	}

	/** Whether the user id (ZDBUserList.ID) is an active user of this workspace. */
	public boolean isUserActiveUserId(Long userId)
	{
		return activeUserIds.contains(userId);
	}

	/** The table object that holds the column. */
	public Long getObjIDByColID(Long colId) throws Exception
	{
		return (Long) SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZDBGetTableObjIDFromColID", new Object[][]{{"COLID", colId}}), new RptSQLAdapter(dbId));
	}

	/** Admins outside client portals: their ZUID, or their e-mail when they have no account yet. */
	public ArrayList getAdminMembers()
	{
		return members(adminRows, 1, 0, 2, null);
	}

	public ArrayList getAdminMembersForDomain(String zaId)
	{
		return members(adminRows, 1, 0, 2, zaId);
	}

	public ArrayList getAdminMemberEmailIds()
	{
		return emails(adminRows, 0, 2, null);
	}

	public ArrayList getAdminMemberEmailIdsForDomain(String zaId)
	{
		return emails(adminRows, 0, 2, zaId);
	}

	/** ZUIDs of every admin that has an account, in any domain. */
	public ArrayList getAllAdminMemberZUIDs()
	{
		ArrayList<Long> zuIds = new ArrayList<Long>();
		for(Object[] row : adminRows)
		{
			if(row[1] != null && ((Long) row[1]).longValue() != -10L)
			{
				zuIds.add((Long) row[1]);
			}
		}
		return zuIds;
	}

	public List<ZDBGroup> getGroupsDetail()
	{
		return groups;
	}

	public ArrayList getGroupMembers()
	{
		return groupMembers(null, false);
	}

	public ArrayList getGroupMembersForDomain(String zaId)
	{
		return groupMembers(zaId, false);
	}

	public ArrayList getGroupMemberEmailIdsForDomain(String zaId)
	{
		return groupMembers(zaId, true);
	}

	private ArrayList groupMembers(String zaId, boolean emailsOnly)
	{
		ArrayList members = new ArrayList();
		for(ZDBGroup group : groups)
		{
			if(inDomain(group.getGroupsZAID(), zaId))
			{
				members.addAll(emailsOnly ? group.getMembersEmail() : group.getZuidOrMembersEmail());
			}
		}
		return members;
	}

	private static ArrayList members(ArrayList<Object[]> rows, int zuIdIdx, int emailIdx, int zaIdIdx, String zaId)
	{
		ArrayList members = new ArrayList();
		for(Object[] row : rows)
		{
			if(inDomain((String) row[zaIdIdx], zaId))
			{
				members.add(row[zuIdIdx] == null || ((Long) row[zuIdIdx]).longValue() == -10L ? row[emailIdx] : row[zuIdIdx]);
			}
		}
		return members;
	}

	private static ArrayList emails(ArrayList<Object[]> rows, int emailIdx, int zaIdIdx, String zaId)
	{
		ArrayList emails = new ArrayList();
		for(Object[] row : rows)
		{
			if(inDomain((String) row[zaIdIdx], zaId) && row[emailIdx] != null)
			{
				emails.add(row[emailIdx]);
			}
		}
		return emails;
	}

	/** A null zaId asks for entries outside client portals (ZAID null or -1). */
	static boolean inDomain(String rowZaId, String zaId)
	{
		return zaId == null ? rowZaId == null || "-1".equals(rowZaId) : zaId.equals(rowZaId);
	}
}

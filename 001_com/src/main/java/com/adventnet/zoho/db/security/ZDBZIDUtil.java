package com.adventnet.zoho.db.security;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Arrays;
import java.util.HashMap;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Identity look-ups: users of the sign-in service by ZUID, e-mail or login name, and the owners of
 * workspaces and their objects. -10 stands for a person who has no account (known by e-mail only).
 */
public class ZDBZIDUtil
{
	public static final long NO_ZUID = -10L;

	public static User getIamUser(Long zuId) throws Exception
	{
		return IAMProxy.getInstance().getUserAPI().getUser(zuId.longValue());
	}

	public static User getIamUser(String emailId) throws Exception
	{
		return IAMProxy.getInstance().getUserAPI().getUser(emailId);
	}

	public static String getEmailIdFromZUID(Long zuId) throws Exception
	{
		User user = getIamUser(zuId);
		return user == null ? null : user.getPrimaryEmail();
	}

	public static String getEmailIdFromZUID(Long zuId, ZDBRequest req, boolean useRequestCache) throws Exception
	{
		String key = "ZDB_EMAILID_" + zuId;
		if(useRequestCache && req != null && req.getAttribute(key) != null)
		{
			return (String) req.getAttribute(key);
		}
		String email = getEmailIdFromZUID(zuId);
		if(useRequestCache && req != null && email != null)
		{
			req.setAttribute(key, email);
		}
		return email;
	}

	/** Every e-mail address of the user, the primary one first. */
	public static String[] getEmailIdsOfUserFromZUID(long zuId) throws Exception
	{
		User user = getIamUser(zuId);
		if(user == null)
		{
			return new String[0];
		}
		ArrayList<String> emails = new ArrayList<String>();
		emails.add(user.getPrimaryEmail());
		for(String email : user.getEmailIds())
		{
			if(!emails.contains(email))
			{
				emails.add(email);
			}
		}
		return emails.toArray(new String[emails.size()]);
	}

	public static String[] getEmailIdsOfUserFromZUID(Long zuId, ZDBRequest req, boolean useRequestCache) throws Exception
	{
		String key = "ZDB_EMAILIDS_" + zuId;
		if(useRequestCache && req != null && req.getAttribute(key) != null)
		{
			return (String[]) req.getAttribute(key);
		}
		String[] emails = getEmailIdsOfUserFromZUID(zuId.longValue());
		if(useRequestCache && req != null)
		{
			req.setAttribute(key, emails);
		}
		return emails;
	}

	/** The ZUID of the account with that e-mail address, or -10 when there is none. */
	public static Long getZUIDFromEmailId(String emailId) throws Exception
	{
		User user = getIamUser(emailId);
		return user == null ? NO_ZUID : user.getZUID();
	}

	public static Long checkAndReturnForNonZohoUserZuid(String emailId) throws Exception
	{
		return getZUIDFromEmailId(emailId);
	}

	/** The ZUID of a system account by its login name (looked up like an e-mail address), -10 when unknown. */
	public static Long getZUIDFromUserName(String userName, boolean isSystemUser) throws Exception
	{
		return getZUIDFromEmailId(userName);
	}

	/** E-mail address to ZUID; with includeNonUsers, addresses without account map to -10. */
	public static HashMap<String, Long> getZUIDsFromEmailIds(String[] emailIds, boolean includeNonUsers) throws Exception
	{
		HashMap<String, Long> map = new HashMap<String, Long>();
		for(String email : emailIds)
		{
			Long zuId = getZUIDFromEmailId(email);
			if(includeNonUsers || zuId != NO_ZUID)
			{
				map.put(email, zuId);
			}
		}
		return map;
	}

	public static HashMap<Long, String> getEmailIdsFromZuIds(Long[] zuIds, boolean skipUnknown, boolean primaryOnly, boolean lowerCase) throws Exception
	{
		return getEmailIdsFromZuIds(Arrays.asList(zuIds), skipUnknown, primaryOnly, lowerCase);
	}

	/**
	 * ZUID to e-mail address. skipUnknown leaves out ZUIDs without account (else they map to
	 * null); without primaryOnly all addresses of a user are joined by commas; lowerCase lowers them.
	 */
	public static HashMap<Long, String> getEmailIdsFromZuIds(Collection zuIds, boolean skipUnknown, boolean primaryOnly, boolean lowerCase) throws Exception
	{
		HashMap<Long, String> map = new HashMap<Long, String>();
		for(Object id : zuIds)
		{
			Long zuId = Long.valueOf(id.toString());
			String email = null;
			if(zuId != NO_ZUID)
			{
				if(primaryOnly)
				{
					email = getEmailIdFromZUID(zuId);
				}
				else
				{
					String[] all = getEmailIdsOfUserFromZUID(zuId.longValue());
					email = all.length == 0 ? null : String.join(",", all);
				}
			}
			if(email == null && skipUnknown)
			{
				continue;
			}
			map.put(zuId, email != null && lowerCase ? email.toLowerCase() : email);
		}
		return map;
	}

	/** Splits a list of users given as ZUIDs or e-mail addresses into their addresses and their ZUIDs. */
	public static void fillEmailIdsZUIDSFromZUIDEmailIdList(ArrayList users, ArrayList emailIds, ArrayList zuIds) throws Exception
	{
		for(Object user : users)
		{
			if(user instanceof String)
			{
				emailIds.add(user);
				Long zuId = getZUIDFromEmailId((String) user);
				if(zuId != NO_ZUID && !zuIds.contains(zuId))
				{
					zuIds.add(zuId);
				}
			}
			else
			{
				Long zuId = Long.valueOf(user.toString());
				if(!zuIds.contains(zuId))
				{
					zuIds.add(zuId);
				}
				for(String email : getEmailIdsOfUserFromZUID(zuId.longValue()))
				{
					if(!emailIds.contains(email))
					{
						emailIds.add(email);
					}
				}
			}
		}
	}

	public static boolean isClosedUser(Long zuId) throws Exception
	{
		User user = getIamUser(zuId);
		return user == null || user.isClosed();
	}

	public static String getFullName(Long zuId) throws Exception
	{
		User user = getIamUser(zuId);
		return user == null ? null : user.getFullName();
	}

	public static String getUserFullName(Long zuId, ZDBRequest req) throws Exception
	{
		return getFullName(zuId);
	}

	public static String getUserTimeZone(String emailId) throws Exception
	{
		User user = getIamUser(emailId);
		return user == null ? null : user.getTimezone();
	}

	/** The account administrator of a workspace, its owner. */
	public static Long getZUIDofAccountAdminFromDBID(Long dbId, ZDBRequest req) throws Exception
	{
		return ZDBCacheAPI.getDBConfig(dbId, req).getAdminZuId();
	}

	public static Long getZUIDFromDBId(Long dbId, ZDBRequest req) throws Exception
	{
		return ZDBCacheAPI.getDBConfig(dbId, req).getDBOwnerZuId();
	}

	public static Long getZSOIDFromDBID(Long dbId, ZDBRequest req) throws Exception
	{
		return ZDBCacheAPI.getDBConfig(dbId, req).getZsoId();
	}

	public static String getEmailIdFromDBID(Long dbId, ZDBRequest req, boolean useRequestCache) throws Exception
	{
		return getEmailIdFromZUID(getZUIDFromDBId(dbId, req), req, useRequestCache);
	}

	/** The owner of the workspace that holds the object. */
	public static Long getZUIDofAccountAdminFromOBJID(Long objId, ZDBRequest req) throws Exception
	{
		return getZUIDofAccountAdminFromDBID(ZDBCacheAPI.getConfig(objId, req).getDBID(), req);
	}

	/** The owner of the object. */
	public static Long getZUIDFromObjId(Long objId, ZDBRequest req) throws Exception
	{
		return (Long) ZDBCacheAPI.getConfig(objId, req).viewDet[11];
	}

	/** The user who set up the connector. */
	public static Long getZUIDFromConnDBInfoId(long connDBInfoId, ZDBRequest req) throws Exception
	{
		return (Long) SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZDBGetZUIDFromConnectorDBInfoID", new Object[][]{{"CONNDBINFOID", connDBInfoId}}), new RptSQLAdapter(connDBInfoId));
	}

	/** A person shared to by e-mail has signed up: the shares, admin and group entries of that address take the new ZUID. */
	public static void updateZUIDForUser(long zuId, String emailId, ZDBRequest req) throws Exception
	{
		Object[][] args = new Object[][]{{"ZUID", zuId}, {"EMAILID", emailId}, {"ZAID_CRITERIA", ""}};
		RptSQLAdapter adapter = new RptSQLAdapter();
		SQLQueryAPI.executeUpdate("ZDBUpdateZUIDForZDBViewPermission", args, adapter);
		SQLQueryAPI.executeUpdate("ZDBUpdateZUIDForZDBDBAdminMember", args, adapter);
		SQLQueryAPI.executeUpdate("ZDBUpdateZUIDForZDBGroupMembers", args, adapter);
	}
}

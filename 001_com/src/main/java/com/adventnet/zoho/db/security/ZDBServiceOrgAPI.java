package com.adventnet.zoho.db.security;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.adventnet.iam.ServiceOrg;
import com.adventnet.iam.ServiceOrgAPI;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.zoho.accounts.AccountsConstants;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The organisations (service orgs of the sign-in service) that own workspaces: the one a user
 * created, its administrator, its members, and the organisation of a workspace or object.
 * NO_ZSOID (-9753) stands for "the user has created none".
 */
public class ZDBServiceOrgAPI
{
	public static final int ZREPORT_ORG_TYPE = AccountsConstants.ServiceOrgType.REPORTS.getType();
	public static final long NO_ZSOID = -9753L;
	static final String DEFAULT_ORG_PROP = "DEFAULT_SERVICE_ORG";

	public static ServiceOrgAPI getServiceOrgAPiInstance()
	{
		return new ServiceOrgAPI();
	}

	/** The organisation the user created, or -9753 when there is none. */
	public static Long getIfZsoIdExist(Long zuId) throws Exception
	{
		ServiceOrg org = getServiceOrgAPiInstance().getServiceOrg(ZREPORT_ORG_TYPE, zuId.longValue());
		return org == null ? NO_ZSOID : org.getZSOID();
	}

	public static Long getIfZsoIdExist(Long zuId, ZDBRequest req) throws Exception
	{
		String key = "ZDB_ZSOID_OF_" + zuId;
		Long zsoId = req == null ? null : (Long) req.getAttribute(key);
		if(zsoId == null)
		{
			zsoId = getIfZsoIdExist(zuId);
			if(req != null)
			{
				req.setAttribute(key, zsoId);
			}
		}
		return zsoId;
	}

	public static Long getSuperAdminsZsoid(Long zuId) throws Exception
	{
		return getIfZsoIdExist(zuId);
	}

	/** Creates the organisation of a user that has none, with the user as its administrator. */
	public static Long generateZsoIdForZuId(Long zuId, String orgName) throws Exception
	{
		Long zsoId = getIfZsoIdExist(zuId);
		if(zsoId != NO_ZSOID)
		{
			return zsoId;
		}
		ServiceOrgAPI api = getServiceOrgAPiInstance();
		zsoId = api.createServiceOrg(ZREPORT_ORG_TYPE, zuId.longValue(), orgName).getZSOID();
		api.addMember(ZREPORT_ORG_TYPE, zsoId, zuId, 1);
		return zsoId;
	}

	public static ServiceOrg getServiceOrgInstance(long zsoId, String zaId) throws Exception
	{
		return getServiceOrgAPiInstance().getServiceOrgById(ZREPORT_ORG_TYPE, zsoId);
	}

	/** The creator of the organisation, or null when it is unknown. */
	public static Long getSuperAdmin(Long zsoId) throws Exception
	{
		ServiceOrg org = getServiceOrgInstance(zsoId.longValue(), null);
		return org == null || org.getCreatedBy() == -1 ? null : Long.valueOf(org.getCreatedBy());
	}

	/** The creator of the organisation; an organisation without one is refused. */
	public static Long getAndValidateZuid(Long zsoId) throws Exception
	{
		Long zuId = getSuperAdmin(zsoId);
		if(zuId == null)
		{
			throw new com.adventnet.zoho.db.common.ZDBException(ZDBSecurityErrorCodes.MEMBER_NOT_IN_ORG, new Object[]{zsoId}, null);
		}
		return zuId;
	}

	public static String getSuperAdminEmail(Long zsoId, String zaId) throws Exception
	{
		Long zuId = getSuperAdmin(zsoId);
		return zuId == null ? null : ZDBZIDUtil.getEmailIdFromZUID(zuId);
	}

	public static String getServiceOrgName(Long zsoId) throws Exception
	{
		ServiceOrg org = getServiceOrgInstance(zsoId.longValue(), null);
		return org == null ? null : org.getOrgName();
	}

	public static Long getZsoidFromDbid(Long dbId) throws Exception
	{
		Object[] dbInfo = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZDBGetDBInfoForId", new Object[][]{{"DBID", dbId}}), new RptSQLAdapter(dbId));
		return dbInfo == null ? null : (Long) dbInfo[1];
	}

	public static Long getZsoidFromObjId(Long objId) throws Exception
	{
		return getZsoidFromDbid(ZDBCacheAPI.getConfig(objId, null).getDBID());
	}

	/** The organisations the user belongs to. */
	public static List<ServiceOrg> getOrgListForUSer(Long zuId) throws Exception
	{
		return getServiceOrgAPiInstance().getServiceOrgs(ZREPORT_ORG_TYPE, zuId.longValue());
	}

	public static List<ServiceOrg> getOrgListForUSer(long zuId, String zaId) throws Exception
	{
		return getOrgListForUSer(Long.valueOf(zuId));
	}

	/** The organisations of the request's user, each as its id, name, creator and whether the user created it. */
	public static List<Map<String, Object>> wrapperForOrgList(ZDBRequest req) throws Exception
	{
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for(ServiceOrg org : getOrgListForUSer(Long.valueOf(req.getZUID())))
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("service-org-zsoId", org.getZSOID());
			map.put("org-name", org.getOrgName());
			map.put("created-by-zuId", org.getCreatedBy());
			map.put("isSuperAdmin", org.getCreatedBy() == req.getZUID());
			list.add(map);
		}
		return list;
	}

	public static void addMemberToServiceOrg(Long zuId, Long zsoId) throws Exception
	{
		ServiceOrgAPI api = getServiceOrgAPiInstance();
		if(api.getMember(ZREPORT_ORG_TYPE, zsoId, zuId) == null)
		{
			api.addMember(ZREPORT_ORG_TYPE, zsoId, zuId, 0);
		}
	}

	public static void addMemberToServiceOrg(Long zuId, Long zsoId, String zaId) throws Exception
	{
		addMemberToServiceOrg(zuId, zsoId);
	}

	public static void addMembersToServiceOrg(List<Long> zuIds, Long zsoId, String zaId) throws Exception
	{
		for(Long zuId : zuIds)
		{
			addMemberToServiceOrg(zuId, zsoId);
		}
	}

	/**
	 * Account takeover: newZuId becomes the administrator and owner of oldZuId's organisation, and
	 * oldZuId stays in it as a member, inactive when oldAdminActive is false.
	 */
	public static void updateAdminForOrg(Long newZuId, Long oldZuId, Boolean oldAdminActive) throws Exception
	{
		Long zsoId = getIfZsoIdExist(oldZuId);
		if(zsoId == NO_ZSOID)
		{
			return;
		}
		ServiceOrgAPI api = getServiceOrgAPiInstance();
		api.changeOwner(ZREPORT_ORG_TYPE, zsoId, newZuId);
		api.addMember(ZREPORT_ORG_TYPE, zsoId, newZuId, 1);
		api.addMember(ZREPORT_ORG_TYPE, zsoId, oldZuId, 0);
		if(Boolean.FALSE.equals(oldAdminActive))
		{
			api.updateMembersStatus(ZREPORT_ORG_TYPE, zsoId, new Long[]{oldZuId}, false);
		}
	}

	/** The organisation the user works in by default (a user setting), else the one the user created. */
	public static Long getDefaultServiceOrg(Long zuId) throws Exception
	{
		String zsoId = ZDBUserProps.getUserProp(DEFAULT_ORG_PROP, zuId);
		return zsoId == null ? getIfZsoIdExist(zuId) : Long.valueOf(zsoId);
	}

	public static void setDefaultServiceOrg(Long zuId, Long zsoId) throws Exception
	{
		ZDBUserProps.updateUserProp(DEFAULT_ORG_PROP, zsoId.toString(), zuId);
	}

}

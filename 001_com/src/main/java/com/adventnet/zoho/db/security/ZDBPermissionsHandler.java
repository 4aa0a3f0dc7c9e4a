/*
 * Computes a user's permissions on a view as an array of 0/1 slots and turns them into '$'-joined
 * strings or JSON. The main path, getPermArrForUser, caches a per-request raw array built by
 * _getPermArrForUser. That builder ORs request-driven grants (remote API config, private link, SF
 * embed, public, container, slideshow, auth key) with sharing grants (direct, group, DB owner, org
 * admin, object owner), then adds parent-view permissions when slot 0 is set and finally ANDs in a
 * DB-owner restriction mask. Container and parent lookups recurse through getPermArrForUser, so
 * they share its request cache. Arrays are combined only through permOr and permAnd, and other
 * helpers decide whether emailing is allowed or trim requested arrays to what a view type and the
 * user allow.
 */
package com.adventnet.zoho.db.security;

import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.domain.ZRClientPortalAPI;
import com.adventnet.zoho.db.domainmap.ZADomainAPI;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.adventnet.zoho.db.metadata.ContainerConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.sas.ZDBSecurityProvider;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.za.AnalysisConfigUtil;
import com.adventnet.zoho.za.rel.ZRRelationshipModel;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers for computing user permissions on views
 */
public class ZDBPermissionsHandler implements ZDBSecurityConstants, SQLQueryColConstants, ZDBSecurityErrorCodes, ZDBMetaDataConstants, ZDBMetaDataErrorCodes, ZDBCommonErrorCodes, ZDBReportAPIConstants, ZDBReportAPIErrorCodes, ZDBPermissionConstants
{
	private static Logger logger = Logger.getLogger(ZDBPermissionsHandler.class.getName());
	/**
	 * Default permission arrays keyed by view type 0 to 8, read by getClientViewPermArr and
	 * getViewPermissionsForCreation; the map is unmodifiable, so a put at runtime throws
	 * UnsupportedOperationException.
	 */
	public static final Map VIEW_DEF_PERMS_MAP;
	static
	{
		VIEW_DEF_PERMS_MAP = getViewVsDefPermsMap();
	}

	// Default permissions keyed by view type
	private static Map getViewVsDefPermsMap()
	{
		// Keys are autoboxed Integers, so a later get with an int view type boxes to an equal
		// Integer and finds the entry; types 1 to 5 share the report default and 7 and 8 share the
		// dashboard default.
		Map viewVsDefPermsMap = new HashMap();
		
		viewVsDefPermsMap.put(0, ZDBPermissionConstants.DEF_TABLE_PERMS);
		viewVsDefPermsMap.put(0, ZDBPermissionConstants.DEF_REMOTE_TABLE);
		viewVsDefPermsMap.put(1, ZDBPermissionConstants.DEF_REPORT_PERMS);
		viewVsDefPermsMap.put(2, ZDBPermissionConstants.DEF_REPORT_PERMS);
		viewVsDefPermsMap.put(3, ZDBPermissionConstants.DEF_REPORT_PERMS);
		viewVsDefPermsMap.put(4, ZDBPermissionConstants.DEF_REPORT_PERMS);
		viewVsDefPermsMap.put(5, ZDBPermissionConstants.DEF_REPORT_PERMS);
		viewVsDefPermsMap.put(6, ZDBPermissionConstants.DEF_QUERYTABLE_PERMS);
		viewVsDefPermsMap.put(7, ZDBPermissionConstants.DEF_DASHBOARD_PERMS);
		viewVsDefPermsMap.put(8, ZDBPermissionConstants.DEF_DASHBOARD_PERMS);

		return Collections.unmodifiableMap(viewVsDefPermsMap);
	}

	/**
	 * Method to get the current user's permission on the particular object, combining the permissions of all the user types associated with the object.
	 * @param objId Long, ObjId on which the permission should be checked.
	 * @return '$' separated permission string.
	 */
	public static String getPermissionForUser(Long objId, ZDBRequest request) throws Exception
	{
		// A view that ViewConfig.isNew reports as new has no stored sharing yet, so the default
		// report permissions are returned without any lookup.
		if (ViewConfig.isNew(objId))
		{
			return getPermStringFromArray(DEF_REPORT_PERMS);
		}

		// Caches the final string per object and ZUID in the request; the key uses
		// ZDBSecurityAPI.getZUID() while the computation uses the ZUID from getCurrentUserZUID for
		// this object.
		String key = "PERMLEVEL_" + objId + "_" + ZDBSecurityAPI.getZUID();
		String permLevel = (String) request.getAttribute(key);
		if (permLevel == null) {
			long zuId = ZDBSecurityAPI.getCurrentUserZUID(objId, request);
			permLevel = getPermissionForUser(objId, zuId, request);
			request.setAttribute(key, permLevel);
		}
		return permLevel;
	}
	
	/**
	 * Resolves the ZUID the current user acts as for this object, then defers to the cached
	 * three-argument overload.
	 */
	public static int[] getPermArrForUser(Long objId, ZDBRequest request) throws Exception
	{
		long zuId = ZDBSecurityAPI.getCurrentUserZUID(objId,request);
		return getPermArrForUser(objId, zuId, request);
	}

	/**
	 * Builds a fresh permission array for the given ZUID and renders it, for example {1,0,1} as
	 * "1$0$1$".
	 */
	public static String getPermissionForUser(Long objId, long zuId, ZDBRequest request) throws Exception
	{
		int[] permArr = getPermArrForUser(objId, zuId, request);
		return getPermStringFromArray(permArr);
	}	
	
	/**
	 * A generic method can be used to remove '$' by specifying the delim as ""
	 */
	public static String getPermStringFromArray(int permArray[], String delim)
	{
		// Every element, including the last, is followed by delim, so {1,0} with "$" gives "1$0$"
		// and with "" gives "10"; an empty array yields an empty string.
		String permString = "";
		for(int i=0;i<permArray.length;i++)
			permString = permString + "" + permArray[i] +delim ;
		return permString;
	}
	
	/**
	 * Uses '$' as the delimiter, the format constructAsJSObject splits back into values.
	 */
	public static String getPermStringFromArray(int permArray[])
	{
		return getPermStringFromArray(permArray, "$");
	}

	/**
	 * Passes skipActiveSharedUser as true so sharing grants are added even when the user is not an
	 * active shared user; the result is neither read from nor stored in the request cache, and is
	 * copied onto a fresh array.
	 */
	public static int[] getPermArrForUserForDrill(Long objId, long zuId, ZDBRequest request) throws Exception
	{
		int origPerms[] = _getPermArrForUser(objId, zuId, request, true);
		int[] perms = getEmptyPermsArray();
		
		permOr(perms, origPerms);
		return perms;
	}
	
	/**
	 * The raw array from _getPermArrForUser is stored in the request under a key of object id and
	 * ZUID, for example "__PERM_42_7", so later calls in the same request, including recursive
	 * container and parent lookups, reuse it.
	 */
	public static int[] getPermArrForUser(Long objId, long zuId, ZDBRequest request) throws Exception
	{
		String permKey="__PERM_"+objId.longValue()+"_"+zuId;
		int[] origPerms= (int[]) request.getAttribute(permKey);
		// Cached per request
		if(origPerms==null)
		{
			origPerms = _getPermArrForUser(objId, zuId, request);
			request.setAttribute(permKey,origPerms);
		}
		
		// Returns a copy made by ORing the cached array into a zeroed one, so callers may modify
		// the result without changing the cached array or a shared constant such as
		// SCHEDULE_IMPORT_PERMS that may be what was cached.
		int[] perms = getEmptyPermsArray();
		
		permOr(perms, origPerms);
		return perms;
	}
	/**
	* Method for clearing the cached permissions for object and given user
	* @param objId the object id
	* @param zuId the user whose cached permissions are cleared
	*/
	public static void clearPermInReq(Long objId, long zuId, ZDBRequest req) throws Exception
	{
		// Uses the same key format as getPermArrForUser and overwrites its entry with null, which
		// getPermArrForUser treats as not cached and recomputes.
		String key = "__PERM_" + objId.longValue() + "_" + zuId;
		req.setAttribute(key, null);
	}

	/**
	 * Method to check whether emailing of views is allowed for a particular database, checks for not allowed scenarios based on privilege and integration
	 * @param dbId Long, DBId on which the permission should be checked.
	 * @return true if emailing is allowed.
	 */
	public static boolean isEmailIngAllowedOnDBID(Long dbId, long zuId, ZDBRequest req, boolean isEdit) throws Exception
	{
		// Checks run in order and the first failure decides: email disabled for the DB's
		// organisation, no mail schedules allowed by the plan unless editing, a DB created by an
		// integration service, and a request ZUID of -30, -20 or -40 (the ids the private-link,
		// public and SF-embed lookups use) all return false.
		if (ZAOrgAccessRestrictUtil.isEmailFeatureDisabled(ZDBCacheAPI.getDBConfig(dbId, req).getZsoId()))
		{
			return false;
		}

		// The plan limit is looked up for the zuId argument, while the later owner and sharing
		// checks use the request's own ZUID.
		boolean isAllowedBasedOnPlan = ZDBPaymentAPI.getAllowedNoOfMailSchCount(zuId, req) > 0;

		if (isAllowedBasedOnPlan == false && isEdit == false)
		{
			return false;
		}
		long currentUserZUID = req.getZUID();

		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
		if (ZDBMetaDataAPI.INTEGSERVICELIST.contains(dbConfig.getCreatedByService()))
		{
			return false;
		}

		if (currentUserZUID != -30L && currentUserZUID != -20L && currentUserZUID != -40L)
		{
			// DB owners are allowed unless the account's restriction list names PERM_EMAILREPORT;
			// zuId is passed as the admin ZUID for that lookup.
			if (ZDBSecurityAPI.isDBOwner(dbId, req))
			{
				if (thisActionNotRestrictedForDBOwner(zuId, dbId, req, "PERM_EMAILREPORT") == false)
				{
					return false;
				}
				return true;
			}
			// Non-owners need at least one object in this DB with explicit permission for
			// themselves or for a group whose member emails include the request's email id; group
			// ids go into the same list as user ZUIDs.
			ArrayList<Long> zuIds = new ArrayList<Long>();
			zuIds.add(currentUserZUID);

			if (ZDBSecurityAPI.isInGroup(dbId, req))
			{
				ArrayList<ZDBGroup> grpList = ZDBGroupAPI.getGroupsDetail(dbId, req);
				new ArrayList<Long>();
				for (int i = 0; i < grpList.size(); i++)
				{
					ZDBGroup g = grpList.get(i);
					if (g.getMembersEmail().contains(req.getEmailId()))
					{
						zuIds.add(g.getId());
					}
				}
			}

			String query = SQLQueryAPI.getSQLString("ZDBGetObjIdsWithExpPermForUsr", null, new Object[][] { { "ZUIDS", zuIds }, { "DBID", dbId } });

			// Only the row count matters; any row means emailing is allowed.
			ArrayList list = SQLQueryAPI.getAsList(query, 1, null);
			if (list.size() > 0)
			{
				return true;
			}
			return false;
		}
		return false;
	}
	


	/**
	 * Method to check whether emailing of views is allowed for a particular view, checks for not allowed scenarios based on privilege and integration
	 * @param objId Long, objId on which the permission should be checked.
	 * @return true if emailing is allowed.
	 */
	public static boolean isEmailingAllowed(Long objId, long zuId, ZDBRequest req, boolean isEdit) throws Exception
	{
		// Same gate sequence as isEmailIngAllowedOnDBID but for one view: the DB comes from
		// viewDet[6] and the acting ZUID from getCurrentUserZUID for the object.
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		Long dbId = (Long) vc.viewDet[6];
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);

		if (ZAOrgAccessRestrictUtil.isEmailFeatureDisabled(dbConfig.getZsoId()))
		{
			return false;
		}

		boolean isAllowedBasedOnPlan = ZDBPaymentAPI.getAllowedNoOfMailSchCount(zuId, req) > 0;

		if (isAllowedBasedOnPlan == false && isEdit == false)
		{
			return false;
		}
		long currentUserZUID = ZDBSecurityAPI.getCurrentUserZUID(objId, req);

		if (ZDBMetaDataAPI.INTEGSERVICELIST.contains(dbConfig.getCreatedByService()))
		{
			return false;
		}

		if (currentUserZUID != -30L && currentUserZUID != -20L && currentUserZUID != -40L)
		{

			if (ZDBSecurityAPI.isDBOwner(dbId, req))
			{
				if (thisActionNotRestrictedForDBOwner(zuId, dbId, req, "PERM_EMAILREPORT") == false)
				{
					return false;
				}
				return true;
			}

			// Non-owners must hold CANEXPORT in the sharing-only array from
			// getPerrmArrForUserToEmailRep, which leaves out request-driven grants and the
			// restriction mask.
			int[] permInfo = getPerrmArrForUserToEmailRep(objId, currentUserZUID, req);
			boolean permissionAllowed = ZDBSecurityAPI.isAllowed(permInfo, "CANEXPORT");
			if (permissionAllowed == false)
			{
				return false;
			}
			// For a public view the user must also have a view permission row in the DB, checked
			// for their ZUID plus -9 when they belong to a group; a view that is not public is
			// allowed once CANEXPORT passes.
			if (vc.isViewPublic())
			{
				ArrayList<Long> zuIds = new ArrayList<Long>();
				zuIds.add(currentUserZUID);

				if (ZDBSecurityAPI.isInGroup(dbId, req))
				{
					zuIds.add(-9L);
				}

				String query = SQLQueryAPI.getSQLString("ZDBGetUsrViewPermWithinDB", null, new Object[][] { { "ZUIDS", zuIds }, { "DBID", dbId } });

				ArrayList list = SQLQueryAPI.getAsList(query, 1, null);
				if (list.size() > 0)
				{
					return true;
				}
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * True when the DB was created by a service listed in ZDBMetaDataAPI.INTEGSERVICELIST.
	 */
	public static boolean isIntegModeOnDBID(long dbId, ZDBRequest req) throws Exception
	{
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);

		if (ZDBMetaDataAPI.INTEGSERVICELIST.contains(dbConfig.getCreatedByService()))
		{
			return true;
		}
		return false;
	}

	/**
	 * Same check as isIntegModeOnDBID, after finding the DB from the view's viewDet[6].
	 */
	public static boolean isIntegMode(long objId, ZDBRequest req) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		Long dbId = (Long) vc.viewDet[6];
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);

		if (ZDBMetaDataAPI.INTEGSERVICELIST.contains(dbConfig.getCreatedByService()))
		{
			return true;
		}
		return false;
	}

	/**
	 * ORs the direct, group, DB owner, object owner and public arrays, then adds parent
	 * permissions when slot 0 is set; request-driven grants, container grants and the restriction
	 * mask are not applied. Same result as getPermArrForView.
	 */
	public static int[] getPerrmArrForUserToEmailRep(Long objId, long zuId, ZDBRequest request) throws Exception
	{
		int origPerms[] = getEmptyPermsArray();
		
		permOr(origPerms, getViewPermissionsForUser(objId, zuId, request));
		permOr(origPerms, getGroupPermissions(objId, zuId, request));
		permOr(origPerms, getDBOwnersPermissions(objId, zuId, request));
		permOr(origPerms, getObjOwnerPermissions(objId, zuId, request));
		permOr(origPerms, getPublicPermissions(objId, request));

		if (origPerms[0] == 1)
		{
			permOr(origPerms, getParentPermissions(objId, zuId, request));
		}
		return origPerms;		
	}


	/**
	 * Same union as getPerrmArrForUserToEmailRep: sharing grants plus public, with parent
	 * permissions only when slot 0 is granted.
	 */
	public static int[] getPermArrForView(Long objId, long zuId, ZDBRequest request) throws Exception {
		int origPerms[] = getEmptyPermsArray();
		
		permOr(origPerms, getViewPermissionsForUser(objId, zuId, request));
		permOr(origPerms, getGroupPermissions(objId, zuId, request));
		permOr(origPerms, getDBOwnersPermissions(objId, zuId, request));
		permOr(origPerms, getObjOwnerPermissions(objId, zuId, request));
		permOr(origPerms, getPublicPermissions(objId, request));

		if (origPerms[0] == 1)
		{
			permOr(origPerms, getParentPermissions(objId, zuId, request));
		}
		return origPerms;
	}
	
	
	
	/**
	 * Normal path, where sharing grants require an active shared user, a support admin member, or
	 * a public parent view.
	 */
	private static int[] _getPermArrForUser(Long objId, long zuId, ZDBRequest request) throws Exception {
		return _getPermArrForUser(objId, zuId, request, false);
	}
	
	
	
	/**
	 * Builds the raw array in stages: OR the grants that depend on the request rather than on
	 * sharing, then the sharing grants, then parent permissions, then derive slot 20, then AND
	 * with the DB-owner restriction mask. Each helper returns a full-length array, so permOr never
	 * reads past its end.
	 */
	private static int[] _getPermArrForUser(Long objId, long zuId, ZDBRequest request, boolean skipActiveSharedUser) throws Exception {

		int origPerms[] = getEmptyPermsArray();
		
		// Remote API, private link, SF embed, public, container and slideshow grants are each
		// empty unless their own request parameters or view settings apply, so the union only
		// gains slots.
		permOr(origPerms, getRemoteAPIPermissions(objId, request));
		permOr(origPerms, getPrivatePermissions(objId, request));
		permOr(origPerms, getSFEmbedPermissions(objId, request));
		permOr(origPerms, getPublicPermissions(objId, request));
		permOr(origPerms, getContainerPermissions(objId, zuId, request));
		permOr(origPerms, getSlideshowPermissions(objId, request));

		// The auth key grant is skipped only when the global setting zr.authkey.disabled is
		// exactly "true"; a missing setting defaults to "false".
		boolean disableZRKeyModel = "true".equals(ZDBGlobalSettings.get("zr.authkey.disabled", "false"));
		if (!disableZRKeyModel)
		{
			permOr(origPerms, getZRAuthKeyPermissions(objId, request));
		}

		// A scheduled run under the share-info user returns SCHEDULE_IMPORT_PERMS directly,
		// discarding the grants gathered so far and skipping parent permissions, slot 20 and the
		// restriction mask; getPermArrForUser copies that constant before handing it out.
		if (Boolean.TRUE.equals(request.getAttribute("ZDB_IS_SCHEDULED")) && SHAREINFONAMESPACE_USERNAME.equals(request.getFullName()))
		{
			return SCHEDULE_IMPORT_PERMS;
		}

		// If Active Shared user, allow for share
		if (skipActiveSharedUser || (ZDBSecurityAPI.isActiveSharedUser(objId, request) || isReportsAdminMembers(request, request.getZUID())))
		{
			// Full sharing grants, including org admin, group-share and scheduled-import, apply
			// when the drill flag is set, the user is an active shared user, or the request ZUID
			// is in the support admin list; otherwise, if the parent view is public, only direct
			// and object owner grants are added.
			permOr(origPerms, getViewPermissionsForUser(objId, zuId, request));
			permOr(origPerms, getGroupPermissions(objId, zuId, request));
			permOr(origPerms, getDBOwnersPermissions(objId, zuId, request));
			permOr(origPerms, getOrgOwnerPermissions(objId, zuId, request));
			permOr(origPerms, getObjOwnerPermissions(objId, zuId, request));
			permOr(origPerms, getCosmicGrpSharePermissions(objId, request));
			permOr(origPerms, getScheduleImportPermissions(objId, request));

			// Otherwise allow only if the parent view is public
		} else if (ZDBSecurityAPI.isParentViewPublic(objId, request))
		{
			permOr(origPerms, getViewPermissionsForUser(objId, zuId, request));
			permOr(origPerms, getObjOwnerPermissions(objId, zuId, request));
		}

		// Parent permissions are merged only when slot 0 is already granted, so a user without
		// slot 0 on this view gains nothing from its parents.
		if (origPerms[0] == 1) {
			permOr(origPerms, getParentPermissions(objId,zuId,request));
		}
		Long zsoId = ZDBCacheAPI.getDBConfig(ZDBCacheAPI.getConfig(objId, request).getDBID(), request).getZsoId();
		// Slot 20 is always overwritten: it becomes 1 only when slot 1 is granted and email is not
		// disabled for the DB's organisation, e.g. slot 1 = 1 with email disabled gives slot 20 =
		// 0.
		if ((origPerms[1] == 1) && !ZAOrgAccessRestrictUtil.isEmailFeatureDisabled(zsoId))
		{
			origPerms[20] = 1;
		} else
		{
			origPerms[20] = 0;
		}
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
		Long dbId = (Long) vc.viewDet[6];

		// Applied last so that restrictions configured for the DB's account admin remove slots
		// however they were granted.
		permAnd(origPerms, getDBOwnerRestrictedPermissions(dbId, request));
		
		return origPerms;
	}
	
	// Get All Sharing allowed permissions on object.
	public static int[] getStandAlonePermsForView(Long objId, ZDBRequest request) throws Exception
	{
		// Unions only the grants that need no user identity: remote API, private, SF embed, public
		// and container, recursing into the container through this same method.
		int origPerms[] = getEmptyPermsArray();

		permOr(origPerms, getRemoteAPIPermissions(objId, request));
		permOr(origPerms, getPrivatePermissions(objId, request));
		permOr(origPerms, getSFEmbedPermissions(objId, request));
		permOr(origPerms, getPublicPermissions(objId, request));
		permOr(origPerms, getStandAloneContainerPermissions(objId, request));
		return origPerms;
	}

	/**
	 * Returns the container's own stand-alone grants capped by CONTAINER_MAX_PERMS; recursion ends
	 * because getContainerIdIfPresent returns null when asked about the container's own id.
	 */
	private static int[] getStandAloneContainerPermissions(Long objId, ZDBRequest request) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
		Long containerObjId = getContainerIdIfPresent(vc, request);
		if (containerObjId == null)
		{
			return getEmptyPermsArray();
		}

		int[] containerMaxPerms = CONTAINER_MAX_PERMS;
		int[] actualContainerPerms = getStandAlonePermsForView(containerObjId, request);
		permAnd(actualContainerPerms, containerMaxPerms);
		return actualContainerPerms;
	}
	
	/**
	 * Grants DBOWNER_PERMS when zuId owns the view's DB and its email is in a domain trusted for
	 * sharing in the request's organisation, or when support admin access applies; slot 11 is also
	 * set when zuId owns the view itself.
	 */
	public static int[] getDBOwnersPermissions(Long objId,long zuId,ZDBRequest request) throws Exception {
		ViewConfig vc = ZDBCacheAPI.getConfig(objId,request);
		Long id  = (Long)vc.viewDet[6];
		if (( ZDBSecurityAPI.isUserDBOwner(id, zuId,request ) && ZDBSecurityAPI.checkIfTrustedDomainForShare(ZDBZIDUtil.getEmailIdFromZUID(zuId), Long.valueOf(request.getZSOID()))) || isZRSupportAdminAccess(id, zuId, request))
		{
			int[] dbowner_perms  = getEmptyPermsArray();
			if (ZDBSecurityAPI.isUserObjectOwner(objId, zuId,request))
			{
				dbowner_perms[11] = 1;
			}
			permOr(dbowner_perms, DBOWNER_PERMS);
			
			return dbowner_perms;
		}
		else 
		{
			return getEmptyPermsArray();
		}
		
	}
	
	/**
	 * The DB id is read through ZDBMetaDataAPI rather than the view cache, and isOrgAdmin is
	 * checked for the request's user, not for zuId.
	 */
	public static int[] getOrgOwnerPermissions(Long objId, long zuId, ZDBRequest request) throws Exception
	{
		long dbId = ZDBMetaDataAPI.getDBIdForViewFromDB(objId);
		if(ZDBSecurityAPI.isOrgAdmin(dbId, request)){
			int[] orgowner_perms = getEmptyPermsArray();
			permOr(orgowner_perms, ORGADMIN_PERMS);
			return orgowner_perms;
		}
		else
		{
			return getEmptyPermsArray();
		}
	}

	/**
	 * Returns a mask with every slot 1; for an account admin listed in the
	 * zdb.dbowner.restrictions setting, each named permission is found in PERMISSIONSNAMELIST and
	 * its slot cleared, e.g. a name at index 3 there sets slot 3 to 0. With no restriction the
	 * mask changes nothing under permAnd.
	 */
	public static int[] getDBOwnerRestrictedPermissions(Long dbId, ZDBRequest request) throws Exception
	{
		int[] role_perms = initPermsArray(1);
		// The restriction list is keyed by the DB's account admin, not by the user whose
		// permissions are being computed.
		Long adminZUID = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, request);
		JSONObject restrictedRolesPermsFromProp = (getDBOwnerPermissionRestrictionFeatrEnabledUsers());
		if (isDBOwnerPermissionRestrictionEnabled(adminZUID, restrictedRolesPermsFromProp, dbId, request))
		{
			JSONArray restcPermArray = restrictedRolesPermsFromProp.getJSONArray(adminZUID.toString());
			for (int perm = 0; perm < restcPermArray.length(); perm++)
			{
				role_perms[PERMISSIONSNAMELIST.indexOf(restcPermArray.getString(perm))] = 0;
			}
		}
		return role_perms;
	}
	
		

	/**
	 * Parses the global setting zdb.dbowner.restrictions as a JSON object mapping admin ZUID
	 * strings to arrays of permission names; a missing or unparsable value yields an empty object.
	 */
	public static JSONObject getDBOwnerPermissionRestrictionFeatrEnabledUsers()
	{
		JSONObject valuesJsonObj = new JSONObject();
		try
		{
			String globalValues = ZDBGlobalSettings.get("zdb.dbowner.restrictions");
			valuesJsonObj = new JSONObject(globalValues);
			return valuesJsonObj;
		}
		catch(Exception exe)
		{
			return valuesJsonObj;
		}
	}
	
	/**
	 * True only when the admin has a non-empty restriction array and the request user is a DB
	 * admin member; a missing key makes getJSONArray throw, which is caught and read as false.
	 */
	public static boolean isDBOwnerPermissionRestrictionEnabled(Long zuId, JSONObject restrictedRolesPermsFromProp, Long dbId, ZDBRequest request)
	{
		try
		{
			JSONArray restcPermArray = restrictedRolesPermsFromProp.getJSONArray(zuId.toString());
			return (restcPermArray != null && restcPermArray.length()>0 && ZDBSecurityAPI.isDBAdminMember(dbId, request));
		}
		catch (Exception exe)
		{
			return false;
		}
	}
	
	
	/**
	 * Decides whether a named action stays available: PERM_MAKEPUBLIC and PERM_PUBLISH are refused
	 * when the request's domain map turns them off, and any action named in the admin's active
	 * restriction list is refused. Any exception during the checks returns true.
	 */
	public static boolean thisActionNotRestrictedForDBOwner(Long adminZUID, Long dbId, ZDBRequest request, String action)
	{
		try
		{
			// A null domain map skips the make-public and publish checks.
			ZADomainMap map = request.getDomainMap();
			if ( map != null && ( (action.equals("PERM_MAKEPUBLIC") && !map.isMakePublicEnabled() ) || (action.equals("PERM_PUBLISH") && !map.isPublishOptionEnabledInUI() ) ) )
			{
				return false;
			}
			JSONObject restrictedRolesPermsFromProp = (getDBOwnerPermissionRestrictionFeatrEnabledUsers());
			if (isDBOwnerPermissionRestrictionEnabled(adminZUID, restrictedRolesPermsFromProp, dbId, request))
			{
				JSONArray restcPermArray = restrictedRolesPermsFromProp.getJSONArray(adminZUID.toString());
				for (int perm = 0; perm < restcPermArray.length(); perm++)
				{
					if (action.equals(restcPermArray.getString(perm)))
						return false;
				}
				return true;
			}
			return true;
		}
		catch (Exception exe)
		{
			return true;
		}
	}


	/**
	 * Returns the shared OBJOWNER_PERMS constant itself, so callers must only read it, as permOr
	 * does with its second argument.
	 */
	public static int[] getObjOwnerPermissions(Long objId,long zuId,ZDBRequest request) throws Exception {
		if ( ZDBSecurityAPI.isUserObjectOwner(objId, zuId,request ) ) {
			return OBJOWNER_PERMS;
		}
		else
		{
			return getEmptyPermsArray();
		}
	}
	/**
	 * Private-link grants apply only when the view's private permission level is 1 and the DB's
	 * domain is trusted for private link access.
	 */
	public static int[] getPrivatePermissions(Long objId, ZDBRequest request) throws Exception {
		ViewConfig vc = ZDBCacheAPI.getConfig(objId,request);
		if((ZDBSecurityAPI.getPrivatePermLevel(vc, request).intValue() == 1) && ZDBSecurityAPI.checkIfTrustedDomainForPvtLinkAccess(vc.getDBID(), request))
		{
			return getPrivatePermissionsAlone(objId, request);

		}
		return getEmptyPermsArray();
	}

	/**
	 * Takes the permissions stored for ZUID -30 on the view and caps them with PRIVATE_PERMS,
	 * without checking the private level or domain.
	 */
	public static int[] getPrivatePermissionsAlone(Long objId, ZDBRequest request) throws Exception
	{
		long zuId = -30L;
		int[] privateUserPermissions = getViewPermissionsForUser(objId, zuId, request);
		permAnd(privateUserPermissions, PRIVATE_PERMS);
		
		return privateUserPermissions;
	}
	/**
	 * Returns nothing without an SFSESSIONKEY parameter; otherwise requires an SF connector in the
	 * view's DB and an SF embed level of 1 for that key, then caps the ZUID -40 permissions with
	 * SF_EMBED_PERMS.
	 */
	public static int[] getSFEmbedPermissions(Long objId, ZDBRequest request) throws Exception {
		if (request.getParam("SFSESSIONKEY") == null) {
			return getEmptyPermsArray();
		}
		
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
		long dbId = vc.getDBID();
		
		if (ConnectorUtil.isConnPresentInDB(dbId, request, ConnectorService.SF.getService()) && ZDBSecurityAPI.getSFEmbedPermLevel(request, request.getParam("SFSESSIONKEY"), dbId).intValue() == 1) 
		{
			int[] sfUserPermissions = getViewPermissionsForUser(objId, -40L, request);
			permAnd(sfUserPermissions, SF_EMBED_PERMS);
			
			return sfUserPermissions;
		}
		return getEmptyPermsArray();
	}
	
	/**
	 * Same cap as getSFEmbedPermissions but without the session key and connector checks.
	 */
	public static int[] getSFTabPermissionsAlone(Long objId, ZDBRequest request) throws Exception {
		
		long zuId = -40L;
		int[] sfUserPermissions = getViewPermissionsForUser(objId, zuId, request);
		permAnd(sfUserPermissions, SF_EMBED_PERMS);
		
		return sfUserPermissions;
	}
	
	/**
	 * viewDet[12] decides: 0 gives nothing, 2 additionally requires an active shared user or
	 * support admin access, and any granted case returns the ZUID -20 permissions capped by
	 * PUBLIC_PERMS, provided the domain is trusted for public access.
	 */
	public static int[] getPublicPermissions(Long objId, ZDBRequest request) throws Exception {
		ViewConfig vc = ZDBCacheAPI.getConfig(objId,request);
		if (((Integer)vc.viewDet[12]).intValue() != 0 && ZDBSecurityAPI.checkIfTrustedDomainForPublicAccess(vc.getDBID(), request))
		{
			if (((Integer)vc.viewDet[12]).intValue() == 2 && (ZDBSecurityAPI.isActiveSharedUser(objId, request, true) == false) && isZRSupportAdminAccess(vc.getDBID(), request.getZUID(), request) == false)
			{
				return getEmptyPermsArray();
			}
			long zuId = -20L;
			int[] publicUserPermissions = getViewPermissionsForUser(objId, zuId, request);
			permAnd(publicUserPermissions,PUBLIC_PERMS); //Note: Public users should not be associated with Private or Update perms.
			
			return publicUserPermissions;
		}
		return getEmptyPermsArray();
	}
	

	/**
	 * Returns the shared GRP_SHARE_COSMIC_PERMS constant when group sharing is enabled for the
	 * request user in the view's DB; callers must not modify it.
	 */
	public static int[] getCosmicGrpSharePermissions(Long objId, ZDBRequest request) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
		Long dbId = (Long) vc.viewDet[6];

		if (ZDBSecurityAPI.isGroupShareEnabledForUser(dbId, request))
		{
			return GRP_SHARE_COSMIC_PERMS;
		}

		return getEmptyPermsArray();
	}
	
	/**
	 * Grants SCHEDULE_IMPORT_PERMS whenever the request carries ZDB_IS_SCHEDULED set to true,
	 * without the user-name check made in _getPermArrForUser.
	 */
	public static int[] getScheduleImportPermissions(Long objId, ZDBRequest request) throws Exception
	{
		if (Boolean.TRUE.equals(request.getAttribute("ZDB_IS_SCHEDULED")))
		{
			return SCHEDULE_IMPORT_PERMS;
		}
		return getEmptyPermsArray();
	}

	/**
	 * A copy of GRPMEMBER_PERMS is returned when zuId belongs to a group of the view's DB.
	 */
	public static int[] getGroupPermissions(Long objId,long zuId,ZDBRequest request) throws Exception {
		ViewConfig vc = ZDBCacheAPI.getConfig(objId,request);
		Long dbId = (Long) vc.viewDet[6];
		int[] group_perm  = getEmptyPermsArray();
		if ( ZDBSecurityAPI.isUserInGroup(dbId, request, zuId) ) { 
				permOr(group_perm,GRPMEMBER_PERMS);
				return group_perm;
		}else
		{
			return getEmptyPermsArray();
		}
	}
	/**
	 * When the request names a container holding this view, the user's permissions on the
	 * container, capped by CONTAINER_MAX_PERMS, are inherited.
	 */
	public static int[] getContainerPermissions(Long objId, long zuId, ZDBRequest request) throws Exception {
		ViewConfig vc = ZDBCacheAPI.getConfig(objId,request);
		Long containerObjId = getContainerIdIfPresent(vc, request);
		if(containerObjId==null)
			return getEmptyPermsArray();
		
		int[] containerMaxPerms = CONTAINER_MAX_PERMS;
		// Recurses through getPermArrForUser for the container; that lookup stops because
		// getContainerIdIfPresent returns null for a container asked about itself. The result is a
		// fresh copy, so permAnd below does not touch the cache.
		int[] actualContainerPerms = getPermArrForUser(containerObjId, zuId, request);
		// Ownership is checked for the request's user, not zuId; an owner of the container gets no
		// more than their own direct permissions on the view.
		boolean isObjOwner = ZDBSecurityAPI.isObjectOwner(containerObjId, request);
		
		permAnd(actualContainerPerms, containerMaxPerms);
		if(isObjOwner)
		{
			// Limit to the user's own permissions on the view
			int	viewPerms[] = getViewPermissionsForUser(objId,zuId,request);
			permAnd(actualContainerPerms, viewPerms);
		}
		return actualContainerPerms;
	}
	
	/**
	 * Reads the stored sharing entry for zuId on the view and converts its Boolean flags to 0/1
	 * slots; a missing entry yields an all-zero array.
	 */
	public static int[] getViewPermissionsForUser(Long objId,long zuId,ZDBRequest request) throws Exception {
		
		int	perms[] = getEmptyPermsArray();
		ViewConfig vc = ZDBCacheAPI.getConfig(objId,request);
		Long dbId = (Long) vc.viewDet[6];
		DBConfig dbConf = ZDBCacheAPI.getDBConfig(dbId, request);
		
		boolean isSupportAdminAccess = isZRSupportAdminAccess(dbId, request.getZUID(), request);
		// Returns nothing for a user whose email is outside the domains trusted for sharing in the
		// DB's organisation, unless support admin access applies; ZUIDs -30 and -20 skip this
		// check.
		if(zuId != -30L && zuId != -20L && !isSupportAdminAccess && !ZDBSecurityAPI.checkIfTrustedDomainForShare(ZDBZIDUtil.getEmailIdFromZUID(zuId), dbConf.getZsoId()))
		{
			return perms;
		}
		ZADomainMap dm = request.getDomainMap();
		Map permissions = null;
		String domainName = dbConf.getDomainName();
		// Chooses which permission map to read: on a custom domain, client portal users get that
		// domain's map; otherwise, if the DB has a domain name, the first of the DB admin's domain
		// ids where zuId is a client user picks the map; every other case uses the general map.
		if (dm.isCustomDomain())
		{
			if (ZRClientPortalAPI.isClientUser(zuId, dm.getZAID()))
			{
				permissions = vc.getPermissionsForForDomain(dm.getZAID(), request);
			} else
			{
				permissions = vc.getPermissions(request);
			}
		} else
		{
			if (domainName != null)
			{
				Long dbOwnerZUID = dbConf.getAdminZuId();
				String[] zaIds = ZRClientPortalAPI.getDomainIdsForAdmin(dbOwnerZUID);
				String zaIdMatched = null;
				for (String zaId : zaIds)
				{
					if (zaId != null && ZRClientPortalAPI.isClientUser(zuId, zaId))
					{
						zaIdMatched = zaId;
						break;
					}
				}
				if (zaIdMatched != null)
				{
					permissions = vc.getPermissionsForForDomain(zaIdMatched, request);
				} else
				{
					permissions = vc.getPermissions(request);
				}
			} else
			{
				permissions = vc.getPermissions(request);
			}
		}
		
		// Entries are keyed by ZUID; when none exists, the user's email ids are tried in order and
		// the first with an entry wins.
		Object[] permsObjArray = (Object[]) permissions.get(zuId);

		String givenEmailId [] = null;
		boolean updateZUID = false;
		long zuIdToBeUpdated = 0;
		String emailIdToBeChecked = "";
		if(permsObjArray == null)
		{
		  //fetch zuid from other email ids and see if there are any matching permissions.
		  String[] emailIds = ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId,request,true);
		  givenEmailId = new String [1];
		  permsObjArray = fetchPermissionsFromSuitableEmailId(permissions,emailIds,givenEmailId);
		  if (permsObjArray == null) { //unregistered user
		    return perms;
		  }
		  // A match through an email id records zuId against that email.
		  updateZUID = true;
		  zuIdToBeUpdated = zuId;
		  emailIdToBeChecked = givenEmailId[0];
		}
		
		// Check if zuId matches the email id of current logged-in user
		if((!updateZUID) && (zuId != request.getZUID())) {
		  // When the entry was found directly but for a ZUID other than the request's, and the
		  // request ZUID is not among the DB's admin members, any of the request user's email ids
		  // found in that list marks it for update; the last matching email wins because the loop
		  // does not stop.
		  long currentUserZUID = request.getZUID();
		  String[] currentUserEmailIds = ZDBZIDUtil.getEmailIdsOfUserFromZUID(currentUserZUID,request,true);
		  ArrayList adminUsers = ZDBSecurityAPI.getAdminMembers(dbId,request);
		  boolean isZUIDPresent = adminUsers.contains(currentUserZUID);
		  if(!isZUIDPresent)
		  {
		    for(String email : currentUserEmailIds) 
		    {
		      boolean isEmailIdPresent = adminUsers.contains(email);
		      if(isEmailIdPresent) 
		      {
		        emailIdToBeChecked = email;
		        updateZUID = true;
		      }
		    }
		  }
		  zuIdToBeUpdated = currentUserZUID;
		}
		
		// Runs the update for either case above; nothing is written when the entry matched the
		// request's own ZUID directly.
		if(updateZUID) {
		  ZDBZIDUtil.updateZUIDForUser(zuIdToBeUpdated, emailIdToBeChecked,request);
		}
		
		// A Boolean true becomes 1 and false 0; a non-Boolean element would throw
		// ClassCastException.
		int[] permsArray = new int[permsObjArray.length];
		for(int i=0;i<permsObjArray.length;i++)
		{
			permsArray[i] = ((Boolean)permsObjArray[i]).booleanValue()==true?1:0;
		}
		
		
		// Copies into a full-length zero array, so a stored array shorter than EMPTY_PERMS leaves
		// the remaining slots 0; a longer one makes arraycopy throw.
		System.arraycopy(permsArray, 0, perms, 0,permsArray.length);
		
		return perms;
	}	  
		  
		  /**
		   * Returns the permissions stored for the first email id that has any, recording that email id in givenEmailId[0].
		   * @return the permissions array, or null if none of the email ids has permissions
		   */
	private static Object[] fetchPermissionsFromSuitableEmailId(Map permissions,String[] emailIds, String givenEmailId[]) throws Exception {
		  
		  // Email ids are tried in the given order, so the earliest with an entry decides; an
		  // empty list returns null and leaves givenEmailId untouched.
		  Object[] permsArray = null;
		  for(String emailId: emailIds)
		  {
			  permsArray = (Object[]) permissions.get(emailId);
			  
			  if(permsArray != null)
			  {
				  givenEmailId[0] = emailId;
				  return permsArray;
			  }
		  }
		  return null;
	}

	/**
	 * Looks up the view and delegates; the returned array may be the one cached in the request, so
	 * it must not be modified.
	 */
	public static int[] getRemoteAPIPermissions(Long objId, ZDBRequest request) throws Exception {
		ViewConfig vc = ZDBCacheAPI.getConfig(objId,request);
		return getRemoteAPIPermLevel(vc, request);
	}
	
	/**
	 * Decodes the RSCONFIG parameter with the key mapped to the FS service name and turns its
	 * fields into slots 0, 1, 2, 12, 13 and 17, storing side data such as decrypted criteria and
	 * column sets in the request. The result, empty or not, is cached per view id for the rest of
	 * the request.
	 */
	public static int[] getRemoteAPIPermLevel(ViewConfig vc,ZDBRequest req) throws Exception{
		
		int[] permArray =getEmptyPermsArray();
		String key = "ZOHO_REMOTE_API_PERM_"+vc.viewId;
		
		Object permObjInReq = req.getAttribute(key);
		if(permObjInReq != null)
		{
			return (int[])permObjInReq;
		}

		
		// Without an FS parameter, or with a service name absent from SECRET_KEY, the empty array
		// is cached and returned.
		String serviceName = req.getParam("FS");
		if (serviceName == null)
		{
			req.setAttribute(key, permArray);
			return permArray;
		}

		if(!ZDBSecurityAPI.SECRET_KEY.containsKey(serviceName))
		{
			req.setAttribute(key, permArray);
			return permArray;
		}

		String secretKey = ZDBSecurityAPI.SECRET_KEY.get(serviceName);

		long curTime = System.currentTimeMillis();

		// RSCONFIG is required once a known service is named, so a missing value makes
		// getRequiredParam fail rather than return empty permissions.
		String rsConfig = req.getRequiredParam("RSCONFIG");
		
		Boolean isNewEncryption = req.getBooleanParam("NEW_ENCRYPTION", false);

		// Fields used from the decoded array: det[1] object id, det[3] flag for slot 2, det[4]
		// slot 1, det[5] slot 17, det[6] drill flag for slot 13, det[7] selected-column flag and
		// det[8] selected-drill-column flag; fields past the end default as coded below.
		String det[] = ZDBSecurityAPI.getRSConfigDet(secretKey, rsConfig, curTime,isNewEncryption);
		long objId = Long.parseLong(det[1]);

		// Slot 17 defaults to 1 for DBs created by zdbintegcreator and 0 otherwise, and det[5]
		// overrides it whenever present.
		int hasDesModPerm = 0;
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig((Long)vc.viewDet[6], req);
		if (dbConfig.isCreatedBy("zdbintegcreator"))
		{
			hasDesModPerm = 1;
		}
		if(det.length >= 6)
		{
			hasDesModPerm = Integer.parseInt(det[5]);
		}
		
		// A config issued for another object grants access to this view only for the ZC or ZP
		// services with det[5] equal to 1, and only when this view is among the tables related to
		// that object, or to its first parent when it is an analysis view.
		if(objId != vc.viewId)
		{
			ViewConfig objVc  = ZDBCacheAPI.getConfig(objId, req); 
			boolean isAnalysisView = objVc.isAnalysisView();
			
			boolean isIframeIntegService = ((serviceName.equals("ZC") || serviceName.equals("ZP"))  && hasDesModPerm == 1);
			if (!isIframeIntegService)
			{
				req.setAttribute(key, permArray);
				return permArray;
			}
			Long tableObjId = objId;
			if(isAnalysisView)
			{
				tableObjId = (Long)objVc.getParentViewIds().get(0);
			}
			objVc.getDBID();
			ZRRelationshipModel relModel = dbConfig.getRelModel();
			Set<Long> relTblList = AnalysisConfigUtil.getRelatedTablesSet(tableObjId, relModel);
			if(!relTblList.contains(vc.viewId))
			{
				req.setAttribute(key, permArray);
				return permArray;
			}
		}	
		
		//decrypted Criteria
		if (req.getParam("ZOHO_CRITERIA") != null)
		{
			// The decrypted criteria are stored in the request under ZOHO_DECRYPTED_CRITERIA for
			// later use.
			String decCriteria = ZDBSecurityAPI.getDecryptedCriteria(det, req.getParam("ZOHO_CRITERIA"), secretKey,isNewEncryption);
			req.setAttribute("ZOHO_DECRYPTED_CRITERIA", decCriteria);
		}
		
		// Reaching this point always grants slot 0.
		permArray[0] = 1;
		
		String permVal = det[3];
		
		// det[3] of "true" or "1", case-insensitive, grants slot 2 and enables the selected-column
		// handling.
		if("true".equalsIgnoreCase(permVal) || "1".equalsIgnoreCase(permVal)){
			
			permArray[2]=1;
			
			if(det.length  > 7)
			{
				String vudSelCols = det[7];
			
				// When det[7] is "true" or "1", slot 12 is set and VUDCONFIG is decoded; its
				// element 1 picks the layout: "0" means column names from index 2 resolved to ids,
				// "3" means index 2 holds comma-separated tab ids and column ids start at index 3,
				// anything else means column ids start at index 2.
				if("true".equalsIgnoreCase(vudSelCols) || "1".equalsIgnoreCase(vudSelCols))
				{
					permArray[12] = 1;
					
					String vudConfig = req.getRequiredParam("VUDCONFIG");
					Set<Long> vudColsId = new HashSet<Long>();
					String vudColsArray [];
					
					vudColsArray = ZDBSecurityAPI.getRSConfigDet(secretKey, vudConfig, curTime,isNewEncryption);
					if(vudColsArray.length >2 && vudColsArray[1].equals(String.valueOf(0)))
					{
						String[] columnNames = Arrays.copyOfRange(vudColsArray, 2, vudColsArray.length);
						vudColsId = EmbedCodeController.getColumnConfigForVUD(req,objId,columnNames);
					}
					else if(vudColsArray[1].equals("3"))
					{
						String objIds [];
						objIds = vudColsArray[2].split(",");
						req.setAttribute("DECRYPTED_VUD_TABS", new ArrayList<String>(Arrays.asList(objIds)));
						vudColsArray = Arrays.copyOfRange(vudColsArray, 3, vudColsArray.length);
						for(String colId:vudColsArray)
						{
							vudColsId.add(Long.parseLong(colId));
						}
					}
					else
					{
						// E.g. a decoded array of [x, "1", "11", "12"] gives the column set {11,
						// 12}.
						vudColsArray = Arrays.copyOfRange(vudColsArray, 2, vudColsArray.length);
						for(String colId:vudColsArray)
						{
							vudColsId.add(Long.parseLong(colId));
						}
					}
					// Both attributes are set even when the decoded column set is empty.
					req.setAttribute("VUD_COLS_FOR_EMBED", true);
					req.setAttribute("DECRYPTED_VUD_COLS", vudColsId);
				}
			}
		}
		
		// A missing det[6] means no drill permission; a non-numeric value throws
		// NumberFormatException.
		Integer drillPerm =det.length > 6 ? Integer.parseInt(det[6]) : 0;
		
		if(drillPerm == 1)
		{
			Boolean selDrillCols = det.length > 8 ? Boolean.valueOf(det[8]) : false;
			
			if(selDrillCols)
			{
				String drillConfig = req.getRequiredParam("DRILLCONFIG");
				Set<Long> drillColsId = new HashSet<Long>();
				String drillColsArray [];
				
				// Drill column ids start at index 1 of the decoded DRILLCONFIG, e.g. [x, "5", "9"]
				// gives {5, 9}.
				drillColsArray = ZDBSecurityAPI.getRSConfigDet(secretKey, drillConfig, curTime,isNewEncryption);
				drillColsArray = Arrays.copyOfRange(drillColsArray, 1, drillColsArray.length);
				for(String colId:drillColsArray)
				{
					drillColsId.add(Long.parseLong(colId));
				}
				req.setAttribute("DECRYPTED_DRILL_COLS", drillColsId);
			}
		}
		 
		// Slot 1 takes det[4] when present, else 0; these three values are written last so they
		// reflect every override above.
		permArray[17] = hasDesModPerm;
		permArray[1] = (det.length > 4 ? Integer.parseInt(det[4]) : 0);
		permArray[13] = drillPerm;
		
		req.setAttribute(key, permArray);
		return permArray;
	}
	
	/**
	 * Overload that uses the view's own id as the child.
	 */
	public static Long getContainerIdIfPresent(ViewConfig childViewConfig, ZDBRequest req) throws Exception
	{

		Long childObjId = childViewConfig.viewId;
		return getContainerIdIfPresent(childObjId, req);
	}
	
	/**
	 * Returns the container id from the __REQ_CONOBJID attribute, falling back to the CONOBJID
	 * parameter, only when it names a stored container holding the child; it returns null when
	 * none is given, when it equals the child, when it is new, or when the child is not inside. A
	 * non-container id raises PARAM_MISMATCH_CONOBJID with the view's viewDet[1].
	 */
	public static Long getContainerIdIfPresent(Long childObjId, ZDBRequest req) throws Exception
	{
		Long containerObjId = (Long) req.getAttribute("__REQ_CONOBJID");
		
		if(containerObjId == null)
			containerObjId = req.getOptionalLongParam("CONOBJID");
		
		if(containerObjId == null)
			return null;
		
		// This check stops container recursion: the container's own permission lookup finds itself
		// here and gets null.
		if(childObjId.equals(containerObjId))
			return null;
		if(ViewConfig.isNew(containerObjId))
			return null;
		
		ViewConfig vc = ZDBCacheAPI.getConfig(containerObjId, req);
		
		if(!(vc instanceof ContainerConfig))
		{
			throw new ZDBException(PARAM_MISMATCH_CONOBJID, new Object[] {vc.viewDet[1]}, null);
		}
		
		if(!((ContainerConfig) vc).containsChild(childObjId))
		{
			return null;
		}
		
		return containerObjId;
	}
	
	/**
	 * Intersects the user's permissions across all parent views, then trims them for non-owners
	 * and caps them with PARENT_PERMS; a view without parents contributes nothing.
	 */
	private static int[] getParentPermissions(Long objId, long zuId, ZDBRequest request) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
		List<Long> parentViewIds = vc.getParentViewIds();
		
		if(parentViewIds.isEmpty())
		{
			return getEmptyPermsArray();
		}
		
		// Starts from all ones so that each permAnd keeps only slots every parent grants, e.g.
		// parents with {1,1,0} and {1,0,1} leave {1,0,0}.
		int[] actualParentPerms = initPermsArray(1);
		for(Long currentParentViewId: parentViewIds)
		{
			permAnd(actualParentPerms, getPermArrForUser(currentParentViewId, zuId, request));
		}
		// Slot 19 is set whenever the intersection grants slot 0.
		if (actualParentPerms[0] == 1)
		{
			actualParentPerms[19] = 1;
		}
 
		// Users who do not own the view lose slots 1, 2, 11 and 13 inherited from parents.
		if(!ZDBSecurityAPI.isUserObjectOwner(objId, zuId, request))
		{
			actualParentPerms[1] = 0;
			actualParentPerms[2]=0;
			actualParentPerms[11] = 0;
			actualParentPerms[13] = 0;
		}
		permAnd(actualParentPerms, PARENT_PERMS);
		
		return actualParentPerms;
	}
	
	
	/**
	 * Slot 11 is set for DB owners after getClientViewPermArr has applied the restriction mask, so
	 * the mask cannot clear it here.
	 */
	public static String getViewPermissionsForClient(Long dbId, ZDBRequest request,int viewType) throws Exception {
		int[] clientPerms = getClientViewPermArr(dbId,request,viewType);

		if(ZDBSecurityAPI.isDBOwner(dbId,request))
		{
			clientPerms[11] = 1;
		}
		
		return getPermStringFromArray(clientPerms);
	}
	
	/**
	 * Keeps only the first 15 slots of the client array, the same width getDBPermissionsAlone
	 * uses.
	 */
	public static int[] getClientViewPermsForDBEntry(Long dbId, ZDBRequest request,int viewType) throws Exception
	{
		int[] clientPerms = getClientViewPermArr(dbId, request, viewType);
		int[] newClientPerms = ZDBPermissionsHandler.getEmptyPermsArray(15);
		for (int i = 0; i < newClientPerms.length; i++)
		{
			newClientPerms[i] = clientPerms[i];
		}
		return newClientPerms;
	}
	
	/**
	 * Starts from the view type's defaults, adds object owner grants and, for the request user, DB
	 * owner and group grants, then ANDs in the restriction mask. A view type with no entry in
	 * VIEW_DEF_PERMS_MAP gives null, and permOr then throws NullPointerException.
	 */
	private static int[] getClientViewPermArr(Long dbId, ZDBRequest request,int viewType) throws Exception {
		int[] clientPerms = getEmptyPermsArray();
		
		int[] viewPerms = (int[])VIEW_DEF_PERMS_MAP.get(viewType);

		permOr(clientPerms,viewPerms);
		permOr(clientPerms,OBJOWNER_PERMS);
		checkAndAppendDBOwnerAndGrpPerms(clientPerms, dbId, request);
		
		permAnd(clientPerms,getDBOwnerRestrictedPermissions(dbId, request));
		
		return clientPerms;
	}

	/**
	 * Only the view type's defaults are used, with no user or restriction checks; an unmapped view
	 * type fails as in getClientViewPermArr.
	 */
	public static String getViewPermissionsForCreation(int viewType) throws Exception {
		int[] createViewPerms = getEmptyPermsArray();
		
		int[] viewPerms = (int[])VIEW_DEF_PERMS_MAP.get(viewType);

		permOr(createViewPerms,viewPerms);

		return getPermStringFromArray(createViewPerms);
	}
	
	/**
	 * Returns a permission string of 15 "false" values separated by comma delimiter
	 * @throws Exception
	 */
	public static String getPermissionStringWithAllFalse() throws Exception
	{
		// Produces "false,false,...,false" with exactly 15 entries and no trailing comma, unlike
		// getPermStringFromArray.
		String perms = "";
		for (int i = 0; i < 15; i++)
		{
			if (i > 0)
				perms = perms + ",";
			perms = perms + "false";
		}
		return perms;
	}

	/**
	 * An all-zero string such as "0$0$...0$" with one entry per EMPTY_PERMS slot.
	 */
	public static String getEmptyPermissions() throws Exception
	{
		return getPermStringFromArray(getEmptyPermsArray());
	}
	
	/**
	 * Mutates the given array in place; the DB owner and group checks use the request's user.
	 */
	private static void checkAndAppendDBOwnerAndGrpPerms(int[] def_tbl_perms, Long dbId, ZDBRequest request) throws Exception {
		if(ZDBSecurityAPI.isDBOwner(dbId,request))
		{
			permOr(def_tbl_perms, DBOWNER_PERMS);
		}
		if(ZDBSecurityAPI.isInGroup(dbId,request))
		{
			permOr(def_tbl_perms, GRPMEMBER_PERMS);
		}
	}
	
	/**
	 * Maps the first DEFINED_PERMISSIONS_IN_JS.length tokens of a '$' string to those names in
	 * order, e.g. "1$0$" gives the first name 1 and the second 0.
	 */
	public static JSONObject constructAsJSObject(String permLevel) throws Exception
	{
		JSONObject permObj = new JSONObject();

		// StringTokenizer skips empty tokens, so the trailing '$' from getPermStringFromArray does
		// not add a value; a string with fewer tokens than names throws NoSuchElementException.
		StringTokenizer strTok = new StringTokenizer(permLevel, "$");

        for(int j=DEFINED_PERMISSIONS_IN_JS.length, i=0; i<j ;i++)
			permObj.put(DEFINED_PERMISSIONS_IN_JS[i], Integer.parseInt(strTok.nextToken()));

		return permObj;
	}
	
	/**
	 * Only direct sharing, private link and SF embed grants are considered; the result is whether
	 * slot 0 is granted.
	 */
	public static boolean isObjSharedWithReadPerm(Long objId, ZDBRequest req) throws Exception
	{
		long zuId = ZDBSecurityAPI.getCurrentUserZUID(objId,req);
		int[] userPermissions = getViewPermissionsForUser(objId,zuId,req);
		permOr(userPermissions, getPrivatePermissions(objId, req));
		permOr(userPermissions, getSFEmbedPermissions(objId, req));
		
		return (userPermissions[0] > 0);
	}
	
	/**
	 * Trims a requested array in place: first to the maximum for the view type (6, 0, or any other
	 * value treated as a report), then clearing slots 11 and 14 for non-owners, then to the first
	 * 15 slots of the request user's actual permissions.
	 */
	public static void sanitizePermsAsPerViewType(Long objId, Long dbId, int viewType, int[] permsArr, ZDBRequest req) throws Exception
	{
		boolean isDBOwner = ZDBSecurityAPI.isDBOwner(dbId, req);
		
		if(viewType == 6)
		{
			permAnd(permsArr, MAX_QUERYTABLE_PERMS);
		}
		else if(viewType == 0)
		{
			permAnd(permsArr,MAX_TABLE_PERMS);
		}
		else
		{
			permAnd(permsArr,MAX_REPORT_PERMS);
		}
		
		if(!isDBOwner)
		{
			permsArr[11] = 0;
			permsArr[14] = 0;
		}
		
		// permAnd walks the length of permsArr while actualPerms has 15 slots, so permsArr must
		// not be longer than 15.
		int[] actualPermissions = getPermArrForUser(objId,req);
		int[] actualPerms = getDBPermissionsAlone(actualPermissions);
		permAnd(permsArr,actualPerms);
	}
	
	/**
	 * Returns a new array of the first 15 slots; the input must have at least 15 or arraycopy
	 * throws.
	 */
	public static int[] getDBPermissionsAlone(int[] permissions) throws Exception
	{
		int[] perms = ZDBPermissionsHandler.getEmptyPermsArray(15);
		System.arraycopy(permissions, 0, perms, 0,perms.length);
		return perms;
	}

	/**
	 * Caps the array in place with READ_PERMS.
	 */
	public static void sanitizeAsReadOnlyPerms(int[] permArr) throws Exception
	{
		permAnd(permArr, READ_PERMS);
	}
	
	/**
	 * Only clears slot 11, and only for users who are not DB owners.
	 */
	public static void sanitizeSharePerm(int[] permsArr, Long dbId, ZDBRequest req) throws Exception
	{
		boolean isDBOwner = ZDBSecurityAPI.isDBOwner(dbId, req);
		
		if(!isDBOwner)
		{
			permsArr[11] = 0;
		}
	}

	/**
	 * Slot 14 is always cleared; the request is not consulted.
	 */
	public static void sanitizeDiscussionPermForDomainUsers(int[] permsArr, ZDBRequest req)
	{
		permsArr[14] = 0;	
	}
	
	//Initializes all permissions to the given value
	public static int[] initPermsArray(int fillValue) throws Exception
	{
		// Length follows EMPTY_PERMS so every full array lines up slot for slot with the
		// permission constants.
		int perms[] = new int[EMPTY_PERMS.length];
		Arrays.fill(perms, fillValue);
		return perms;
	}
	
	/**
	 * A new zero array on each call, so callers may fill it without affecting anyone else.
	 */
	public static int[] getEmptyPermsArray() throws Exception
	{
		int perms[] = new int[EMPTY_PERMS.length];
		Arrays.fill(perms, 0);
		return perms;
	}

	/**
	 * Used for the 15-slot DB-level arrays.
	 */
	public static int[] getEmptyPermsArray(int length) throws Exception
	{
		int perms[] = new int[length];
		Arrays.fill(perms, 0);
		return perms;
	}

	/**
	 * Works in place on arr1 over arr1's length; arr2 must be at least as long. A slot stays 1
	 * only when both hold exactly 1, so any other value, e.g. 2, becomes 0.
	 */
	public static void permAnd(int[] arr1, int[] arr2) throws Exception
	{
		for(int i=0,j=arr1.length;i<j;i++)
		{
			arr1[i] = (arr1[i] == 1 && arr2[i] == 1) ? 1 : 0;
		}
	}
	
	/**
	 * Works in place on arr1 over its length; arr2 must be at least as long and is never written,
	 * so constants can be passed as arr2. Only an exact 1 counts, so {1,0} OR {0,2} gives {1,0}.
	 */
	public static void permOr(int[] arr1, int[] arr2) throws Exception
	{
		for(int i=0,j=arr1.length;i<j;i++)
		{
			arr1[i] = (arr1[i] == 1 || arr2[i] == 1) ? 1 : 0;
		}
	}

	/**
	 * Grants the shared SLIDESHOW_PERMS constant only when SLIDEID and SLIDEKEY are both given,
	 * the slideshow query finds this view for them, and the DB's domain is trusted for private
	 * link access; otherwise the shared EMPTY_PERMS constant is returned, so neither result may be
	 * modified.
	 */
	public static int[] getSlideshowPermissions(Long objId, ZDBRequest req) throws Exception
	{
		Long slideId = req.getOptionalLongParam("SLIDEID");
		String slideKey = req.getOptionalParameter("SLIDEKEY",100);
		if(slideId != null && slideKey != null) 
		{
			String query = SQLQueryAPI.getSQLString("ZDBGetViewsBySlideId", new Object[][] {{"ID", slideId}, {"SLIDEKEY", slideKey}, {"VIEWID", objId}} );
			ArrayList result = SQLQueryAPI.getAsListOfArray(query, new RptSQLAdapter(slideId));
			
			ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
			Long dbId = (Long) vc.viewDet[6];
			if (result.size() > 0 && ZDBSecurityAPI.checkIfTrustedDomainForPvtLinkAccess(dbId, req))
			{
				return ZDBPermissionConstants.SLIDESHOW_PERMS;
			}
		}
		return ZDBPermissionConstants.EMPTY_PERMS;
	}

	public static String getSlideshowPermissionsAsString(Long objId, ZDBRequest req) throws Exception
	{
		int[] perms = getSlideshowPermissions(objId, req);
		return getPermStringFromArray(perms);
	}

	/**
	 * Applies only when a zrauthkey parameter is present and the request comes from the app or its
	 * URI contains neither /ZDBDataSheetView.cc nor /workspace/; an unknown key throws
	 * ZRAUTHKEY_INVALID instead of returning nothing.
	 */
	public static int[] getZRAuthKeyPermissions(Long objId, ZDBRequest req) throws Exception 
	{
		String zrAuthKey = req.getParameter("zrauthkey");
		if (zrAuthKey != null && (req.fromApp() || (!req.getRequestURI().contains("/ZDBDataSheetView.cc") && !req.getRequestURI().contains("/workspace/"))))
		{
			Long zuId = ZRAuthKeyAPI.getUserFromZRAuthKey(zrAuthKey, req);
			if(zuId == null)
			{
				throw new ZDBException(ZRAUTHKEY_INVALID, new Object[] {ZADomainAPI.getProductName(req) }, null);
			}
			
			int[] origPerms = getEmptyPermsArray();
			
			// Sharing grants are computed for the ZUID that the key's user acts as on this object,
			// and only when that user is an active shared user.
			Long currentUserZUID = ZDBSecurityAPI.getCurrentUserZUIDForUser(objId, zuId, req);
			if (ZDBSecurityAPI.isUserActiveSharedUser(objId, zuId, req))
			{
				permOr(origPerms, getViewPermissionsForUser(objId, currentUserZUID, req));
				permOr(origPerms, getGroupPermissions(objId, currentUserZUID, req));
				permOr(origPerms, getDBOwnersPermissions(objId, currentUserZUID, req));
				permOr(origPerms, getObjOwnerPermissions(objId, currentUserZUID, req));
			}
			
			return origPerms;
		}
		// Returns the shared EMPTY_PERMS constant, so the caller must not modify it.
		return EMPTY_PERMS;
	}
	
	
	/**
	 * Requires both the DB opting in through its DB_SHARED_TO_ZRSUPPORT property and zuId being in
	 * the support admin list.
	 */
	public static boolean isZRSupportAdminAccess(long dbId, long zuId, ZDBRequest req) throws Exception
	{
		return isDBSharedToZRAdmin(dbId, req) && isReportsAdminMembers(req, zuId);
		
	}
	
	/**
	 * True only when the DB property equals "true" exactly; any exception while reading it is read
	 * as false.
	 */
	public static boolean isDBSharedToZRAdmin(long dbId, ZDBRequest req) throws Exception
	{
		try
		{
			DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
			String dbSharedToZRSupportProp = dbConfig.getDBProp("DB_SHARED_TO_ZRSUPPORT");
			if (dbSharedToZRSupportProp == null || !"true".equals(dbSharedToZRSupportProp))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception exe)
		{
			return false;
		}
	}
	
	/**
	 * The support admin list is fetched once per request and cached under
	 * SUPPORT_ADMIN_MEMBERS_ZUID; contains boxes zuid to a Long, so entries must be Longs to
	 * match.
	 */
	public static boolean isReportsAdminMembers(ZDBRequest req, long zuid) throws Exception
	{
		Object reportsAdminMembers = req.getAttribute("SUPPORT_ADMIN_MEMBERS_ZUID");
		if (reportsAdminMembers == null)
		{
			reportsAdminMembers = ZDBSecurityProvider.zrSupportAdminMembersZUID();
			req.setAttribute("SUPPORT_ADMIN_MEMBERS_ZUID", reportsAdminMembers);
		}
		return ((ArrayList) reportsAdminMembers).contains(zuid);
	}

	/**
	 * Sets slot 14 from actualSharePerm for groups whose ZAID is "-1"; for other groups a share
	 * value of 1 becomes 0, and any other value leaves slot 14 unchanged.
	 */
	public static void sanitizeDiscussionPermForDomainGroups(int actualSharePerm, int[] permission, ZDBGroup grp, ZDBRequest req)
	{
		String groupZAID = grp.getGroupsZAID();
		if(groupZAID.equals("-1"))
		{
			/* if ( group belongs to default domain ) */
			/* then allow discussion */
			permission[14] = actualSharePerm;
		}
		else if(actualSharePerm == 1)
		{
			/* if ( group doesn't belongs to default domain ) */
			/* then disable discussion */
			permission[14] = 0;
		}
	}
}

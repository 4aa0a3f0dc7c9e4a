package com.adventnet.zoho.db.security;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.dashboard.ZDBDashboardUtil;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.domain.ZRClientPortalAPI;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.adventnet.zoho.payments.ZDBUserDBDetails;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.reports.global_notification.ZRNotificationUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;

public class ZDBSecurityAPI implements ZDBSecurityConstants, SQLQueryColConstants, ZDBSecurityErrorCodes, ZDBMetaDataConstants, ZDBMetaDataErrorCodes, ZDBCommonErrorCodes, ZDBDataErrorCodes, ZDBReportAPIConstants, ZDBReportAPIErrorCodes,ZDBPermissionConstants,ZDBDashboardConstants, ZDBIntegConstants, ZDBPricingConstants
{

	/**
	 * This method returns non-existing shared users from the emailids given by
	 * user and existing shared users found from DB under userID input field.
	 *  @param dbId
	 *  @param emailIdsList			-- List<String>
	 *  @param zuIdsList			-- List<Long>
	 *  @param emailIds
	 *  @param domainId				(Nullable) For Domain Sharing
	 *  @return nonExistingSharedUsers (ArrayList of objects) where each object is having seq ID, DBID, SharedUserZUID, SharedUserEmailId, DomainId
	 */
	public static ArrayList getNonExistingSharedUsersForDB(Long dbId, ArrayList emailIdsList, ArrayList zuIdsList, String[] emailIds, String domainId) throws Exception {
		// Copies of the inputs get a dummy email and a -999 ZUID, so the EMAILIDS and ZUIDS lists
		// in the query are never empty, even when the callers pass empty lists.
		ArrayList emailIdsList_WithDummy = new ArrayList();
		ArrayList zuIdsList_WithDummy = new ArrayList();
		emailIdsList_WithDummy.addAll(emailIdsList);
		emailIdsList_WithDummy.add("DUMMY_EMAILID");
		zuIdsList_WithDummy.addAll(zuIdsList);
		zuIdsList_WithDummy.add(new Long(-999));

		String zaIdCri = "AND ZAID IS NULL";
		if(domainId!=null){
			// Single quotes are doubled because domainId is pasted into the SQL text.
			zaIdCri = "AND ZAID = '"+domainId.replace("'", "''")+"'";
		}

		String sql = SQLQueryAPI.getSQLString("ZDBGetExistingSharedUsersForDB", new Object[][]{{"EMAILIDS", emailIdsList_WithDummy}, {"ZUIDS", zuIdsList_WithDummy}, {"DBID", dbId}, {"ZAID_CRITERIA", zaIdCri}});
		RptSQLAdapter adapter = new RptSQLAdapter(SHAREINFONAMESPACEZSOID);
		ArrayList existingSharedUsers = SQLQueryAPI.getAsListOfArray(sql, adapter);

		//////// Splitting Existing ShareUser ZUIDs and EmailIDs for further Verification
		ArrayList existingSharedUsersZUIDs = new ArrayList();
		ArrayList existingSharedUsersEmailIds = new ArrayList();
		splitAsEmailIdZUIDList(existingSharedUsers, existingSharedUsersZUIDs, existingSharedUsersEmailIds);

		ArrayList nonExistingSharedUsers = new ArrayList();	

		// All emails are resolved in one call before the loop. In domain mode this result is not
		// used.
		HashMap<String, Long> emailIdsAndZuid = ZDBZIDUtil.getZUIDsFromEmailIds(emailIds, true);
		for (int ii=0; ii<emailIds.length; ii++) {											// looping over each input emailid

			String enteredEmailId = emailIds[ii];											// each emailid from user input
			Long sharedEntry = null;
			if(domainId == null){
				sharedEntry = emailIdsAndZuid.get(enteredEmailId);							// zuid of the entered emailid
			}
			else{
				sharedEntry = ZRClientPortalAPI.getZUIDFromEmailId(enteredEmailId,domainId);
			}

			// sharedEntry is unboxed here, so a null from either lookup throws
			// NullPointerException. -10 is the ZUID this code uses for an email with no account,
			// the same value stored at the else branch.
			if (sharedEntry != -10) {																// checking whether exists in ZOHO Accounts
				boolean isExists = false;															// Verification whether already existed in DB or not

				if (existingSharedUsersZUIDs.contains(sharedEntry)) {								// by using ZUID
					isExists = true;
				}

				if (!isExists && existingSharedUsersEmailIds.contains(enteredEmailId)) {			// by using enteredEmailId
					isExists = true;
				}

				if (!isExists) {																	// if new share request
					long sharedUserZUID = sharedEntry;
					Object[] newSharedEntry = new Object[5];
					// A sequence value is consumed for every new entry, whether or not the caller
					// stores it.
					newSharedEntry[0] = ZDBMetaDataUtil.getNextSeqGenValue("ZDBDBShareInfo.ID");
					newSharedEntry[1] = dbId;
					newSharedEntry[2] = sharedUserZUID;
					if(domainId == null){
						newSharedEntry[3] = enteredEmailId;
					}
					else{
						// In domain mode the stored email is the one the domain returns for the
						// ZUID, not the typed one.
						newSharedEntry[3] = ZRClientPortalAPI.getEmailIdFromZUID(sharedUserZUID,domainId);
					}
					newSharedEntry[4] = domainId;
					nonExistingSharedUsers.add(newSharedEntry);
				}
			}
			else {																	// if user input is not from ZOHO Accounts
				boolean isExists = false;
				if (existingSharedUsersEmailIds.contains(enteredEmailId)) {			// by using enteredEmailId
					isExists = true;
				}
				if (!isExists) {													// if new share request
					Object[] newSharedEntry = new Object[5];
					newSharedEntry[0] = ZDBMetaDataUtil.getNextSeqGenValue("ZDBDBShareInfo.ID");
					newSharedEntry[1] = dbId;
					newSharedEntry[2] = (long) -10;
					newSharedEntry[3] = enteredEmailId;
					newSharedEntry[4] = domainId;
					nonExistingSharedUsers.add(newSharedEntry);
				}
			}
		}
		return nonExistingSharedUsers;
	}

	/**
	 * Each row is [emailId, zuid]. Every email goes into the email list. -10 rows stay out of the
	 * ZUID list because all email-only entries share that value. A null zuid column throws on
	 * unboxing.
	 */
	private static void splitAsEmailIdZUIDList(ArrayList existingSharedUsers, ArrayList existingSharedUsersZUIDs, ArrayList existingSharedUsersEmailIds) throws Exception {
		for (int i = 0; i < existingSharedUsers.size(); i++) {
			Object[] existingSharedUsersInfo = (Object[]) existingSharedUsers.get(i);
			String sharedUserEmailId = (String) existingSharedUsersInfo[0];
			long sharedUserZUID = (long) (Long) existingSharedUsersInfo[1];

			existingSharedUsersEmailIds.add(sharedUserEmailId);
			if (sharedUserZUID != -10) {
				existingSharedUsersZUIDs.add(new Long(sharedUserZUID));
			}
		}
	}

	/**
	 * userInfo[0] is not read. Indexes 1..15 must hold non-null Booleans. Each granted flag adds
	 * its localized label plus ", ", so read and export give "<read>, <export>, " with a trailing
	 * separator. No flags give "".
	 */
	public static String genUserPermStr(Object[] userInfo, ZDBRequest req){
		String perm="";
		/*				View 		-	Boolean 	- 1
						Export 		-	Boolean 	- 2 
						VUD 		- 	Boolean	- 3 
						InsertRow	- 	Boolean 	- 4 
						UpdateRow   -  	Boolean	- 5 
						Delete		-  	Boolean 	- 6 
						TRUNCATE    -  	Boolean 	- 7 
						APPEND		-  	Boolean 	- 8 
						UPSERT		-  	Boolean	- 9 
						DELALLROW      -  	Boolean       - 10 
						DELUPDADNEW     -       Boolean         - 11
						SHARE      	-   	Boolean       - 12 
						VUDWSCOL      	- 	Boolean       - 13 
						DRILLDOWN      	- 	Boolean       - 14 
						DISCUSSION      -           Boolean        - 15
				 */
		perm += (Boolean)userInfo[1]?I18NAPI.g(req, "zrpt.share.esd.js.read_access")+", " :"";
		perm += (Boolean)userInfo[2]?I18NAPI.g(req, "zrpt.share.esd.js.exp_data")+", " :"";
		perm += (Boolean)userInfo[3]?I18NAPI.g(req, "zrpt.share.esd.js.vud")+", " :"";
		perm += (Boolean)userInfo[4]?I18NAPI.g(req, "zrpt.share.esd.js.add_row")+", " :"";
		perm += (Boolean)userInfo[5]?I18NAPI.g(req, "zrpt.share.esd.js.modify_row")+", " :"";
		perm += (Boolean)userInfo[6]?I18NAPI.g(req, "zrpt.share.esd.js.del_row")+", " :"";
		perm += (Boolean)userInfo[7]?I18NAPI.g(req, "zrpt.share.esd.js.del_all_row")+", " :"";
		perm += (Boolean)userInfo[8]?I18NAPI.g(req, "zrpt.share.esd.js.only_append_row")+", " :"";
		perm += (Boolean)userInfo[9]?I18NAPI.g(req, "zrpt.share.esd.js.add_or_updata_row")+", " :"";
		perm += (Boolean)userInfo[10]?I18NAPI.g(req, "zrpt.share.esd.js.del_allRow")+", " :"";
		perm += (Boolean)userInfo[11]?I18NAPI.g(req, "zrpt.share.esd.js.delete_update_add")+", " :"";
		perm += (Boolean)userInfo[12]?I18NAPI.g(req, "zrpt.share.esd.js.share_view")+", " :"";
		perm += (Boolean)userInfo[13]?I18NAPI.g(req, "zrpt.share.esd.js.vud_show_selcol")+", " :"";
		perm += (Boolean)userInfo[14]?I18NAPI.g(req, "zrpt.share.esd.js.drill_down")+", " :"";
		perm += (Boolean)userInfo[15]?I18NAPI.g(req, "zrpt.share.esd.js.allow_discussion")+", " :"";

		return perm;
	}



	/**
	 * Only the first row is used, joined with commas, e.g. {true,false,true} gives
	 * "true,false,true". A null list, an empty list or a zero-length row all give the all-false
	 * string.
	 */
	private static String getAsZDBPermissionFormat(ArrayList<Object[]> permsList) throws Exception
	{
		String perms = "";

		if(permsList != null && permsList.size() > 0)
		{
			Object[] permsArray = permsList.get(0);
			for(int i=0; i< permsArray.length; i++)
			{
				if( i > 0) { perms += "," ; }
				perms += permsArray[i];
			}
		}
		perms = perms.equals("") ? ZDBPermissionsHandler.getPermissionStringWithAllFalse(): perms;
		return perms;
	}

	/**
	 * Writes perms into permArray[rowId] from column stId onward. For example, perms {1,0,1} with
	 * stId 4 fill columns 4..6. The row must hold stId+perms.length cells. On PG builds, any
	 * non-zero value becomes TRUE.
	 */
	public static void fillPermissionArray(Object[][] permArray, int[] perms, int rowId, int stId) throws Exception
	{
		if(!ZDBGeneralUtil.isPGBuild())
		{
			for(int i=0, j=perms.length; i<j; i++, stId++)
			{
				permArray[rowId][stId] = perms[i];
			}
		}
		else
		{
			for(int i=0, j=perms.length; i<j; i++, stId++)
			{
				Boolean myboolean = (perms[i] != 0);
				permArray[rowId][stId] = (Boolean)myboolean;
			}
		}
	}



	/**
	 * this methods removes group permissions from tables and objects for an account via command
	 */
	public static void removeAllGroupPermissionsInAccount(Long zsoId, ZDBRequest req) throws Exception {
		ArrayList zuIds = new ArrayList();
		Long zuId = ZDBServiceOrgAPI.getSuperAdmin(zsoId);
		ArrayList<Long> dbIds = ZDBUserDBDetails.getDBListForOrg(zsoId);
		// Nothing runs when the org has no databases. Both updates use the first database's
		// adapter for the whole list, and only the super admin is passed as ZUID.
		if(!dbIds.isEmpty()){
			zuIds.add(zuId);
			SQLQueryAPI.executeUpdate("ZDBRemoveAllGroupPermsInAccount", new Object[][]{{"DBID", dbIds},{"ZUIDS", zuIds}}, new RptSQLAdapter(dbIds.get(0)), true);
			SQLQueryAPI.executeUpdate("ZDBUpdateObjGroupPermsForDB", new Object[][]{{"DBID", dbIds}, {"ZUIDS",zuIds}}, new RptSQLAdapter(dbIds.get(0)));
		}
	}


	/**
	 * This method removes permissions for a group by passing the ZUIDs of the users who has permission for a database
	 * @param dbId
	 * @param gId
	 * @param req
	 * @throws Exception 
	 */
	public static void removeGroupPermissionForDB(Long dbId, Long gId, ZDBRequest req) throws Exception 
	{		  
		ArrayList emailIds = new ArrayList();
		ArrayList zuIds = new ArrayList();
		ArrayList dbIds = new ArrayList();
		dbIds.add(dbId);
		emailIds.add("DUMMY_EMAILID");
		zuIds.add((long) -999);
		long superAdmin = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req);//super admin id
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(Long.valueOf(superAdmin), req);
		// An owner passes the super admin, the DB admins and the org admins as ZUIDS. Anyone else
		// passes only their own ZUID.
		if(isDBOwner(dbId, req))
		{
			ArrayList adminMembers = getAdminMembers(dbId,req);
			for (int i = 0; i < adminMembers.size(); i++) 
			{
				Object adminMember = adminMembers.get(i);
				if (adminMember instanceof String) 
				{
					emailIds.add((String) adminMember);
				} 
				else 
				{
					// Admin members come back either as an email String or as a Long ZUID.
					zuIds.add((long) (Long) adminMember);
				}
			}
			// add super admin and other admin user(s)	
			zuIds.add(superAdmin);
			zuIds.addAll(getOrgAdminMembers(zsoId, req));
		}
		else
		{
			zuIds.add(Long.valueOf(req.getZUID()));
		}
		SQLQueryAPI.executeUpdate("ZDBRemoveGroupPermsForDB", new Object[][]{{"DBID", dbIds},{"ZUIDS", zuIds},{"GROUPID",gId}}, new RptSQLAdapter(dbId), true);
		SQLQueryAPI.executeUpdate("ZDBUpdateObjGroupPermsForDB", new Object[][]{{"DBID", dbIds}, {"ZUIDS",zuIds}}, new RptSQLAdapter(dbId));
	}


	/**
	 * This method removes public permission from dbInfo and dbObjectInfo for the given dbId
	 * @param dbId
	 * @param req
	 * @throws Exception
	 */
	public static void removePublicPermissionForDB(Long dbId,ZDBRequest req) throws Exception 
	{
		removePublicPermissionForDB(dbId,null,req);
	}	  /**
	 * This method removes public permission from dbInfo and dbObjectInfo for the given dbId
	 * @param dbId
	 * @param type Identifier for enitity that invoked this api  (for custom domain- 'Public Visitor'; For ZR- 'Organization Public')
	 * @param req
	 * @throws Exception
	 */
	public static void removePublicPermissionForDB(Long dbId, String type,ZDBRequest req) throws Exception 
	{		  
		// Without a type, both public view and org public entries are removed.
		Integer[] permLevel = new Integer[] {PUBLICVIEW,ORGPUBLIC}; // !(PRIVATE)
		ZADomainMap dm = req.getDomainMap();
		if(type!=null){
			// With a non-null type, a custom domain always narrows removal to PUBLICVIEW. A null
			// type removes both levels, whatever the domain. An unknown type on a normal domain
			// also keeps both.
			if(type.equals("Public Visitor") || dm.isCustomDomain()){
				permLevel = new Integer[] {PUBLICVIEW};
			}
			else if(type.equals("Organization Public")){
				permLevel = new Integer[] {ORGPUBLIC};
			}
		}
		ArrayList currentUserZUIDs = getCurrentUsersZUIDs(dbId, req);
		// The ZUID -20 is the one matched here. The private removal uses -30 and the SF removal
		// uses -40, so each removes only its own kind of entry.
		SQLQueryAPI.executeUpdate("ZDBRemoveDBPermsForPublicUser", new Object[][]{{"DBID" , dbId}, {"OWNER_ZUIDS", currentUserZUIDs}, {"ZUID", (long) -20}, {"PERM_LEVEL", permLevel}}, new RptSQLAdapter(dbId), true);
		SQLQueryAPI.executeUpdate("ZDBUpdatePublicPermsInDBObj", new Object[][]{{"DBID", dbId}, {"ZUIDS", currentUserZUIDs}, {"PERM_LEVEL",permLevel}, {"MODTIME", System.currentTimeMillis()}}, new RptSQLAdapter(dbId)); 
	}


	/**
	 * This method removes private permission from dbInfo and dbObjectInfo for the given dbId
	 * @param dbId
	 * @param req
	 * @throws Exception
	 */
	public static void removePrivatePermissionForDB(Long dbId, ZDBRequest req) throws Exception 
	{		  
		ArrayList currentUserZUIDs = getCurrentUsersZUIDs(dbId, req);
		SQLQueryAPI.executeUpdate("ZDBRemoveDBPermsForUser",new Object[][]{{"DBID" , dbId},{"OWNER_ZUIDS", currentUserZUIDs},{"ZUID",(long) -30}}, new RptSQLAdapter(dbId), true);
		SQLQueryAPI.executeUpdate("ZDBUpdatePrivatePermsInDBObj", new Object[][]{{"DBID", dbId},{"ZUIDS",currentUserZUIDs}},new RptSQLAdapter(dbId));
		SQLQueryAPI.executeUpdate("ZDBUpdatePrivatePermsInDBObj_refined",new Object[][]{{"DBID",dbId},{"ZUIDS",currentUserZUIDs}},new RptSQLAdapter(dbId), true);
	}


	/**
	 * This method will remove SF permissions
	 */
	public static void removeSFPermissions(Long dbId, ZDBRequest req) throws Exception {
		ArrayList currentUserZUIDs = getCurrentUsersZUIDs(dbId, req);
		SQLQueryAPI.executeUpdate("ZDBRemoveDBPermsForUser",new Object[][]{{"DBID" , dbId},{"OWNER_ZUIDS", currentUserZUIDs},{"ZUID",(long) -40}}, new RptSQLAdapter(dbId), true);
	}


	/**
	 * This method removes permissions for a user by passing the emailids of the users who has permission for a database
	 * @param dbId
	 * @param emailIds
	 * @throws Exception 
	 */	
	public static void removeUserPermissionsForDB(Long dbId,String[] emailIds) throws Exception 
	{
		removeUserPermissionsForDB(dbId,emailIds,null);
	}	  /**
	 * This method removes permissions for a user by passing the emailids of the users who has permission for a database
	 * @param dbId
	 * @param emailIds
	 * @param zaId
	 * @throws Exception 
	 */
	public static void removeUserPermissionsForDB(Long dbId,String[] emailIds, String zaId) throws Exception 
	{
		ArrayList removedUserEmailIds = new ArrayList();
		ArrayList removedUserZUIDs = new ArrayList(); 
		removedUserEmailIds.add("DUMMY_EMAILID");
		removedUserZUIDs.add((long) -999);
		HashMap<String,Long> emailIdAndZuIdMap = ZDBZIDUtil.getZUIDsFromEmailIds(emailIds, true);
		for(String emailId : emailIds){
			Long zuId = null;
			// "-1" is treated like no domain and uses the account lookup made before the loop.
			if(zaId!=null && !zaId.equals("-1")){
				zuId = ZRClientPortalAPI.getZUIDFromEmailId(emailId,zaId);
			} else {
				zuId = emailIdAndZuIdMap.get(emailId);
			}
			// A null zuId throws NullPointerException on unboxing. Emails are always added, but
			// ZUIDs only when an account exists.
			if (zuId != -10) 
			{
				removedUserZUIDs.add(zuId);
			}
			removedUserEmailIds.add(emailId);
		}
		// On non-PG builds the column is qualified with the zdbvp alias used in the query.
		String colName = ZDBGeneralUtil.isPGBuild()?"SHAREDTOZAID":"zdbvp."+"SHAREDTOZAID";
		String zaIdCri = "";
		// A null zaId leaves the criteria empty, so rows of every domain match. "-1" instead
		// yields the IS NULL form from getZAIDCriteria.
		if(zaId!=null){
			zaIdCri = getZAIDCriteria(colName,zaId);
		}
		SQLQueryAPI.executeUpdate("ZDBRemoveUserPermsForDB", new Object[][]{{"DBID" , dbId},{"EMAILIDS", removedUserEmailIds},{"ZUIDS",removedUserZUIDs},{"ZAID_CRITERIA",zaIdCri}}, new RptSQLAdapter(dbId), true);
		// The -999 dummy is dropped before notifying, so only ZUIDs resolved to accounts reach the
		// notification call. -10 entries were never added.
		removedUserZUIDs.remove(0); // remove 1st dummy value
		ZRNotificationUtil.removeUnreadShareNotifications(dbId,ArrayUtils.toObject(removedUserZUIDs.stream().mapToLong(l -> Long.parseLong(String.valueOf(l))).toArray()),false);
	}

	public static String getZAIDCriteria(String colName,String zaId) throws Exception
	{
		return getZAIDCriteria(colName,zaId,true);
	}

	// Builds the ZAID filter; with appendCommonDomainCri, rows whose ZAID is -100 match as well
	public static String getZAIDCriteria(String colName,String zaId, boolean appendCommonDomainCri) throws Exception
	{
		// Example: colName "ZAID", zaId "5" gives " AND (ZAID = '5' OR ZAID='-100')". A null zaId
		// or "-1" gives " AND (ZAID IS NULL OR ZAID='-100')".
		String zaIdCri = " AND ("+ colName + " IS NULL"+ (appendCommonDomainCri?" OR "+ colName + "='"+ -100 + "'":"") +")";
		if(zaId!=null && !zaId.equals("-1")){
			zaIdCri = " AND ("+ colName+" = '" +zaId.replace("'", "''")+"'"+ (appendCommonDomainCri?" OR "+colName + "='"+ -100 + "'":"") +")";
		}
		return zaIdCri;
	}

	public static String getZAIDCriteriaForGroups(String colName,String zaId, boolean appendCommonDomainCri) throws Exception
	{
		// For groups, the no-domain case matches '-1' instead of IS NULL.
		String zaIdCri = " AND ("+ colName + " = '-1'"+ (appendCommonDomainCri?" OR "+ colName + "='"+ -100 + "'":"") +")";
		if(zaId!=null && !zaId.equals("-1")){
			zaIdCri = " AND ("+ colName+" = '" +zaId.replace("'", "''")+"'"+ (appendCommonDomainCri?" OR "+colName + "='"+ -100 + "'":"") +")";
		}
		return zaIdCri;
	}

	/**
	 * This method will delete all Child Views when owner updates share permission
	 */
	public static void deleteChildViewsOnAccessChangeOld(Long dbId, ZDBRequest req) throws Exception {
		// Owner and admin ZUIDs are merged into one list, and duplicates are kept.
		ArrayList ownerZUIDs = getDBOwnersZUIDs(dbId, req);//Owner ZUIDs
		ownerZUIDs.addAll(getAllAdminMemberZUIDsList(dbId, req));//admin ZUIDs
		String sql = SQLQueryAPI.getSQLString("ZDBGetChildViewsToRemoveOnAccessChange", new Object[][]{{"DBID", dbId}, {"OWNER_ZUIDS", ownerZUIDs}});
		List objIdsToBeDeleted = SQLQueryAPI.getAsList(sql, 1,null);
		StringBuilder objIds = new StringBuilder();
		int size =  objIdsToBeDeleted.size();
		for(int i = 0; i < size; i++){
			if(i > 0)
				objIds.append(",");
			objIds.append(objIdsToBeDeleted.get(i));
		}
		// With no child views found, no update is made.
		if(size > 0) {
			ZDBDashboardUtil.updateDashboardsIfNeeded(objIdsToBeDeleted);
			getPermRevokedTblObjIds(objIdsToBeDeleted, req);
			ArrayList suspectedDBObjects =new ArrayList();
			long modTime = System.currentTimeMillis();
			// objIds is the comma-joined ID string, e.g. "11,12". Both updates share one modTime.
			SQLQueryAPI.executeUpdate("ZDBDBObjectUpdateStatus", new Object[][]{{"STATUS",0},{"MODTIME",modTime},{"MOD_ZUID",getZUID()},{"OBJIDS",objIds}},null);
			SQLQueryAPI.executeUpdate("ZDBDatabaseDataDDLModTime", new Object[][]{{"MODTIME",modTime},{"MOD_ZUID",getZUID()},{"OBJID",objIds}},null, true);
			// The report count drops by the number of views, e.g. 3 views give -3.
			ZRResource.updateUserReportsCount(objIdsToBeDeleted.size()*(-1),dbId,ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req));
		}
	}



	/**
	 * Maps each object ID (column 0) to its distinct parent IDs (column 3). For example, rows
	 * (7,..,2), (7,..,3) and (7,..,2) give {7: [2, 3]}.
	 */
	public static HashMap getSuspectedView(ArrayList suspectedObjects)throws Exception
	{
		Iterator itr1=suspectedObjects.iterator();
		HashMap objectsToBeDeleted=new HashMap();
		while(itr1.hasNext())
		{

			Object[] suspectedObject= (Object[]) itr1.next();
			Long Id = (Long)suspectedObject[0];
			Long parentId=(Long)suspectedObject[3];
			if(objectsToBeDeleted.containsKey(Id)){
				List al=(ArrayList)objectsToBeDeleted.get(Id);
				if(!al.contains(parentId)){
					al.add(parentId);
				}
			}

			else{
				List al=new ArrayList();
				al.add(parentId);
				objectsToBeDeleted.put(Id, al);
			}
		}
		Set key=objectsToBeDeleted.keySet();
		Iterator itr2=key.iterator();
		List objIdsToBeDeleted1=new ArrayList();
		while(itr2.hasNext()){
			Long objectId=(Long)itr2.next();
			for(int i=0;i<((ArrayList)objectsToBeDeleted.get(objectId)).size();i++){
				objIdsToBeDeleted1.add(objectId);
			}
		}

		return objectsToBeDeleted;
	}


}

package com.adventnet.zoho.db.security;
import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.xss.IAMEncoder;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonExceptionAPI;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.domainmap.ZADomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.sas.ZDBSecurityProvider;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBMailUtil;
import com.adventnet.zoho.db.util.ZDBParseUtil;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZDBSecurityAPI implements ZDBSecurityConstants,SQLQueryColConstants,ZDBSecurityErrorCodes,ZDBMetaDataConstants,ZDBMetaDataErrorCodes,ZDBCommonErrorCodes,ZDBDataErrorCodes,ZDBReportAPIConstants,ZDBReportAPIErrorCodes,ZDBPermissionConstants,ZDBDashboardConstants,ZDBIntegConstants,ZDBPricingConstants
{
	
	private static Logger logger = Logger.getLogger(ZDBSecurityAPI.class.getName());

	
	/**
	 * Deletes the entries from the ZDBPermission table, which contains corresponding OBJID, SHAREDBY values.
	 * @param sharedByEntriesToBeRemoved, entries containing SHAREDBY, OBJID, SHAREDTO combinations.
	 * @param dbId, db ID used to reset the private link of views present on that DB.
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private static void deleteSharedByEntries(ArrayList sharedByEntriesToBeRemoved, Long dbId) throws Exception{
		// Each entry must be an Object[] holding Long values at index 0 (SHAREDBY), 1 (OBJID) and
		// 2 (SHAREDTO). A null there fails on unboxing, and any other type fails on the cast. A
		// null or empty list does nothing.
		if(sharedByEntriesToBeRemoved != null && sharedByEntriesToBeRemoved.size() > 0){
			ArrayList groupEntries = new ArrayList();
			ArrayList emailIds = new ArrayList();
			ArrayList zuIds = new ArrayList();
			
			emailIds.add("DUMMY_EMAILID");
			// -999 is always the first item of the ZUIDS list. The sharers of the -9 entries are
			// added after it.
			zuIds.add(-999L);
			
			StringBuilder cri = new StringBuilder("");
			cri.append("(");
			ArrayList<Long> resetPLObjIds = new ArrayList<Long>();
			int j = sharedByEntriesToBeRemoved.size();
			for(int i = 0; i < j; i++){
				Object[] entryToBeRemoved = (Object[])sharedByEntriesToBeRemoved.get(i);
				long sharedBy = (Long)entryToBeRemoved[0];
				long objId = (Long)entryToBeRemoved[1];
				long sharedTo = (Long)entryToBeRemoved[2];
				if(sharedTo == -9L){					
					groupEntries.add(objId);
					zuIds.add(sharedBy);
				}
				// An entry can fall into both checks. Every entry, whatever its SHAREDTO, is still
				// added to the delete criterion below.
				if(sharedTo == -30L){
					resetPLObjIds.add(objId);
				}
				// " OR " goes only between terms, and the whole criterion is wrapped in
				// parentheses. Example: entries (5,100,x) and (7,200,y) give "((OBJID = 100 AND
				// SHAREDBY = 5) OR (OBJID = 200 AND SHAREDBY = 7))".
				if(i > 0){
					cri.append(" OR ");
				}
				// The ids are primitive longs, so only digits are spliced into the SQL text.
				cri.append("(OBJID = "+objId+" AND SHAREDBY = "+sharedBy+")");
			}
			cri.append(")");
			String sql = SQLQueryAPI.getSQLString("ZDBDeleteSharedByEntries",
					new Object[][]{{"DELETE_CRITERIA",cri}});
			logger.log(Level.INFO,"DELETE SHAREDBY ENTRIES QUERY :: DBID : {0} QUERY : {1}",new Object[]{dbId,sql});
			// The delete runs first. If it throws, the private link reset and the group update
			// below are skipped.
			SQLQueryAPI.executeUpdate(sql, null);
			if(resetPLObjIds.size() > 0){
				// Two reset queries run for the same DBID and OBJIDs. Only the first passes true
				// as the extra argument.
				SQLQueryAPI.executeUpdate("ZDBPrivateLinkReset",
						new Object[][]{{"DBID",dbId},{"OBJID",resetPLObjIds}}, null, true);
				SQLQueryAPI.executeUpdate("ZDBPrivateLinkReset_refined",
						new Object[][]{{"DBID",dbId},{"OBJID",resetPLObjIds}}, null);
			}
			if(groupEntries.size() > 0){
				SQLQueryAPI.executeUpdate("ZDBUpdateObjGroupPermsForObjs",new Object[][]{{"OBJIDS",groupEntries},{"ZUIDS",zuIds}},new RptSQLAdapter(dbId));
			}
		}
	}
	
	/**
	 * Turns each entry into a pair of "column=value" strings. Example: entry (5,100,…) becomes
	 * {"SHAREDBY=5","OBJID=100"}. Index 2 is ignored.
	 */
	private static Object[][] convertAs2DArray(ArrayList entries){
		int length = entries.size();
		Object[][] entriesToBeRemoved = new Object[length][2];
		for(int i = 0, j = 0 ; i < length; i++){	
			Object[] entryToBeRemoved = (Object[])entries.get(i);
			entriesToBeRemoved[i][0] = "SHAREDBY="+(Long)entryToBeRemoved[0];
			entriesToBeRemoved[i][1] = "OBJID="+(Long)entryToBeRemoved[1];
		}
		return entriesToBeRemoved;
	}
	
	public static void deleteRemovedUserSharedByEntries(Long dbId,ArrayList removedDBOwnersZuIds,ZDBRequest req) throws Exception{
		deleteRemovedUserSharedByEntries(dbId, removedDBOwnersZuIds, req, false);
	}
	
	public static void deleteRemovedUserSharedByEntries(Long dbId,ArrayList removedDBOwnersZuIds,ZDBRequest req, boolean notifyAdmin) throws Exception{
		// An empty list returns before any lookup. A null list throws.
		if(removedDBOwnersZuIds.size() <= 0){
			return;
		}
		long dbOwnerZUID = ZDBZIDUtil.getZUIDFromDBId(dbId, req);
		// The mail is built before the update below, so the permission query reads the rows as
		// they stood beforehand.
		if(notifyAdmin && removedDBOwnersZuIds.size() > 0) {
			String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetPrivatePublicViewPerms", new Object[][] {
				{"DBIDS",new ArrayList<Long>(){{add(dbId);}}},{"REMOVED_ZUIDS",removedDBOwnersZuIds}
			});
			ArrayList queryResult = SQLQueryAPI.getAsListOfArray(sqlQuery, null);
			sendMailForPrivateLinkPermOwnershipTransfer(queryResult, dbOwnerZUID, req);
		}
		ArrayList dbIds = new ArrayList();		
		dbIds.add(dbId);
		// The DB owner's ZUID is looked up once above and passed as ZUID, together with the
		// removed owners and this DB.
		SQLQueryAPI.executeUpdate("ZDBUpdateSharedByEntriesDeletedDBOwners",new Object[][]{{"REMOVED_DBOWNER_ZUIDS",removedDBOwnersZuIds},{"DBIDS",dbIds},{"ZUID",dbOwnerZUID}},null,true);
	}
	
	/**
	 * Notifies the new owner (with org admins in copy) about the private link permissions transferred from removed users.
	 * Failures are only logged.
	 * @param permsArray, permission rows of the transferred views.
	 * @param zuId, ZUID of the new owner.
	 * @throws Exception
	 */
	public static void sendMailForPrivateLinkPermOwnershipTransfer(ArrayList permsArray, Long zuId, ZDBRequest req) throws Exception{
		if(permsArray.size() <= 0){
			return;
		}
		// Any failure while building or sending the mail is only logged, and the caller carries
		// on.
		try{
			// The header names the requesting user, while the mail goes to the owner given by
			// zuId.
			String fullName = ZDBZIDUtil.getFullName(req.getZUID());
			String subject = I18NAPI.getValForRequest(req, "zrpt.privatelink.ownershiptransfer.subject");
			StringBuilder html = new StringBuilder();
			html.append(I18NAPI.get(req).f("zrpt.privatelink.ownershiptransfer.message.header", fullName));
			html.append(constructMailForPrivateLinkPermOwnershipTransfer(permsArray, req));
			html.append("<br><br>" + I18NAPI.get(req).f("zrpt.privatelink.ownershiptransfer.message.footer", ZADomainAPI.getProductName(req)));
			// The org admins are passed as the extra recipient list.
			ArrayList<String> orgAdminList = getOrgAdminMembersEmailIdList(req.getZSOID(), req);
			String[] orgAdmins = orgAdminList.toArray(new String[orgAdminList.size()]);
			ZDBMailUtil.send(subject, html.toString(), ZDBZIDUtil.getEmailIdFromZUID(zuId), ZADomainAPI.getSupportMailId(req), ZADomainAPI.getSupportMailId(req), true, false, null, null, "system_generated", null, orgAdmins, req.getZSOID());
		}
		catch(Exception ex){
			logger.log(Level.WARNING,"MAIL SEND FOR PRIVATE LINK OWNERSHIP TRANSFER FAILED FOR {0}",new Object[]{zuId});
		}
	}
	
	/**
	 * Builds the mail body listing the transferred views, grouped by the removed user and the workspace.
	 * @param permsArray, rows of OBJID, SHAREDTO, SHAREDBY, view name and DBID.
	 * @return StringBuilder, the html content.
	 * @throws Exception
	 */
	public static StringBuilder constructMailForPrivateLinkPermOwnershipTransfer(ArrayList permsArray, ZDBRequest req) throws Exception{
		if(permsArray.size() <= 0){
			return new StringBuilder();
		}
		// The rows are grouped by sharer email, then by DBID. These are HashMaps, so users and
		// workspaces come out in no fixed order. Different ZUIDs that resolve to the same email
		// end up in one group.
		HashMap<String, HashMap<Long, ArrayList<Object[]>>> userDet = new HashMap<String, HashMap<Long, ArrayList<Object[]>>>();
		for(int i = 0; i < permsArray.size(); i++){
			Object[] info = (Object[])permsArray.get(i);
			long objId = (Long)info[0];
			long sharedTo = (Long)info[1];
			long sharedByZuId = (Long)info[2];
			String viewName = (String)info[3];
			long dbId = (Long)info[4];
			String sharedByEmailId = ZDBZIDUtil.getEmailIdFromZUID(sharedByZuId);
			HashMap<Long, ArrayList<Object[]>> workspaceDets = userDet.get(sharedByEmailId);
			if(workspaceDets == null){
				workspaceDets = new HashMap<Long, ArrayList<Object[]>>();
				userDet.put(sharedByEmailId, workspaceDets);
			}
			ArrayList<Object[]> permDet = workspaceDets.get(dbId);
			if(permDet == null){
				permDet = new ArrayList<Object[]>();
				workspaceDets.put(dbId, permDet);
			}
			permDet.add(new Object[]{objId, viewName, sharedTo});
		}
		boolean haveMultipleUsers = userDet.keySet().size() > 1;
		StringBuilder html = new StringBuilder();
		// permsArray is non-empty here, so the map holds at least one user and next() cannot fail.
		// A single sharer is named by email; several get the generic text plus a heading each.
		String userMsg = haveMultipleUsers ? "removed user(s)" : userDet.keySet().iterator().next();
		html.append("<br><br><div>" + I18NAPI.get(req).f("zrpt.privatelink.ownershiptransfer.message.body", userMsg) + "</div>");
		String serverUrl = ZADomainAPI.getDomainMap(req).getServerURL(req);
		for(String emailId : userDet.keySet()){
			if(haveMultipleUsers){
				html.append("<br><div>" + emailId + "</div>");
			}
			html.append("<ul>");
			HashMap<Long, ArrayList<Object[]>> workspaceDets = userDet.get(emailId);
			for(Long dbId : workspaceDets.keySet()){
				String dbName = ZDBCacheAPI.getDBConfig(dbId, req).getDBName();
				// Example: server URL plus DBID 12 and OBJID 34 gives
				// "<serverUrl>/workspace/12/view/34".
				String dbLink = serverUrl + "/workspace/" + dbId;
				ArrayList<Object[]> permsDet = workspaceDets.get(dbId);
				for(Object[] objInfo : permsDet){
					String objId = objInfo[0].toString();
					String viewName = objInfo[1].toString();
					Long.parseLong(objInfo[2].toString());
					String viewLink = dbLink + "/view/" + objId;
					// View and workspace names are HTML-encoded before they go into the body.
					html.append("<li><a target='_blank' href='" + viewLink + "'>" + IAMEncoder.encodeHTML(viewName) + "</a> (" + IAMEncoder.encodeHTML(dbName) + ")</li>");
				}
			}
			html.append("</ul>");
		}
		return html;
	}
	
	/**
	 * Provides the user_name for logged in user
	 * @return String
	 */	
	public static String getFullName() {
		// For a public user IAM is not consulted, and a fixed placeholder comes back. The same
		// holds for the other user getters below.
		if(!isPublicUser())
			return (IAMUtil.getCurrentUser().getFullName());
		else
			return "Public Visitor";
	}
	
	public static String getFirstName(){
		if(!isPublicUser())
			return IAMUtil.getCurrentUser().getFirstName();
		else
			return "Public Visitor";
	}

	public static String getPhoneNumber(){
		if(!isPublicUser())
			return IAMUtil.getCurrentUser().getMobile() == null ? "" : IAMUtil.getCurrentUser().getMobile();
		else
			return "";
	}
	
	/**
	 * Provides the email Id for logged in user
	 * @return String
	 */	
	public static String getEmailId() {
		if(!isPublicUser())
			return (IAMUtil.getCurrentUser().getPrimaryEmail());
		else
			return "public.visitor@mail.example";
	}


	public static String getUserDisplayName()
	{
		if(!isPublicUser())
		{
			return IAMUtil.getCurrentUser().getDisplayName();
		}
		else
		{
			return "Public Visitor";
		}
	}

	/**
	 * Provides whether logged in user is z db admin user
	 * @return boolean
	 */	
	public static boolean isZDBAdminUser() {
		// Membership is an exact, case-sensitive match on the email. A public user is checked with
		// the placeholder address.
		List serviceAdminMembers = ZDBSecurityProvider.getZRServiceAdminMembers();
		String mailAddress = getEmailId();
		if(serviceAdminMembers.contains(mailAddress)) {
			 return true;
		}
		return false;
	}
	
	/**
	 * @return, if logged in user is one of the sample db update members.
	 */
	public static boolean isSampleDBUpdateUser(){
		List serviceSampleDBMembers = ZDBSecurityProvider.getSampleDBUpdateMembers();
		String mailAddress = getEmailId();
		if(serviceSampleDBMembers.contains(mailAddress)) {
			 return true;
		}
		return false;
	}
	
	/**
	 * @return, if the given user is the initial setup user.
	 */
	public static boolean isInitialSetupUser(Long zuid){
		// Throws if the property is absent or not numeric. A null zuid throws on unboxing.
		if((Long.parseLong(AppResources.getProperty("SHAREINFONAMESPACE")) == zuid.longValue())){
		  	 return true;
		}
		else
		{
			return false;
		}
	}	
	
	/**
	 * Provides whether logged in user is z db admin tools user
	 * @return boolean
	 */	
	public static boolean isZRAdminTools() {
		List serviceAdminMembers = ZDBSecurityProvider.getZRAdminToolMembers();
		String mailAddress = getEmailId();
		if(serviceAdminMembers.contains(mailAddress)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Provides current logged in user is error user
	 * @return boolean value
	 */
	public static boolean isErrorUser() {
		if(Long.parseLong(ERRORNAMESPACE) == getZUID())
		  return true;
		return false;
	}
	
	public static boolean isZRAnnouncementAdmin() throws Exception{
		return ZDBGlobalSettings.isNewImplmn(getZUID(), "zr.announcement.admin.id");
	}
	
	public static boolean isMarketingUser() {
		if(Long.parseLong(MARKETINGNAMESPACE) == getZUID())
			  return true;
			return false;
	}
	
	public static boolean isInternalUser() {
		List internalUsersList = ZDBSecurityProvider.getUserList("internal.userslist");
		String emailId = getEmailId();
		if(internalUsersList.contains(emailId))
			return true;
		return false;
	}
	
	public static boolean isInternalUserOrServiceAdmin() {
		return isZDBAdminUser() || isInternalUser();
	}
	
	/**
	 * Checks if current logged in user is error user or not
	 * @throws Exception
	 */
	public static void checkIfErrorUser() throws Exception{
		if(Long.parseLong(ERRORNAMESPACE) != getZUID())
		  throw new ZDBException(WRONG_USER,null,null);
	}
	
	/**
	 * Checks if DB :dbToCopy is permitted to be copied by current logged in user.
	 * @param dbToCopy, DB ID to be copied
	 * @throws Exception
	 */
	public static void checkIfDBCopyPermitted(long dbToCopy,ZDBRequest req) throws Exception{
		// Copying is allowed if any one holds: DB owner, the SHAREINFONAMESPACE user, a featured
		// DB, or a template DB. The checks short-circuit in that order.
		if(!isDBOwner(dbToCopy,req) && !(SHAREINFONAMESPACE != null && Long.parseLong(SHAREINFONAMESPACE) == getZUID()) && !isDBFeatured(dbToCopy,req) && !isDBTemplate(dbToCopy,req)){ 
			ZDBCommonExceptionAPI.throwNotAuthorized(I18NAPI.getValForRequest(req, "zrpt.security.dbowner.to_copy_db"), " " + I18NAPI.getValForRequest(req, "zrpt.security.dbowner.template_db"));
		}
	}
	
	/**
	 * 
	 * @param dbId
	 * @returns long, no. of public views per DB
	 * @throws Exception
	 */
	public static long getPublicViewCountForDB(Long dbId) throws Exception{
		String sql = SQLQueryAPI.getSQLString("ZDBGetPublicViewCountForDB",new Object[][]{{"DBID",dbId}});
		return (Long)SQLQueryAPI.getFirstValue(sql,new RptSQLAdapter(dbId));
	}
	
	/**
	 * Gets the group permission settings specified for an object.
	 * @param objId, Long value. OBJID.
	 * @return String, the group permissions specified for that object.
	 * @throws Exception
	 */
	public static String getGroupPermissionsForObj(Long objId) throws Exception{
		String grpPermSQL = SQLQueryAPI.getSQLString("ZDBGetGrpPermForObj",new Object[][]{{"OBJID",objId}});
		// The adapter here is built from the OBJID, not from a DBID.
		ArrayList<Object[]> grpPermsList = SQLQueryAPI.getAsListOfArray(grpPermSQL,new RptSQLAdapter(objId));
		String grpPerms = getAsZDBPermissionFormat(grpPermsList);
		return grpPerms;
	}
	
	/**
	 * Fetches the shared user email id list, who have permission for the db.
	 * @param dbId, db ID
	 * @return String, comma separated shared user emailIds
	 * @throws Exception
	 */
	public static String fetchSharedUsers(Long dbId,ZDBRequest req) throws Exception {
		String currUsrEmailId = req.getEmailId();
		String fetchSQL = "";	
		// Owners get every shared user, scoped by ZAID. Others get the query that is given
		// CURRENT_USER.
		if(isDBOwner(dbId, req)) {
			String zaIdCriteria_shareduser = "";
			String zaIdCriteria_admins = "";
			String zaIdCriteria_groupmem = "";
			// For a client portal admin the three ZAID criteria stay empty, so no ZAID restriction
			// is passed.
			if(ZADomainAPI.isClientPortalAdminForDB(dbId,req)){
				zaIdCriteria_shareduser = "";
				zaIdCriteria_admins = "";
				zaIdCriteria_groupmem = "";
			}
			else {
				// On a custom domain the results are limited to the request's ZAID. Otherwise the
				// criteria are built with a null ZAID, and "-1" for groups.
				if(req.getDomainMap().isCustomDomain()) {
					String zaId = req.getZAID();
					zaIdCriteria_shareduser = getZAIDCriteria("zperm.SHAREDTOZAID", zaId,false);
					zaIdCriteria_admins = getZAIDCriteria("ZAID", zaId,false);
					zaIdCriteria_groupmem = getZAIDCriteriaForGroups("zdbg.ZAID", zaId, false);
				}
				else {	
					zaIdCriteria_shareduser = getZAIDCriteria("zperm.SHAREDTOZAID", null);//no i18n
					zaIdCriteria_admins = getZAIDCriteria("ZAID", null);//no i18n
					zaIdCriteria_groupmem = getZAIDCriteriaForGroups("zdbg.ZAID", "-1",true);
				}
			}
			fetchSQL = SQLQueryAPI.getSQLString("ZDBUnqShrEmails", new Object[][]{{"DBID",dbId},{"NON_USERS",NON_USER_ZUIDS},{"ZAID_CRITERIA_SU",zaIdCriteria_shareduser},{"ZAID_CRITERIA_AM",zaIdCriteria_admins},{"ZAID_CRITERIA_GM",zaIdCriteria_groupmem}});
		}
		else {
			fetchSQL = SQLQueryAPI.getSQLString("ZDBUnqShrEmailsForNonDBOwner", new Object[][]{{"DBID",dbId},{"CURRENT_USER",req.getZUID()},{"NON_USERS",NON_USER_ZUIDS}});
		}
		ArrayList<Object[]> unqUsers = SQLQueryAPI.getAsListOfArray(fetchSQL, new RptSQLAdapter(dbId));
		String sharedUsers = "";
		// Column 0 holds the stored email, column 1 the ZUID. All ZUIDs are resolved in one call.
		Long zuIdsArr[] = ZDBGeneralUtil.getLongArrFromObjectArr(unqUsers, 1);
		HashMap<Long, String> zuIdEmailIdMap = ZDBZIDUtil.getEmailIdsFromZuIds(zuIdsArr,true,true,true);
		ArrayList<String> uniqueSharedEmailIds = new ArrayList<String>();
		for(int i = 0; i < unqUsers.size(); i++){
			Object[] userInfo = (Object[])unqUsers.get(i);
			String emailId = (String)userInfo[0];
			// Only the stored email is escaped. Emails resolved through the ZUID map are appended
			// as returned.
			emailId = EscapeUtil.escSplCharsAsSQL(emailId);
			long zuId = (Long)userInfo[1];
			// A comma is added for every row after the first, even when that row is a duplicate.
			// For example, rows a, a, b give "a,,b". The empty slot is dropped by
			// removeCurrentUserEmailId.
			if(i > 0){
				sharedUsers += ",";// No I18N
			}
			// -10 marks an entry without a user account; its stored email id is used as is
			if(zuId != -10L){
				String userEmailId = zuIdEmailIdMap.get(zuId);
				if(!uniqueSharedEmailIds.contains(userEmailId)){
					sharedUsers += userEmailId;
					uniqueSharedEmailIds.add(userEmailId);
				}
			}
			else{
				if(!uniqueSharedEmailIds.contains(emailId)){
					sharedUsers += emailId;
					uniqueSharedEmailIds.add(emailId);
				}
			}
		}
		// Every occurrence of the requesting user's email is removed, by exact match.
		sharedUsers = removeCurrentUserEmailId(sharedUsers, currUsrEmailId);
		return sharedUsers;
	}

	public static String removeCurrentUserEmailId(String sharedUsers,
			String currUsrEmailId)throws Exception {
		String newSharedUsers="";
		// StringTokenizer merges consecutive commas, so empty entries vanish. Example: "a,,me,b"
		// with "me" as the current user gives "a,b".
		StringTokenizer strTok = new StringTokenizer(sharedUsers, ",");
		boolean entered = false;
		while(strTok.hasMoreTokens())
		{
			String email = strTok.nextToken();
			if(!email.equals(currUsrEmailId))
			{
				if(entered)
					newSharedUsers += ',';
				newSharedUsers  +=  email;
				entered = true;
			}
		}
		return newSharedUsers;
	}

	/**
	 * A low level api used to split the permission string into permission number array. The permission string is delimited by any characters.
	 * @param perms, String.
	 * @param delim, String. Delimiting character.
	 * @return int[], the permisison array.
	 * @throws Exception.
	 */
	public static int[] convertPermsAsIntArr(String perms,String delim) throws Exception{
		return ZDBParseUtil.splitAsInt(perms, delim);
	}
	
	/**
	 * A low level api used to convert the permission number array into permission string, delimited by any characters.
	 * @param permsArr, int[].
	 * @param delim, String. Delimiting character.
	 * @return String, the permission string.
	 * @throws Exception.
	 */
	public static String convertPermArrAsPermStr(int[] permsArr,String delim) throws Exception{
		return ZDBParseUtil.joinIntArr(permsArr, delim);
	}
	
	/**
	 * Gets the shared groups and their permissions for a view, without restricting to a group.
	 * @param objId, object ID.
	 * @param dbId, db ID.
	 * @return HashMap, [GROUPID] -> PERMSINFO
	 * @throws Exception
	 */
	public static HashMap getSharedGroupVsPermissionForView(Long objId, Long dbId, ZDBRequest req) throws Exception {
		// Passes null as the group, so no single group is picked.
		return getSharedGroupVsPermissionForView(objId, dbId, req, null);
	}
	
	
}

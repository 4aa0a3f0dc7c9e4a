package com.adventnet.zoho.db.security;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZDBSecurityAPI implements ZDBSecurityConstants, SQLQueryColConstants, ZDBSecurityErrorCodes,ZDBMetaDataConstants,ZDBMetaDataErrorCodes,ZDBCommonErrorCodes,ZDBDataErrorCodes, ZDBReportAPIConstants,ZDBReportAPIErrorCodes,ZDBPermissionConstants, ZDBDashboardConstants, ZDBIntegConstants, ZDBPricingConstants
{
    private static Logger logger = Logger.getLogger(ZDBSecurityAPI.class.getName());
	
	public static boolean isAdminMember(Long dbId, Long zuId, ZDBRequest req) throws Exception
	{		
		// Owners are checked first. Support-admin access is consulted only for non-owners.
		ArrayList mems = ZDBSecurityAPI.getDBOwnersZUIDs(dbId, req);
		if(mems.contains(zuId))
		{
			return true;
		}
		if(ZDBPermissionsHandler.isZRSupportAdminAccess(dbId,zuId,req)){
			return true;
		}
		return false;
		
	}

	
	public static boolean isDBOwnerRAdminMember(Long dbId , String emailID , ZDBRequest req) throws Exception{

		ArrayList memsEmailID = new ArrayList();
		memsEmailID.addAll(ZDBSecurityAPI.getAdminMemberEmailIds(dbId, req));
		memsEmailID.add(getDBOwnerEmailId(dbId, req));
		// The match uses String.equals, so it is exact and case-sensitive against the admin emails
		// plus the owner's email.
		if(memsEmailID.contains(emailID))
		{
			return true;
		}
		return false;

	}

	public static ArrayList getAdminMemberEmailIds(Long dbId,ZDBRequest req) throws Exception
	{		
		DBConfig dbconf = ZDBCacheAPI.getDBConfig(dbId, req);
		return dbconf.getAdminMemberEmailIds();
	}

	public static ArrayList getAdminMemberEmailIdsForDomain(Long dbId,String zaId,ZDBRequest req) throws Exception
	{		
		DBConfig dbconf = ZDBCacheAPI.getDBConfig(dbId, req);
		return dbconf.getAdminMemberEmailIdsForDomain(zaId);
	}
	/**
	 * This method returns all active and in-active members along with its zaid
	 */
	public static HashMap getzaIdvsAllAdminMembers(Long dbId) throws Exception{
		HashMap<String, ArrayList> zaIdVsAllAdminUsers = new HashMap<String, ArrayList>();
		String sql = SQLQueryAPI.getSQLString("ZDBGetActiveAndInactiveUsers",new Object[][]{{"DBID",dbId}});
		List adminUsersInfoList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
		for(int i = 0;i < adminUsersInfoList.size() ;i++){
			Object[] adminUsersInfo = (Object[])adminUsersInfoList.get(i);
			// -10 marks a row with no ZUID. Such members are stored by email address instead, so
			// each list mixes Long ZUIDs and String emails.
			long adminUserZUID = adminUsersInfo[0] == null ? -10 : (Long)adminUsersInfo[0];
			String adminUserEmailId =(String) adminUsersInfo[1];
			// A null zaId is grouped under the key "-1". All domain-less members therefore share
			// one list.
			String zaId = (String)(adminUsersInfo[2] == null ? "-1" : adminUsersInfo[2]);
			if(zaIdVsAllAdminUsers.containsKey(zaId)){
				if(adminUserZUID != -10){
					zaIdVsAllAdminUsers.get(zaId).add(adminUserZUID);
				}else{
					zaIdVsAllAdminUsers.get(zaId).add(adminUserEmailId);
				}
			}else{
				ArrayList adminUsers = new ArrayList();
				if(adminUserZUID != -10){
					adminUsers.add(adminUserZUID);
				}else{
					adminUsers.add(adminUserEmailId);
				}
				zaIdVsAllAdminUsers.put(zaId, adminUsers);
			}
		}
		return zaIdVsAllAdminUsers;
	}

	public static HashMap getActiveAndInactiveUsers(ArrayList<Long> dbIds) throws Exception{
		if(dbIds != null && dbIds.size()>0){
			String sql = SQLQueryAPI.getSQLString("ZDBGetActiveAndInactiveUsersUsingDbIdArray",new Object[][]{{"DBIDS",dbIds}});
			HashMap<Long, ArrayList> dbIdAndActiveInActiveUsersMap = new HashMap<Long,ArrayList>();
			// The adapter is built from the first id only, yet one query covers every id in the
			// list. A null or empty list never reaches this point and gets an empty map instead.
			List adminUsersInfoList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbIds.get(0)));
			for(int i = 0;i < adminUsersInfoList.size() ;i++){
				Object[] adminUserInfoListIter = (Object[])adminUsersInfoList.get(i);
				long adminUserZUID = adminUserInfoListIter[0] == null ? -10 : (Long)adminUserInfoListIter[0];
				String adminUserEmailId =(String) adminUserInfoListIter[1];
				ArrayList adminUsers = dbIdAndActiveInActiveUsersMap.get((Long)adminUserInfoListIter[2]);
				if(adminUsers == null){
					adminUsers = new ArrayList();
					dbIdAndActiveInActiveUsersMap.put((Long)adminUserInfoListIter[2], adminUsers);
				}
				if(adminUserZUID != -10){
					adminUsers.add(adminUserZUID);
				}else{
					adminUsers.add(adminUserEmailId);
				}
			}
			return dbIdAndActiveInActiveUsersMap;
		}
		return new HashMap();
	}
	
	public static HashMap getActiveAndInactiveUsersWithZaid(ArrayList<Long> dbIds) throws Exception{
		if(dbIds != null && dbIds.size()>0){
			String sql = SQLQueryAPI.getSQLString("ZDBGetActiveAndInactiveUsersUsingDbIdArray",new Object[][]{{"DBIDS",dbIds}});
			HashMap<Long, HashMap<String,ArrayList<String>>> dbIdAndActiveInActiveUsersMap = new HashMap<Long,HashMap<String,ArrayList<String>>>();
			List adminUsersInfoList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbIds.get(0)));
			for(int i = 0;i < adminUsersInfoList.size() ;i++){
				Object[] adminUserInfoListIter = (Object[])adminUsersInfoList.get(i);
				long adminUserZUID = adminUserInfoListIter[0] == null ? -10 : (Long)adminUserInfoListIter[0];
				String adminUserEmailId =(String) adminUserInfoListIter[1];
				
					// The result is nested as dbId, then zaId, then members. Row index 2 holds the
					// db id and index 3 the zaId, which falls back to "-1" when null.
					HashMap<String,ArrayList<String>> adminUsers = dbIdAndActiveInActiveUsersMap.get((Long)adminUserInfoListIter[2]);
					String adminZaId = adminUserInfoListIter[3] == null ? "-1" : (String)adminUserInfoListIter[3];
					if(adminUsers == null){
						adminUsers = new HashMap<String, ArrayList<String>>();
						dbIdAndActiveInActiveUsersMap.put((Long)adminUserInfoListIter[2], adminUsers);
					}
					ArrayList userList = adminUsers.get(adminZaId);
					if(userList == null){
						userList= new ArrayList();
						adminUsers.put(adminZaId, userList);
					}
					if(adminUserZUID != -10){
						userList.add(adminUserZUID);
					}else{
						userList.add(adminUserEmailId);
					}
				
			}
			return dbIdAndActiveInActiveUsersMap;
		}
		return new HashMap();
	}
	
	public static ArrayList getActiveAndInactiveUsers(Long dbId) throws Exception{
		String sql = SQLQueryAPI.getSQLString("ZDBGetActiveAndInactiveUsers",new Object[][]{{"DBID",dbId}});
		List adminUsersInfoList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
		ArrayList adminUsers = new ArrayList();
		for(int i = 0;i < adminUsersInfoList.size() ;i++){
			Object[] adminUsersInfo = (Object[])adminUsersInfoList.get(i);
			long adminUserZUID = adminUsersInfo[0] == null ? -10 : (Long)adminUsersInfo[0];
			String adminUserEmailId =(String) adminUsersInfo[1];
			if(adminUserZUID != -10){
				adminUsers.add(adminUserZUID);
			}else{
				adminUsers.add(adminUserEmailId);
			}
		}
		return adminUsers;
	}
	
	public static HashMap<String, ArrayList> getAdminUsers(Long dbId , Long ownerZuId) throws Exception{
		HashMap<String, ArrayList> zaIdVsUsers = new HashMap<String, ArrayList>();

		String query = null;
		// The admin query depends on both the resource-limit feature and whether this owner's
		// resources were migrated.
		if(ZRDBUserUtil.isDBResourceLimitFeatureEnabled() && ZRDBUserUtil.isDbResourceMigrated(ownerZuId)){
		query = ("ZDBGetAdminUsers");
		}else{
		query = ("ZDBGetAdminUsersBeforMigeration");
		}
		
		
		String sql = SQLQueryAPI.getSQLString(query,new Object[][]{{"DBID",dbId},{"OWNER_ZUID",ownerZuId}});
		logger.log( Level.INFO, "admin_sql ::"+sql );
		List adminUsersInfoList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));

		for(int i = 0;i < adminUsersInfoList.size() ;i++){
			Object[] adminUsersInfo = (Object[])adminUsersInfoList.get(i);
			long adminUserZUID = adminUsersInfo[0] == null ? -10 : (Long)adminUsersInfo[0];
			String adminUserEmailId =(String) adminUsersInfo[1];
			// Unlike the other lookups, a null zaId is not replaced here, so it becomes a null key
			// in the map.
			String zaId =(String) adminUsersInfo[2];
			ArrayList adminUsers = zaIdVsUsers.get(zaId);
			User user = ZDBZIDUtil.getIamUser(Long.valueOf(adminUserZUID));
			boolean closedUser = (user != null) ? user.isClosed() : true;
			if(adminUsers == null){
				adminUsers = new ArrayList();
				zaIdVsUsers.put(zaId, adminUsers);
			}
			if(adminUserZUID != -10 && !closedUser){
				adminUsers.add(adminUserZUID);
			}else{
					adminUsers.add(adminUserEmailId);
			}
		}
		return zaIdVsUsers;
	}
	
	public static ArrayList getAdminMemberEmailIds(ArrayList adminMembers) throws Exception
	{		
		ArrayList adminMemberEmailIds = new ArrayList();
		List<Long> zuIdsArray = new ArrayList<Long>();
		for(int i=0;i<adminMembers.size();i++)
		{
			Object adminMember = adminMembers.get(i);
			if(adminMember instanceof String)
			{
				adminMemberEmailIds.add((String)adminMember);
			}
			else
			{
				// Any entry that is not a String must be a Long, or the cast throws
				// ClassCastException.
				long zuId = (Long) adminMember;
				zuIdsArray.add(zuId);
			}
		}
		// The email lookup runs only when at least one ZUID is present. Plain email entries come
		// first in the result, followed by the resolved ones.
		if(!zuIdsArray.isEmpty())
		{
			adminMemberEmailIds.addAll(ZDBSecurityUtil.getMergedStringListOfStrValHashMap(ZDBZIDUtil.getEmailIdsFromZuIds(zuIdsArray,true,true,true),""));
		}	
		return adminMemberEmailIds;
	}

	public static List getAdminMembersZUIDs(Long dbId,ZDBRequest req) throws Exception
	{		
		DBConfig dbconf = ZDBCacheAPI.getDBConfig(dbId, req);
		ArrayList adminMembers = dbconf.getAdminMembers();
		return getAdminMembersWithZUID(adminMembers);
	}
	
	// To get the admin members with their zuids'
	private static ArrayList getAdminMembersWithZUID(ArrayList adminMembers) throws Exception
	{		
		ArrayList adminMembersWithZUID = new ArrayList();
		for(int i=0;i<adminMembers.size();i++)
		{
			Object adminUser = adminMembers.get(i);
			// Members known only by email are dropped, so the result holds ZUIDs alone.
			if(adminUser instanceof String)
			{
				continue;
			}
			adminMembersWithZUID.add(((Long)adminUser).longValue());
		}
		
		return adminMembersWithZUID;
	}

	public static void checkAndThrowIfAlreadySharedToUser(Long objId, long zuId, String emailId, String operation,ZDBRequest req) throws Exception
	{
		checkAndThrowIfAlreadySharedToUser(objId,zuId,emailId,operation,req,null);
	}

	public static void checkAndThrowIfAlreadySharedToUser(Long objId, long zuId, String emailId, String operation,ZDBRequest req,String zaId) throws Exception
	{
		ViewConfig vc=ZDBCacheAPI.getConfig(objId, req);
		Long dbId = (Long) vc.viewDet[6];
		HashMap sharedToVsSharedByMap = new HashMap();
		// A null zaId uses the cached map of the view. Otherwise the map is fetched for that
		// domain.
		if(zaId == null){
			sharedToVsSharedByMap = vc.getSharedToSharedByMapForView();
		}else{
			sharedToVsSharedByMap = ZDBSecurityAPI.getSharedToVsSharedByMapForView(objId,zaId);
		}
		Object sharedByObj = sharedToVsSharedByMap.get(zuId);
		if(sharedByObj == null)
		{
			sharedByObj = sharedToVsSharedByMap.get(emailId);
		}
		boolean isAlreadyShared = false;
		if(sharedByObj != null)
		{
			long sharedBy = (Long) sharedByObj;
			// Only a share made by someone other than the requester blocks the call. When the
			// requester is the sharer, nothing is thrown.
			if(sharedBy != req.getZUID())
			{
				isAlreadyShared = true;
			}
		}
		if(isAlreadyShared)
		{
			String additionInfoIfDBOwner ="";
			// The extra message text is added only when the requester owns the database holding
			// the view, which is read from viewDet[6].
			if(isDBOwner(dbId,req))
			{
				additionInfoIfDBOwner = I18NAPI.getValForRequest(req, "zrpt.javaerr.security.additionalinfo_for_dbowner");
			}
			throw new ZDBException(VIEW_ALREADY_SHARED, new Object[] {emailId , additionInfoIfDBOwner}, null); 	
		}
	}
	
	
	public static boolean isAlreadySharedBySameUser(Long objId, long zuId, String emailId, String operation,ZDBRequest req) throws Exception
	{
		return isAlreadySharedBySameUser(objId,zuId,emailId,operation,req,null);
	}
	
	public static boolean isAlreadySharedBySameUser(Long objId, long zuId, String emailId, String operation,ZDBRequest req,String zaId) throws Exception
	{
		ViewConfig vc=ZDBCacheAPI.getConfig(objId, req);
		HashMap sharedToVsSharedByMap = new HashMap();
		if(zaId == null){
			sharedToVsSharedByMap = vc.getSharedToSharedByMapForView();
		}else{
			sharedToVsSharedByMap = ZDBSecurityAPI.getSharedToVsSharedByMapForView(objId,zaId);
		}
		Object sharedByObj = null;
		// For the -10 sentinel (no ZUID), the ZUID lookup is skipped and only the email key is
		// checked.
		if(zuId != -10){
			sharedByObj = sharedToVsSharedByMap.get(zuId);
		}
		if(sharedByObj == null)
		{
			sharedByObj = sharedToVsSharedByMap.get(emailId);
		}
		if(sharedByObj != null)
		{
			long sharedBy = (Long) sharedByObj;
			// This returns true only when the existing share was made by the requester. A view not
			// shared at all returns false.
			if(sharedBy == req.getZUID())
			{
				return true;
			}
		}
		
		return false;
	}

	public static List getPermIdsForCriteria(String criteria) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetPermIdRows", new Object[][]{{"CRITERIA",criteria}});
		List permIdRowsList = SQLQueryAPI.getAsList(sql, 1,null);
		return permIdRowsList;
	}
	
	/**
	 * The rows for each perm id are removed from the filter-criteria, VUD, drill-column and
	 * variable-dependency tables.
	 */
	public static void deletePermIdRows(List permIds) throws Exception{
		deletePermIdForFilterCriterRows(permIds);
		deletePermIdForVUDColsRows(permIds);
		deletePermIdForDrillColsRows(permIds);
        deletePermIdForVariableDependencies(permIds);
		
	}

    public static void deletePermIdForVariableDependencies(List permIds) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBDeletePermRowIdsWithVarDeps",new Object[][]{{"PERMIDS",permIds}},null);
    }

    public static void deletePermIdForFilterCriterRows(List permIds) throws Exception{
		SQLQueryAPI.executeUpdate("ZDBDeletePermRowIds",new Object[][]{{"TABLENAME","ZDBFilterCriteriaColumns"},{"PERMIDS",permIds}},null);
	}
	
	public static void deletePermIdForVUDColsRows(List permIds) throws Exception{
		// A null or empty list skips the delete entirely.
		if(permIds != null && permIds.size()>0){
			SQLQueryAPI.executeUpdate("ZDBDeletePermRowIds",new Object[][]{{"TABLENAME","ZDBVUDCols"},{"PERMIDS",permIds}},null);
		}
		else{
		//No perm ids provided for the deletion.
		}
	}
	
	public static void deletePermIdForDrillColsRows(List permIds) throws Exception{
		if(permIds != null && permIds.size()>0){
			SQLQueryAPI.executeUpdate("ZDBDeletePermRowIds",new Object[][]{{"TABLENAME","ZDBDynamicDrillCols"},{"PERMIDS",permIds}},null);
		}
		else{
		//No perm ids provided for the deletion.
		}
	}
	
	public static void deleteColsForVUDColsRows(Long permId, Set cols) throws Exception{
		// Only the listed column rows under this one perm id are deleted.
		SQLQueryAPI.executeUpdate("ZDBDeleteColRowIds",new Object[][]{{"TABLENAME","ZDBVUDCols"},{"PERMID",permId},{"COLIDS",cols.toArray() }},null); 
	}
	
	public static void populateAndInsertInvolvedVarIds(List varIdInvolvedEntries, List permIds, Set<Long> involedVarIds) throws Exception
    {
		// A null or empty var id set inserts nothing. Otherwise the whole caller list is inserted,
		// including any entries it already held.
		if(involedVarIds != null && involedVarIds.size() > 0)
        {
			populateInvolvedVarIds(varIdInvolvedEntries,permIds, involedVarIds);
			insertInvolvedVarIdInfo(varIdInvolvedEntries);
		}
	}
	
	public static void populateInvolvedVarIds(List varIdInvolvedEntries, List permIds, Set<Long> involedVarIds) throws Exception{
		int j=permIds.size();
		for(int i=0; i<j; i++){
			Long permId = (Long)permIds.get(i);
			fillRefVarIdInfo(varIdInvolvedEntries, involedVarIds, permId);
		}
		
	}

    public static void fillRefVarIdInfo(List varIdInvolvedEntries, Set<Long> involedVarIds, long surrKeyVal) throws Exception
    {
        Iterator itr = involedVarIds.iterator();
        // This builds one [permId, varId] row per pair. For example, 2 perm ids and 3 var ids give
        // 6 rows.
        while(itr.hasNext())
        {
            Long involvedCol = (Long)itr.next();
            Object[] relColInfoArray = new Object[2];
            relColInfoArray[0] = surrKeyVal;
            relColInfoArray[1] = involvedCol;
            varIdInvolvedEntries.add(relColInfoArray);
        }
    }
	
	public static void populateInvolvedColumns(List relColInfo, List permIds, Set<Long> involvedColumns) throws Exception
	{
		int j = permIds.size();
		for(int i=0; i<j; i++)
		{
			Long permId = (Long)permIds.get(i);
			fillRelColInfo( relColInfo, involvedColumns,permId);
		}
	}
	
	public static void fillRelColInfo(List relColInfo, Set<Long> involvedColumns, long surrKeyVal) throws Exception
	{
		Iterator itr = involvedColumns.iterator();
		while(itr.hasNext())
		{
			Long involvedCol = (Long)itr.next();
			Object[] relColInfoArray = new Object[3];
			// Every generated row takes its own sequence value. For example, 2 perm ids and 3
			// columns give 6 rows of [newId, permId, colId] and 6 sequence calls.
			Long surrKeyValForInvolvedCols=ZDBMetaDataUtil.getNextSeqGenValue("ZDBFilterCriteriaColumns.ID");
			relColInfoArray[0] = surrKeyValForInvolvedCols;
			relColInfoArray[1] = surrKeyVal;
			relColInfoArray[2] = involvedCol;
			relColInfo.add(relColInfoArray);
		}
	}
	
	public static void populateAllowedDefColumns(List colInfo, List permIds, Set defCols) throws Exception{
		int j = permIds.size();
		for(int i=0;i<j;i++){
			Long permId = (Long)permIds.get(i);
			fillVUDColInfo(colInfo,defCols,permId);
		}
	}
	
	public static void fillVUDColInfo(List relColInfo, Set involvedColumns, long permId) throws Exception
	{
		Iterator itr = involvedColumns.iterator();
		while(itr.hasNext())
		{
			// The value is parsed through toString, so the set may hold Longs or numeric Strings.
			// Any other text throws NumberFormatException.
			Long involvedCol = Long.parseLong(itr.next().toString());
			Object[] vudColInfoArray = new Object[2];
			vudColInfoArray[0] = permId;
			vudColInfoArray[1]= involvedCol;
			relColInfo.add(vudColInfoArray);
		}
	}

	public static void insertAllowedColInfo(List<Object[]> colInfo, String tablename, String colnames) throws Exception{
		// An empty list issues no insert.
		if(colInfo.isEmpty()){
			return;
		}
		SQLQueryAPI.executeUpdate("ZDBInsertAllowedColumns",new Object[][]{{"ALLOWEDCOLINFO",colInfo},{"TABLENAME",tablename},{"COLNAMES",colnames}},null);
	}
	
	public static void insertInvolvedColInfo(List<Object[]> relColInfo) throws Exception
	{		
	    SQLQueryAPI.executeUpdate("ZDBInsertFilterCriteriaInvolvedColumns",new Object[][]{{"RELCOLINFO",relColInfo}},null);
	}

    public static void insertInvolvedVarIdInfo(List<Object[]> varIdInvolvedEntries) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBInsertFilterCriteriaInvolvedVariableIds",new Object[][]{{"VARIDINFO",varIdInvolvedEntries}},null);
    }
	
	public static void insertDefVUDColInfo(List<Object[]> vudColInfo) throws Exception{
		// An empty list issues no insert.
		if(vudColInfo.isEmpty()){
			return; 
		}		
		String tablename= "ZDBVUDCols";
		String colnames = "PERMROWID,VUDCOLUMNS";
		SQLQueryAPI.executeUpdate("ZDBInsertDefVUDColumns",new Object[][]{{"VUDCOLINFO",vudColInfo}},null,true);
	}

}

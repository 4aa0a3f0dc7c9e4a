package com.adventnet.zoho.db.security;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.domain.ZRClientPortalAPI;
import com.adventnet.zoho.db.domainmap.ZADomainAPI;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.adventnet.zoho.za.DynDrill.ZADynDrillColUtil;
import com.adventnet.zoho.za.vud.ZAVUDColUtil;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.sharing.ZRColumnShareUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class ZDBSecurityAPI implements ZDBSecurityConstants, SQLQueryColConstants, ZDBSecurityErrorCodes, ZDBMetaDataConstants, ZDBMetaDataErrorCodes, ZDBCommonErrorCodes, ZDBDataErrorCodes, ZDBReportAPIConstants, ZDBReportAPIErrorCodes, ZDBPermissionConstants, ZDBDashboardConstants, ZDBIntegConstants, ZDBPricingConstants
{
    
	/**
	 * Passing fresh empty lists means only the sentinels get added, so the unfiltered queries are
	 * used.
	 */
	public static HashMap getSharedUsersAndPermissionsForView(Long objId,
            Long dbId, ZDBRequest req) throws Exception {
		HashMap sharedInfoMap =  getSharedUsersAndPermissionsForView(objId,dbId,req,new ArrayList(),new ArrayList());
		return sharedInfoMap;
    }
	public static HashMap getSharedUsersAndPermissionsForView(Long objId,
            Long dbId, ZDBRequest req,ArrayList emailIds,ArrayList zuIds) throws Exception
    {
        String fetchSQL = "";
        String zaIdCri = getZAIDCriteria("SHAREDTOZAID", null);
        ZADomainMap dm = req.getDomainMap();
        // The sentinel entries keep the lists bound as EMAILIDS and ZUIDS non-empty. A size above
        // 1 below therefore means the caller passed at least one real value. The caller's own
        // lists are modified.
        emailIds.add("DUMMY_EMAILID");
        zuIds.add(Long.valueOf(-999L));
        Long adminZuid = ZDBCacheAPI.getDBConfig(dbId, req).getAdminZuId();
        // Client portal and org admins see shares from every ZAID. Custom-domain users see only
        // shares to their own domain's ZAID.
        if(ZADomainAPI.isClientPortalAdminOrOrgAdminForView(objId,req)){
        	zaIdCri = "";
        }else if(dm.isCustomDomain()) {
            zaIdCri = getZAIDCriteria("SHAREDTOZAID", dm.getZAID());
        }
        // Non-owners see only shares made by the DB's current users, while the DB owner sees all
        // shares on the object.
        if (!isDBOwner(dbId, req))
        {
            ArrayList currUsers = getCurrentUsersZUIDs(dbId, req);
            if((emailIds.size()>1||zuIds.size()>1)){
                fetchSQL = SQLQueryAPI.getSQLString("ZDBGetSpecificUserAndPermissionForView", new Object[][] {
                    { "OBJID", objId }, { "SHAREDBY", currUsers }, {"ZAID_CRITERIA",zaIdCri},{"EMAILIDS",emailIds},{"ZUIDS",zuIds}
                });
            }else{
	            fetchSQL = SQLQueryAPI.getSQLString("ZDBGetUserAndPermissionForView", new Object[][] {
	                    { "OBJID", objId }, { "SHAREDBY", currUsers }, {"ZAID_CRITERIA",zaIdCri},{"ADMIN_ZUID",adminZuid}
	            });
            }
        }
        else
        {
        	if((emailIds.size()>1||zuIds.size()>1)){
        		fetchSQL = SQLQueryAPI.getSQLString("ZDBGetSpecificUserAndPermissionForViewForDBOwner", new Object[][] {
        			{ "OBJID", objId }, {"ZAID_CRITERIA",zaIdCri},{"EMAILIDS",emailIds},{"ZUIDS",zuIds}
        		});
        	}else{
        		fetchSQL = SQLQueryAPI.getSQLString("ZDBGetUserAndPermissionForViewForDBOwner", new Object[][] {
                        { "OBJID", objId }, {"ZAID_CRITERIA",zaIdCri}, {"ADMIN_ZUID",adminZuid}
        		});
        	}
        }
        List sharedUsersAndPerms = SQLQueryAPI.getAsListOfArray(fetchSQL, new RptSQLAdapter(dbId));
        HashMap modifiedUsersAndPermsList = new HashMap();
        // This repeats the admin check from above to choose the grouping that carries domain
        // names. ISDOMAIN records which grouping was used for later readers of the request.
        if(ZADomainAPI.isClientPortalAdminOrOrgAdminForView(objId,req)){
        	modifiedUsersAndPermsList = getModifiedUsersAndPermsListForDomain(objId,sharedUsersAndPerms,req);
        	req.setAttribute("ISDOMAIN",true);
        }else{
        	modifiedUsersAndPermsList = getModifiedUsersAndPermsList(objId,sharedUsersAndPerms,req);
        	req.setAttribute("ISDOMAIN",false);
        }
        
        return modifiedUsersAndPermsList;
    }

    public static HashMap getSharedToVsSharedByMapForView(Long objId) throws Exception {
    	return getSharedToVsSharedByMapForView(objId,null);	
    }
    
    public static HashMap getSharedToVsSharedByMapForView(Long objId,String zaId) throws Exception
    {
        String zaIdCri = getZAIDCriteria("SHAREDTOZAID", zaId);
        String fetchSQL = SQLQueryAPI.getSQLString("ZDBSharedToSharedByInfoForObj",new Object[][] {
                {"OBJID",objId},{"ZAID_CRITERIA",zaIdCri}
        });
        ArrayList sharedToSharedByList = SQLQueryAPI.getAsListOfArray(fetchSQL, new RptSQLAdapter(objId));
        HashMap sharedToSharedByMap = getSharedToSharedByMap(sharedToSharedByList);
        return sharedToSharedByMap;
    }
    
    /**
     * Keys are of mixed type: the email String for rows whose ZUID is -10, and the Long ZUID
     * otherwise. If two rows share a key, the later row's sharer wins.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static HashMap getSharedToSharedByMap(ArrayList sharedToSharedByList)
    {
        HashMap sharedToSharedByMap = new HashMap();
        for(int i=0;i<sharedToSharedByList.size();i++)
        {
            Object[] sharedToSharedByInfo = (Object[]) sharedToSharedByList.get(i);
            String sharedToEmailId = (String) sharedToSharedByInfo[0];
            Long sharedToZUID = (Long) sharedToSharedByInfo[1];
            Long sharedBy = (Long) sharedToSharedByInfo[2];
            if(sharedToZUID == -10)
            {
                sharedToSharedByMap.put(sharedToEmailId,sharedBy);
            }
            else
            {
                sharedToSharedByMap.put(sharedToZUID,sharedBy);
            }
        }
        return sharedToSharedByMap;
    }
    

    public static List getSharedUserEmailIdsForView(Long objId, Long dbId, ZDBRequest req) throws Exception
    {
        ArrayList currUsers = getCurrentUsersZUIDs(dbId, req);
        String fetchSQL = SQLQueryAPI.getSQLString("ZDBFetchSharedUsersForObj",new Object[][] {
                {"OBJID",objId},{"CURRENT_USERS",currUsers},{"NON_USERS",NON_USER_ZUIDS}       
        });
        List<Object[]> sharedUsers = SQLQueryAPI.getAsListOfArray(fetchSQL, null);
        List sharedUserEmailIds = getEmailIdsFromEmailIdZUIDList(sharedUsers);
        return sharedUserEmailIds;
    }
    
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static List getEmailIdsFromEmailIdZUIDList(List sharedUsers) throws Exception
    {
        List sharedUserEmailIds = new ArrayList();
        Long[] zuIdsArr = ZDBGeneralUtil.getLongArrFromObjectArr(sharedUsers, 0);
        HashMap<Long,String> zuIdsEmailIdsMap = ZDBZIDUtil.getEmailIdsFromZuIds(zuIdsArr,true,true,true);
        for(int i=0;i<sharedUsers.size();i++)
        {
            Object[] sharedUserInfo = (Object[]) sharedUsers.get(i);
            long sharedUserZUID = (long) sharedUserInfo[0];
            String emailId = (String) sharedUserInfo[1];
            // For -10 rows the email stored in column 1 is kept. All other rows use the
            // batch-resolved email for the ZUID in column 0.
            if(sharedUserZUID != -10L)
            {
                emailId = zuIdsEmailIdsMap.get(sharedUserZUID);
            }
            sharedUserEmailIds.add(emailId);
        }
        return sharedUserEmailIds;
    }

    public static HashMap getSharedGroupVsPermissionForView(Long objId,
            Long dbId, ZDBRequest req, Long groupId) throws Exception {
        String fetchSQL = "";
        // Any null groupId selects the queries covering all groups shared on the object.
        String groupCriteria = groupId!=null?"and zvp.SHAREDTO = "+groupId:"";
        if (!isDBOwner(dbId, req))
        {
            ArrayList currUsers = getCurrentUsersZUIDs(dbId, req);
            if(groupId!=null){
                fetchSQL = SQLQueryAPI.getSQLString("ZDBGetSpecificGroupAndPermissionForView", new Object[][] {
                    { "OBJID", objId }, { "SHAREDBY", currUsers },{"GROUPID",groupId}
            });
            }else
            {
                fetchSQL = SQLQueryAPI.getSQLString("ZDBGetGroupAndPermissionForView", new Object[][] {
                    { "OBJID", objId }, { "SHAREDBY", currUsers }
                });
            }
        }
        else
        {
            if(groupId!=null){
                fetchSQL = SQLQueryAPI.getSQLString("ZDBGetSpecificGroupAndPermissionForViewDBOwner", new Object[][] {
                    { "OBJID", objId },{"GROUPID",groupId}
            });
            }else
            {
                fetchSQL = SQLQueryAPI.getSQLString("ZDBGetGroupAndPermissionForViewDBOwner", new Object[][] {
                    { "OBJID", objId }
                });
            }
        }
        List sharedUsersAndPerms = SQLQueryAPI.getAsListOfArray(fetchSQL, new RptSQLAdapter(dbId));
        HashMap modifiedUsersAndPermsList = new HashMap();
        if (ZADomainAPI.isClientPortalAdminOrOrgAdminForView(objId,req))
        {
             modifiedUsersAndPermsList = getModifiedUsersAndPermsListForDomain(objId,
                    sharedUsersAndPerms,req);
             req.setAttribute("ISDOMAIN", true);
        }else
        {
             modifiedUsersAndPermsList =  getModifiedUsersAndPermsList(objId,
                    sharedUsersAndPerms,req);
             req.setAttribute("ISDOMAIN", false);
        }

        return modifiedUsersAndPermsList;
    }

    /**
     * Returns a map from sharer email to a list of 14-element rows. Sharers are looked up by
     * column 18 and recipients by column 19. The sharer email can be null when no email is found,
     * and HashMap accepts that key.
     */
    private static HashMap getModifiedUsersAndPermsList(Long objId,
            List sharedUsersAndPerms,ZDBRequest req) throws Exception
    {
        List modifiedUsersAndPermsList = new ArrayList();
        HashMap sharedByVsPermInfoMap = new HashMap();
        String eMail = "";

        // Emails are resolved in one batch per column before the loop, not once per row.
        Long[] sharedByZuIdsArray = ZDBGeneralUtil.getLongArrFromObjectArr(sharedUsersAndPerms, 18);
        HashMap<Long,String> sharedByZuIdsEmailIdsMap = ZDBZIDUtil.getEmailIdsFromZuIds(
                sharedByZuIdsArray, true, true, true);
        Long[] sharedToZuIdsArray = ZDBGeneralUtil.getLongArrFromObjectArr(sharedUsersAndPerms, 19);
        HashMap<Long,String> sharedToZuIdsEmailIdsMap = ZDBZIDUtil.getEmailIdsFromZuIds(
                sharedToZuIdsArray, true, true, true);

        Long dbId = ZDBMetaDataAPI.getDBIdForView(objId, req);

        boolean isPublishAllowed = ZDBPermissionsHandler.thisActionNotRestrictedForDBOwner(ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req), dbId, req, "PERM_PUBLISH");
        boolean isMakePublicAllowed = ZDBPermissionsHandler.thisActionNotRestrictedForDBOwner(ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req), dbId, req, "PERM_MAKEPUBLIC");

        for(int i=0;i<sharedUsersAndPerms.size();i++)
        {
            boolean invalidFilterCriteria = false;
            Object[] userInfo = (Object[]) sharedUsersAndPerms.get(i);

            Long sharedByZuid = (Long) userInfo[18];
            long sharedTo = (long) userInfo[19];
            String filterCriteria = (String) userInfo[20];
            Boolean inheritParentFilterCriteria = (Boolean) userInfo[21];
            Boolean isGroup = (Boolean) userInfo[25];
            
            // shared detail has to be hidden when sharedTo is -30 and db has publish reestriction and vice versa for -20 Make public disable
            if(   (sharedTo != -30 || isPublishAllowed)
                    && (sharedTo != -20 || isMakePublicAllowed))
            {
                // Organization public shares are not listed for users of a custom domain
                ZADomainMap dm = req.getDomainMap();
                if(dm.isCustomDomain() && sharedTo == -20 && (int)userInfo[26] == ORGPUBLIC)
                {
                continue;
                }
            try
            {
                // An invalid criteria does not drop the row. It is only flagged in slot 5.
                ZDBFilterCriteriaUtil.checkAndThrowIfInvalidFilterCriteria(objId, filterCriteria, req);
            }
            catch(ZDBException ze)
            {
                invalidFilterCriteria = true;
            }

            eMail=sharedByZuIdsEmailIdsMap.get(sharedByZuid);
            if (!sharedByVsPermInfoMap.containsKey(eMail))
            {
                sharedByVsPermInfoMap.put(eMail, new ArrayList());
            }
            modifiedUsersAndPermsList = (ArrayList) sharedByVsPermInfoMap.get(eMail);
            
            Object[] obj = new Object[14];
			Object sharedToUser = null;
			// Rows not taken from the batch map keep the name stored in column 0.
			if(sharedTo != -10 && sharedTo != -30 && sharedTo != -20 || sharedTo != -40){
				String emailId = sharedToZuIdsEmailIdsMap.get(sharedTo);
				if(!"".equals(emailId)){
					sharedToUser = sharedToZuIdsEmailIdsMap.get(sharedTo);
				}else {
					sharedToUser = userInfo[0];
				}
			}else{
				sharedToUser = userInfo[0];
			}
			if(sharedTo == -20 && (int)userInfo[26] == ORGPUBLIC)
			{
				sharedToUser = "Organization Public";
			}
			
			obj[0] = sharedToUser;
            String perm = genUserPermStr(userInfo,req);
            // Removes the last two characters of a non-empty permission string. An empty string
            // stays empty.
            obj[1] = perm.length()>0?perm.substring(0, perm.length()-2):perm;
            obj[2] = userInfo[17];
            obj[3] = filterCriteria==null?"":filterCriteria;
            // Column 21 must be non-null, because unboxing a null Boolean throws.
            obj[4] = inheritParentFilterCriteria?"true":"false";
            obj[5] = invalidFilterCriteria;
            Long permId = (Long)userInfo[22];
            Long zuid = (Long) userInfo[19];
            List<Long> permIds = new ArrayList<Long>();
            permIds.add(permId);
            obj[6] = ZAVUDColUtil.getVUDColsForPermId(objId, permId, req);
            // Slot 7 carries column 13 only when column 3 is true, and "" otherwise. Slot 11
            // follows the same rule with columns 14 and 16.
            obj[7] = (Boolean)userInfo[3] ? userInfo[13] : "";
            obj[8] = sharedTo;
            obj[9] = isGroup;
            obj[10] = ZADynDrillColUtil.getDrillColsSharedForUser(objId, zuid ,req,isGroup);
            obj[11] = (Boolean)userInfo[14] ? userInfo[16] : "";
            obj[12] = ZRColumnShareUtil.getSharedColumnIdsForPermissionId(permId, objId).stream().map(Object::toString).collect(Collectors.toSet());
            obj[13] = userInfo;
            modifiedUsersAndPermsList.add(obj);
            boolean isDomainAdmin = ZADomainAPI.isClientPortalAdminForDB(dbId, req);
            // Removing the key drops every row gathered so far for this sharer, not just the
            // current group row. A later row for the same sharer starts a fresh list.
            if(isGroup)
            {
                if(dm.isCustomDomain())
    			{
    				String zaId = dm.getZAID();
    				if(!zaId.equals(ZDBGroupAPI.getGroupDetails(dbId, sharedTo, req).getGroupsZAID()))
    				{
    					sharedByVsPermInfoMap.remove(eMail);
    				}	
    			}
    			else {
    				// Client portal admins of the DB keep every group row. Other users outside a
    				// custom domain keep only groups whose ZAID is "-1".
    				if(isDomainAdmin)
    				{
    					String zaId = "Common";
    				}	
    				else 
    				{
    					String zaId = "-1";
    					if(!zaId.equals(ZDBGroupAPI.getGroupDetails(dbId, sharedTo, req).getGroupsZAID()))
    					{
    						sharedByVsPermInfoMap.remove(eMail);
    					}	
    				}
    			}
            }
            
            }
        }
        return sharedByVsPermInfoMap;
    }
    
    private static HashMap getModifiedUsersAndPermsListForDomain(Long objId,
            List sharedUsersAndPerms,ZDBRequest req) throws Exception
    {
        List modifiedUsersAndPermsList = new ArrayList();
        HashMap sharedByVsPermInfoMap = new HashMap();
        String eMail = "";
        
        for(int i=0;i<sharedUsersAndPerms.size();i++)
        {
            boolean invalidFilterCriteria = false;
            Object[] userInfo = (Object[]) sharedUsersAndPerms.get(i);

            Long sharedByZuid = (Long) userInfo[18];
            long sharedTo = (long) userInfo[19];
            String filterCriteria = (String) userInfo[20];
            Boolean inheritParentFilterCriteria = (Boolean) userInfo[21];
            String zaId = (String) userInfo[23];
            String sharedByZaId = (String) userInfo[24];
            boolean isGroup = (boolean) userInfo[25];
            // For groups, the ZAID comes from the group's own details rather than from column 23.
            if(isGroup)
            {
            	Long dbId = ZDBMetaDataAPI.getDBIdForView(objId, req);
            	ZDBGroup groupInfo = ZDBGroupAPI.getGroupDetails(dbId, sharedTo, req);
            	zaId = groupInfo.getGroupsZAID();
            	// A group ZAID of "-1" is turned into null, so the group is labelled with the
            	// _ZOHO suffix below.
            	if(zaId.equals("-1")) {
            		zaId = null;
            	}
            }
            try
            {
                ZDBFilterCriteriaUtil.checkAndThrowIfInvalidFilterCriteria(objId, filterCriteria, req);
            }
            catch(ZDBException ze)
            {
                invalidFilterCriteria = true;
            }
            
            // Sharers without a ZAID are grouped under "email###_ZOHO###-1". Other sharers are
            // grouped under "email###domainName###zaid".
            if(sharedByZaId == null)
            {
            	//_ZOHO
            	eMail = ZDBZIDUtil.getEmailIdFromZUID(sharedByZuid.longValue());
            	eMail = eMail+"###_ZOHO###"+"-1";
            }else {
            	eMail=ZRClientPortalAPI.getEmailIdFromZUID(sharedByZuid, sharedByZaId);
            	String domain=ZADomainAPI.getDomainNameFromZAID(sharedByZaId.toString());
            	eMail = eMail+"###"+domain+"###"+sharedByZaId;
            }
            if (!sharedByVsPermInfoMap.containsKey(eMail))
            {
                sharedByVsPermInfoMap.put(eMail, new ArrayList());
            }
            modifiedUsersAndPermsList = (ArrayList) sharedByVsPermInfoMap.get(eMail);
            
            Object[] obj = new Object[14];
			String sharedToUser = null;
			// These rows and groups use column 0 as the name. For other rows, the ZUID is resolved
			// either through the client portal or, when zaId is null, globally. An empty result
			// falls back to column 0.
			if(sharedTo == -10||sharedTo == -30||sharedTo == -20 || isGroup){
				sharedToUser = (String) userInfo[0];
			}else{
				String emailId = "";
				if(zaId == null) {
					emailId=ZDBZIDUtil.getEmailIdFromZUID(sharedTo);
				}else {
					emailId=ZRClientPortalAPI.getEmailIdFromZUID(sharedTo, zaId);
				}
				if(!"".equals(emailId)){
					sharedToUser = emailId;
				}else {
					sharedToUser = (String) userInfo[0];
				}
			}
			if(sharedTo == -20 && (int)userInfo[26] == ORGPUBLIC)
			{
				sharedToUser = "Organization Public";
			}
			// Publish and public shares are labelled with the -100 common pseudo-ZAID whatever
			// their stored ZAID.
			if(sharedTo == -30 || sharedTo == -20) {
				zaId = "-100";
			}
			// Rows set to "-100" above get the Common Permissions label. For example, a -20 row
			// becomes "Organization Public###Common Permissions###-100".
			if(zaId == "-100") {
				sharedToUser = sharedToUser+"###Common Permissions"+"###-100";
			}else if(zaId != null) {
				String domain=ZADomainAPI.getDomainNameFromZAID(zaId);
				sharedToUser = sharedToUser+"###"+domain+"###"+zaId;
			}else {
				sharedToUser = sharedToUser+"###_ZOHO"+"###"+"-1";
			}
			obj[0] = sharedToUser;
            String perm = genUserPermStr(userInfo,req);
            obj[1] = perm.length()>0?perm.substring(0, perm.length()-2):perm;
            obj[2] = userInfo[17];
            obj[3] = filterCriteria==null?"":filterCriteria;
            obj[4] = inheritParentFilterCriteria?"true":"false";
            obj[5] = invalidFilterCriteria;
            Long permId = (Long)userInfo[22];
            obj[6] = ZAVUDColUtil.getVUDColsForPermId(objId, permId, req);
            obj[7] = (Boolean)userInfo[3] ? userInfo[13] : "";
            obj[8] = sharedTo;
            obj[9] = isGroup;
            Long zuid = (Long) userInfo[19];
            List<Long> permIds = new ArrayList<Long>();
            obj[10] = ZADynDrillColUtil.getDrillColsSharedForUser(objId, zuid ,req,isGroup);
            obj[11] = (Boolean)userInfo[14] ? userInfo[16] : "";
            obj[12] = ZRColumnShareUtil.getSharedColumnIdsForPermissionId(permId, objId).stream().map(Object::toString).collect(Collectors.toSet());
            obj[13] = userInfo;
            modifiedUsersAndPermsList.add(obj);
        }
        return sharedByVsPermInfoMap;
    }
    
    /**
     * Delegates with null as the fifth argument.
     */
    public static ArrayList getNonExistingSharedUsersForDB(Long dbId, ArrayList emailIdsList, ArrayList zuIdsList, String[] emailIds) throws Exception
    {
    	ArrayList nonExistingSharedUsersForDB = getNonExistingSharedUsersForDB(dbId, emailIdsList, zuIdsList, emailIds, null);
    	return nonExistingSharedUsersForDB;
    }
}

package com.adventnet.zoho.db.security;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.domain.ZRClientPortalAPI;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.adventnet.zoho.za.DynDrill.ZADynDrillUtil;
import com.zoho.accounts.AccountsProto;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.bi.serverframework.db.query.TemplateAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class ZDBSecurityAPI implements ZDBSecurityConstants, SQLQueryColConstants, ZDBSecurityErrorCodes,ZDBMetaDataConstants, ZDBMetaDataErrorCodes, ZDBCommonErrorCodes, ZDBDataErrorCodes, ZDBReportAPIConstants,ZDBReportAPIErrorCodes, ZDBPermissionConstants,ZDBDashboardConstants, ZDBIntegConstants, ZDBPricingConstants
{
	private static long orgId = -1;
	
	private static Logger logger =  Logger.getLogger(ZDBSecurityAPI.class.getName());

	private ZDBSecurityAPI(){
	}
	
	/**
	 * Unmodifiable, so the code-to-name pairs cannot change at runtime.
	 */
	public static final Map<String, String> SECRET_KEY = getKeyDetails();
    /**
     * Maps each defined permission name to its position; if a name repeats, the later position
     * wins.
     */
    public static final Map PERM_IDX_MAP = getPermissionIdxMap();
    public static final String EAR_HIDEPOWEREDBY_COMMON_KEY = "integration.hidepoweredbylogo";
    public static final String EAR_OEM_COMMON_KEY = "integration.oem";
    private static final String USR_TIME_ZONE = "ZDB_USR_TZ";

    public static Map getKeyDetails()
    {
        Map<String, String> keys = new HashMap<String, String>();
        keys.put("ZC", "com.zoho.creator.reports.integ");
        keys.put("ZD", "com.zoho.docs.reports.integ");
        keys.put("OS", "com.zoho.reports.integ.others");
        keys.put("TP", "com.zoho.reports.tp.user.cred");
        keys.put("OZ", "com.zoho.reports.zuid");
        keys.put("ZP" , "com.zoho.people.reports.integ");
        keys.put("ZR" , "com.zoho.reports.admin.encrypt");
        return Collections.unmodifiableMap(keys);
    }

    public static Map getPermissionIdxMap()
    {
        HashMap permIdxMap = new HashMap();
        for(int i = 0; i < ZDBPermissionConstants.DEFINED_PERMISSIONS.length; i++)
        {
            permIdxMap.put(ZDBPermissionConstants.DEFINED_PERMISSIONS[i], i);
        }
        return Collections.unmodifiableMap(permIdxMap);
    }
    
    public static boolean isFilterCriteriaRefiningEnabled(){
    	// Off unless the global setting is "true" in any letter case.
    	return "true".equalsIgnoreCase(ZDBGlobalSettings.get("zr.filtercriteria.refining.enable","false"));
    }
    
	public static void shareViewsToGroup(Long objIds[], int[] permission, String filterCriteria, Boolean inheritParentFilterCriteria, boolean isDBOwner, ZDBRequest req) throws Exception
	{
		ArrayList newEntries = new ArrayList();
		ArrayList existingEntries = new ArrayList();
		List<Object[]> relColInfo = new ArrayList<Object[]>();
		List<Object[]> vudColInfo = new ArrayList<Object[]>();
		List<Object[]> DrillColInfo = new ArrayList<Object[]>();
		Set<Long> involvedColumns = (Set) req.getAttribute("INVOLVED_COLUMNS");
		HashSet<Long> involedVarIds = (HashSet<Long>)req.getAttribute("INVOLVEDVARIDS");
	    List<Object[]> varIdInvolvedEntries = new ArrayList<Object[]>();
		// A missing parameter gives an empty set, and duplicate ids collapse.
		Set defVUDCols = req.getParam("DEF_VUD_COLS")!= null ? new HashSet<>(Arrays.asList(req.getParam("DEF_VUD_COLS").split(","))) : new HashSet<>();
		Set defDrillCols = req.getParam("DEF_DRILL_COLS")!= null ? new HashSet<>(Arrays.asList(req.getParam("DEF_DRILL_COLS").split(","))) : new HashSet<>();
		Integer drillTypeIndex = req.getIntParam("DRILLTYPEINDEX", ZADynDrillUtil.DEFAULTDRILLTPE_INDEX);
		String toBeEditedEntriesStr = "";
		String sharedByZaId = null;
		ZADomainMap dm = req.getDomainMap();
		// Only custom domains record the sharer's ZAID; otherwise that slot stays null.
		if(dm.isCustomDomain())
		{
			sharedByZaId = dm.getZAID();
		}
		for(Long objId: objIds)
		{
			ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
			// The group-shared flag is unboxed, so a null in this slot throws a
			// NullPointerException.
			boolean grpShared = (Boolean) vc.viewDet[17];
			if(grpShared)
			{
				if(existingEntries.size()>0)
				{
					toBeEditedEntriesStr += " OR ";
				}
				existingEntries.add(objId);
				// Builds one OR-joined criteria over the existing group rows, with " OR " only
				// between entries; views 5 and 7 give "(OBJID=5 AND SHAREDTO=-9 AND
				// EMAILID='dbgroup') OR (OBJID=7 AND SHAREDTO=-9 AND EMAILID='dbgroup')".
				toBeEditedEntriesStr += "(OBJID="+objId+" AND SHAREDTO="+(-9L)+" AND EMAILID='"+"dbgroup"+"')";
			}
			else
			{
				newEntries.add(objId);
			}
		}
		if(newEntries.size() > 0)
		{
			// Each row has 26 slots; 0 to 10 are the fixed fields set below.
			Object[][] permInfo = new Object[newEntries.size()][26];
			for(int i = 0;i < newEntries.size(); i++)
			{
				Long objId = (Long)newEntries.get(i);
				// Each new row draws its own sequence value, which also keys its involved-column,
				// variable and default-column rows.
				Long surrKeyVal = ZDBMetaDataUtil.getNextSeqGenValue("ZDBViewPermission.ID");
				permInfo[i][0] = surrKeyVal;
				permInfo[i][1]= objId;
				permInfo[i][2] = "dbgroup";
				permInfo[i][3] = -9L;
				permInfo[i][4] = req.getZUID();
				permInfo[i][5] = true;
				permInfo[i][6] = filterCriteria;
				permInfo[i][7] = inheritParentFilterCriteria;
				permInfo[i][8] = "-100";
				permInfo[i][9] = sharedByZaId;
				permInfo[i][10] = drillTypeIndex;
				// the permission flags fill the row from index 11 onward
				fillPermissionArray(permInfo, permission, i, 11);
				ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
				// Default VUD columns are stored only when CANVUD is granted, VUD_SHOWSELCOLS is
				// not, and the view is an analysis view.
				if(isAllowed(permission, "CANVUD") && !isAllowed(permission, "VUD_SHOWSELCOLS") && vc.isAnalysisView()) {
				    fillVUDColInfo(vudColInfo, defVUDCols, surrKeyVal);
				}
				// By operator precedence, drill type 2 on an analysis view adds default drill
				// columns even when CANDRILLDOWN is off; type 1 needs CANDRILLDOWN.
				if((isAllowed(permission, "CANDRILLDOWN") && drillTypeIndex == 1) || ((drillTypeIndex == 2 && vc.isAnalysisView()))) {
				    fillVUDColInfo(DrillColInfo, defDrillCols, surrKeyVal);
				}
				// Involved columns and variables are recorded only for a non-empty filter.
				if(filterCriteria != null && !"".equals(filterCriteria) ) {
				 	fillRelColInfo(relColInfo, involvedColumns, surrKeyVal);
                    fillRefVarIdInfo(varIdInvolvedEntries, involedVarIds , surrKeyVal);
				}
			}
			// The permission rows are inserted before the column, variable and default-column
			// rows, which are keyed by the same surrKeyVal ids.
			SQLQueryAPI.executeUpdate("ZDBObjPermForGroup",new Object[][]{{"PERMINFO",permInfo}}, new RptSQLAdapter(objIds[0]));		
			if(relColInfo != null && relColInfo.size() > 0) {
				insertInvolvedColInfo(relColInfo);
			}
			if(varIdInvolvedEntries != null && varIdInvolvedEntries.size() > 0) {
				insertInvolvedVarIdInfo(varIdInvolvedEntries);
			}
            if(vudColInfo != null && vudColInfo.size() > 0) {
				insertDefVUDColInfo(vudColInfo);
			}
            if(DrillColInfo != null && DrillColInfo.size() > 0) {
                insertDefDrillColInfo(DrillColInfo);
            }
		}
		if(existingEntries.size()>0)
		{
            // Group rows are matched by the ZUID -9, the same SHAREDTO marker written for new
            // group rows; the email list holds only a placeholder.
            Long[] editedObjIds = (Long[]) existingEntries.toArray(new Long[existingEntries.size()]);
            ArrayList editedZUIDs = new ArrayList();
            ArrayList editedEmailIds = new ArrayList();
            editedEmailIds.add("DUMMY_EMAILID");
            editedZUIDs.add(Long.valueOf(-9L));
			// Only the owner path can change filter criteria; shared users keep the stored
			// criteria.
			if(isDBOwner)
			{
                editPermissionsForUsers(editedObjIds, permission, filterCriteria,inheritParentFilterCriteria,
                        editedEmailIds, editedZUIDs, drillTypeIndex);
			}
			else
			{
				editPermissionsForUsersForSharedUser(editedObjIds, permission, editedEmailIds, editedZUIDs,drillTypeIndex, Long.valueOf(req.getZUID()));
			}
			if(objIds.length == 0)
			{
			    List<Object[]> relColInfoForEditedEntries = new ArrayList<Object[]>();
                List<Object[]> vudDefColsInfoForEditedEntries = new ArrayList<Object[]>();
				List permIds = getPermIdsForCriteria(toBeEditedEntriesStr);
				deletePermIdRows(permIds);
				if(filterCriteria != null && !"".equals(filterCriteria) ) {
				    populateInvolvedColumns(relColInfoForEditedEntries, permIds, involvedColumns);
					insertInvolvedColInfo(relColInfoForEditedEntries);
				}
				populateAndInsertInvolvedVarIds(varIdInvolvedEntries, permIds ,involedVarIds);
				if(isAllowed(permission, "CANVUD") && !isAllowed(permission, "VUD_SHOWSELCOLS")) {
                    populateAllowedDefColumns(vudDefColsInfoForEditedEntries, permIds, defVUDCols);
                    insertDefVUDColInfo(vudDefColsInfoForEditedEntries);
                }
			}
            else {
                // Existing default VUD column rows are removed first, so when the conditions below
                // fail the views are left with none rather than stale ones.
                List permIdsToDel = getPermIdsForCriteria(toBeEditedEntriesStr);
                deletePermIdForVUDColsRows(permIdsToDel);
                List<Object[]> vudDefColsInfoForEditedEntries = new ArrayList<Object[]>();
                if(isAllowed(permission, "CANVUD") && !isAllowed(permission, "VUD_SHOWSELCOLS")) {
                    populateAllowedDefColumns(vudDefColsInfoForEditedEntries, permIdsToDel, defVUDCols);
                    insertDefVUDColInfo(vudDefColsInfoForEditedEntries);
                }
            }
				
		}
		ArrayList allEntries = new ArrayList();
		allEntries.addAll(newEntries);
		allEntries.addAll(existingEntries);
		Object[][] args = { {"SHAREWITHGROUP", true}, {"OBJIDS", allEntries}, {"MODTIME",System.currentTimeMillis()}};
		// Marks every view, new and existing, as group-shared with the current time. objIds must
		// not be empty, since objIds[0] selects the adapter.
		SQLQueryAPI.executeUpdate("ZDBUpdateGrpPermForObjs", args, new RptSQLAdapter(objIds[0]));
		// Cached configs are flagged as modified so later reads see the updated group-share state.
		ZDBCacheAPI.setConfigModified(objIds, req);
		
	}
	   /**
	    * Same edit with no ZAID.
	    */
	   public static void editPermissionsForUsers(Long[] objIds, int[] permsArr, String filterCriteria, Boolean inheritParentFilterCriteria, ArrayList editedEmailIds, ArrayList editedZUIDs, int drillTypeIndex) throws Exception {
		editPermissionsForUsers(objIds, permsArr, filterCriteria, inheritParentFilterCriteria, editedEmailIds, editedZUIDs, drillTypeIndex, null);
	   }
	   
	   /**
	    * A null zaId still builds a ZAID criteria through getZAIDCriteria.
	    */
	   public static void editPermissionsForUsers(Long[] objIds, int[] permsArr, String filterCriteria, Boolean inheritParentFilterCriteria, ArrayList editedEmailIds, ArrayList editedZUIDs, int drillTypeIndex, String zaId) throws Exception {
			String zaIdCri = getZAIDCriteria("SHAREDTOZAID", zaId);
		   // A null filter is passed as TemplateAPI.NULL_OBJECT rather than a Java null.
		   Object filterCriteriaObj = filterCriteria != null ? filterCriteria : TemplateAPI.NULL_OBJECT;
			// The permission array layout is fixed: 0 read, 1 export, 2 VUD, 3 add, 4 modify, 5
			// delete, 6 delete all, 7 to 10 import modes, 11 share, 12 VUD_SHOWSELCOLS, 13 drill
			// down, 14 discussion. It needs at least 15 entries, and only the value 1 grants a
			// flag.
			Boolean showVudSelCols = permsArr[12] == 1;
			SQLQueryAPI.executeUpdate("ZDBEditPermissions", new Object[][]{ 
						{"CANREAD", permsArr[0] == 1 },
						{"CANEXPORT", permsArr[1] == 1 },
						{"CANVUD", permsArr[2] == 1 }, 
						{"VUD_SHOWSELCOLS", showVudSelCols },
						{"CANADD", permsArr[3] == 1 },
						{"CANMODIFY", permsArr[4] == 1 },
						{"CANDELETE", permsArr[5] == 1 }, 
						{"CANDELETEALL", permsArr[6] == 1 }, 
						{"CANAPPENDIMPORT", permsArr[7] == 1 }, 
						{"CANUPDATEIMPORT", permsArr[8] == 1 }, 
						{"CANTRUNCATEIMPORT", permsArr[9] == 1 }, 
						{"CANDELUPDATEADDIMPORT", permsArr[10] == 1 },
						{"CANSHARE", permsArr[11] == 1 },
						{"ALLOWDISCUSSION", permsArr[14] == 1 },
						{"CANDRILLDOWN" , permsArr[13] == 1},
						{"DYNDRILL_INDEX", drillTypeIndex},
						{"FILTERCRITERIA", filterCriteriaObj},
						{"INHERITPARENTFILTERCRITERIA", inheritParentFilterCriteria},
						{"EMAILIDS", editedEmailIds},
						{"ZUIDS", editedZUIDs },
						{"SHAREDTOZAID_CRITERIA",zaIdCri },
						{"OBJIDS",objIds}},new RptSQLAdapter(objIds[0]));						
	   }
	   
	   public static void editPermissionsForUsersForSharedUser(Long[] objIds, int[] permsArr, ArrayList editedEmailIds, ArrayList editedZUIDs, int drillTypeIndex, Long sharedByZuID) throws Exception {
		   editPermissionsForUsersForSharedUser(objIds, permsArr, editedEmailIds, editedZUIDs, null, drillTypeIndex, sharedByZuID);
	   }
	   
	   public static void editPermissionsForUsersForSharedUser(Long[] objIds, int[] permsArr, ArrayList editedEmailIds, ArrayList editedZUIDs, String zaId, int drillTypeIndex, Long sharedByZuID) throws Exception {
			String zaIdCri = getZAIDCriteria("SHAREDTOZAID", zaId);
			// Same layout as the owner edit, but filter criteria and inheritance are left
			// untouched and the edit also carries the sharing user's ZUID.
			SQLQueryAPI.executeUpdate("ZDBEditPermissionsForSharedUser", new Object[][]{ 
						{"CANREAD", permsArr[0] == 1 },
						{"CANEXPORT", permsArr[1] == 1 },
						{"CANVUD", permsArr[2] == 1 }, 
						{"VUD_SHOWSELCOLS", permsArr[12] == 1 },
						{"CANADD", permsArr[3] == 1 },
						{"CANMODIFY", permsArr[4] == 1 },
						{"CANDELETE", permsArr[5] == 1 }, 
						{"CANDELETEALL", permsArr[6] == 1 }, 
						{"CANAPPENDIMPORT", permsArr[7] == 1 }, 
						{"CANUPDATEIMPORT", permsArr[8] == 1 }, 
						{"CANTRUNCATEIMPORT", permsArr[9] == 1 }, 
						{"CANDELUPDATEADDIMPORT", permsArr[10] == 1 },
						{"CANSHARE", permsArr[11] == 1 },
						{"ALLOWDISCUSSION", permsArr[14] == 1 },
						{"CANDRILLDOWN" , permsArr[13] == 1},
						{"DYNDRILL_INDEX", drillTypeIndex},
						{"EMAILIDS", editedEmailIds},
						{"ZUIDS", editedZUIDs},
						{"SHAREDTOZAID_CRITERIA",zaIdCri},
						{"OBJIDS",objIds},
						{"SHAREDBYZUID", sharedByZuID}},new RptSQLAdapter(objIds[0]));
	   }
	   /**
	    * Custom domains see only the group members of their own ZAID.
	    */
	   public static ArrayList getGroupMembers(Long dbId, ZDBRequest req)throws Exception
	   {
		    DBConfig dbconf = ZDBCacheAPI.getDBConfig(dbId, req);
		    ZADomainMap dm = req.getDomainMap();
		    if(dm.isCustomDomain())
			{
				return dbconf.getGroupMembersForDomain(dm.getZAID());
			}
		    return dbconf.getGroupMembers();
	   }
	   
	   /**
	    * Elements must be String emails or Long ZUIDs; any other type throws ClassCastException.
	    * Emails keep their order and the emails resolved from ZUIDs are appended after them.
	    */
	   public static ArrayList getEmailIdsFromEmailIdZUIDList(ArrayList users) throws Exception
	   {
		   ArrayList groupMemberEmailIds = new ArrayList();
		   List<Long> zuIdsArray = new ArrayList<Long>();
		   for(int i=0;i<users.size();i++)
		  	{
				Object groupMember = users.get(i);
				if(groupMember instanceof String)
				{
					String emailId = (String) groupMember;
					groupMemberEmailIds.add(emailId);
				}
				else
				{
					long zuId = (Long) groupMember;
					zuIdsArray.add(zuId);
				}
		  	}
		   if(!zuIdsArray.isEmpty()){
				  groupMemberEmailIds.addAll(ZDBSecurityUtil.getMergedStringListOfStrValHashMap(ZDBZIDUtil.getEmailIdsFromZuIds(zuIdsArray, true, true, true),""));
		  	}
		   return groupMemberEmailIds;
	   }
	   
	   public static String getDefaultDomainName(ZDBRequest req) 
	   {
		   // The request is not used; the server URL comes from global settings, with a fixed
		   // default.
		   return ZDBGlobalSettings.get("analytics.server.url", "analytics.zoho.com");
	   }
	   
	   /**
	    * Unlike the method above, list order is kept and each ZUID is resolved one by one through
	    * the client portal for the given ZAID. Only the user's first email is used, and empty ones
	    * are skipped.
	    */
	   public static ArrayList getEmailIdsFromEmailIdZUIDListForDomainUsers(ArrayList users, String zaId) throws Exception
	   {
		   ArrayList emailIds = new ArrayList();
		   for(int i=0;i<users.size();i++)
		  	{
				Object groupMember = users.get(i);
				if(groupMember instanceof String)
				{
					String emailId = (String) groupMember;
					emailIds.add(emailId);
				}
				else
				{
					long zuId = (Long) groupMember;
					AccountsProto.Account.User user = ZRClientPortalAPI.getUser(Long.valueOf(zuId), zaId);
					AccountsProto.Account.User.UserEmail userEmail = user.getUserEmail(0);
				    String userEmailId = userEmail.getEmailId();
					if(!"".equals(userEmailId))
					{
						emailIds.add(userEmailId );
					}
				}
		  	}
		   return emailIds;
	   }

	   /**
	    * Groups with the same ZAID share one list, and duplicate emails are kept.
	    */
	   public static HashMap<String,ArrayList> getAllGroupsMember(Long dbId, ZDBRequest req) throws Exception
	   {
		   ArrayList<ZDBGroup> grpList = ZDBGroupAPI.getGroupsDetail(dbId, req);
		   HashMap<String,ArrayList> hm = new HashMap<String,ArrayList>();
		   for(int i=0;i<grpList.size();i++)
		   {
			   ZDBGroup g = grpList.get(i);
			   String zaId = g.getGroupsZAID();
			   if(hm.containsKey(zaId))
			   {
				   ArrayList groupMembers = hm.get(zaId);
				   groupMembers.addAll(g.getMembersEmail());
			   }
			   else
			   {
				   ArrayList<String> groupUsers = new ArrayList<String>();
				   groupUsers.addAll(g.getMembersEmail());
				   hm.put(zaId, groupUsers);
			   }
		   }
		   return hm;
	   }
	   /**
	    * Flattens the members of all groups; duplicates across groups are kept.
	    */
	   public static ArrayList getGroupMemberEmailIds(Long dbId, ZDBRequest req) throws Exception
	   {
		   ArrayList<ZDBGroup> grpList = ZDBGroupAPI.getGroupsDetail(dbId, req);
		   ArrayList<String> groupUsers = new ArrayList<String>();
		   for(int i=0;i<grpList.size();i++)
		   {
			   ZDBGroup g = grpList.get(i);
			   groupUsers.addAll(g.getMembersEmail());
		   }
		   return groupUsers;
	   }

    public static ArrayList getGroupMemberEmailIdsForDomain(Long dbId, String zaId, ZDBRequest req) throws Exception
    {
        DBConfig dbconf = ZDBCacheAPI.getDBConfig(dbId, req);
        return dbconf.getGroupMemberEmailIdsForDomain(zaId);
    }

	   /**
	    * Groups users by ZAID. Each list mixes Long ZUIDs and String emails, the shape the
	    * email-resolving methods accept.
	    */
	   public static HashMap<String, ArrayList> getGroupUsers(Long dbId) throws Exception
	   {
		   HashMap<String, ArrayList> zaIdVsUsers = new HashMap<String, ArrayList>();
		   String sql = SQLQueryAPI.getSQLString("ZDBGetGroupUsers",new Object[][]{ {"DBID",dbId}});
		   List groupUsersInfoList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));

		   for(int i = 0; i< groupUsersInfoList.size(); i++)
		   {
		   	Object[] groupUsersInfo= (Object[]) groupUsersInfoList.get(i);
		   	// A null ZUID is turned into -10 so that the row falls back to its email id.
		   	long groupUserZUID = groupUsersInfo[0] == null ? -10L : ((Long)groupUsersInfo[0]).longValue();
		   	String groupUserEmailId = (String)groupUsersInfo[1];
		   	String zaId = (String) groupUsersInfo[2];
		   	ArrayList groupUsers = zaIdVsUsers.get(zaId);
		   	if(groupUsers == null)
		   	{
		   		groupUsers = new ArrayList();
		   		zaIdVsUsers.put(zaId,groupUsers);
		   	}
						
			// users without a ZUID are kept by their email id
			if(groupUserZUID != -10L)
			{
				groupUsers.add(Long.valueOf(groupUserZUID));
			}
			else
			{
		    	groupUsers.add(groupUserEmailId);
			}
	   	    }
												
			return zaIdVsUsers;
	   }
	   /**
	    * Returns the admin members of the database, limited to the request's domain when it is a custom domain.
	    */
	   public static ArrayList getAdminMembers(Long dbId, ZDBRequest req) throws Exception
	   {
		   DBConfig dbconf = ZDBCacheAPI.getDBConfig(dbId, req);
		   ZADomainMap dm = req.getDomainMap();
		   if(dm.isCustomDomain())
		   {
			   return dbconf.getAdminMembersForDomain(dm.getZAID());
		   }
		   return dbconf.getAdminMembers();
	   }
}

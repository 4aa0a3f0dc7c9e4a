package com.adventnet.zoho.db.security;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonExceptionAPI;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.sforce.soap.partner.PartnerConnection;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.salesforce.SFConnector;
import com.zoho.reports.connector.salesforce.SFUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;

public class ZDBSecurityAPI implements ZDBSecurityConstants,SQLQueryColConstants,ZDBSecurityErrorCodes,ZDBMetaDataConstants,
ZDBMetaDataErrorCodes,ZDBCommonErrorCodes,ZDBDataErrorCodes,ZDBReportAPIConstants,ZDBReportAPIErrorCodes, ZDBPermissionConstants,ZDBDashboardConstants,ZDBIntegConstants,ZDBPricingConstants 
{
	/**
	 * Built once when the class loads and used by isAllowed for every lookup.
	 */
	public static final Map PERM_IDX_MAP = getPermissionIdxMap();
	
 public static void insertDefDrillColInfo(List<Object[]> drillColInfo) throws Exception
 {
  // An empty list returns before any insert is attempted.
  if(drillColInfo.isEmpty()){
            return;
        }
  String tablename = "ZDBDynamicDrillCols";
  String colnames = "PERMROWID,DRILLCOLUMNS";
  insertAllowedColInfo(drillColInfo,tablename,colnames);
 }

	public static boolean isOperationAllowed(Long objId,ZDBRequest request,String operation) throws Exception
	{
		int[] permInfo = ZDBPermissionsHandler.getPermArrForUser(objId,request);
		return isAllowed(permInfo,operation);
	}
	
	/**
	 * Stops at the first denied operation; an empty array returns true.
	 */
	public static boolean isAllOperationAllowed(Long objId,ZDBRequest request,String[] operations) throws Exception
	{
		int[] permInfo = ZDBPermissionsHandler.getPermArrForUser(objId,request);
		boolean isAllowed=true;
		for(int i=0 ; i<operations.length ; i++)
		{
		isAllowed = isAllowed(permInfo,operations[i]);
		if(isAllowed==false){
			return false;
		}
		}
		return true;
	}
 
	/**
	 * Stops at the first granted operation; an empty array returns false.
	 */
	public static boolean isAnyOperationAllowed(Long objId,ZDBRequest request,String[] operations) throws Exception
	{
		int[] permInfo = ZDBPermissionsHandler.getPermArrForUser(objId,request);
		boolean isAllowed=false;
		for(int i=0 ; i<operations.length ; i++)
		{
		isAllowed = isAllowed(permInfo,operations[i]);
		if(isAllowed==true){
			return isAllowed;
		}
		}
		return false;
	}
	
	public static boolean isOperationAllowedForDrill(Long objId,Long dbId,long zuId,String operation,ZDBRequest request) throws Exception
	{
		int[] permInfo = ZDBPermissionsHandler.getPermArrForUserForDrill(objId,zuId,request);
                // Needs both the permission bit and the user being the DB owner or an active
                // shared user of the object.
                return (isUserDBOwner(dbId,zuId,request)||isUserActiveSharedUser(objId,zuId,request)) && isAllowed(permInfo,operation);
	}
	
	public static boolean isOperationAllowedForUser(Long objId,long zuId,String operation,ZDBRequest request) throws Exception
	{
		int[] permInfo = ZDBPermissionsHandler.getPermArrForUser(objId,zuId,request);
		return isAllowed(permInfo,operation);
	}
	
	public static boolean isAllowed(int[] permInfo,String operation) throws Exception
	{
		// The operation must be a key of PERM_IDX_MAP; a missing key unboxes null and throws. Only
		// a cell value of exactly 1 grants, and any other value denies.
		int permIdx = (Integer)PERM_IDX_MAP.get(operation);
		return permInfo[permIdx] == 1;
	}

	public static boolean isWriteAllowed(Long objId,ZDBRequest request) throws Exception
	{
		// Any one of these eight data-changing operations counts as write access.
		return isAnyOperationAllowed(objId,request,new String[]{ "CANADD","CANMODIFY","CANDELETE","CANDELETEALL","CANAPPENDIMPORT","CANTRUNCATEIMPORT"
	,"CANUPDATEIMPORT","CANDELUPDATEADDIMPORT" });
	}
	
	
	public static Integer getPrivatePermLevel(ViewConfig vc ,ZDBRequest request){
	try{  
	  String configuredKey = (String)vc.viewDet[13];
	 	  
	  String privateKey =null;
	  if(ZDBSecurityUtil.isOpenViewRequest(request))
	  {
	   JSONObject resourceInfo= ZDBSecurityUtil.getOpenViewPathParams(request);
	   privateKey = resourceInfo.optString("privateKey",null);
	  }
	  else
	 	  privateKey = request.getParameter("privatelink");
	  
	  // The key counts only when both the configured and the supplied key are non-null and equal
	  // and vc.isPrivateKeyFound() is true. Open-view requests carry the key in the path as
	  // "privateKey", while others pass it as the "privatelink" parameter.
	  boolean keyMatched =  (configuredKey != null && privateKey !=null && configuredKey.equals(privateKey))?vc.isPrivateKeyFound():false;
	  
	  // One-element array so the anonymous callback can write the result back. It starts as true,
	  // so when the sub-request check is skipped, the key match alone decides.
	  final Boolean[] authOk = new Boolean[] { true };
	  // A URI containing any of these three paths counts as standalone. The password/session check
	  // below runs only for the other requests.
	  boolean notAStandaAloneReq = !(request.getRequestURI().contains("/open-view") || request.getRequestURI().contains("/ZDBDataSheetView.cc") || request.getRequestURI().contains("/ZDBChartEmbed.png"));
	  // The check stays on unless the configuration property is set to something other than
	  // "true".
	  boolean isSubReqCheckEnabled = ZDBGeneralUtil.getPropFromConfiguration("za.swim.passwordprotected.subrequest","true").equals("true");
	  if(isSubReqCheckEnabled && notAStandaAloneReq && (request instanceof ZDBRequestHttpImpl)) //Authentication check for subrequests which are not publicly exposed
	  {
	  	TransactionUtil.invokeInTransaction( new TransactionUtil.InvokeInsideTransaction(){

		public boolean executeCode(Object callBackData) throws Exception
		{
			ZDBRequestHttpImpl reqImpl = (ZDBRequestHttpImpl) request;
			// A stored password of "-1" passes without a session check. Otherwise this HTTP
			// session must already be authenticated for this view.
			authOk[0] = (getPrivateLinkPassword(vc.viewId).equals("-1")) || (isPrivateLinkSessionAuthenticated(vc.viewId,reqImpl.request.getSession().getId()));
		    return true;
		}

		},null);
	  }
	  
	
	
	// Returns 1 only when the key matched and the auth check passed, and 0 in every other case.
	return (keyMatched && authOk[0]?1:0);
	}
	catch(Exception exe){ return 0;}
	}


        /**
         * Failures in the connector lookup propagate; only the Salesforce login and org comparison
         * are mapped to 0.
         */
        public static Integer getSFEmbedPermLevel(ZDBRequest req,String sessionKey, long dbId )throws Exception{
        	
         long connDBInfoId =ConnectorUtil.getConnDBIdForDBId(dbId, ConnectorService.SF.getService());
   		SFConnector sf = new SFConnector(connDBInfoId, req);
   		String instanceURL = sf.dbInfo.getInstanceURL();	
   		
        try{  
        	
        	   PartnerConnection conn = SFUtil.getSFOAuthConnection(sessionKey,  SFUtil.getInstanceURLWithOrgId(instanceURL, sf.dbInfo.getOrgId()));
               // Grants 1 only when the session's user belongs to the same organization as the
               // stored connection.
               return (sf.dbInfo.getOrgId().equals(conn.getUserInfo().getOrganizationId()))?1:0;
               }
               catch(Exception ex)
               {
                return 0;
               }
         } 



        public static Integer getSFEmbedPermLevel(ZDBRequest request, ViewConfig vc) throws Exception{
        // Without SFSESSIONKEY the level is 0 and Salesforce is never contacted.
        if(request.getParam("SFSESSIONKEY")==null){return 0;}
        else{
        return getSFEmbedPermLevel(request,request.getParam("SFSESSIONKEY"), vc.getDBID().longValue());
        }
 		}
               
	public static Map getPermissionsForView(Long objId,ZDBRequest req) throws Exception{
		String zaIdCri = getZAIDCriteria("SHAREDTOZAID",null);
		String sql = SQLQueryAPI.getSQLString("ZDBPermissionsForView", new Object[][]{{"OBJID",objId},{"ZAID_CRITERIA",zaIdCri}});
		ArrayList<Object[]> permissions = SQLQueryAPI.getAsListOfArray(sql,new RptSQLAdapter(objId));
		return getAsUserVsPermissionsMap(permissions,objId,req);
	}
	
	public static Map getPermissionsForViewForDomain(Long objId,String zaId , ZDBRequest req) throws Exception{
		String zaIdCri = getZAIDCriteria("SHAREDTOZAID",zaId);
		String sql = SQLQueryAPI.getSQLString("ZDBPermissionsForView", new Object[][]{{"OBJID",objId},{"ZAID_CRITERIA",zaIdCri}});
		ArrayList<Object[]> permissions = SQLQueryAPI.getAsListOfArray(sql,new RptSQLAdapter(objId));
		return getAsUserVsPermissionsMap(permissions,objId,req);
	}
	
	
	/**
	 * Each row is laid out as [email, zuid, isGroup, permission cells...]. The result maps a user,
	 * keyed by Long zuid or by email String, to the OR of its own rows and the rows of every group
	 * it belongs to.
	 */
	private static Map getAsUserVsPermissionsMap(ArrayList<Object[]> permissions,Long objId,ZDBRequest req) throws Exception{
		Map userVsPermsMap = new HashMap();
		Map groupVsPermsMap = new HashMap();
		Object[] grpPermsArray=null;
		for(int i=0,j=permissions.size();i<j;i++)
		{
			Object[] permInfo = permissions.get(i);
			// Drops the first three columns, e.g. a 10-column row gives 7 permission cells.
			Object[] permsArray = new Object[(permInfo.length)-3];
			System.arraycopy(permInfo,3,permsArray,0,permInfo.length-3);
			String emailId = (String)permInfo[0];
			boolean isgroup = (Boolean)permInfo[2];
			Long zuId = (Long)permInfo[1];
			if(isgroup)
			{
				grpPermsArray=permsArray;
				// A later row for the same group replaces the earlier one instead of being merged.
				groupVsPermsMap.put(zuId.longValue(),grpPermsArray);
			}
			else
			{
				Object[] oldPermsArray = null;
				// A null zuid or -10 is not used as a key; such users are stored and found by
				// email.
				if(zuId!=null && zuId!=-10)
				oldPermsArray = (Object[])userVsPermsMap.get(zuId);
				// Falls back to the email key so a user already stored under its email is merged,
				// not duplicated.
				if(oldPermsArray==null)
				oldPermsArray = (Object[])userVsPermsMap.get(emailId);
				if(oldPermsArray!=null){
				permObjOr(oldPermsArray,permsArray);
				}
				else
				{
					if(zuId==null || zuId==-10)
						userVsPermsMap.put(emailId,permsArray);
					else
						userVsPermsMap.put(zuId.longValue(),permsArray);
				}
			}
		}
		
		Set<Long> sets = groupVsPermsMap.keySet();
		for(Long gId:sets)
		{
			Object[] permsArray =null;
			permsArray = (Object[])groupVsPermsMap.get(gId);
					
			if(permsArray!=null)
			{
				Long dbId = ZDBMetaDataAPI.getDBIdForViewFromDB(objId);
				ZDBGroup gr = ZDBGroupAPI.getGroupDetails(dbId, gId,req); 
				ArrayList groupMembersZuid = gr.getZuidOrMembersEmail();
				for(int g=0,h=groupMembersZuid.size() ; g<h ;g++)
				{
					Object grpMemberZuid = groupMembersZuid.get(g);
					Object[] permsArrayForThisUser=null;
					// Members are looked up exactly as the group returns them, either a zuid or an
					// email.
					permsArrayForThisUser = (Object[])userVsPermsMap.get(grpMemberZuid);
					if(permsArrayForThisUser!=null)
					{
						permObjOr(permsArrayForThisUser, permsArray);
					}
					else
					{
						// Cloned so that later ORs on one member's array leave the group array and
						// other members' arrays unchanged.
						permsArrayForThisUser = permsArray.clone();
						userVsPermsMap.put(grpMemberZuid,permsArrayForThisUser);
					}
					
				}
			}
		}
		// Only the map is read-only; the arrays it holds can still be written.
		return Collections.unmodifiableMap(userVsPermsMap);
	}
	
	/**
	 * ORs the second array into the first in place, cell by cell, and touches only cells of the
	 * first array that hold a Boolean. Example: [true,false,"x"] with [false,true,"y"] gives
	 * [true,true,"x"]. The second array must be at least as long as the first.
	 */
	private static void permObjOr(Object[] permsArray, Object[] oldPermsArray) throws Exception {
		for(int i=0,j=permsArray.length;i<j;i++)
		{
			if(permsArray[i] instanceof Boolean)
			permsArray[i] = ((Boolean)permsArray[i])==true?true:(Boolean)oldPermsArray[i];
		}
	}
	
	public static boolean isDBOwner(Long dbId,ZDBRequest request) throws Exception
	{
		if(dbId!=null){
			DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, request);
			Long superAdmin = dbConfig.getAdminZuId();
			// The caller counts as owner if any of these hold: they are the DB's super admin, they
			// are an admin of the DB's org, they are an admin member whose email passes
			// checkIfTrustedDomainForShare, or they have support-admin access.
			return (getZUID().equals(superAdmin)|| isOrgAdmin(Long.valueOf(request.getZUID()),dbConfig.getZsoId(),request) || (isDBAdminMember(dbId,request) && checkIfTrustedDomainForShare(request.getEmailId(),dbConfig.getZsoId(),request))) || ZDBPermissionsHandler.isZRSupportAdminAccess(dbId,getZUID(),request);
		}
		return false;
	}
	
	public static boolean isUserDBOwner(Long dbId,Long zuId,ZDBRequest request) throws Exception
	{
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, request);
		// These three values are rejected as owners before any lookup.
		if(zuId==null || zuId.equals(-30L) || zuId.equals(-20L) || zuId.equals(-40L))
		 return false;
		else{
			 ArrayList allAdminMembers = getAllAdminMemberZUIDsList(dbId,request);
			 return zuId.equals(dbConfig.getAdminZuId()) || isOrgAdmin(zuId,dbConfig.getZsoId(),request) || isUserInDBAdminList(dbId,request,zuId)||allAdminMembers.contains(zuId);
		}
	}
	
	public static boolean isUserDBOwnerOrOrgAdmin(Long dbId,Long zuId,ZDBRequest request) throws Exception{
		 long superAdminZsoId = ZDBZIDUtil.getZSOIDFromDBID(dbId,request);
		 return isUserDBOwner(dbId, zuId, request) || isOrgAdmin(zuId,Long.valueOf(superAdminZsoId),request);
	}
	
	public static boolean isDBOwnerAndNotDBAdmin(Long dbId,ZDBRequest request) throws Exception
	{
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, request);
		return getZUID().equals(dbConfig.getAdminZuId());
		
	}

	public static boolean isDBAdminMember(Long dbId,ZDBRequest request) throws Exception
	{
		long zuId  = request.getZUID();
		return isUserInDBAdminList(dbId,request,zuId);

	}
 
	public static boolean isUserInDBAdminList(Long dbId,ZDBRequest request, long zuId) throws Exception
	{
		ArrayList adminUsers = getAdminMembers(dbId, request);
        boolean isPresent = adminUsers.contains(zuId);
        if(isPresent)
        {
        	return true;
        }
        else
        {
        	// The admin list may hold emails instead of zuids. On an email match,
        	// updateZUIDForUser runs before returning, so this check can write data.
        	String[] emailIds = ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId,request, true);
	        for(String email : emailIds)
	        {
	            isPresent = adminUsers.contains(email);
	            if(isPresent)
	            {
	               ZDBZIDUtil.updateZUIDForUser(zuId,email,request);
	               return true;
	            }
	        }
	        return false;
        }
		
		

	}

	public static boolean isInGroup(Long dbId,ZDBRequest req) throws Exception
	{
	  long zuId = req.getZUID();
	  return isUserInGroup(dbId,req,zuId);
	}
	/**
	 * True if any group lists any of the user's emails.
	 */
	public static boolean isUserInGroup(Long dbId,ZDBRequest req,long zuId) throws Exception{
		ArrayList<ZDBGroup> grpList = ZDBGroupAPI.getGroupsDetail(dbId,req);
		String[] emailIds = ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId,req, true);
		for(int i=0;i<grpList.size();i++)
		{
			ZDBGroup g = grpList.get(i);
			ArrayList<String> allEmailIds = g.getAllMemberEmailIds();
			if(allEmailIds!=null && allEmailIds.size()>0)
			{
	        for(String email : emailIds){
	            if(allEmailIds.contains(email))
	            {
	            	return true;
	            }
	        }
			}
		}
		return false;
	}
	/**
	 * The user must be in every listed group. An empty gIds array returns true, and a group with
	 * no members fails the check.
	 */
	public static boolean isUserInGroup(Long dbId,Long[] gIds,ZDBRequest req) throws Exception{
		Long zuId = req.getZUID();
		String[] emailIds = ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId,req, true);
		boolean isPresent = false;
		for(Long gId : gIds)
		{
			isPresent = false;
			ZDBGroup g = ZDBGroupAPI.getGroupDetails(dbId,gId,req);
			ArrayList<String> allEmailIds = g.getAllMemberEmailIds();
			if(allEmailIds!=null && allEmailIds.size()>0){
	        for(String email : emailIds){
	            if(allEmailIds.contains(email))
	            {
	            	isPresent = true;
	            	break;
	            }
	        }
	        if(!isPresent)
	        {
	        	return false;
	        }
			}
			else
			{
				return false;
			}
		}
		
		return true;
	}
	public static boolean isDBFeatured(Long dbId,ZDBRequest request) throws Exception{
		Object[] details = ZDBMetaDataAPI.getDBDetails(dbId,request);
		return (Boolean)details[9];
	}
	
	public static boolean isDBTemplate(Long dbId,ZDBRequest request) throws Exception{
		Object[] details = ZDBMetaDataAPI.getDBDetails(dbId,request);
		return (details[12]!=null && details[12].equals(details[0]));
	}
	
	public static boolean isDBSharedToUser(Long dbId,long zuId,String[] emailIds,ZDBRequest req) throws Exception{
		String sql = SQLQueryAPI.getSQLString("ZDBGetDBShared",new Object[][]{{"DBID",dbId},{"ZUID",Long.valueOf(zuId)},{"EMAILIDS",emailIds}});
		Object val = SQLQueryAPI.getFirstValue(sql,new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
		return val!=null;
	}
	
	public static boolean hasModifyPermission(Long objId,ZDBRequest request) throws Exception{
		 return isObjectOwner(objId,request);
	}
	
	public static boolean isObjectOwner(Long objId,ZDBRequest request) throws Exception{
		 // New objects report ownership so that creating them is never blocked.
		 if(ViewConfig.isNew(objId)){
			 return true;
		 }
		 else{
			 long zuId = getCurrentUserZUID(objId, request);
			 return isUserObjectOwner(objId,zuId,request);
		 }
	}
	
	public static boolean isTrashObjectOwner(Long objId,ZDBRequest request) throws Exception{
		 if(ViewConfig.isNew(objId)){
			 return true;
		 }
		 else{
			 long zuId = getCurrentUserZUIDFromTrash(objId, request);
			 return isUserTrashObjectOwner(objId,zuId,request);
		 }
	}
	
	public static boolean isUserTrashObjectOwner(Long objId,long zuId,ZDBRequest request) throws Exception{
		 if(ViewConfig.isNew(objId)){
			 return true;
		 }
		 else{
			 ViewConfig vc = ZDBCacheAPI.getTrashConfig(objId, request);
			 // The owner cell is unboxed for the comparison, so a null owner throws instead of
			 // returning false.
			 return zuId==(Long)vc.viewDet[11];
		 }
	}
	
	public static boolean isUserObjectOwner(Long objId,long zuId,ZDBRequest request) throws Exception{
		 if(ViewConfig.isNew(objId)){
			 return true;
		 }
		 else{
			 ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
			 return zuId==(Long)vc.viewDet[11];
		 }
	}
	
	
	
	public static void validateModifyPermission(Long objId,ZDBRequest request, String operation) throws Exception
	{	
		
		if(!hasModifyPermission(objId,request))
		{
			ZDBCommonExceptionAPI.throwNotAuthorized(operation,I18NAPI.getValForRequest(request,"zrpt.security.dbowner.view_owner_permission"));
		}
	}
	
        public static void validateIfDBOwnerForObject(Long objId,ZDBRequest request, String operation) throws Exception
        {
                ViewConfig vc = ZDBCacheAPI.getConfig(objId,request);
                validateIfDBOwner((Long)vc.viewDet[6], request, operation);

        }

	public static void validateIfDBOwner(Long dbId,ZDBRequest request, String operation) throws Exception
	{	
             boolean isDBOwner = isDBOwner(dbId,request);
		if(!isDBOwner)
		{
			ZDBCommonExceptionAPI.throwNotAuthorized(operation,I18NAPI.getValForRequest(request,"zrpt.security.dbowner.dbOwner_has_permission"));
		}
	}
	
	public static void validateIfDBOwnerAndNotDBAdmin(Long dbId,ZDBRequest request, String operation) throws Exception
	{	
             boolean isDBOwnerAndNotDBAdmin = isDBOwnerAndNotDBAdmin(dbId,request);
		if(!isDBOwnerAndNotDBAdmin)
		{
			ZDBCommonExceptionAPI.throwNotAuthorized(operation,I18NAPI.getValForRequest(request,"zrpt.security.dbowner.dbAdmin_has_permission"));
		}
	}
        
        public static void validateIfOrgAdmin(Long dbId,ZDBRequest request,String operation) throws Exception{
        boolean  isDBOwnerOrOrgOwner =  isOrgAdmin(dbId,request);
        // A null operation raises NOT_PERMITTED_COMMON with the caller's full name. Otherwise the
        // not-authorized error names the operation.
        if(!isDBOwnerOrOrgOwner && operation==null){
         throw new ZDBException(NOT_PERMITTED_COMMON,new Object[]{getFullName()},null);
         }
         if(!isDBOwnerOrOrgOwner)
        {
            ZDBCommonExceptionAPI.throwNotAuthorized(operation,I18NAPI.getValForRequest(request,"zrpt.security.superadmin.superAdmin_has_permission"));
        }
       }

        public static void validateIfOrgAdmin(Long zuId,Long zsoId,ZDBRequest req,String operation) throws Exception{
        boolean  isOrgAdmin =  isOrgAdmin(zuId,zsoId,req);
        if(!isOrgAdmin && operation==null){
         throw new ZDBException(NOT_PERMITTED_COMMON,new Object[]{getFullName()},null);
         }
         if(!isOrgAdmin)
        {
            ZDBCommonExceptionAPI.throwNotAuthorized(operation,I18NAPI.getValForRequest(req,"zrpt.security.superadmin.superAdmin_has_permission"));
        }
       }
	
	public static void validateIfDBOwnerOrOrgOwner(Long dbId,ZDBRequest request,String operation) throws Exception{
		if(!isDBOwnerOrOrgOwner(dbId,request))
        {
            ZDBCommonExceptionAPI.throwNotAuthorized(operation,I18NAPI.getValForRequest(request,"zrpt.security.dbowner.dbAdmin_has_permission"));
        }
	}
}

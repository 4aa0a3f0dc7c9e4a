package com.adventnet.zoho.db.security;

import com.adventnet.iam.CryptoUtil;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.domain.ZRClientPortalAPI;
import com.adventnet.zoho.db.domainmap.ZADomainAPI;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.bi.serverframework.db.query.txn.TransactionOption;
import com.zoho.db.zohoone.ZASuiteErrorCode;
import com.zoho.db.zohoone.ZohoBundleHandlerUtil;
import com.zoho.db.zohoone.ZohoOneHandlerUtil;
import com.zoho.db.zohoone.ZohoSuiteHandlerUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.variable.ZRVariableUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * <p> <code>ZDBSecurityAPI.java</code> holds zdb security related methods</p>
 *
 *
 */

public class ZDBSecurityAPI implements ZDBSecurityConstants, SQLQueryColConstants, ZDBSecurityErrorCodes, ZDBMetaDataConstants, ZDBMetaDataErrorCodes, ZDBCommonErrorCodes, ZDBDataErrorCodes, ZDBReportAPIConstants, ZDBReportAPIErrorCodes, ZDBPermissionConstants, ZDBDashboardConstants, ZDBIntegConstants, ZDBPricingConstants
{


	private static Logger logger = Logger.getLogger(ZDBSecurityAPI.class.getName());

	/**
	 * Loaded once at class initialisation; the "TP" entry is the key for both getEncryptStr and
	 * getDecryptStr, so changing it makes earlier ciphertexts undecodable.
	 */
	public static final Map<String, String> SECRET_KEY = getKeyDetails();
		
	

	/**
	 * Groups "email$$$role" entries by role, keeping each email once per role. An email given with
	 * two roles lands in both lists.
	 */
	public static HashMap<Integer,List<String>> getRoleVsUserList(String[] userList, ZDBRequest req) throws Exception
    {
    	
    	HashMap<Integer,List<String>> roleVsUserList = new HashMap<Integer,List<String>>();
    	if(userList!=null && userList.length>=1)
    	{
	    	for(int i=0;i<userList.length;i++)
	    	{
	    		String email = null;
	    		Integer role = null;
	    		String emailWithRole = userList[i];
	    		
	    		// each entry is of the form email$$$role
	    		String[] emailWithRoleArr = emailWithRole.split("\\$\\$\\$");
	    		email = emailWithRoleArr[0];
	    		// A missing "$$$" part throws ArrayIndexOutOfBoundsException, and a non-numeric
	    		// role throws NumberFormatException.
	    		role = Integer.parseInt(emailWithRoleArr[1]);
	    		
	    		// Role 1 is kept only if the email resolves to a ZUID other than -10; otherwise it
	    		// is lowered to role 2.
	    		if(role == 1)
	    		{
	    			Long zuId= ZDBZIDUtil.getZUIDFromEmailId(email);
	    			if(zuId == -10L)
	    			{
	    				role = 2;
	    				logger.log(Level.INFO,"Non-zoho user added with admin role",email);
	    			}
	    		}
	    		
	    		
	    		List<String> emailIdsList = roleVsUserList.get(role);
	    		if(emailIdsList==null)
	    		{
	    			emailIdsList = new ArrayList<String>();
	    			roleVsUserList.put(role, emailIdsList);
	    		}
	    		
	    		if(!emailIdsList.contains(email))
	    		{
	    			emailIdsList.add(email);
	    		}
	    		
	    	}	
    	}
    	else
    	{
    		// With no input, both role keys still exist with empty lists, so lookups on role 1 or
    		// 2 never return null.
    		roleVsUserList.put(2,new ArrayList<String>());
    		roleVsUserList.put(1,new ArrayList<String>());
    	}
    	
    	
    	return roleVsUserList;
    }

	
	/**
	 * Groups ZUIDs by domain. On a custom domain each entry is a bare ZUID tied to the current
	 * ZAID; otherwise it is "zuid###domain".
	 */
	public static HashMap<String, Long[]> getDomainVsZUIDsList(String[] usersList, ZDBRequest req, Long ownerZuId) throws Exception
    {
		
		ZADomainMap dm = req.getDomainMap();
		
		HashMap<String, ArrayList> domainVsUsersListMap= new HashMap<String, ArrayList>();
    	
		
		if(usersList != null && usersList.length>0)
		{
			
	    	String[] domains = null;
	    	
    		if(ZADomainAPI.isClientPortalAdmin(ownerZuId, req))
    		{
    			domains = ZRClientPortalAPI.getDomainIdsForAdmin(ownerZuId);
    		}
    		else if(dm.isCustomDomain())
    		{
    			String domainId = dm.getZAID();
    			domains = new String[]{domainId};
    		}
    		
    		List<String> domainsList = Arrays.asList(domains);
    	
	    	for(String zuIdWithDomain :usersList)
			{
				Long zuId = null;
				String domain = null;
				
				
	    		if(dm.isCustomDomain())
				{
					zuId = Long.valueOf(zuIdWithDomain);
					domain = dm.getZAID();
				}
	    		else
	    		{
	    			// each entry is of the form zuid###domain
	    			String[] emailWithDomainArr = zuIdWithDomain.split("###");
		    		zuId = Long.valueOf(emailWithDomainArr[0]);
		    		domain = emailWithDomainArr[1];
	    		}
	    		
				// "-1" and "_ZOHO" name the same bucket; "_ZOHO" is always accepted, while other
				// domains must be in the allowed list.
				if(domain.equals("-1"))
				{
					domain = "_ZOHO";
				}
				
				if(domain.equals("_ZOHO") || domainsList.contains(domain)) 
				{
					ArrayList<Long> zuIdsList =domainVsUsersListMap.get(domain);
					if(zuIdsList==null)
					{
						zuIdsList= new ArrayList<Long>();
						domainVsUsersListMap.put(domain, zuIdsList);
					}
					
					if(!zuIdsList.contains(zuId))
					{
						zuIdsList.add(zuId);
					}
				}
			
			}	
		}
		else
		{
			// With no users, every admin domain plus "_ZOHO" gets an empty array.
			String[] adminZAIDs = ZRClientPortalAPI.getDomainIdsForAdmin(ownerZuId);
			
			for(String adminZAID:adminZAIDs)
			{
				domainVsUsersListMap.put(adminZAID, new ArrayList<Long>());
			}
			domainVsUsersListMap.put("_ZOHO", new ArrayList<Long>());
		}
		
		// The lists become Long[]; for example "5###-1" and "5###-1" give {"_ZOHO": [5]}.
		HashMap<String, Long[]> domainVsUsersMap = new HashMap<>();
		for(String zaId:domainVsUsersListMap.keySet())
		{
			ArrayList<Long> zuIdsList = domainVsUsersListMap.get(zaId);
			Long[] zuIdsArr = new Long[zuIdsList.size()];
			zuIdsArr = zuIdsList.toArray(zuIdsArr);
			domainVsUsersMap.put(zaId, zuIdsArr);
		}
		
		
		return domainVsUsersMap;
    }

	/**
	 * @param zuId
	 * @param emailId
	 * @param dbId
	 * @param zaId
	 * @param req
	 * @throws Exception
	 */
	public static void updateZUIDForZRUserValue(long zuId, String emailId, Long dbId, String zaId, ZDBRequest req) throws Exception
	{
		// A null zaId matches rows stored with ZAID '-1'. Single quotes are doubled because the
		// value is spliced into SQL text.
		String zaIdCri = "AND ZAID = '-1'";
		if(zaId != null)
		{
			zaIdCri = "AND ZAID = '"+zaId.replace("'", "''")+"'";
		}
		String sql = SQLQueryAPI.getSQLString("ZRUpdateZUIDForZRUserValue",new Object[][]{{"ZUID", zuId},{"EMAILID", emailId},{"ZAID_CRITERIA", zaIdCri}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
		
		// When the flag is on, the older table gets the same update so both stay consistent.
		if(ZRVariableUtil.canUpdateBothTables()){ 
			sql = SQLQueryAPI.getSQLString("ZRUpdateZUIDForZRUserValueOld",new Object[][]{{"ZUID", zuId},{"EMAILID", emailId},{"ZAID_CRITERIA", zaIdCri}});
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
		}
	}
	
	public static void updateZUIDForZDBViewPermission(long zuId, String emailId, Long dbId, String zaId) throws Exception
	{
		// A null zaId matches rows whose SHAREDTOZAID is NULL, unlike the '-1' used for user
		// values.
		String zaIdCri = "AND SHAREDTOZAID IS NULL";
		if(zaId != null)
		{
			zaIdCri = "AND SHAREDTOZAID = '"+zaId.replace("'", "''")+"'";
		}
		
		String sql = SQLQueryAPI.getSQLString("ZDBUpdateZUIDForZDBViewPermission",new Object[][]{{"ZUID", zuId},{"EMAILID", emailId},{"ZAID_CRITERIA", zaIdCri}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId)); 
	}
	
	
	public static void updateZUIDForZDBGroupMembers(long zuId, String emailId, Long dbId, String zaId) throws Exception
	{
		String zaIdCri = "AND ZAID IS NULL";
		if(zaId != null)
		{
			zaIdCri = "AND ZAID = '"+zaId.replace("'", "''")+"'";
		}
		else
		{
			// The IS NULL criterion is always replaced, so a null zaId matches ZAID '-1' here.
			zaId = "-1";
			zaIdCri = "AND ZAID = '"+zaId+"'";
		}
		String sql = SQLQueryAPI.getSQLString("ZDBUpdateZUIDForZDBGroupMembers",new Object[][]{{"ZUID", zuId},{"EMAILID", emailId},{"ZAID_CRITERIA", zaIdCri}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId)); 
	}
	
	
	public static void updateZUIDForZDBDBAdminMember(long zuId, String emailId, Long dbId, String zaId) throws Exception
	{	
		String zaIdCri = "AND ZAID IS NULL";
		if(zaId != null)
		{
			zaIdCri = "AND ZAID = '"+zaId.replace("'", "''")+"'";
		}
		String sql = SQLQueryAPI.getSQLString("ZDBUpdateZUIDForZDBDBAdminMember",new Object[][]{{"ZUID", zuId},{"EMAILID", emailId},{"ZAID_CRITERIA", zaIdCri}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId)); 
	}
	
	/**
	 * zsoId must be non-null: it both filters rows and selects the adapter via toString().
	 */
	public static void updateZUIDForZDBUserList(long zuId, String emailId, Long zsoId, String zaId) throws Exception
	{
		String zaIdCri = "AND ZAID = '-1'";
		if(zaId != null)
		{
			zaIdCri = "AND ZAID = '"+zaId.replace("'", "''")+"'";
		}
		String sql = SQLQueryAPI.getSQLString("ZDBUpdateZUIDForZDBUserList",new Object[][]{{"ZUID", zuId},{"EMAILID", emailId},{"ZAID_CRITERIA", zaIdCri},{"ZSOID", zsoId}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(zsoId.toString())); 
	}
	
	
	public static void updateZUIDForZDBDBShareInfo(long zuid, String emailId, String zaId) throws Exception
	{	
		String zaIdCri = "AND ZAID IS NULL";
		if(zaId != null)
		{
			zaIdCri = "AND ZAID = '"+zaId.replace("'", "''")+"'";
		}
		String sql = SQLQueryAPI.getSQLString("ZDBUpdateZUIDForZDBDBShareInfo",new Object[][]{{"ZUID", zuid},{"EMAILID", emailId},{"ZAID_CRITERIA", zaIdCri}});
		// Share info lives in one fixed namespace, not in a per-database one.
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(SHAREINFONAMESPACEZSOID)); 
	}
	
	
	public static boolean isObjInContainer(Long objId,ZDBRequest req) throws Exception
    {
    	ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
    	Long contId = ZDBPermissionsHandler.getContainerIdIfPresent(vc, req);
    	return  (contId == null)? false: true;
    }
	
	
	/**
     * This method checks if ConfModification permission is enabled or disabled and accordingly throws exception
     * If the permission is disabled, it throws exception CONF_MOD_NOT_ALLOWED
     * @param objId
     * @param req
     * @throws Exception
     */
	public static void checkAndThrowIfConfModNotAllowed(Long objId, ZDBRequest req) throws Exception
	{  
		int[] permsArr = ZDBPermissionsHandler.getPermArrForUser(objId, req);
		// The check runs only when the setting is exactly "true".
		boolean checkEnabled = "true".equals(ZDBGlobalSettings.get("zdb.confmod.check"));
		// if check is enabled and if Conf_MOD permission is disabled and no criteria permissions are enabled, then it throws exception
		if(checkEnabled && permsArr[17] == 0 && permsArr[19] == 0) 
		{	
			throw new ZDBException(CONF_MOD_NOT_ALLOWED,null,null);
		}
	}
	
	/**
     * This method checks if ConfModification permission is enabled or disabled and accordingly throws exception
     * If the permission is disabled, it throws exception INVALID_VMFILTER_CRITERIA
     * @param objId
     * @param req
     * @throws Exception
     */
	public static void checkAndThrowIfCrNotValid(Long objId, ZDBRequest req) throws Exception
	{  
		int[] permsArr = ZDBPermissionsHandler.getPermArrForUser(objId, req);
		// if Conf_MOD permission is disabled and no criteria permissions are enabled, then it throws exception
		if(permsArr[17] == 0 && permsArr[19] == 0) 
		{	
			throw new ZDBException(INVALID_VMFILTER_CRITERIA,null,null);
		}
	}
	
	/**
     * This method throws exception if XSS string is found 
     * @param viewId
     * @param errorValue
     * @param errorName
     */
	public static void checkAndThrowIfXSSFound(Long viewId,String errorValue,String errorName)
	{
		// Always throws; the value and name become the message arguments.
		throw new ZDBException(XSS_STRING_NOT_ALLOWED,new Object[]{errorValue,  errorName} ,null);
	}
	
	 
	/**
     * This method throws exception when zuid is not found for the passed input 
     * @param user
     */
	public static void throwInvalidUser(Object user) throws Exception{
		throw new ZDBException(ZDBCommonErrorCodes.INTERNAL_SERVER_ERROR,null,null, "ZUID cannot be fetched for: "+user);
	 }

	 /**
	  * This method throws exception when exception is thrown while trying to get emailId from IAM For zuid
	  * @param zuId
	  * @throws Exception
	  */
	public static void throwEmailIdNotAvailableForZUID(long zuId) throws Exception{
		throw new ZDBException(ZDBCommonErrorCodes.INTERNAL_SERVER_ERROR,null,null, "EMAILID not retrieved from IAM for ZUID :: "+zuId);
	}
	
	
	
	public static String getEncryptStr(String str) throws Exception{
		return CryptoUtil.encrypt(SECRET_KEY.get("TP"), str);
	}
	
	public static String getDecryptStr(String str) throws Exception{
		return CryptoUtil.decrypt(SECRET_KEY.get("TP"), str);
	}
	
	 /**
  	 * This method decrypts the string using EAR 
  	 * @param str
  	 */
	public static String getEARDecryptedStr(String str) throws Exception
	{
		String decryptStr = "";
		try
		{
			decryptStr = EARUtil.decrypt(str);
		}
		catch(Exception e)
		{
			// Any decryption failure is reported as INTERNAL_SERVER_ERROR with a fixed message.
			throw new ZDBException(ZDBCommonErrorCodes.INTERNAL_SERVER_ERROR,null,null, "Exception while decrypting using EAR");
		}
		return decryptStr;
	}
	
	public static List<String> getIntegServicesSkippingSharePermission() {
		List<String> serviceList = new ArrayList<>();
		serviceList.add("zdbintegstart");
		// A new list each call; add or remove throws UnsupportedOperationException.
		return Collections.unmodifiableList(serviceList);
	}
	
	/**
	 * Resolves pending (non-Zoho ZUID) emails to real ZUIDs and joins them to the service org,
	 * after the suite checks allow it.
	 */
	public static void validateandUpdateZduserList(String[] emailIds, Long dbId, ZDBRequest req, String domainId) throws Exception 
	{
		if(domainId == null)
		{
			// "-1" means no client-portal domain; it also picks the global lookup below.
			domainId = "-1";
		}
		String sql = SQLQueryAPI.getSQLString("ZDBGetNonZohoZuIds", new Object[][]{{"EMAILID",emailIds},{"DOMAINID",domainId}},true);
		ArrayList<String> emailIdsWithNonZohoZuid = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
		DBConfig dbconfig = ZDBCacheAPI.getDBConfig(dbId, req);
		Long ownerZuId = dbconfig.getAdminZuId();
		Long zsoId = dbconfig.getZsoId();

		// The setting defaults to "true", so the suite check runs unless it is turned off.
		if("true".equals(ZDBGlobalSettings.get("zr.suite.pendinguser.share.throwerror", "true"))) {
			
			boolean isOwnerOwnZohoOne = ZohoOneHandlerUtil.isZohoOneUser(ownerZuId, zsoId); 
			boolean isAccAdminOwnCreatorPlus = ZohoSuiteHandlerUtil.isCreatorPlusUserFromSOID(zsoId);
			// The CRM Plus lookup is skipped when the owner already has Zoho One.
			boolean isOwnerOwnCRMPlus = (isOwnerOwnZohoOne == Boolean.TRUE)? Boolean.FALSE: ZohoBundleHandlerUtil.isCRMPlusUserFromSOID(zsoId);

			// Newline-separated list of pending emails, e.g. "\na@x\nb@x\n".
			String nonConfirmedUsers = "\n";
			if((isOwnerOwnZohoOne == Boolean.TRUE || isOwnerOwnCRMPlus == Boolean.TRUE || isAccAdminOwnCreatorPlus == Boolean.TRUE) && emailIdsWithNonZohoZuid.size() > 0)
			{
				for(String emailId: emailIdsWithNonZohoZuid){
					nonConfirmedUsers = nonConfirmedUsers + emailId + "\n";
				}
				boolean[] suiteTypeArr  = {isOwnerOwnZohoOne, isOwnerOwnCRMPlus, isAccAdminOwnCreatorPlus};
				// A requester other than the owner gets a different error code from the owner.
				if(req.getZUID() != ownerZuId)
				{
					ZohoSuiteHandlerUtil.exceptionHandling(suiteTypeArr, ZASuiteErrorCode.USER_CANNOT_ADD_CONTACT_ADMIN, true, nonConfirmedUsers, I18NAPI.g(req, "zrpt.common.suite.user.pending"));
				}
				else
				{
					ZohoSuiteHandlerUtil.exceptionHandling(suiteTypeArr, ZASuiteErrorCode.USER_CANNOT_ADD_IN_SUITE_ORG, true, nonConfirmedUsers, I18NAPI.g(req, "zrpt.common.suite.user.pending"));
				}
			}	
		}
		

		for(String emailId : emailIdsWithNonZohoZuid)
		{
			Long zuId = ZDBZIDUtil.getZUIDFromEmailId(emailId);
			try 
			{
				// Only a real domain overrides the global ZUID; if that lookup fails, the global
				// value is kept and logged.
				if(!"-1".equals(domainId))
				{
					zuId = ZRClientPortalAPI.getZUIDFromEmailId(emailId, domainId);	
				}
			} catch (Exception exe) 
			{
				logger.log(Level.INFO, "ZDBSecurityAPI.validateandUpdateZduserList:: getting zuid failed, EmailId - "+ emailId + ", DomainId - "+domainId+ " uzuid - " + zuId);
			}
			// Emails still at -10 are left pending.
			if(zuId != -10)
			{
				// The update runs in a new transaction with any current one suspended, so it
				// commits on its own.
				SQLQueryAPI.executeUpdate("ZDBUpdateUserZUID", new Object[][]{{"ZUID",zuId},{"EMAILID", emailId},{"ZAID",domainId}},  new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
				ZDBServiceOrgAPI.addMemberToServiceOrg(zuId, zsoId);
			}
		}
		
		
	}

	public static boolean isIntegServiceWithReportEditDesign(Long dbId, ZDBRequest req) throws Exception 
	{	
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
		// True for databases made by either of the two integration creators.
		return dbConfig.isCreatedBy("zdbintegcreator") || dbConfig.isCreatedBy("zdbintegpeople");
	}
	
	
}

package com.adventnet.zoho.db.security;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.iam.AuthAPI;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.ServiceOrg;
import com.adventnet.iam.ServiceOrgAPI;
import com.adventnet.iam.ServiceOrgData;
import com.adventnet.iam.ServiceOrgMember;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonExceptionAPI;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.domain.CustomDomainErrorCodes;
import com.adventnet.zoho.db.domainmap.ZADomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.sas.ZDBSecurityProvider;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBPersistenceUtil;
import com.adventnet.zoho.payments.UserPlanConfig;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.zoho.accounts.AccountsConstants;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.global_notification.ZRNotificationUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.json.JSONObject;

public class ZDBSecurityAPI implements ZDBSecurityConstants, SQLQueryColConstants
	, ZDBSecurityErrorCodes, ZDBMetaDataConstants, ZDBMetaDataErrorCodes
                                                , ZDBCommonErrorCodes, ZDBDataErrorCodes, ZDBReportAPIConstants
                                                , ZDBReportAPIErrorCodes, ZDBPermissionConstants
                                                ,ZDBDashboardConstants, ZDBIntegConstants
                                                ,ZDBPricingConstants {
	
	private static Logger logger = Logger.getLogger(ZDBSecurityAPI.class.getName());

       
        public static Long getSharedDatabasesCountForUser(Long zuId,String emailId) throws Exception{
            return (Long)SQLQueryAPI.getFirstValue("ZDBGetSharedDBCountForUser",
                new Object[][]{{"ZUID",zuId},{"EMAILID",emailId}},new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
        }  
        
        public static String getPrivateLinkPassword(long objId) throws Exception{
            String queryName = "ZRPrivateLinkGetPassword";
            // The refined query is used only when the setting is exactly "true".
            if(ZDBGlobalSettings.get("zr.zdbdbobject.cleanup", "false").equals("true")){
                queryName = "ZRPrivateLinkGetPassword_refined";
            }
            String sql = SQLQueryAPI.getSQLString(queryName, new Object[][]{{"OBJID",objId}});
            
            Object secureToken = SQLQueryAPI.getFirstValue(sql,new RptSQLAdapter(objId));
            if(secureToken != null) {              
                return EARUtil.decrypt(secureToken.toString());
            }
            // When no token is stored the result is the string "-1", never null.
            return "-1";
        }       
        
        /**
         * Touching the last-active time doubles as the check. Only exactly one updated row means
         * authenticated; zero rows, or more than one, give false.
         */
        public static boolean isPrivateLinkSessionAuthenticated(long objId, String sessionId) throws Exception{
            String sql = SQLQueryAPI.getSQLString("ZRPrivateLinkUpdateSessionLastActive",new Object[][]{{"TIME",System.currentTimeMillis()},{"OBJID",objId},{"SESSIONID",sessionId}});
            int rowsAffected = SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(objId));
            if(rowsAffected == 1){
                return true;
            }
            else{
                return false;
            }
        }
        
        
        public static JSONObject authenticatePasswordForPrivateLink(long objId, String password, String session, ZDBRequestHttpImpl req) throws Exception{
            JSONObject resp = new JSONObject();
            // The failure count is kept per client address and view, so one address's failures on
            // one view never affect another view or another address.
            String redisKey = "PASSWORD_PROTECTED_VIEW_" +req.request.getRemoteAddr()+"_"+objId;
            String value = RedisAPI.get(RedisConstants.GENERAL,redisKey);
            Integer maxFailCountInt = value != null ? Integer.parseInt(value) : 0;
            boolean isCaptchaEnabled = isCaptchaEnabledForView(objId);
            int captchaFailureCount = showCaptchaOnFailureCount(objId);          
            // A captcha is required only once the stored count reaches the threshold. With the
            // default of 5, every attempt after five recorded failures must carry a digest and an
            // answer.
            if(isCaptchaEnabled && maxFailCountInt >= captchaFailureCount){

                AuthAPI authApi = IAMProxy.getInstance().getAuthAPI();
                String digest = req.getParameter("digest");
                String captchaval = req.getParameter("captchaval");
                
                // A missing digest or answer is rejected before the password is checked, so the
                // failure count does not grow.
                if(digest == null || captchaval == null){
                    throw new ZDBException(CustomDomainErrorCodes.ENTER_CAPTCHA_TEXT);
                }
                // A wrong captcha answer also leaves the count unchanged; a fresh digest goes back
                // inside the exception payload.
                if(!authApi.verifyCAPTCHA(digest, captchaval)){
                    String digestNew = ZADomainAPI.getDigest();
                    resp.put("nextDigest", digestNew);
                    throw new ZDBException(CustomDomainErrorCodes.HIP_IMAGE_MISMATCH,null,resp,null);
                }
            }
            String storedPswd = getPrivateLinkPassword(objId);
            if(password.equals(storedPswd)){
                // Success deletes the counter, so the next failure counts from 1 again.
                RedisAPI.del(RedisConstants.GENERAL, redisKey);

                // The session row is written in its own new transaction, so it is committed apart
                // from any surrounding transaction.
                TransactionUtil.invokeInNewTransaction((callback) -> {
                    String sql1 = SQLQueryAPI.getSQLString("ZRPrivateLinkSetSession",
                            new Object[][]{{"OBJID",objId},{"SESSION",session},{"TIME",System.currentTimeMillis()}});
                    SQLQueryAPI.executeUpdate(sql1,new RptSQLAdapter(objId));
                    return true;
                }, null);
                
                resp.put("isAuthenticated", true);
                return resp;
            }
            else{
                // Each failure stores count+1 and restarts the expiry at 15 days (15 * 24 * 3600 =
                // 1,296,000 seconds), so the count only lapses after 15 days with no failure.
                RedisAPI.setExpire(RedisConstants.GENERAL, redisKey, (maxFailCountInt+1)+"", 15 * 24 * 3600);
                resp.put("isAuthenticated", false);
                // This uses the count just stored, so the failure that reaches the threshold
                // already sends a digest for the next attempt. With the default threshold of 5,
                // the fifth failure returns showDigest.
                if(isCaptchaEnabled && (maxFailCountInt+1) >= captchaFailureCount){
                    String digestNew = ZADomainAPI.getDigest();
                    resp.put("showDigest", true);
                    resp.put("digest", digestNew);
                }
            }
            return resp;
        }
        
        public static void setPrivateLinkPassword(Long objId, String password, Long dbId, final ZDBRequest rqst) throws Exception{
            // Only the DB owner may change the password. The view must also belong to that DB, so
            // owning one DB gives no control over another DB's views.
            if(!isDBOwner(dbId, rqst)){
                ZDBCommonExceptionAPI.throwNotAuthorized(I18NAPI.getValForRequest(rqst,"zrpt.metadata.throw_exception.to_do_operation"),"");
            }

            ViewConfig viewConfig = ZDBCacheAPI.getConfig(objId, rqst);
            if(!Objects.equals(viewConfig.getDBID(), dbId)){
                ZDBCommonExceptionAPI.throwNotAuthorized(I18NAPI.getValForRequest(rqst,"zrpt.metadata.throw_exception.to_do_operation"),"");
            }

            TransactionUtil.invokeInTransaction(new TransactionUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    // Both queries get the same encrypted token so the two stored forms stay in
                    // step. Clearing all sessions makes every viewer enter the new password.
                    String secureToken = EARUtil.encrypt(password);
                    SQLQueryAPI.executeUpdate("ZRPrivateLinkSetPassword",new Object[][]{{"OBJID",objId},{"PASSWORD",secureToken}},new RptSQLAdapter(objId));
                    SQLQueryAPI.executeUpdate("ZRPrivateLinkSetPassword_refined",new Object[][]{{"OBJID",objId},{"PASSWORD",secureToken}},new RptSQLAdapter(objId));
                    SQLQueryAPI.executeUpdate("ZRPrivateLinkClearAllSessions",new Object[][]{{"OBJID",objId}},new RptSQLAdapter(objId));
                    return true;
                }
            }, null);
        }
        
        public static void removePrivateLinkPassword(Long objId, Long dbId, final ZDBRequest rqst) throws Exception{
            if(!isDBOwner(dbId, rqst)){
                ZDBCommonExceptionAPI.throwNotAuthorized(I18NAPI.getValForRequest(rqst,"zrpt.metadata.throw_exception.to_do_operation"),"");
            }

            ViewConfig viewConfig = ZDBCacheAPI.getConfig(objId, rqst);
            if(!Objects.equals(viewConfig.getDBID(), dbId)){
                ZDBCommonExceptionAPI.throwNotAuthorized(I18NAPI.getValForRequest(rqst,"zrpt.metadata.throw_exception.to_do_operation"),"");
            }

            // This runs in a new transaction, while setPrivateLinkPassword joins the current one.
            // Existing sessions are not cleared here.
            TransactionUtil.invokeInNewTransaction((callBack) -> {
                SQLQueryAPI.executeUpdate("ZRPrivateLinkRemovePassword", new Object[][]{{"OBJID", objId}}, new RptSQLAdapter(objId));
                SQLQueryAPI.executeUpdate("ZRPrivateLinkRemovePassword_refined", new Object[][]{{"OBJID", objId}}, new RptSQLAdapter(objId));
                return true;
            }, null);
        }
        
        
        /**
         * This is a global setting, so the result is the same for every view.
         */
        public static boolean isCaptchaEnabledForView(Long objId) throws Exception{
            return ZDBGlobalSettings.get("zr.passwordprotectedview.captcha.enable", "false").equals("true");
        }
        
        /**
         * The threshold is global with a default of 5. A non-integer setting throws
         * NumberFormatException.
         */
        public static int showCaptchaOnFailureCount(Long objId) throws Exception{
            return Integer.parseInt(ZDBGlobalSettings.get("zr.passwordprotectedview.failurecount", "5"));
        }        
        
        
        public static boolean isCommentingEnabled(Long dbId, ZDBRequest req) throws Exception{
        	req.getDomainMap();
    		boolean isSolutionCustomDomain = ZASolutionUtil.getCurrentZASolution(req).isSolutionCustomDomain();
        	// Commenting is always off on a solution custom domain, before any per-user setting is
        	// checked.
        	if(isSolutionCustomDomain){
        		return false;
        	}
        	Long adminZuId;
        	String emailId;
        	// With a DB id, the DB admin's account decides; without one, the requesting user
        	// decides.
        	if(dbId != null){
        		adminZuId = ZDBCacheAPI.getDBConfig(dbId, req).getAdminZuId();
        		emailId = ZDBZIDUtil.getEmailIdFromZUID(adminZuId);
        	}else{
        		emailId = req.getEmailId();
        		adminZuId = req.getZUID();
        	}
        	 
            boolean isEnabledForZCorp = ZDBGlobalSettings.get("zr.commenting.enableforzohocorpusers","false").equals("true");
            boolean isEnabledForAll = ZDBGlobalSettings.get("zr.commenting.enableforall","false").equals("true");
            if(isEnabledForAll || ( isEnabledForZCorp && ZDBSecurityProvider.isZohoCorpUser(emailId)) ){
                    return true;
            }
            String enabledUsers = ZDBGlobalSettings.get("zr.commenting.enableforuser");
            if(enabledUsers != null){
                // The list holds comma-separated ZUIDs matched as exact strings, so a space next
                // to a comma prevents a match.
                return Arrays.asList(enabledUsers.split(",")).contains(adminZuId+"");
            }
            return false;
        }  
        
        public static void cleanInactivePrivateLinkSessionsScheduler(){
            String schName = "2_Hours";
        }          

        /**
         * Alerts on views of this DB whose ZRAlert column 6 holds a removed ZUID get the account
         * admin in columns 6 and 7.
         */
        public static void changeAlertOwnerShip(long dbid,ArrayList<Long> removedZuids,ZDBRequest req) throws Exception{
            Persistence persistence = ZDBPersistenceUtil.getPurePersistence(dbid);
            
            long adminZuid = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbid, req);
            SelectQuery selQuery = new SelectQueryImpl(new Table("ZRAlert"));
            
            Criteria joinCriteria = new Criteria(
                    new Column("ZRAlert", 3),
                    new Column("ZDBDBObject", 1),
                    0);
            
            // The join on VIEWID = ID lets the where clause filter alerts by the DB of their view.
            selQuery.addJoin(new Join("ZRAlert","ZDBDBObject",new String[]{"VIEWID"},new String[]{"ID"},2));
            
            Criteria whereCriteria = new Criteria(
                    new Column("ZDBDBObject", 7),
                    dbid,
                    0);
            
            whereCriteria = whereCriteria.and(new Criteria(
                    new Column("ZDBDBObject", 6),
                    1,
                    0));

           whereCriteria = whereCriteria.and(new Criteria(
                    new Column("ZRAlert", 6),
                    removedZuids.toArray(),
                    8));
            selQuery.setCriteria(whereCriteria);
            
            
            selQuery.addSelectColumn(new Column("ZRAlert","*"));
            
            DataObject alerData = persistence.get(selQuery);
            Iterator<Row> alertRows =  alerData.getRows("ZRAlert");
            
            // All reassigned rows get the same modified time.
            long modifiedTime = System.currentTimeMillis();
            ArrayList<Long> modifiedObjIds = new ArrayList<Long>();
            while(alertRows.hasNext()){
                Row alertRow = alertRows.next();
                Long objId = (Long)alertRow.get(3);
                alertRow.set(6,adminZuid);
                alertRow.set(7,adminZuid);
                alertRow.set(5, modifiedTime);
                modifiedObjIds.add(objId);
                alerData.updateRow(alertRow);
            }
            
            persistence.update(alerData);
            Long objIds[] = modifiedObjIds.toArray(new Long[modifiedObjIds.size()]);
            Long removedZuidsArr[] = removedZuids.toArray(new Long[removedZuids.size()]);
            // Unread alert notifications of the removed users are cleared even when no alert
            // matched.
            ZRNotificationUtil.removeUnreadAlertNotificationsForDB(removedZuidsArr,dbid);
            // The cache is invalidated only when at least one alert changed.
            if(objIds.length != 0){
                ZDBCacheAPI.setConfigModified(objIds,req);
            }
        }

	public static boolean isCurrentUserOrgAdmin(Long zsoId, ZDBRequest req) throws Exception {
		try {
                        // Only a true result is stored on the request; false is recomputed on
                        // every call.
                        Boolean isOrgAdminReq = (Boolean) req.getAttribute("isOrgAdminReq");
                        if(isOrgAdminReq != null){
                            return isOrgAdminReq;
                        }
			boolean status  = isOrgAdmin(getZUID(), zsoId, req);
                        if(status){
                            req.setAttribute("isOrgAdminReq", true);
                        }
			return status;
		} catch (Exception ex) {
			logger.log(Level.SEVERE, "Exception when getting userprop from IAM", ex);
			throw ex;
		}
	}

        public static boolean isCurrentUserOrgAdmin(ZDBRequest req) throws Exception {
            Long zsoid = req.getZSOID();
            // A ZSOID of -9753L always gives false without asking IAM.
            if(zsoid != -9753L){
                return isCurrentUserOrgAdmin(zsoid,req);
            }
            return false;
        }
        
        public static boolean isCurrentUserOrgAdminOrSuperAdmin(ZDBRequest req) throws Exception {
            Long zsoid = req.getZSOID();
            return isOrgAdminOrSuperAdmin(getZUID(), zsoid, req);
        }
        
        public static void changeOwnershipToAdminForRemovedUserDatabases(Long zsoId,Long zuId
                , Long dbId, ZDBRequest req) throws Exception{
            // Both updates are limited to databases created by the listed services. The org
            // namespace is updated first, then the shared-info namespace, and caches are
            // invalidated only after both.
            String[] createdByServices = ZDBMetaDataAPI.SERVICE_ARRAY;
            String sql1 = SQLQueryAPI.getSQLString("ChangeOwnershipToAdminForOrgAdminDB",   
                new Object[][]{{"MODTIME",System.currentTimeMillis()},
                {"ZUID",zuId},{"DBID",dbId},
                {"ZSOID",zsoId},{"CREATEDBYSERVICES",createdByServices}});
            SQLQueryAPI.executeUpdate(sql1,new RptSQLAdapter(zsoId.toString()));
            String sql2 = SQLQueryAPI.getSQLString("ChangeDBOwnerForSharedDatabases",   
                new Object[][]{{"OWNER_ZUID",zuId},{"DBID",dbId},
                {"CREATEDBYSERVICES",createdByServices},{"ZSOID",zsoId}});
            SQLQueryAPI.executeUpdate(sql2,new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
            ZDBCacheAPI.setDBConfigModified(dbId, req);
            ZDBCacheAPI.setDBObjConfigModifiedAtDBLevel(dbId, zuId);
        }         
        
	public static Long getCurrentOrgSuperAdmin(ZDBRequest req) throws Exception {
		try {
			long zsoid = req.getZSOID();
			Long adminZuId = ZDBServiceOrgAPI.getSuperAdmin(zsoid);
			return adminZuId;
		} catch (Exception ex) {
			logger.log(Level.SEVERE, "Exception in getting current org owner", ex);
			// Failure is not rethrown; callers get -999L and must test for it.
			return -999L;
		}
	}
        
        public static ArrayList<Long> getOrgAdminMembers(Long zsoId, ZDBRequest req) throws Exception{
            // A null ZSOID or a missing schema gives an empty list, never null.
            if(zsoId == null || !ZRDefaultUserHandler.isSchemaExist(zsoId)){
                return new ArrayList<>();
            }
            
            Long adminZuId = ZDBServiceOrgAPI.getSuperAdmin(zsoId);
            UserPlanConfig upCfg = ZDBPaymentCache.getUserPlanLimits(adminZuId, req);
            return upCfg.getOrgAdminZuIdList();
        }
        
        public static ArrayList<String> getOrgAdminMembersEmailIdList(Long zsoId, ZDBRequest req) throws Exception{
            ArrayList adminEmailIds = new ArrayList<>();
            ArrayList<Long> orgAdminMembers = getOrgAdminMembers(zsoId, req);
                adminEmailIds.addAll(ZDBZIDUtil.getEmailIdsFromZuIds(orgAdminMembers, false,true, false).values());
            return adminEmailIds;
        }
        
        public static ArrayList<Long> getAdminRoleZSOIDListForUser(Long userZuId, ZDBRequest req) throws Exception{
            
            // The result is cached on the request per user, so repeat calls within one request
            // skip IAM.
            String key = "adminOrgsList_"+userZuId;
            Object orgListAttr = req.getAttribute(key);
            if(orgListAttr != null){
                return (ArrayList) orgListAttr;
            }
            if(ZDBGlobalSettings.get("zdb.orgadmin_iamprops_enabled", "true").equals("true")){
                String adminOrgsStr = ZRDefaultOrgSpaceUtil.getUserPropertyFromIAM(userZuId, "zreports_orgadmin_zsoids_userprop");
                // An absent or empty IAM property gives an empty list, and that result is not
                // cached on the request.
                if(adminOrgsStr == null || adminOrgsStr.equals("")){
                    return new ArrayList<>();
                }
                Long[] adminOrgArr = ZDBGeneralUtil.convertStringArrAsLongArr(adminOrgsStr.split(","));
                ArrayList<Long> adminOrgsList = new ArrayList<Long>(Arrays.asList(adminOrgArr));
                ServiceOrgAPI serviceOrgAPI = ZDBServiceOrgAPI.getServiceOrgAPiInstance();
                Iterator<Long> itr =  adminOrgsList.iterator();
                while(itr.hasNext()){
                    Long zsoid = itr.next();
                    ServiceOrgData serviceOrg = new ServiceOrgData(serviceOrgAPI.getServiceOrg(AccountsConstants.ServiceOrgType.REPORTS.getType(), userZuId));
                    ServiceOrgMember sOrgMem = serviceOrgAPI.getMember(AccountsConstants.ServiceOrgType.REPORTS.getType(), zsoid, getZUID());
                    // An org is dropped when the membership is missing or inactive, or when the
                    // plan config does not list the user as an org admin.
                    if(sOrgMem == null || !sOrgMem.isActive() || !isOrgAdmin(userZuId, zsoid, req)){
                        itr.remove();
                    }
                }
                req.setAttribute(key, adminOrgsList);
                return adminOrgsList;
            }
        	
        	// On this path an exception for one org is logged and that org is skipped, and the
        	// result is not cached.
        	List<ServiceOrg> orgList = ZDBServiceOrgAPI.getOrgListForUSer(userZuId);
        	ArrayList<Long> adminOrgList = new ArrayList<Long>();
        	orgList.forEach((org)-> {
        		try {
        			if(isOrgAdmin(userZuId, Long.valueOf(org.getZSOID()), req)){
                		adminOrgList.add(Long.valueOf(org.getZSOID()));
                	}
				} catch (Exception e) {
					logger.log(Level.SEVERE,"Exception in checking if org admin",e);
				}
        	});
            return adminOrgList;
        }

        /**
         * The super admin's plan config decides. A missing schema or a closed owner account gives
         * false.
         */
        public static boolean isOrgAdmin(Long zuId, Long zsoId, ZDBRequest req) throws Exception {
            Long ownerZuId = ZDBServiceOrgAPI.getSuperAdmin(zsoId);
            if(zsoId == null || !ZRDefaultUserHandler.isSchemaExist(zsoId) || ZDBZIDUtil.isClosedUser(ownerZuId)){
                logger.log(Level.INFO, "isOrgAdmin call schema does not exist for zsoid: {0} zuId: {1}",new Object[]{zsoId,zuId});
                return false;
            }
            UserPlanConfig upcfg = ZDBPaymentCache.getUserPlanLimits(ownerZuId, req);
            return upcfg.isOrgAdmin(zuId);
        }
        
	public static Long getAdminRoleOrgForUser(Long zuId, ZDBRequest req) throws Exception{
		Long adminOrg = null;
		ArrayList<Long> adminRoleZsoIds = getAdminRoleZSOIDListForUser(zuId, req);
		Long ownOrg = ZDBServiceOrgAPI.getIfZsoIdExist(zuId, req);
		// An org is returned only when the choice is unambiguous: exactly one admin-role org while
		// getIfZsoIdExist gives -9753L, or no admin-role org while it gives anything else. Every
		// other case returns null.
		if(adminRoleZsoIds.size() == 1 && ownOrg == -9753L){
			adminOrg = adminRoleZsoIds.get(0);
		}else if(adminRoleZsoIds.size()<1 && ownOrg != -9753L){
			adminOrg = ownOrg;
		}
		return adminOrg;
	}
}

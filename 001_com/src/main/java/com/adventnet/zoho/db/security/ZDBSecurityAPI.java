/*
 * Holds the static permission and sharing logic for views and workspaces. It answers who may read,
 * share, modify or own an object, and it writes, edits and removes the permission rows behind
 * those answers. Checks find the acting user from the IAM thread-local user or from the
 * ZDBRequest, read cached view and database configs through ZDBCacheAPI, and test permission
 * arrays through PERM_IDX_MAP. Writes go through named SQLQueryAPI templates; afterwards the
 * affected configs are marked modified so the next getConfig call reloads them. It also decrypts
 * integration criteria per service code, guards password-protected private links, and runs account
 * takeover and the flows for leaving or closing an org or workspace, which switch the IAM current
 * user for a while.
 */
package com.adventnet.zoho.db.security;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.iam.AuthAPI;
import com.adventnet.iam.CryptoUtil;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.ServiceOrg;
import com.adventnet.iam.ServiceOrgAPI;
import com.adventnet.iam.ServiceOrgData;
import com.adventnet.iam.ServiceOrgMember;
import com.adventnet.iam.User;
import com.adventnet.iam.xss.IAMEncoder;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.api.ZDBReportClientAPIUtil;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonExceptionAPI;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.dashboard.DashboardViewConfig;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.dashboard.ZDBDashboardUtil;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.data.ZRWorkspaceHomeServlet;
import com.adventnet.zoho.db.delete.ZDBDelUserDataCleanupHandler;
import com.adventnet.zoho.db.domain.CustomDomainErrorCodes;
import com.adventnet.zoho.db.domain.ZRClientPortalAPI;
import com.adventnet.zoho.db.domainmap.ZADomainAPI;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.adventnet.zoho.db.exportutil.ZDBPdfExport;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.rebrand.ZDBRebrandUtil;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.sas.ZDBSecurityProvider;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBMailUtil;
import com.adventnet.zoho.db.util.ZDBParseUtil;
import com.adventnet.zoho.db.util.ZDBPersistenceUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.UserPlanConfig;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.adventnet.zoho.payments.ZDBStoreActions;
import com.adventnet.zoho.payments.ZDBTrialUser;
import com.adventnet.zoho.payments.ZDBUserDBDetails;
import com.adventnet.zoho.za.DynDrill.ZADynDrillColUtil;
import com.adventnet.zoho.za.DynDrill.ZADynDrillUtil;
import com.adventnet.zoho.za.vmfilter.ZDBDashBoardUFUtil;
import com.adventnet.zoho.za.vud.ZAVUDColUtil;
import com.sforce.soap.partner.PartnerConnection;
import com.zoho.accounts.AccountsConstants;
import com.zoho.accounts.AccountsProto;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.db.zohoone.ZASuiteErrorCode;
import com.zoho.db.zohoone.ZohoBundleHandlerUtil;
import com.zoho.db.zohoone.ZohoOneHandlerUtil;
import com.zoho.db.zohoone.ZohoSuiteHandlerUtil;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.auditlog.ZAActivityLogInfo;
import com.zoho.reports.auditlog.ZRAuditRule;
import com.zoho.reports.columnardb.ColDBAdminUtil;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.salesforce.SFConnector;
import com.zoho.reports.connector.salesforce.SFUtil;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.global_notification.ZRNotificationUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.sharing.ZRColumnShareUtil;
import com.zoho.reports.ui.ZRSCardSnapshotUtil;
import com.zoho.reports.variable.ZRVariableUtil;
import com.zoho.sas.container.AppResources;
import com.zoho.store.util.StoreAPI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang.ArrayUtils;
import org.json.JSONObject;

/**
 * Zoho Reports Database Security API. This class contains methods to perform operations regarding granting permission for an user, removing the permission of an user, listing the permissions authorized to an user, getting authorized domains and users for a logged in domain and user, etc.,
 *
 * <p> <code>ZDBSecurityAPI.java</code> holds zdb security related methods</p>
 *
 * Account-level operations for leaving or closing an organization or workspace, plus feature and
 * permission checks; the constant interfaces are implemented so their codes and names can be used
 * unqualified.
 */
public class ZDBSecurityAPI implements ZDBSecurityConstants, SQLQueryColConstants, ZDBSecurityErrorCodes,ZDBMetaDataConstants, ZDBMetaDataErrorCodes, ZDBCommonErrorCodes, ZDBDataErrorCodes, ZDBReportAPIConstants,ZDBReportAPIErrorCodes, ZDBPermissionConstants,ZDBDashboardConstants, ZDBIntegConstants, ZDBPricingConstants
{
	private static long orgId = -1;
	
	private static Logger logger =  Logger.getLogger(ZDBSecurityAPI.class.getName());

	/**
	 * The constructor is private and every member is static, so the class is only used through
	 * calls such as ZDBSecurityAPI.isDBOwner(...).
	 */
	private ZDBSecurityAPI(){
	}
	
	/**
	 * Unmodifiable, so the code-to-name pairs cannot change at runtime.
	 *
	 * Maps a service name, taken from the FS request parameter, to the key that decrypts RSCONFIG,
	 * ZOHO_CRITERIA and ALLOWED_COLUMNS; for a service not in this map, both decrypt methods below
	 * return null.
	 *
	 * Loaded once at class initialisation; the "TP" entry is the key for both getEncryptStr and
	 * getDecryptStr, so changing it makes earlier ciphertexts undecodable.
	 */
	public static final Map<String, String> SECRET_KEY = getKeyDetails();
    /**
     * Maps each defined permission name to its position; if a name repeats, the later position
     * wins.
     *
     * Built once when the class loads and used by isAllowed for every lookup.
     */
    public static final Map PERM_IDX_MAP = getPermissionIdxMap();
    public static final String EAR_HIDEPOWEREDBY_COMMON_KEY = "integration.hidepoweredbylogo";
    /**
     * The integration decrypt paths below pass this same key name as a literal to
     * EARUtil.decryptWithCommonKeyForCrossService, so the literal and this constant must stay
     * equal.
     */
    public static final String EAR_OEM_COMMON_KEY = "integration.oem";
    private static final String USR_TIME_ZONE = "ZDB_USR_TZ";

    /**
     * Each call builds a new HashMap of two-letter service codes to key names and wraps it
     * read-only. SECRET_KEY keeps the result of the single call made when the class loads. Adding
     * a code here makes that FS value accepted by getDecryptedCriteria,
     * getDecryptedAllowedColumnsForInteg and isValidIntegRequest.
     */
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

    /**
     * The values are boxed Integer positions, which isAllowed unboxes. A name absent from
     * DEFINED_PERMISSIONS has no entry, so a lookup of it returns null.
     */
    public static Map getPermissionIdxMap()
    {
        HashMap permIdxMap = new HashMap();
        for(int i = 0; i < ZDBPermissionConstants.DEFINED_PERMISSIONS.length; i++)
        {
            permIdxMap.put(ZDBPermissionConstants.DEFINED_PERMISSIONS[i], i);
        }
        return Collections.unmodifiableMap(permIdxMap);
    }
    
    /**
     * Only the text "true", in any letter case, enables refining. A missing setting falls back to
     * "false".
     */
    public static boolean isFilterCriteriaRefiningEnabled(){
    	return "true".equalsIgnoreCase(ZDBGlobalSettings.get("zr.filtercriteria.refining.enable","false"));
    }
    
	/**
	 * Splits objIds into views already shared with the group (viewDet[17] true) and views not yet
	 * shared. Each new view gets a fresh permission row with SHAREDTO -9 and email "dbgroup", plus
	 * its dependent filter-column, variable, VUD and drill rows. Existing group rows are edited in
	 * place. All views then get the group flag and MODTIME set and their cached configs
	 * invalidated. When filterCriteria is non-empty, the request attributes INVOLVED_COLUMNS and
	 * INVOLVEDVARIDS must be set, because they are iterated directly.
	 */
	public static void shareViewsToGroup(Long objIds[], int[] permission, String filterCriteria, Boolean inheritParentFilterCriteria, boolean isDBOwner, ZDBRequest req) throws Exception
	{
		ArrayList newEntries = new ArrayList();
		ArrayList existingEntries = new ArrayList();
		List<Object[]> relColInfo = new ArrayList<Object[]>();
		List<Object[]> vudColInfo = new ArrayList<Object[]>();
		List<Object[]> DrillColInfo = new ArrayList<Object[]>();
		// Both sets come from request attributes that the caller fills while parsing the filter
		// criteria; they are read only when filterCriteria is non-empty.
		Set<Long> involvedColumns = (Set) req.getAttribute("INVOLVED_COLUMNS");
		HashSet<Long> involedVarIds = (HashSet<Long>)req.getAttribute("INVOLVEDVARIDS");
	    List<Object[]> varIdInvolvedEntries = new ArrayList<Object[]>();
		// Comma-separated column ids are kept as strings here; fillVUDColInfo later parses each
		// with Long.parseLong. For example "12,15" becomes {"12","15"}, and a missing parameter
		// gives an empty set, so no default VUD rows are written.
		Set defVUDCols = req.getParam("DEF_VUD_COLS")!= null ? new HashSet<>(Arrays.asList(req.getParam("DEF_VUD_COLS").split(","))) : new HashSet<>();
		Set defDrillCols = req.getParam("DEF_DRILL_COLS")!= null ? new HashSet<>(Arrays.asList(req.getParam("DEF_DRILL_COLS").split(","))) : new HashSet<>();
		// DRILLTYPEINDEX picks the dynamic drill mode written into each new row and passed to the
		// edit queries; the drill column rules below treat the values 1 and 2 differently.
		Integer drillTypeIndex = req.getIntParam("DRILLTYPEINDEX", ZADynDrillUtil.DEFAULTDRILLTPE_INDEX);
		String toBeEditedEntriesStr = "";
		String sharedByZaId = null;
		// On a custom domain the sharer's ZAID is stored in column 9 of every new row; otherwise
		// that column is null.
		ZADomainMap dm = req.getDomainMap();
		if(dm.isCustomDomain())
		{
			sharedByZaId = dm.getZAID();
		}
		for(Long objId: objIds)
		{
			ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
			// viewDet[17] is the group-share flag; a view that is already group-shared has an
			// editable row, so no second row is inserted.
			boolean grpShared = (Boolean) vc.viewDet[17];
			if(grpShared)
			{
				if(existingEntries.size()>0)
				{
					toBeEditedEntriesStr += " OR ";
				}
				existingEntries.add(objId);
				// The criteria grows one clause per existing view and is later passed raw to
				// getPermIdsForCriteria. For views 101 and 102 it reads "(OBJID=101 AND
				// SHAREDTO=-9 AND EMAILID='dbgroup') OR (OBJID=102 AND SHAREDTO=-9 AND
				// EMAILID='dbgroup')".
				toBeEditedEntriesStr += "(OBJID="+objId+" AND SHAREDTO="+(-9L)+" AND EMAILID='"+"dbgroup"+"')";
			}
			else
			{
				newEntries.add(objId);
			}
		}
		if(newEntries.size() > 0)
		{
			// Each row has 26 slots: indexes 0 to 10 are fixed columns and fillPermissionArray
			// writes the flags from index 11, which leaves room for 15 flags.
			Object[][] permInfo = new Object[newEntries.size()][26];
			for(int i = 0;i < newEntries.size(); i++)
			{
				Long objId = (Long)newEntries.get(i);
				// The new ZDBViewPermission id is also the PERMROWID that the filter-column,
				// variable and VUD or drill rows below point to.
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
				// Default VUD columns are stored only when VUD is allowed, is not limited to
				// selected columns, and the view is an analysis view.
				if(isAllowed(permission, "CANVUD") && !isAllowed(permission, "VUD_SHOWSELCOLS") && vc.isAnalysisView()) {
				    fillVUDColInfo(vudColInfo, defVUDCols, surrKeyVal);
				}
				// Drill columns are stored when drilldown is allowed in drill mode 1, or for any
				// analysis view in drill mode 2 whatever CANDRILLDOWN says, because the second
				// operand of the OR has no CANDRILLDOWN test.
				if((isAllowed(permission, "CANDRILLDOWN") && drillTypeIndex == 1) || ((drillTypeIndex == 2 && vc.isAnalysisView()))) {
				    fillVUDColInfo(DrillColInfo, defDrillCols, surrKeyVal);
				}
				// Filter-dependent rows are built only for a non-empty criteria. Both helper calls
				// iterate their sets directly, so the request attributes read above must be
				// present in this case.
				if(filterCriteria != null && !"".equals(filterCriteria) ) {
				 	fillRelColInfo(relColInfo, involvedColumns, surrKeyVal);
                    fillRefVarIdInfo(varIdInvolvedEntries, involedVarIds , surrKeyVal);
				}
			}
			// All new rows go in one batch update. The adapter is chosen from objIds[0], so every
			// id is written through the first view's adapter.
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
		// Existing group rows are matched by the placeholder email and ZUID -9, the SHAREDTO value
		// written for group rows above.
		if(existingEntries.size()>0)
		{
            Long[] editedObjIds = (Long[]) existingEntries.toArray(new Long[existingEntries.size()]);
            ArrayList editedZUIDs = new ArrayList();
            ArrayList editedEmailIds = new ArrayList();
            // The email list holds only a placeholder, so the edit queries find the group row
            // through the ZUID list, which contains -9.
            editedEmailIds.add("DUMMY_EMAILID");
            editedZUIDs.add(Long.valueOf(-9L));
			// A DB owner's edit also rewrites filter criteria and inheritance. A shared user's
			// edit passes its own ZUID as SHAREDBYZUID, and that template takes no filter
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
                // The permission row ids of the edited group rows are fetched through the criteria
                // built in the loop. Their VUD column rows are deleted and then rebuilt from
                // DEF_VUD_COLS when VUD is allowed without the selected-columns limit.
                List permIdsToDel = getPermIdsForCriteria(toBeEditedEntriesStr);
                deletePermIdForVUDColsRows(permIdsToDel);
                List<Object[]> vudDefColsInfoForEditedEntries = new ArrayList<Object[]>();
                if(isAllowed(permission, "CANVUD") && !isAllowed(permission, "VUD_SHOWSELCOLS")) {
                    populateAllowedDefColumns(vudDefColsInfoForEditedEntries, permIdsToDel, defVUDCols);
                    insertDefVUDColInfo(vudDefColsInfoForEditedEntries);
                }
            }
				
		}
		// New and existing ids are joined so one update sets SHAREWITHGROUP and MODTIME on every
		// object passed in. An empty objIds array fails at objIds[0] in the next update.
		ArrayList allEntries = new ArrayList();
		allEntries.addAll(newEntries);
		allEntries.addAll(existingEntries);
		Object[][] args = { {"SHAREWITHGROUP", true}, {"OBJIDS", allEntries}, {"MODTIME",System.currentTimeMillis()}};
		SQLQueryAPI.executeUpdate("ZDBUpdateGrpPermForObjs", args, new RptSQLAdapter(objIds[0]));
		// Invalidation comes after all writes, so a later getConfig for these views sees the new
		// group flag and rows.
		ZDBCacheAPI.setConfigModified(objIds, req);
		
	}
	   /**
	    * Passing a null zaId makes getZAIDCriteria produce " AND (SHAREDTOZAID IS NULL OR
	    * SHAREDTOZAID='-100')", so only default-domain and common rows are edited.
	    */
	   public static void editPermissionsForUsers(Long[] objIds, int[] permsArr, String filterCriteria, Boolean inheritParentFilterCriteria, ArrayList editedEmailIds, ArrayList editedZUIDs, int drillTypeIndex) throws Exception {
		editPermissionsForUsers(objIds, permsArr, filterCriteria, inheritParentFilterCriteria, editedEmailIds, editedZUIDs, drillTypeIndex, null);
	   }
	   
	   /**
	    * Maps the int permission array onto ZDBEditPermissions columns, where a value of exactly 1
	    * means true. permsArr needs at least 15 entries: 0 read, 1 export, 2 VUD, 3 add, 4 modify,
	    * 5 delete, 6 delete all, 7 to 10 the import modes, 11 share, 12 VUD selected columns, 13
	    * drilldown, 14 discussion.
	    */
	   public static void editPermissionsForUsers(Long[] objIds, int[] permsArr, String filterCriteria, Boolean inheritParentFilterCriteria, ArrayList editedEmailIds, ArrayList editedZUIDs, int drillTypeIndex, String zaId) throws Exception {
			String zaIdCri = getZAIDCriteria("SHAREDTOZAID", zaId);
		   // A null criteria is replaced with TemplateAPI.NULL_OBJECT, so the template gets its
		   // null marker instead of a Java null.
		   Object filterCriteriaObj = filterCriteria != null ? filterCriteria : TemplateAPI.NULL_OBJECT;
			// Position 12 feeds VUD_SHOWSELCOLS, which the column list places right after CANVUD,
			// even though it follows CANSHARE in the array.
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
	   
	   /**
	    * Overload without a domain id; the null zaId restricts the edit to default-domain and
	    * common rows, as in the owner variant.
	    */
	   public static void editPermissionsForUsersForSharedUser(Long[] objIds, int[] permsArr, ArrayList editedEmailIds, ArrayList editedZUIDs, int drillTypeIndex, Long sharedByZuID) throws Exception {
		   editPermissionsForUsersForSharedUser(objIds, permsArr, editedEmailIds, editedZUIDs, null, drillTypeIndex, sharedByZuID);
	   }
	   
	   /**
	    * Same array-to-column mapping as editPermissionsForUsers, but without filter criteria
	    * columns. SHAREDBYZUID is passed so the template can limit the edit to rows this user
	    * shared.
	    */
	   public static void editPermissionsForUsersForSharedUser(Long[] objIds, int[] permsArr, ArrayList editedEmailIds, ArrayList editedZUIDs, String zaId, int drillTypeIndex, Long sharedByZuID) throws Exception {
			String zaIdCri = getZAIDCriteria("SHAREDTOZAID", zaId);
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
	    * On a custom domain only that domain's members are returned; otherwise the config's full
	    * member list is returned.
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
	    * Takes a mixed list of String email ids and Long ZUIDs and returns email ids. Strings keep
	    * their order and come first; the resolved emails of all ZUIDs are appended after them in
	    * one batch. For example ["A", 42L, "B"] gives ["A", "B", email of 42]. Any element that is
	    * not a String is cast to Long.
	    */
	   public static ArrayList getEmailIdsFromEmailIdZUIDList(ArrayList users) throws Exception
	   {
		   ArrayList groupMemberEmailIds = new ArrayList();
		   List<Long> zuIdsArray = new ArrayList<Long>();
		   for(int i=0;i<users.size();i++)
		  	{
				Object groupMember = users.get(i);
				// String members are users known only by email id and are kept as they are.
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
		   // One batch lookup resolves all ZUIDs; getMergedStringListOfStrValHashMap flattens the
		   // returned ZUID-to-email map into a list.
		   if(!zuIdsArray.isEmpty()){
				  groupMemberEmailIds.addAll(ZDBSecurityUtil.getMergedStringListOfStrValHashMap(ZDBZIDUtil.getEmailIdsFromZuIds(zuIdsArray, true, true, true),""));
		  	}
		   return groupMemberEmailIds;
	   }
	   
	   /**
	    * Reads the analytics.server.url global setting and falls back to its built-in default; the
	    * request does not take part.
	    */
	   public static String getDefaultDomainName(ZDBRequest req) 
	   {
		   return ZDBGlobalSettings.get("analytics.server.url", "analytics.zoho.com");
	   }
	   
	   /**
	    * Like getEmailIdsFromEmailIdZUIDList, but each ZUID is resolved one at a time through
	    * ZRClientPortalAPI.getUser in the given domain, and order is kept. Only the first email of
	    * each user is used, and an empty email is skipped.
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
					// One portal lookup per ZUID, so the cost grows with the number of ZUID
					// members.
					AccountsProto.Account.User user = ZRClientPortalAPI.getUser(Long.valueOf(zuId), zaId);
					AccountsProto.Account.User.UserEmail userEmail = user.getUserEmail(0);
				    String userEmailId = userEmail.getEmailId();
					// An empty email from the portal record is dropped, so that user is missing
					// from the result.
					if(!"".equals(userEmailId))
					{
						emailIds.add(userEmailId );
					}
				}
		  	}
		   return emailIds;
	   }

	   /**
	    * Groups member email ids by each group's ZAID. Groups sharing a ZAID are merged into one
	    * list and duplicates are kept. For example groups G1 and G2 both in domain d1 with members
	    * [A] and [A, B] give {d1: [A, A, B]}.
	    */
	   public static HashMap<String,ArrayList> getAllGroupsMember(Long dbId, ZDBRequest req) throws Exception
	   {
		   ArrayList<ZDBGroup> grpList = ZDBGroupAPI.getGroupsDetail(dbId, req);
		   HashMap<String,ArrayList> hm = new HashMap<String,ArrayList>();
		   for(int i=0;i<grpList.size();i++)
		   {
			   ZDBGroup g = grpList.get(i);
			   String zaId = g.getGroupsZAID();
			   // The first group of a ZAID creates the list; later groups of the same ZAID append
			   // to it.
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
	    * Flattens every group's member email ids into one list in group order; a user in two
	    * groups appears twice.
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

    /**
     * Reads the cached DBConfig and returns only the group members of the given domain ZAID.
     */
    public static ArrayList getGroupMemberEmailIdsForDomain(Long dbId, String zaId, ZDBRequest req) throws Exception
    {
        DBConfig dbconf = ZDBCacheAPI.getDBConfig(dbId, req);
        return dbconf.getGroupMemberEmailIdsForDomain(zaId);
    }

	   /**
	    * Builds ZAID to member list from the ZDBGetGroupUsers rows [ZUID, email, ZAID]. Members
	    * with a ZUID are stored as Long, and members without one as their email id. For example
	    * rows (5, A, d1) and (null, B, d1) give {d1: [5L, "B"]}.
	    */
	   public static HashMap<String, ArrayList> getGroupUsers(Long dbId) throws Exception
	   {
		   HashMap<String, ArrayList> zaIdVsUsers = new HashMap<String, ArrayList>();
		   String sql = SQLQueryAPI.getSQLString("ZDBGetGroupUsers",new Object[][]{ {"DBID",dbId}});
		   List groupUsersInfoList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));

		   for(int i = 0; i< groupUsersInfoList.size(); i++)
		   {
		   	Object[] groupUsersInfo= (Object[]) groupUsersInfoList.get(i);
		   	// A null ZUID is mapped to -10 so the branch below can keep the email id instead.
		   	long groupUserZUID = groupUsersInfo[0] == null ? -10L : ((Long)groupUsersInfo[0]).longValue();
		   	String groupUserEmailId = (String)groupUsersInfo[1];
		   	String zaId = (String) groupUsersInfo[2];
		   	// Lists are created when a ZAID is first seen, so a ZAID appears only if it has at
		   	// least one row.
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
		   // The list comes from the cached DBConfig and mixes Long ZUIDs with String email ids,
		   // which is why callers such as removeGroupPermissionForDB test each element's type.
		   DBConfig dbconf = ZDBCacheAPI.getDBConfig(dbId, req);
		   ZADomainMap dm = req.getDomainMap();
		   if(dm.isCustomDomain())
		   {
			   return dbconf.getAdminMembersForDomain(dm.getZAID());
		   }
		   return dbconf.getAdminMembers();
	   }
	
	/**
	 * True when zuId is in getDBOwnersZUIDs (admin members, the account admin, org admins, and
	 * support admins when the DB is shared to support), or when ZDBPermissionsHandler grants
	 * support admin access.
	 */
	public static boolean isAdminMember(Long dbId, Long zuId, ZDBRequest req) throws Exception
	{		
		// The ZUID comparison uses ArrayList.contains, so it needs Long elements equal to the
		// boxed zuId.
		ArrayList mems = ZDBSecurityAPI.getDBOwnersZUIDs(dbId, req);
		if(mems.contains(zuId))
		{
			return true;
		}
		// Support access is checked only after the owner list misses, so a listed owner never
		// reaches this call.
		if(ZDBPermissionsHandler.isZRSupportAdminAccess(dbId,zuId,req)){
			return true;
		}
		return false;
		
	}

	
	/**
	 * Matches emailID against the admin member emails plus the owner email with case-sensitive
	 * String.equals, because ArrayList.contains is used.
	 */
	public static boolean isDBOwnerRAdminMember(Long dbId , String emailID , ZDBRequest req) throws Exception{

		ArrayList memsEmailID = new ArrayList();
		// Admin member emails are read first and the owner email is added after them; order does
		// not affect the contains check.
		memsEmailID.addAll(ZDBSecurityAPI.getAdminMemberEmailIds(dbId, req));
		memsEmailID.add(getDBOwnerEmailId(dbId, req));
		if(memsEmailID.contains(emailID))
		{
			return true;
		}
		return false;

	}

	/**
	 * Cached admin member email ids of the database for every domain.
	 */
	public static ArrayList getAdminMemberEmailIds(Long dbId,ZDBRequest req) throws Exception
	{		
		DBConfig dbconf = ZDBCacheAPI.getDBConfig(dbId, req);
		return dbconf.getAdminMemberEmailIds();
	}

	/**
	 * Cached admin member email ids limited to the given domain ZAID.
	 */
	public static ArrayList getAdminMemberEmailIdsForDomain(Long dbId,String zaId,ZDBRequest req) throws Exception
	{		
		DBConfig dbconf = ZDBCacheAPI.getDBConfig(dbId, req);
		return dbconf.getAdminMemberEmailIdsForDomain(zaId);
	}
	/**
	 * This method returns all active and in-active members along with its zaid
	 */
	public static HashMap getzaIdvsAllAdminMembers(Long dbId) throws Exception{
		// Rows from ZDBGetActiveAndInactiveUsers are [ZUID, email, ZAID], grouped by ZAID with a
		// null ZAID filed under "-1". Members are stored as Long ZUIDs when present and as email
		// ids otherwise. For example (7, A, null) and (null, B, null) give {"-1": [7L, "B"]}.
		HashMap<String, ArrayList> zaIdVsAllAdminUsers = new HashMap<String, ArrayList>();
		String sql = SQLQueryAPI.getSQLString("ZDBGetActiveAndInactiveUsers",new Object[][]{{"DBID",dbId}});
		List adminUsersInfoList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
		for(int i = 0;i < adminUsersInfoList.size() ;i++){
			Object[] adminUsersInfo = (Object[])adminUsersInfoList.get(i);
			long adminUserZUID = adminUsersInfo[0] == null ? -10 : (Long)adminUsersInfo[0];
			String adminUserEmailId =(String) adminUsersInfo[1];
			// A null ZAID is stored under "-1" so default-domain users share one key.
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

	/**
	 * Groups active and inactive users by DBID for several databases in one query. A null or empty
	 * list returns an empty map without a query. Each row is [ZUID, email, DBID]; the user is
	 * stored as a Long ZUID, or as an email when the ZUID is null.
	 */
	public static HashMap getActiveAndInactiveUsers(ArrayList<Long> dbIds) throws Exception{
		if(dbIds != null && dbIds.size()>0){
			String sql = SQLQueryAPI.getSQLString("ZDBGetActiveAndInactiveUsersUsingDbIdArray",new Object[][]{{"DBIDS",dbIds}});
			HashMap<Long, ArrayList> dbIdAndActiveInActiveUsersMap = new HashMap<Long,ArrayList>();
			// The adapter is built from the first DB id, so all ids are read through that adapter.
			List adminUsersInfoList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbIds.get(0)));
			for(int i = 0;i < adminUsersInfoList.size() ;i++){
				Object[] adminUserInfoListIter = (Object[])adminUsersInfoList.get(i);
				long adminUserZUID = adminUserInfoListIter[0] == null ? -10 : (Long)adminUserInfoListIter[0];
				String adminUserEmailId =(String) adminUserInfoListIter[1];
				// The DBID in column 2 keys the map; a list is created the first time a DBID
				// appears.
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
	
	/**
	 * Like getActiveAndInactiveUsers, but nested as DBID to ZAID to users, with a null ZAID filed
	 * under "-1". For example a row (9, A, 100, d1) adds 9L under {100: {d1: [...]}}.
	 */
	public static HashMap getActiveAndInactiveUsersWithZaid(ArrayList<Long> dbIds) throws Exception{
		if(dbIds != null && dbIds.size()>0){
			String sql = SQLQueryAPI.getSQLString("ZDBGetActiveAndInactiveUsersUsingDbIdArray",new Object[][]{{"DBIDS",dbIds}});
			HashMap<Long, HashMap<String,ArrayList<String>>> dbIdAndActiveInActiveUsersMap = new HashMap<Long,HashMap<String,ArrayList<String>>>();
			List adminUsersInfoList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbIds.get(0)));
			for(int i = 0;i < adminUsersInfoList.size() ;i++){
				Object[] adminUserInfoListIter = (Object[])adminUsersInfoList.get(i);
				long adminUserZUID = adminUserInfoListIter[0] == null ? -10 : (Long)adminUserInfoListIter[0];
				String adminUserEmailId =(String) adminUserInfoListIter[1];
				
					HashMap<String,ArrayList<String>> adminUsers = dbIdAndActiveInActiveUsersMap.get((Long)adminUserInfoListIter[2]);
					// A null ZAID in column 3 becomes "-1", the same key the other methods use for
					// default-domain users.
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
	
	/**
	 * Single-database form that returns one flat list, Long ZUIDs where present and email ids
	 * otherwise, with no domain grouping.
	 */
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
	
	/**
	 * Builds ZAID to admin-user list for one database. The query depends on whether the
	 * resource-limit feature is on and the owner is migrated. Each user is looked up in IAM; a
	 * closed or missing account is listed by its email id instead of its ZUID.
	 */
	public static HashMap<String, ArrayList> getAdminUsers(Long dbId , Long ownerZuId) throws Exception{
		HashMap<String, ArrayList> zaIdVsUsers = new HashMap<String, ArrayList>();

		String query = null;
		// Migrated owners use ZDBGetAdminUsers; everyone else uses the older
		// ZDBGetAdminUsersBeforMigeration template, and both take DBID and OWNER_ZUID.
		if(ZRDBUserUtil.isDBResourceLimitFeatureEnabled() && ZRDBUserUtil.isDbResourceMigrated(ownerZuId)){
		query = ("ZDBGetAdminUsers");
		}else{
		query = ("ZDBGetAdminUsersBeforMigeration");
		}
		
		
		String sql = SQLQueryAPI.getSQLString(query,new Object[][]{{"DBID",dbId},{"OWNER_ZUID",ownerZuId}});
		// The generated SQL is logged at INFO on every call.
		logger.log( Level.INFO, "admin_sql ::"+sql );
		List adminUsersInfoList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));

		for(int i = 0;i < adminUsersInfoList.size() ;i++){
			Object[] adminUsersInfo = (Object[])adminUsersInfoList.get(i);
			long adminUserZUID = adminUsersInfo[0] == null ? -10 : (Long)adminUsersInfo[0];
			String adminUserEmailId =(String) adminUsersInfo[1];
			String zaId =(String) adminUsersInfo[2];
			ArrayList adminUsers = zaIdVsUsers.get(zaId);
			// One IAM lookup per row; for a row with a null ZUID the lookup is made with -10.
			User user = ZDBZIDUtil.getIamUser(Long.valueOf(adminUserZUID));
			// A null IAM user counts as closed, so that member is listed by email id.
			boolean closedUser = (user != null) ? user.isClosed() : true;
			if(adminUsers == null){
				adminUsers = new ArrayList();
				zaIdVsUsers.put(zaId, adminUsers);
			}
			// The ZUID is kept only when it is real and the account is open; otherwise the stored
			// email id is used.
			if(adminUserZUID != -10 && !closedUser){
				adminUsers.add(adminUserZUID);
			}else{
					adminUsers.add(adminUserEmailId);
			}
		}
		return zaIdVsUsers;
	}
	
	/**
	 * Same mixed-list resolution as getEmailIdsFromEmailIdZUIDList: strings first in order, then
	 * the emails of all Long ZUIDs resolved in one batch.
	 */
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
				long zuId = (Long) adminMember;
				zuIdsArray.add(zuId);
			}
		}
		if(!zuIdsArray.isEmpty())
		{
			adminMemberEmailIds.addAll(ZDBSecurityUtil.getMergedStringListOfStrValHashMap(ZDBZIDUtil.getEmailIdsFromZuIds(zuIdsArray,true,true,true),""));
		}	
		return adminMemberEmailIds;
	}

	/**
	 * Returns only the Long ZUIDs from the cached admin member list; members known only by email
	 * id are dropped.
	 */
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
			if(adminUser instanceof String)
			{
				continue;
			}
			adminMembersWithZUID.add(((Long)adminUser).longValue());
		}
		
		return adminMembersWithZUID;
	}

	/**
	 * Overload for the default domain; the null zaId makes the check use the view config's cached
	 * map.
	 */
	public static void checkAndThrowIfAlreadySharedToUser(Long objId, long zuId, String emailId, String operation,ZDBRequest req) throws Exception
	{
		checkAndThrowIfAlreadySharedToUser(objId,zuId,emailId,operation,req,null);
	}

	/**
	 * Throws VIEW_ALREADY_SHARED when the view is already shared to this user by someone other
	 * than the requester. The recipient is looked up first by ZUID and then by email id in the
	 * SHAREDTO to SHAREDBY map. A DB owner gets an extra localized hint in the message.
	 */
	public static void checkAndThrowIfAlreadySharedToUser(Long objId, long zuId, String emailId, String operation,ZDBRequest req,String zaId) throws Exception
	{
		ViewConfig vc=ZDBCacheAPI.getConfig(objId, req);
		Long dbId = (Long) vc.viewDet[6];
		HashMap sharedToVsSharedByMap = new HashMap();
		// Without a domain the cached map from the view config is used; with one, a fresh query
		// limited to that ZAID builds the map.
		if(zaId == null){
			sharedToVsSharedByMap = vc.getSharedToSharedByMapForView();
		}else{
			sharedToVsSharedByMap = ZDBSecurityAPI.getSharedToVsSharedByMapForView(objId,zaId);
		}
		// ZUID keys come first because getSharedToSharedByMap keys recipients by ZUID unless their
		// ZUID is -10.
		Object sharedByObj = sharedToVsSharedByMap.get(zuId);
		if(sharedByObj == null)
		{
			sharedByObj = sharedToVsSharedByMap.get(emailId);
		}
		boolean isAlreadyShared = false;
		if(sharedByObj != null)
		{
			long sharedBy = (Long) sharedByObj;
			// A share made by the requester is not treated as a conflict, so the requester can
			// re-share and update their own grant.
			if(sharedBy != req.getZUID())
			{
				isAlreadyShared = true;
			}
		}
		if(isAlreadyShared)
		{
			String additionInfoIfDBOwner ="";
			// The hint is added only when the requester passes isDBOwner for the view's database.
			if(isDBOwner(dbId,req))
			{
				additionInfoIfDBOwner = I18NAPI.getValForRequest(req, "zrpt.javaerr.security.additionalinfo_for_dbowner");
			}
			throw new ZDBException(VIEW_ALREADY_SHARED, new Object[] {emailId , additionInfoIfDBOwner}, null); 	
		}
	}
	
	
	/**
	 * Overload for the default domain, using the cached view map.
	 */
	public static boolean isAlreadySharedBySameUser(Long objId, long zuId, String emailId, String operation,ZDBRequest req) throws Exception
	{
		return isAlreadySharedBySameUser(objId,zuId,emailId,operation,req,null);
	}
	
	/**
	 * True only when the view's current share to this user, found by ZUID or else by email id, was
	 * made by the requester.
	 */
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
		// A ZUID of -10 skips the ZUID key, so only the email id is tried.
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
			// The sharer must equal the requester's ZUID exactly; any other sharer returns false.
			if(sharedBy == req.getZUID())
			{
				return true;
			}
		}
		
		return false;
	}

	/**
	 * The criteria is a raw SQL fragment placed into ZDBGetPermIdRows, such as the OR chain built
	 * in shareViewsToGroup. The first column of each row, the permission row id, is returned with
	 * no adapter.
	 */
	public static List getPermIdsForCriteria(String criteria) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetPermIdRows", new Object[][]{{"CRITERIA",criteria}});
		List permIdRowsList = SQLQueryAPI.getAsList(sql, 1,null);
		return permIdRowsList;
	}
	
	/**
	 * Removes every row that depends on the given permission rows: filter-criteria columns, VUD
	 * columns, drill columns and variable dependencies. The VUD and drill deletes do nothing for a
	 * null or empty list; the other two always run their template.
	 */
	public static void deletePermIdRows(List permIds) throws Exception{
		deletePermIdForFilterCriterRows(permIds);
		deletePermIdForVUDColsRows(permIds);
		deletePermIdForDrillColsRows(permIds);
        deletePermIdForVariableDependencies(permIds);
		
	}

    /**
     * Deletes the variable dependency rows tied to these permission ids, with no empty-list check.
     */
    public static void deletePermIdForVariableDependencies(List permIds) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBDeletePermRowIdsWithVarDeps",new Object[][]{{"PERMIDS",permIds}},null);
    }

    /**
     * Deletes the ZDBFilterCriteriaColumns rows for these permission ids through the shared
     * ZDBDeletePermRowIds template, with no empty-list check.
     */
    public static void deletePermIdForFilterCriterRows(List permIds) throws Exception{
		SQLQueryAPI.executeUpdate("ZDBDeletePermRowIds",new Object[][]{{"TABLENAME","ZDBFilterCriteriaColumns"},{"PERMIDS",permIds}},null);
	}
	
	/**
	 * Deletes ZDBVUDCols rows only when at least one permission id is given; a null or empty list
	 * is a no-op.
	 */
	public static void deletePermIdForVUDColsRows(List permIds) throws Exception{
		if(permIds != null && permIds.size()>0){
			SQLQueryAPI.executeUpdate("ZDBDeletePermRowIds",new Object[][]{{"TABLENAME","ZDBVUDCols"},{"PERMIDS",permIds}},null);
		}
		else{
		//No perm ids provided for the deletion.
		}
	}
	
	/**
	 * Deletes ZDBDynamicDrillCols rows only for a non-empty list, the same as the VUD variant.
	 */
	public static void deletePermIdForDrillColsRows(List permIds) throws Exception{
		if(permIds != null && permIds.size()>0){
			SQLQueryAPI.executeUpdate("ZDBDeletePermRowIds",new Object[][]{{"TABLENAME","ZDBDynamicDrillCols"},{"PERMIDS",permIds}},null);
		}
		else{
		//No perm ids provided for the deletion.
		}
	}
	
	/**
	 * Deletes the given column ids from ZDBVUDCols for one permission row; the set is turned into
	 * an array for the COLIDS parameter.
	 */
	public static void deleteColsForVUDColsRows(Long permId, Set cols) throws Exception{
		SQLQueryAPI.executeUpdate("ZDBDeleteColRowIds",new Object[][]{{"TABLENAME","ZDBVUDCols"},{"PERMID",permId},{"COLIDS",cols.toArray() }},null); 
	}
	
	/**
	 * Does nothing unless variable ids exist. Otherwise it appends [permId, varId] pairs for every
	 * permission id to the caller's list and inserts that whole list, including anything already
	 * in it.
	 */
	public static void populateAndInsertInvolvedVarIds(List varIdInvolvedEntries, List permIds, Set<Long> involedVarIds) throws Exception
    {
		if(involedVarIds != null && involedVarIds.size() > 0)
        {
			populateInvolvedVarIds(varIdInvolvedEntries,permIds, involedVarIds);
			insertInvolvedVarIdInfo(varIdInvolvedEntries);
		}
	}
	
	/**
	 * Adds one pair per permission id and variable id combination. For example permIds [7, 8] with
	 * varIds {3} give [7, 3] and [8, 3].
	 */
	public static void populateInvolvedVarIds(List varIdInvolvedEntries, List permIds, Set<Long> involedVarIds) throws Exception{
		int j=permIds.size();
		for(int i=0; i<j; i++){
			Long permId = (Long)permIds.get(i);
			fillRefVarIdInfo(varIdInvolvedEntries, involedVarIds, permId);
		}
		
	}

    /**
     * Appends [surrKeyVal, varId] for each variable id; the set's iteration order decides the
     * order of the pairs.
     */
    public static void fillRefVarIdInfo(List varIdInvolvedEntries, Set<Long> involedVarIds, long surrKeyVal) throws Exception
    {
        Iterator itr = involedVarIds.iterator();
        while(itr.hasNext())
        {
            Long involvedCol = (Long)itr.next();
            Object[] relColInfoArray = new Object[2];
            relColInfoArray[0] = surrKeyVal;
            relColInfoArray[1] = involvedCol;
            varIdInvolvedEntries.add(relColInfoArray);
        }
    }
	
	/**
	 * Adds filter-criteria column rows for every permission id, each row getting its own sequence
	 * id.
	 */
	public static void populateInvolvedColumns(List relColInfo, List permIds, Set<Long> involvedColumns) throws Exception
	{
		int j = permIds.size();
		for(int i=0; i<j; i++)
		{
			Long permId = (Long)permIds.get(i);
			fillRelColInfo( relColInfo, involvedColumns,permId);
		}
	}
	
	/**
	 * Appends one [newId, permId, columnId] triple per involved column, taking a fresh
	 * ZDBFilterCriteriaColumns.ID for each. For example permission 50 with columns {4, 6} adds
	 * [id1, 50, 4] and [id2, 50, 6].
	 */
	public static void fillRelColInfo(List relColInfo, Set<Long> involvedColumns, long surrKeyVal) throws Exception
	{
		Iterator itr = involvedColumns.iterator();
		while(itr.hasNext())
		{
			Long involvedCol = (Long)itr.next();
			Object[] relColInfoArray = new Object[3];
			// Each insert row needs its own primary key, so a sequence value is taken even when
			// the same column repeats across permissions.
			Long surrKeyValForInvolvedCols=ZDBMetaDataUtil.getNextSeqGenValue("ZDBFilterCriteriaColumns.ID");
			relColInfoArray[0] = surrKeyValForInvolvedCols;
			relColInfoArray[1] = surrKeyVal;
			relColInfoArray[2] = involvedCol;
			relColInfo.add(relColInfoArray);
		}
	}
	
	/**
	 * Appends [permId, column] pairs for every permission id through fillVUDColInfo, used for both
	 * VUD and drill default columns.
	 */
	public static void populateAllowedDefColumns(List colInfo, List permIds, Set defCols) throws Exception{
		int j = permIds.size();
		for(int i=0;i<j;i++){
			Long permId = (Long)permIds.get(i);
			fillVUDColInfo(colInfo,defCols,permId);
		}
	}
	
	/**
	 * Each column value is read through toString and Long.parseLong, so String and Long sets both
	 * work; a non-numeric entry throws NumberFormatException.
	 */
	public static void fillVUDColInfo(List relColInfo, Set involvedColumns, long permId) throws Exception
	{
		Iterator itr = involvedColumns.iterator();
		while(itr.hasNext())
		{
			// Parsing here lets the request's comma-split strings and stored Long ids share the
			// same helper.
			Long involvedCol = Long.parseLong(itr.next().toString());
			Object[] vudColInfoArray = new Object[2];
			vudColInfoArray[0] = permId;
			vudColInfoArray[1]= involvedCol;
			relColInfo.add(vudColInfoArray);
		}
	}

	/**
	 * Returns at once for an empty list; otherwise the table name and column list are placed into
	 * the generic ZDBInsertAllowedColumns template.
	 */
	public static void insertAllowedColInfo(List<Object[]> colInfo, String tablename, String colnames) throws Exception{
		if(colInfo.isEmpty()){
			return;
		}
		SQLQueryAPI.executeUpdate("ZDBInsertAllowedColumns",new Object[][]{{"ALLOWEDCOLINFO",colInfo},{"TABLENAME",tablename},{"COLNAMES",colnames}},null);
	}
	
	/**
	 * Inserts [id, permId, columnId] rows; unlike the VUD and drill inserts it has no empty-list
	 * check.
	 */
	public static void insertInvolvedColInfo(List<Object[]> relColInfo) throws Exception
	{		
	    SQLQueryAPI.executeUpdate("ZDBInsertFilterCriteriaInvolvedColumns",new Object[][]{{"RELCOLINFO",relColInfo}},null);
	}

    /**
     * Inserts [permId, varId] pairs with no empty-list check.
     */
    public static void insertInvolvedVarIdInfo(List<Object[]> varIdInvolvedEntries) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBInsertFilterCriteriaInvolvedVariableIds",new Object[][]{{"VARIDINFO",varIdInvolvedEntries}},null);
    }
	
	/**
	 * Returns early for an empty list; otherwise inserts through the dedicated
	 * ZDBInsertDefVUDColumns template with its trailing flag set to true.
	 */
	public static void insertDefVUDColInfo(List<Object[]> vudColInfo) throws Exception{
		if(vudColInfo.isEmpty()){
			return; 
		}		
		String tablename= "ZDBVUDCols";
		String colnames = "PERMROWID,VUDCOLUMNS";
		SQLQueryAPI.executeUpdate("ZDBInsertDefVUDColumns",new Object[][]{{"VUDCOLINFO",vudColInfo}},null,true);
	}
	
 /**
  * Empty lists return early; otherwise the drill pairs go through insertAllowedColInfo into
  * ZDBDynamicDrillCols with columns PERMROWID and DRILLCOLUMNS.
  */
 public static void insertDefDrillColInfo(List<Object[]> drillColInfo) throws Exception
 {
  if(drillColInfo.isEmpty()){
            return;
        }
  String tablename = "ZDBDynamicDrillCols";
  String colnames = "PERMROWID,DRILLCOLUMNS";
  insertAllowedColInfo(drillColInfo,tablename,colnames);
 }

	/**
	 * Gets the requester's permission array for the object from ZDBPermissionsHandler and tests
	 * one named operation through isAllowed.
	 */
	public static boolean isOperationAllowed(Long objId,ZDBRequest request,String operation) throws Exception
	{
		int[] permInfo = ZDBPermissionsHandler.getPermArrForUser(objId,request);
		return isAllowed(permInfo,operation);
	}
	
	/**
	 * Fetches the array once and returns false at the first operation not allowed. An empty
	 * operations array returns true.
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
	 * Fetches the array once and returns true at the first operation allowed. An empty operations
	 * array returns false.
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
	
	/**
	 * Needs both a permission and a role: the user must be a DB owner of dbId or an active shared
	 * user of the object, and the drill permission array must allow the operation.
	 */
	public static boolean isOperationAllowedForDrill(Long objId,Long dbId,long zuId,String operation,ZDBRequest request) throws Exception
	{
		int[] permInfo = ZDBPermissionsHandler.getPermArrForUserForDrill(objId,zuId,request);
                // All three checks are built first and only the boolean result is combined, so the
                // array is fetched even when the role check fails.
                return (isUserDBOwner(dbId,zuId,request)||isUserActiveSharedUser(objId,zuId,request)) && isAllowed(permInfo,operation);
	}
	
	/**
	 * Same as isOperationAllowed, but for an explicit ZUID instead of the requester.
	 */
	public static boolean isOperationAllowedForUser(Long objId,long zuId,String operation,ZDBRequest request) throws Exception
	{
		int[] permInfo = ZDBPermissionsHandler.getPermArrForUser(objId,zuId,request);
		return isAllowed(permInfo,operation);
	}
	
	/**
	 * Looks up the operation's index and treats only the value 1 as allowed; 0 or any other value
	 * is a denial.
	 */
	public static boolean isAllowed(int[] permInfo,String operation) throws Exception
	{
		// An operation name missing from PERM_IDX_MAP returns null, and unboxing that throws
		// NullPointerException, so callers must pass names from DEFINED_PERMISSIONS.
		int permIdx = (Integer)PERM_IDX_MAP.get(operation);
		return permInfo[permIdx] == 1;
	}

	/**
	 * Write access means any one of the eight data-changing operations; read, export, share and
	 * discussion flags are not counted.
	 */
	public static boolean isWriteAllowed(Long objId,ZDBRequest request) throws Exception
	{
		return isAnyOperationAllowed(objId,request,new String[]{ "CANADD","CANMODIFY","CANDELETE","CANDELETEALL","CANAPPENDIMPORT","CANTRUNCATEIMPORT"
	,"CANUPDATEIMPORT","CANDELUPDATEADDIMPORT" });
	}
	
	
	/**
	 * Returns 1 when the request's private key equals the key stored in viewDet[13], the view
	 * reports isPrivateKeyFound, and any password check passes; otherwise 0. Any exception,
	 * including a failed password lookup, gives 0. For example a matching key on an /open-view
	 * request skips the password check and returns 1.
	 */
	public static Integer getPrivatePermLevel(ViewConfig vc ,ZDBRequest request){
	try{  
	  // viewDet[13] holds the configured key; a null value can never match, so such a view returns
	  // 0.
	  String configuredKey = (String)vc.viewDet[13];
	 	  
	  String privateKey =null;
	  // Open-view requests carry the key in their path parameters as privateKey; other requests
	  // use the privatelink parameter.
	  if(ZDBSecurityUtil.isOpenViewRequest(request))
	  {
	   JSONObject resourceInfo= ZDBSecurityUtil.getOpenViewPathParams(request);
	   privateKey = resourceInfo.optString("privateKey",null);
	  }
	  else
	 	  privateKey = request.getParameter("privatelink");
	  
	  // A key match alone is not enough; the config must also report isPrivateKeyFound.
	  boolean keyMatched =  (configuredKey != null && privateKey !=null && configuredKey.equals(privateKey))?vc.isPrivateKeyFound():false;
	  
	  // A one-element array lets the anonymous transaction callback write the result. It starts
	  // true, so the password check only matters when the block below runs.
	  final Boolean[] authOk = new Boolean[] { true };
	  // True when the URI contains none of the three entry points: /open-view,
	  // /ZDBDataSheetView.cc and /ZDBChartEmbed.png.
	  boolean notAStandaAloneReq = !(request.getRequestURI().contains("/open-view") || request.getRequestURI().contains("/ZDBDataSheetView.cc") || request.getRequestURI().contains("/ZDBChartEmbed.png"));
	  // The check is on unless the za.swim.passwordprotected.subrequest property is something
	  // other than "true".
	  boolean isSubReqCheckEnabled = ZDBGeneralUtil.getPropFromConfiguration("za.swim.passwordprotected.subrequest","true").equals("true");
	  if(isSubReqCheckEnabled && notAStandaAloneReq && (request instanceof ZDBRequestHttpImpl)) //Authentication check for subrequests which are not publicly exposed
	  {
	  	TransactionUtil.invokeInTransaction( new TransactionUtil.InvokeInsideTransaction(){

		public boolean executeCode(Object callBackData) throws Exception
		{
			ZDBRequestHttpImpl reqImpl = (ZDBRequestHttpImpl) request;
			// Passes when no password is stored, since getPrivateLinkPassword returns "-1" then,
			// or when this HTTP session is authenticated. isPrivateLinkSessionAuthenticated also
			// refreshes the session's last-active time.
			authOk[0] = (getPrivateLinkPassword(vc.viewId).equals("-1")) || (isPrivateLinkSessionAuthenticated(vc.viewId,reqImpl.request.getSession().getId()));
		    return true;
		}

		},null);
	  }
	  
	
	
	// Both the key match and the password outcome must be true for level 1.
	return (keyMatched && authOk[0]?1:0);
	}
	catch(Exception exe){ return 0;}
	}


        /**
         * Returns 1 when the given SF session key opens a connection whose user's organization id
         * equals the org id stored for the database's SF connection, and 0 when they differ or any
         * step inside the try fails. Failures in the connector lookup before the try propagate.
         */
        public static Integer getSFEmbedPermLevel(ZDBRequest req,String sessionKey, long dbId )throws Exception{
        	
         long connDBInfoId =ConnectorUtil.getConnDBIdForDBId(dbId, ConnectorService.SF.getService());
   		SFConnector sf = new SFConnector(connDBInfoId, req);
   		String instanceURL = sf.dbInfo.getInstanceURL();	
   		
        // Opening the OAuth connection or reading its user info may throw; both are caught and
        // mapped to 0.
        try{  
        	
        	   PartnerConnection conn = SFUtil.getSFOAuthConnection(sessionKey,  SFUtil.getInstanceURLWithOrgId(instanceURL, sf.dbInfo.getOrgId()));
               // The org id comes from the stored DB info, so a session from another SF org gives
               // 0.
               return (sf.dbInfo.getOrgId().equals(conn.getUserInfo().getOrganizationId()))?1:0;
               }
               catch(Exception ex)
               {
                return 0;
               }
         } 



        /**
         * Without an SFSESSIONKEY parameter the level is 0 with no connector work.
         */
        public static Integer getSFEmbedPermLevel(ZDBRequest request, ViewConfig vc) throws Exception{
        if(request.getParam("SFSESSIONKEY")==null){return 0;}
        else{
        return getSFEmbedPermLevel(request,request.getParam("SFSESSIONKEY"), vc.getDBID().longValue());
        }
 		}
               
	/**
	 * Loads the view's permission rows for the default domain and common rows, then folds them per
	 * user, group grants included, through getAsUserVsPermissionsMap.
	 */
	public static Map getPermissionsForView(Long objId,ZDBRequest req) throws Exception{
		// A null zaId gives " AND (SHAREDTOZAID IS NULL OR SHAREDTOZAID='-100')".
		String zaIdCri = getZAIDCriteria("SHAREDTOZAID",null);
		String sql = SQLQueryAPI.getSQLString("ZDBPermissionsForView", new Object[][]{{"OBJID",objId},{"ZAID_CRITERIA",zaIdCri}});
		ArrayList<Object[]> permissions = SQLQueryAPI.getAsListOfArray(sql,new RptSQLAdapter(objId));
		return getAsUserVsPermissionsMap(permissions,objId,req);
	}
	
	/**
	 * Same as getPermissionsForView but limited to the given domain's rows and common rows.
	 */
	public static Map getPermissionsForViewForDomain(Long objId,String zaId , ZDBRequest req) throws Exception{
		String zaIdCri = getZAIDCriteria("SHAREDTOZAID",zaId);
		String sql = SQLQueryAPI.getSQLString("ZDBPermissionsForView", new Object[][]{{"OBJID",objId},{"ZAID_CRITERIA",zaIdCri}});
		ArrayList<Object[]> permissions = SQLQueryAPI.getAsListOfArray(sql,new RptSQLAdapter(objId));
		return getAsUserVsPermissionsMap(permissions,objId,req);
	}
	
	
	/**
	 * Rows are [email, ZUID, isGroup, flags...]. User rows are keyed by ZUID, or by email when the
	 * ZUID is null or -10, and duplicate keys are OR-merged. Each group row is expanded to its
	 * members and OR-merged into their entries. For example a user row (read true, export false)
	 * plus a group row (read false, export true) for a member gives (true, true). The result is
	 * read-only.
	 */
	private static Map getAsUserVsPermissionsMap(ArrayList<Object[]> permissions,Long objId,ZDBRequest req) throws Exception{
		Map userVsPermsMap = new HashMap();
		Map groupVsPermsMap = new HashMap();
		Object[] grpPermsArray=null;
		for(int i=0,j=permissions.size();i<j;i++)
		{
			Object[] permInfo = permissions.get(i);
			// The permission part is everything from column 3 on, copied into its own array.
			Object[] permsArray = new Object[(permInfo.length)-3];
			System.arraycopy(permInfo,3,permsArray,0,permInfo.length-3);
			String emailId = (String)permInfo[0];
			// For a group row the ZUID column holds the group id, which is later passed to
			// getGroupDetails.
			boolean isgroup = (Boolean)permInfo[2];
			Long zuId = (Long)permInfo[1];
			if(isgroup)
			{
				// If two group rows share an id, the later row's flags replace the earlier ones.
				grpPermsArray=permsArray;
				groupVsPermsMap.put(zuId.longValue(),grpPermsArray);
			}
			else
			{
				Object[] oldPermsArray = null;
				// A real ZUID is tried first and the email second, so a user seen by ZUID in one
				// row and by email in another still merges.
				if(zuId!=null && zuId!=-10)
				oldPermsArray = (Object[])userVsPermsMap.get(zuId);
				if(oldPermsArray==null)
				oldPermsArray = (Object[])userVsPermsMap.get(emailId);
				if(oldPermsArray!=null){
				permObjOr(oldPermsArray,permsArray);
				}
				else
				{
					// New entries use the email key only when the ZUID is missing or -10;
					// otherwise the long ZUID is the key.
					if(zuId==null || zuId==-10)
						userVsPermsMap.put(emailId,permsArray);
					else
						userVsPermsMap.put(zuId.longValue(),permsArray);
				}
			}
		}
		
		// Groups are applied after all user rows, so group grants are ORed onto direct grants and
		// never replaced by them.
		Set<Long> sets = groupVsPermsMap.keySet();
		for(Long gId:sets)
		{
			Object[] permsArray =null;
			permsArray = (Object[])groupVsPermsMap.get(gId);
					
			if(permsArray!=null)
			{
				// The DB id is read from the database once per group, not once per call.
				Long dbId = ZDBMetaDataAPI.getDBIdForViewFromDB(objId);
				ZDBGroup gr = ZDBGroupAPI.getGroupDetails(dbId, gId,req); 
				// Members are keyed by ZUID, or by email when they have none, matching the
				// user-row keys above.
				ArrayList groupMembersZuid = gr.getZuidOrMembersEmail();
				for(int g=0,h=groupMembersZuid.size() ; g<h ;g++)
				{
					Object grpMemberZuid = groupMembersZuid.get(g);
					Object[] permsArrayForThisUser=null;
					permsArrayForThisUser = (Object[])userVsPermsMap.get(grpMemberZuid);
					if(permsArrayForThisUser!=null)
					{
						permObjOr(permsArrayForThisUser, permsArray);
					}
					else
					{
						// A member with no direct row gets a clone, so later merges for one member
						// do not change the group array or other members.
						permsArrayForThisUser = permsArray.clone();
						userVsPermsMap.put(grpMemberZuid,permsArrayForThisUser);
					}
					
				}
			}
		}
		// Wrapped read-only; callers must copy before changing the map.
		return Collections.unmodifiableMap(userVsPermsMap);
	}
	
	/**
	 * ORs the second array into the first in place, but only where the first array holds a
	 * Boolean. Other elements keep the first array's value. For example [true, false, "x"] with
	 * [false, true, "y"] becomes [true, true, "x"].
	 */
	private static void permObjOr(Object[] permsArray, Object[] oldPermsArray) throws Exception {
		for(int i=0,j=permsArray.length;i<j;i++)
		{
			// Once the first array is true it stays true; otherwise it takes the second array's
			// Boolean.
			if(permsArray[i] instanceof Boolean)
			permsArray[i] = ((Boolean)permsArray[i])==true?true:(Boolean)oldPermsArray[i];
		}
	}
	
	/**
	 * Returns true when the IAM current user is the DB super admin, or the request user is an org
	 * admin of the DB's org, or the request user is a DB admin member whose email passes the org's
	 * trusted-domain share check, or has support admin access. A null dbId returns false with no
	 * lookups.
	 */
	public static boolean isDBOwner(Long dbId,ZDBRequest request) throws Exception
	{
		if(dbId!=null){
			DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, request);
			Long superAdmin = dbConfig.getAdminZuId();
			// The super-admin and support checks use the IAM thread-local ZUID, while the
			// org-admin and admin-member checks use request.getZUID(); the two must refer to the
			// same user for consistent results.
			return (getZUID().equals(superAdmin)|| isOrgAdmin(Long.valueOf(request.getZUID()),dbConfig.getZsoId(),request) || (isDBAdminMember(dbId,request) && checkIfTrustedDomainForShare(request.getEmailId(),dbConfig.getZsoId(),request))) || ZDBPermissionsHandler.isZRSupportAdminAccess(dbId,getZUID(),request);
		}
		return false;
	}
	
	/**
	 * Owner test for any ZUID: super admin, org admin of the DB's org, DB admin member by ZUID or
	 * email, or a member of the all-admin ZUID list. Null and the values -30, -20 and -40 return
	 * false.
	 */
	public static boolean isUserDBOwner(Long dbId,Long zuId,ZDBRequest request) throws Exception
	{
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, request);
		// The DBConfig is loaded before this test, so even the excluded values pay for the cache
		// read. -20 is the value getZUID returns for a public user.
		if(zuId==null || zuId.equals(-30L) || zuId.equals(-20L) || zuId.equals(-40L))
		 return false;
		else{
			 ArrayList allAdminMembers = getAllAdminMemberZUIDsList(dbId,request);
			 return zuId.equals(dbConfig.getAdminZuId()) || isOrgAdmin(zuId,dbConfig.getZsoId(),request) || isUserInDBAdminList(dbId,request,zuId)||allAdminMembers.contains(zuId);
		}
	}
	
	/**
	 * Adds an org-admin check against the ZSOID found from the DB id on top of isUserDBOwner,
	 * which already checks the DBConfig's ZSOID.
	 */
	public static boolean isUserDBOwnerOrOrgAdmin(Long dbId,Long zuId,ZDBRequest request) throws Exception{
		 long superAdminZsoId = ZDBZIDUtil.getZSOIDFromDBID(dbId,request);
		 return isUserDBOwner(dbId, zuId, request) || isOrgAdmin(zuId,Long.valueOf(superAdminZsoId),request);
	}
	
	/**
	 * True only for the super admin recorded in the DBConfig; admin members and org admins return
	 * false.
	 */
	public static boolean isDBOwnerAndNotDBAdmin(Long dbId,ZDBRequest request) throws Exception
	{
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, request);
		return getZUID().equals(dbConfig.getAdminZuId());
		
	}

	/**
	 * Checks the request user's ZUID against the DB admin list, by ZUID or through any of their
	 * email ids.
	 */
	public static boolean isDBAdminMember(Long dbId,ZDBRequest request) throws Exception
	{
		long zuId  = request.getZUID();
		return isUserInDBAdminList(dbId,request,zuId);

	}
 
	/**
	 * Looks for the ZUID in the mixed admin list first. Then it tries each of the user's email
	 * ids; on an email match it records the ZUID for that email through updateZUIDForUser, so
	 * later checks match by ZUID. The check therefore has a write side effect on the first email
	 * match.
	 */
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
        	// The true flag is passed through to the email lookup; every email id the user has is
        	// tried in order.
        	String[] emailIds = ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId,request, true);
	        for(String email : emailIds)
	        {
	            isPresent = adminUsers.contains(email);
	            if(isPresent)
	            {
	               // Stores the ZUID for the admin row found by email before returning true.
	               ZDBZIDUtil.updateZUIDForUser(zuId,email,request);
	               return true;
	            }
	        }
	        return false;
        }
		
		

	}

	/**
	 * Group membership of the request user, tested by email id only.
	 */
	public static boolean isInGroup(Long dbId,ZDBRequest req) throws Exception
	{
	  long zuId = req.getZUID();
	  return isUserInGroup(dbId,req,zuId);
	}
	/**
	 * True when any group of the database lists any of the user's email ids among its members.
	 * ZUIDs are not compared, so a member stored only by ZUID is found only through an email
	 * match.
	 */
	public static boolean isUserInGroup(Long dbId,ZDBRequest req,long zuId) throws Exception{
		ArrayList<ZDBGroup> grpList = ZDBGroupAPI.getGroupsDetail(dbId,req);
		String[] emailIds = ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId,req, true);
		for(int i=0;i<grpList.size();i++)
		{
			ZDBGroup g = grpList.get(i);
			// Groups with a null or empty member list are skipped.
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
	 * True only when the user is in every given group. A group with no members fails the whole
	 * check, and an empty gIds array returns true.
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
			// Each group must contain at least one of the user's email ids; the first group that
			// lacks them returns false.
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
		
		// Reached only when every group matched or the array was empty.
		return true;
	}
	/**
	 * Reads the DB detail at index 9 as a Boolean, so a null there throws on unboxing.
	 */
	public static boolean isDBFeatured(Long dbId,ZDBRequest request) throws Exception{
		Object[] details = ZDBMetaDataAPI.getDBDetails(dbId,request);
		return (Boolean)details[9];
	}
	
	/**
	 * True when the DB detail at index 12 is non-null and equals the detail at index 0.
	 */
	public static boolean isDBTemplate(Long dbId,ZDBRequest request) throws Exception{
		Object[] details = ZDBMetaDataAPI.getDBDetails(dbId,request);
		return (details[12]!=null && details[12].equals(details[0]));
	}
	
	/**
	 * True when ZDBGetDBShared returns any row for the DB with the ZUID or one of the email ids;
	 * it reads through the share-info namespace adapter.
	 */
	public static boolean isDBSharedToUser(Long dbId,long zuId,String[] emailIds,ZDBRequest req) throws Exception{
		String sql = SQLQueryAPI.getSQLString("ZDBGetDBShared",new Object[][]{{"DBID",dbId},{"ZUID",Long.valueOf(zuId)},{"EMAILIDS",emailIds}});
		Object val = SQLQueryAPI.getFirstValue(sql,new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
		return val!=null;
	}
	
	/**
	 * Modify permission on an object is the same as being its owner under isObjectOwner.
	 */
	public static boolean hasModifyPermission(Long objId,ZDBRequest request) throws Exception{
		 return isObjectOwner(objId,request);
	}
	
	/**
	 * Unsaved objects (ViewConfig.isNew) always count as owned. Otherwise the effective ZUID from
	 * getCurrentUserZUID is compared with the owner, so a DB owner acts as the view owner when
	 * that owner is in one of the owner or admin sets.
	 */
	public static boolean isObjectOwner(Long objId,ZDBRequest request) throws Exception{
		 if(ViewConfig.isNew(objId)){
			 return true;
		 }
		 else{
			 // getCurrentUserZUID may return the view owner's ZUID instead of the requester's;
			 // that substitution is what lets DB owners modify admin-owned views.
			 long zuId = getCurrentUserZUID(objId, request);
			 return isUserObjectOwner(objId,zuId,request);
		 }
	}
	
	/**
	 * Trash variant that reads the trash config when finding the effective ZUID and the owner.
	 */
	public static boolean isTrashObjectOwner(Long objId,ZDBRequest request) throws Exception{
		 if(ViewConfig.isNew(objId)){
			 return true;
		 }
		 else{
			 long zuId = getCurrentUserZUIDFromTrash(objId, request);
			 return isUserTrashObjectOwner(objId,zuId,request);
		 }
	}
	
	/**
	 * Compares the given ZUID with the owner in viewDet[11] of the trash config; the Long is
	 * unboxed for a numeric comparison.
	 */
	public static boolean isUserTrashObjectOwner(Long objId,long zuId,ZDBRequest request) throws Exception{
		 if(ViewConfig.isNew(objId)){
			 return true;
		 }
		 else{
			 ViewConfig vc = ZDBCacheAPI.getTrashConfig(objId, request);
			 // Trashed objects are read from the trash cache, not the live config.
			 return zuId==(Long)vc.viewDet[11];
		 }
	}
	
	/**
	 * Compares the given ZUID with the live config's owner in viewDet[11]; unsaved objects always
	 * return true.
	 */
	public static boolean isUserObjectOwner(Long objId,long zuId,ZDBRequest request) throws Exception{
		 if(ViewConfig.isNew(objId)){
			 return true;
		 }
		 else{
			 ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
			 return zuId==(Long)vc.viewDet[11];
		 }
	}
	
	
	
	/**
	 * Throws the not-authorized error with the view-owner message when the requester is not the
	 * object's effective owner.
	 */
	public static void validateModifyPermission(Long objId,ZDBRequest request, String operation) throws Exception
	{	
		
		if(!hasModifyPermission(objId,request))
		{
			ZDBCommonExceptionAPI.throwNotAuthorized(operation,I18NAPI.getValForRequest(request,"zrpt.security.dbowner.view_owner_permission"));
		}
	}
	
        /**
         * Finds the view's database from viewDet[6] and applies the DB-owner check to it.
         */
        public static void validateIfDBOwnerForObject(Long objId,ZDBRequest request, String operation) throws Exception
        {
                ViewConfig vc = ZDBCacheAPI.getConfig(objId,request);
                validateIfDBOwner((Long)vc.viewDet[6], request, operation);

        }

	/**
	 * Throws not-authorized with the DB-owner message unless isDBOwner passes; the operation text
	 * is placed in that message.
	 */
	public static void validateIfDBOwner(Long dbId,ZDBRequest request, String operation) throws Exception
	{	
             boolean isDBOwner = isDBOwner(dbId,request);
		if(!isDBOwner)
		{
			ZDBCommonExceptionAPI.throwNotAuthorized(operation,I18NAPI.getValForRequest(request,"zrpt.security.dbowner.dbOwner_has_permission"));
		}
	}
	
	/**
	 * Stricter than validateIfDBOwner: only the DB super admin passes, so admin members and org
	 * admins are refused.
	 */
	public static void validateIfDBOwnerAndNotDBAdmin(Long dbId,ZDBRequest request, String operation) throws Exception
	{	
             boolean isDBOwnerAndNotDBAdmin = isDBOwnerAndNotDBAdmin(dbId,request);
		if(!isDBOwnerAndNotDBAdmin)
		{
			ZDBCommonExceptionAPI.throwNotAuthorized(operation,I18NAPI.getValForRequest(request,"zrpt.security.dbowner.dbAdmin_has_permission"));
		}
	}
        
        /**
         * With a null operation a failing user gets NOT_PERMITTED_COMMON carrying the current
         * user's full name; otherwise the usual not-authorized error with the operation text.
         */
        public static void validateIfOrgAdmin(Long dbId,ZDBRequest request,String operation) throws Exception{
        boolean  isDBOwnerOrOrgOwner =  isOrgAdmin(dbId,request);
        // The null-operation branch throws first, so the second check only runs for a non-null
        // operation.
        if(!isDBOwnerOrOrgOwner && operation==null){
         throw new ZDBException(NOT_PERMITTED_COMMON,new Object[]{getFullName()},null);
         }
         if(!isDBOwnerOrOrgOwner)
        {
            ZDBCommonExceptionAPI.throwNotAuthorized(operation,I18NAPI.getValForRequest(request,"zrpt.security.superadmin.superAdmin_has_permission"));
        }
       }

        /**
         * Same two error paths as the DB form, but the org-admin check uses the given ZUID and
         * ZSOID.
         */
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
	
	/**
	 * Passes org admins and the DB super admin, refusing DB admin members who are neither.
	 */
	public static void validateIfDBOwnerOrOrgOwner(Long dbId,ZDBRequest request,String operation) throws Exception{
		if(!isDBOwnerOrOrgOwner(dbId,request))
        {
            ZDBCommonExceptionAPI.throwNotAuthorized(operation,I18NAPI.getValForRequest(request,"zrpt.security.dbowner.dbAdmin_has_permission"));
        }
	}

	/**
	 * Checks whether the user is an org admin or the DB owner (but not a DB admin)
	 * 
	 * @param dbId
	 * @param request
	 * @return boolean value. true if he has the permission
	 * @throws Exception
	 */
	public static boolean isDBOwnerOrOrgOwner(Long dbId, ZDBRequest request) throws Exception {
		// The org-admin check runs first; the super-admin comparison only runs when it fails.
		return isOrgAdmin(dbId, request) || isDBOwnerAndNotDBAdmin(dbId, request);
	}

	/**
	 * Reads the DB's ZSOID from detail index 16 and checks whether the IAM current user is an org
	 * admin there.
	 */
	public static boolean isOrgAdmin(Long dbId, ZDBRequest request) throws Exception {
		Object[] details = ZDBMetaDataAPI.getDBDetails(dbId, request);
		Long zsoid = (Long) details[16];
		ZDBServiceOrgAPI.getSuperAdmin(zsoid);
		return isOrgAdmin(getZUID(), zsoid, request);
	}
	
	/**
	 * Checks zuId against the org-admin list of the org whose super admin is ownerZuId. A missing
	 * org or missing schema returns false.
	 */
	public static boolean isOrgOwner(Long zuId, Long ownerZuId,  ZDBRequest req) throws Exception{
		Long zsoId = ZDBServiceOrgAPI.getSuperAdminsZsoid(ownerZuId);
		// A null ZSOID or a ZSOID without a schema returns false before the plan config is read.
		if(zsoId!=null && ZRDefaultUserHandler.isSchemaExist(zsoId)) {
			UserPlanConfig upcfg = ZDBPaymentCache.getUserPlanLimits(ownerZuId, req);
			return upcfg.isOrgAdmin(zuId);
		}
		return false;
	}
	
	/**
	 * Save-as needs read on the view, read on its parent in viewDet[9], and every multi-table
	 * source shared. validateIfOperationAllowed skips null or negative ids, so a view with no
	 * parent only checks itself.
	 */
	public static void validateSaveAsPermission(Long objId, ZDBRequest request, String operation) throws Exception {
		validateIfOperationAllowed(objId, request, "CANREAD", operation);
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
		// The parent check uses the same operation text, so a refusal reads the same whichever
		// object failed.
		validateIfOperationAllowed((Long)vc.viewDet[9], request, "CANREAD", operation);
		// The multi-table condition is tested last and gives its own message.
		if(!isSaveASAllowedInMultiTable(objId, vc, request)) {
			ZDBCommonExceptionAPI.throwNotAuthorized(operation, I18NAPI.getValForRequest(request,"zrpt.javaerr.common.multi_tbl_dbowner_perm"));
		}
	}
	
	/**
	 * Boolean form of validateSaveAsPermission. Here the parent id goes straight to
	 * isOperationAllowed, without the null or negative guard that the validate form has.
	 */
	public static boolean hasSaveAsPermission(Long objId, ZDBRequest request) throws Exception {
		if(!isOperationAllowed(objId, request, "CANREAD")) {
			return false;
		} else {
			ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
			// The multi-table check is evaluated only when the parent is readable, because &&
			// stops at the first false.
			return isOperationAllowed((Long)vc.viewDet[9], request, "CANREAD") && isSaveASAllowedInMultiTable(objId, vc, request);
		}
	}
	
	/**
	 * objId is not consulted; the result comes from vc.isAllMultiTablesShared alone.
	 */
	private static boolean isSaveASAllowedInMultiTable(Long objId, ViewConfig vc, ZDBRequest request) throws Exception {
		return (vc.isAllMultiTablesShared(request));
	}

	/**
	 * A saved view needs read on itself; an unsaved one, with a negative id, needs read on its
	 * parent in viewDet[9].
	 */
	public static void validateTemporaryUIChanges(ViewConfig vc, ZDBRequest req, String operation) throws Exception{
		if(vc.viewId > -1) {
			validateIfOperationAllowed(vc.viewId, req, "CANREAD", operation);
		} else {
			validateIfOperationAllowed((Long)vc.viewDet[9], req, "CANREAD", operation);
		}
	}
	
	/**
	 * Saving an existing view needs ownership of it, and saving any view needs read on the parent.
	 * A new view, with a null or negative id, skips the ownership check.
	 */
	public static void validateSaveViewPermission(Long objId, Long parentViewId, ZDBRequest req, String operation) throws Exception {
		if(objId!=null && objId>-1) {
			validateModifyPermission(objId, req, operation);
		}
		validateIfOperationAllowed(parentViewId, req, "CANREAD", operation);
	}

	/**
	 * Returns the current IAM ticket of the request thread.
	 */
	public static String getUserTicket() {
		return IAMUtil.getCurrentTicket();
	}

	/**
	 * @return User's Zid (Z User Id), or -20 for a public (not logged in) user
	 */
	public static Long getZUID() {
		User currentUser = IAMUtil.getCurrentUser();
		if (currentUser != null) {
			return currentUser.getZUID();
		}
		return -20L;
	}
	
	/**
	 * Any failure in the IAM photo lookup returns false, so a user without a photo and a failed
	 * call look the same.
	 */
	public static boolean hasContactImage(Long zuId) {
		try {
			return IAMProxy.getInstance().getUserAPI().isUserPhotoExist(zuId);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * A request with no IAM user on the thread is treated as public.
	 */
	public static boolean isPublicUser() {
		return (IAMUtil.getCurrentUser() == null);
	}

	/**
	 * False when the request can be served without login. Workspace-level requests qualify when
	 * the DB detail at index 8 is true and public access is allowed for the org; object requests
	 * qualify when the object is a standalone view, a slideshow view or an auth-key request.
	 * Everything else needs login.
	 */
	public static boolean needsLogin(ZDBRequest req) throws Exception {
		Long objId = req.getOptionalLongParam("OBJID");
		boolean isZiaView = req.getBooleanParam("isZiaView", false);
		// When that boolean request flag is set, PARENTVIEWID replaces OBJID, so the parent view
		// decides.
		if (isZiaView) {
			objId = req.getOptionalLongParam("PARENTVIEWID");
		}
		if (objId == null) {
			// DBID is required only when no object id was found.
			Long dbId = req.getRequiredLongParam("DBID");
			Object[] dbDet = ZDBMetaDataAPI.getDBDetails(dbId, req);
			String ownerEmail = ZDBServiceOrgAPI.getSuperAdminEmail((Long) dbDet[16],ZASolutionUtil.getCurrentZASolution(req).getZAID());
			// Trusted-domain public access is checked only when security controls are on for the
			// org owner's email; otherwise public access counts as allowed.
			boolean publicFeatureEnabled = isSecurityControlFeatureEnable(ownerEmail) ? checkIfTrustedDomainForPublicAccess(dbId, req) : true;
			// Both the DB flag and the public-access result must be true to skip login.
			if (((Boolean) dbDet[8]) && publicFeatureEnabled) {
				return false;
			}
		} else {
			// The config is loaded first, so an unknown object id fails here before the permission
			// checks.
			ZDBCacheAPI.getConfig(objId, req);
			// Any one of the three conditions is enough to skip login.
			if (isStandAloneView(objId, req) || isSlideshowView(objId, req) || isAuthKeyView(req)) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Only auth-key requests skip login for this path.
	 */
	public static boolean needsLoginForZiaView(ZDBRequest req) throws Exception{
		if(isAuthKeyView(req)){
			return false;
		}
		return true;
	}
	
	/**
	 * Same rules as needsLogin, but the ids come from the URI path and the object config is not
	 * loaded before the checks.
	 */
	public static boolean needsLoginForNiceURL(ZDBRequest req) throws Exception{
		// Index 0 holds the workspace id and index 1 the object id, which is null for
		// workspace-level URLs.
		Long[] wsIdAndViewId = ZRWorkspaceHomeServlet.getDBIDAndObjIdFromURI(req);
		Long objId = wsIdAndViewId[1];
		if(objId == null){
			Long dbId = wsIdAndViewId[0];
			Object[] dbDet = ZDBMetaDataAPI.getDBDetails(dbId, req);
			String ownerEmail = ZDBServiceOrgAPI.getSuperAdminEmail((Long) dbDet[16],ZASolutionUtil.getCurrentZASolution(req).getZAID());
			boolean publicFeatureEnabled = isSecurityControlFeatureEnable(ownerEmail) ? checkIfTrustedDomainForPublicAccess(dbId, req) : true;
			if (((Boolean) dbDet[8]) && publicFeatureEnabled) {
				return false;
			}
		}else{
			if (isStandAloneView(objId, req) || isSlideshowView(objId, req) || isAuthKeyView(req)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when the read flag in the view permission array is positive. DB owners are evaluated as
	 * the view's owner from viewDet[11], so they see what the owner sees.
	 */
	public static boolean hasViewPermission(Long objId, long zuId, ZDBRequest req) throws Exception {
		Long dbId = ZDBMetaDataAPI.getDBIdForView(objId, req);
		boolean isDBOwner = isUserDBOwner(dbId, zuId, req);
		// The zuId parameter is replaced only for DB owners; other users are checked as
		// themselves.
		if (isDBOwner) {
			ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
			zuId = (Long) vc.viewDet[11];
		}
		int[] permArr = ZDBPermissionsHandler.getPermArrForView(objId, zuId, req);
		// Only index 0, the read flag, is consulted.
		return permArr[0] > 0;
	}

	/**
	 * True when the first standalone permission flag is 1.
	 */
	public static boolean isStandAloneView(Long objId, ZDBRequest req) throws Exception {
		int[] standAlonePerms = ZDBPermissionsHandler.getStandAlonePermsForView(objId, req);
		return ((standAlonePerms[0] == 1) ? true : false);
	}

	/**
	 * True when the first slideshow permission flag is 1.
	 */
	public static boolean isSlideshowView(Long objId, ZDBRequest req) throws Exception {
		int[] slideViewPerms = ZDBPermissionsHandler.getSlideshowPermissions(objId, req);
		return ((slideViewPerms[0] == 1) ? true : false);
	}

	/**
	 * Both the zrauthkey parameter and fromApp must hold; a key on a non-app request does not
	 * count.
	 */
	public static boolean isAuthKeyView(ZDBRequest req) throws Exception {
		if((req.getParameter("zrauthkey") != null) && (req.fromApp())){
			return true;
		}
		return false;
	}

	/**
	 * Decrypted integration criteria win over the plain ZOHO_CRITERIA parameter, which is used
	 * only when decryption yields null.
	 */
	public static String getCriteria(ZDBRequest request) throws Exception {
		String criteria = getDecryptedCriteria(request);
		if (criteria == null) {
			criteria = request.getParam("ZOHO_CRITERIA");
		}
		return criteria;
	}

	/**
	 * Returns the criteria decrypted with the key of the FS service, cached in the
	 * ZOHO_DECRYPTED_CRITERIA request attribute. It returns null for a missing or unknown FS.
	 * RSCONFIG must be present and unexpired, and the criteria must match its time and flag.
	 */
	public static String getDecryptedCriteria(ZDBRequest req) throws Exception {
		// Only a non-null cached value returns early, so a request whose result is null runs the
		// decryption again on each call.
		String decCriteria = (String) req.getAttribute("ZOHO_DECRYPTED_CRITERIA");
		if (decCriteria != null) {
			return decCriteria;
		}
		// FS names the calling service and selects the key from SECRET_KEY.
		String serviceName = req.getParam("FS");
		if (serviceName == null) {
			return null;
		}
		// An unlisted service gets null instead of an error, so getCriteria falls back to the raw
		// parameter.
		if (!SECRET_KEY.containsKey(serviceName)) {
			return null;
		}
		String secretKey = SECRET_KEY.get(serviceName);
		long curTime = System.currentTimeMillis();

		// NEW_ENCRYPTION switches both RSCONFIG and the criteria from the service key to the EAR
		// common key.
		Boolean isNewEncryption = req.getBooleanParam("NEW_ENCRYPTION", false);
		String[] det = getRSConfigDet(secretKey, req.getRequiredParam("RSCONFIG"), curTime, isNewEncryption);
		decCriteria = getDecryptedCriteria(det, req.getParam("ZOHO_CRITERIA"), secretKey, isNewEncryption);
		// The decrypted value is cached on the request for later calls in the same request.
		req.setAttribute("ZOHO_DECRYPTED_CRITERIA", decCriteria);
		return decCriteria;
	}

	/**
	 * Decrypts RSCONFIG and splits it on ";". Field 0 is an expiry time in milliseconds that must
	 * not be earlier than curTime, and field 2 is read later as the criteria flag. For example
	 * "5000;...;1" at curTime 6000 throws REMOTE_API_URL_TIME_EXPIRED.
	 */
	public static String[] getRSConfigDet(String secretKey, String rsConfig, long curTime, Boolean isEAREncryption) throws Exception {
		String permDet;
		if (!isEAREncryption) {
			permDet = CryptoUtil.decrypt(secretKey, rsConfig);
		} else {
			// The EAR path ignores secretKey and decrypts with the "integration.oem" common key
			// for this service name.
			permDet = EARUtil.decryptWithCommonKeyForCrossService("integration.oem", getServiceNameForEARCommonKey(), rsConfig, false);
		}
		// The fields are separated by ";" with no escaping, and all three leading fields must
		// exist for the criteria decryption that follows.
		String[] det = permDet.split(";");
		long time = Long.parseLong(det[0]);
		// A time equal to curTime still passes; only a strictly earlier time has expired.
		if (time < curTime) {
			throw new ZDBException(REMOTE_API_URL_TIME_EXPIRED, null, null, "Passed Time", time, "Current time", curTime);
		}
		return det;
	}

	public static String getDecryptedCriteria(String[] det, String zc, String secretKey, Boolean isNewEncryption) throws Exception {
		return getDecryptedCriteria(det, zc, secretKey, isNewEncryption, false);
	}
	/**
	 * Field 2 of RSCONFIG must agree with whether ZOHO_CRITERIA was sent: 0 means none and 1 means
	 * present. The decrypted criteria must start with "<field0>;", which is then stripped. For
	 * example field 0 "5000" and decrypted "5000;x=1" give "x=1". Unless needIPCheck is set, a ";
	 * ALLOW_FROM_IP" suffix is dropped first.
	 */
	public static String getDecryptedCriteria(String[] det, String zc, String secretKey, Boolean isNewEncryption, boolean needIPCheck) throws Exception {
		String decryZC;
		// Values other than 0 or 1 match neither mismatch case, so any criteria presence is
		// accepted for them.
		int hasCriteria = Integer.parseInt(det[2]);
		// && binds tighter than ||, so this is (flag 0 with criteria) or (flag 1 without
		// criteria).
		if (hasCriteria == 0 && zc != null || hasCriteria == 1 && zc == null) {
			throw new ZDBException(REMOTE_API_URL_PARAM_MISMATCH, null, null, "ZOHO_CRITERIA");
		}
		decryZC = null;
		if (zc != null) {
			if (!isNewEncryption) {
				decryZC = CryptoUtil.decrypt(secretKey, zc);
			} else {
				decryZC = EARUtil.decryptWithCommonKeyForCrossService("integration.oem", getServiceNameForEARCommonKey(), zc, false);
			}
			// Tying the criteria to RSCONFIG's time keeps a criteria from one RSCONFIG from being
			// used with another.
			long time = Long.parseLong(det[0]);
			String prefix = time + ";";
			if (!decryZC.startsWith(prefix)) {
				throw new ZDBException(REMOTE_API_URL_TIME_MISMATCH, null, null, "PASSED TIME", time, "CRITERIA", decryZC);
			}
			// With needIPCheck false, "5000;x=1; ALLOW_FROM_IP ..." becomes "5000;x=1". Text that
			// splits into more than two parts is left as it is.
			if(!needIPCheck) {
				String[] crit = decryZC.split("; ALLOW_FROM_IP");
				if(crit.length == 2) {
					decryZC = crit[0];
				}
			}
			// Removes the "<time>;" prefix checked above, leaving only the criteria text.
			decryZC = decryZC.substring(prefix.length());
		}
		return decryZC;
	}
	
	/**
	 * Turns the decrypted ALLOWED_COLUMNS list into column ids of the view. Names are separated by
	 * ";" and matched case-insensitively against display names; unknown names are skipped. For
	 * example "Sales;region" with columns Sales (id 4) and Region (id 9) gives {4, 9}. No list
	 * gives an empty set.
	 */
	public static Set<Long> getAllowedColsForIntegUser(ZDBRequest req, Long objId) throws Exception{
		String allowedCols = getDecryptedAllowedColumnsForInteg(req);
		Set<Long> allowedColsForUser = new HashSet<Long>();
		if(allowedCols!=null){
			// The list is split on ";" with no trimming, so a space next to a separator makes that
			// name miss.
			String[] cols = allowedCols.split(";");
			ViewConfig viewConfig = ZDBCacheAPI.getConfig(objId, req);
			for(int c=0; c<cols.length; c++){
				// Display names are lowercased on both sides of the lookup; index 0 of the stored
				// detail is the column id.
				Object[] colDet = viewConfig.allViewColLCaseDispNameMap.get(cols[c].toLowerCase());
				if(colDet!=null){
					allowedColsForUser.add((Long)colDet[0]);
				}
			}
		}
		return allowedColsForUser;
	}
	
	/**
	 * Decrypts ALLOWED_COLUMNS with the FS service key, or with the EAR common key when
	 * NEW_ENCRYPTION is set, and caches the result in DECRYPTED_ALLOWED_COLUMNS. It returns null
	 * for a missing or unknown FS or when the parameter is absent.
	 */
	public static String getDecryptedAllowedColumnsForInteg(ZDBRequest req) throws Exception {
		String allowedCols = (String) req.getAttribute("DECRYPTED_ALLOWED_COLUMNS");
		if (allowedCols != null) {
			return allowedCols;
		}
		String serviceName = req.getParam("FS");
		if (serviceName == null) {
			return null;
		}
		if (!SECRET_KEY.containsKey(serviceName)) {
			return null;
		}
		String secretKey = SECRET_KEY.get(serviceName);
		Boolean isNewEncryption = req.getBooleanParam("NEW_ENCRYPTION", false);
		allowedCols = req.getParam("ALLOWED_COLUMNS");
		String decryAllowedCol = null;
		// Only a present parameter is decrypted and cached, so the attribute stays unset when the
		// integration sends no column list.
		if (allowedCols != null) {
			if (!isNewEncryption) {
				decryAllowedCol = CryptoUtil.decrypt(secretKey, allowedCols);
			} else {
				decryAllowedCol = EARUtil.decryptWithCommonKeyForCrossService("integration.oem", getServiceNameForEARCommonKey(), allowedCols, false);
			}
			// Stored only after decryption succeeds; a decryption failure propagates and nothing
			// is cached.
			req.setAttribute("DECRYPTED_ALLOWED_COLUMNS", decryAllowedCol);
		}
		return decryAllowedCol;
	}

	/**
	 * Logged-in users return at once; a public user gets NEEDS_LOGIN.
	 */
	public static void checkAndThrowNeedsLoginException() {
		if (!isPublicUser()) {
			return;
		}
		throw new ZDBException(NEEDS_LOGIN, new Object[] { "zrpt.java.api.perform_operation" }, null);
	}

	/**
	 * Owner email id as held in the cached DBConfig.
	 */
	public static String getDBOwnerEmailId(Long dbId, ZDBRequest req) throws Exception {
		DBConfig dbconfig = ZDBCacheAPI.getDBConfig(dbId, req);
		return dbconfig.getOwnerEmailId();
	}

	/**
	 * Owner ZUID resolved from the DB id through ZDBZIDUtil.
	 */
	public static long getDBOwnerZUID(Long dbId, ZDBRequest req) throws Exception {
		return ZDBZIDUtil.getZUIDFromDBId(dbId, req);
	}

	/**
	 * Reads the owner ZUID and status for an object straight from the database, bypassing the
	 * config cache; the first result row is returned as an array.
	 */
	public static Object[] getDBOwnerZuIdAndObjIdStatusWithoutUsingConfig(Long objId, ZDBRequest req) throws Exception {
		String sql = SQLQueryAPI.getSQLString("ZDBGetOwnerZuIdAndObjIdDet", new Object[][] { { "ID", objId } });
		return SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(objId));
	}

	/**
	 * Makes changeOwnershiptoZuId the owner of every object in objIds. For each object it inserts
	 * a permission row carrying the granter's email, the new owner at index 3, -1 at index 4 and
	 * the DB client-view permissions. Then it updates owner and SHAREDBY for all objects and
	 * invalidates their configs. A non-owner must own each view and grants in the account admin's
	 * name. The granter equal to the current owner throws ILLEGAL_ACTION.
	 */
	public static void changeOwnerShipToAdmin(Long[] objIds, ZDBRequest req, Long changeOwnershiptoZuId) throws Exception {
		String emailId = req.getEmailId();
		Long dbId = ZDBMetaDataAPI.getDBIdForView(objIds[0], req);
		Long zuId = req.getZUID();
		// Each row has 25 slots: 10 fixed columns plus the permission flags written from index 10.
		Object[][] permInfo = new Object[objIds.length][25];
		Long surrKeyVal;
		ArrayList viewsSharedToGroup =new ArrayList();	
		StringBuffer strBuff = new StringBuffer();
		for (int i = 0; i < objIds.length; i++) {
			Long objId = objIds[i];
			ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
			dbId = (Long)  vc.viewDet[6];
			// The group ids the object is shared with are copied into an array for the group
			// checks and the query below.
			ArrayList<Long> groupIds = vc.groupIdToWhichObjectIsShared;
			Long[] gIds = new Long[groupIds.size()];
			groupIds.toArray(gIds);
			// A requester in every sharing group who is not a DB owner has the group rows'
			// SHAREDBY moved to themselves before ownership moves.
			if (!groupIds.isEmpty() && isUserInGroup(dbId, gIds, req) && !isUserDBOwner(dbId,req.getZUID(),req)) {
				SQLQueryAPI.executeUpdate("ZDBUpdateSharedByToOwnerInGroupCase",
						new Object[][] {{ "OBJID", objId}, {"ZUID", req.getZUID()},{"GROUPIDS",gIds}}, null);
			}
			// Group-shared objects are gathered in viewsSharedToGroup as the loop runs.
			boolean grpShared = (Boolean)vc.viewDet[17];
			if(grpShared){
				viewsSharedToGroup.add(objId);
			}
			int type = (Integer) vc.viewDet[8];
			// The granted permissions follow the DB's client-view template for this view type, not
			// the permissions the previous owner had.
			int[] perms = ZDBPermissionsHandler.getClientViewPermsForDBEntry(dbId, req, type);
			// For a non-owner the granter switches to the account admin; once switched, zuId and
			// emailId stay switched for the remaining objects in the loop.
			if (!isDBOwner(dbId, req)) {
				validateModifyPermission(objId, req, I18NAPI.getValForRequest(req ,"zrpt.security.dbowner.js.changeownership"));
				// The account admin is looked up from the DB id, and their email from the ZUID.
				zuId = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req);
				emailId = ZDBZIDUtil.getEmailIdFromZUID(zuId.longValue());
			}
			// Comparing the granter with the current owner in viewDet[11] blocks a change where
			// the granter already owns the view.
			if (zuId.longValue() == ((Long) vc.viewDet[11]).longValue()) {
				throw new ZDBException(ILLEGAL_ACTION, null, null);
			}
			// Each object gets a fresh ZDBViewPermission id for the inserted row.
			surrKeyVal = ZDBMetaDataUtil.getNextSeqGenValue("ZDBViewPermission.ID");
			permInfo[i][0] = surrKeyVal;
			permInfo[i][1] = objId;
			// The email is escaped for SQL before it goes into the insert row.
			permInfo[i][2] = EscapeUtil.escSplCharsAsSQL(emailId);
			// Index 3 holds the new owner and index 4 holds -1, the SHAREDBY value that
			// getSharedByEntriesForDB and removeViewOwnerPermission also use.
			permInfo[i][3] = changeOwnershiptoZuId;
			permInfo[i][4] = -1L;
			permInfo[i][5] = null;
			permInfo[i][6] = false;
			permInfo[i][7] = null;
			permInfo[i][8] = null;
			permInfo[i][9] = ZADynDrillUtil.DEFAULTDRILLTPE_INDEX;
			// The client-view flags start at index 10, after the drill index at 9.
			fillPermissionArray(permInfo, perms, i, 10);
			if(i > 0){
				strBuff.append(",");
			}
			// View display names are joined with "," for the audit log.
			strBuff.append(vc.getDisplayName());
		}
		// The email used in ZDBUpdateSharedByToOwner is escaped here, separately from the copy
		// stored in the rows.
		emailId = EscapeUtil.escSplCharsAsSQL(emailId);
		// Ownership is moved first, then SHAREDBY is repointed, then the new rows are inserted;
		// all three use no adapter.
		SQLQueryAPI.executeUpdate("ZDBChangeOwnership", new Object[][] { { "OBJID", objIds }, { "OWNER_ZUID", changeOwnershiptoZuId }, { "MODTIME", System.currentTimeMillis() } }, null);
		SQLQueryAPI.executeUpdate("ZDBUpdateSharedByToOwner", new Object[][] { { "OBJIDS", objIds }, { "EMAILID", emailId }, { "ZUID", req.getZUID() }, {"SHAREDBY", changeOwnershiptoZuId } }, null);
		// Inserting the rows uses ZDBInsertUpdatePermission, the same template setViewAsReadOnly
		// uses.
		SQLQueryAPI.executeUpdate("ZDBInsertUpdatePermission", new Object[][] { { "PERMINFO", permInfo } }, null);
		ZDBCacheAPI.setConfigModified(objIds, req);
		// The activity log is extended only when the audit objects were put on the request.
		if(req.getAttribute("ACTIVITYLOGINFOOBJ") != null){
			ZAActivityLogInfo activityLogInfo= (ZAActivityLogInfo) req.getAttribute("ACTIVITYLOGINFOOBJ");
			ZRAuditRule auditRule = (ZRAuditRule)req.getAttribute("AUDITRULEOBJ");
			activityLogInfo.setActivityAdditionalInfo(auditRule.getAuditLogAction(), "VIEWNAMES", strBuff.toString());
		}
	}

	/**
	 * Moves the views of removed users to the DB owner, or to the account admin when the owner is
	 * among those removed. Any removed user who is both an org admin and the DB owner then has the
	 * database itself moved to the super admin. users must hold Long ZUIDs.
	 */
	public static void changeOwnershipToAdminForRemovedUserViews(ArrayList users, Long dbId, ZDBRequest req) throws Exception {
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
		Long zsoId = dbConfig.getZsoId();
		// The DB owner is the default new owner for the removed users' views.
		Long changeOwnerShiptoZuId = dbConfig.getDBOwnerZuId();
		ArrayList<Long> orgAdminMembers = getOrgAdminMembers(zsoId, req);
		Long[] objIds = getRemovedUserObjIds(users, dbId);
		// Giving views to a user who is being removed would leave them ownerless, so the account
		// admin is used instead.
		if (users.contains(changeOwnerShiptoZuId)) {
			changeOwnerShiptoZuId = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req);
		}
		// Does nothing when the removed users own no views in this DB.
		checkAndchangeOwnershipToAdmin(objIds, req, changeOwnerShiptoZuId);
		Long superAdmin = dbConfig.getAdminZuId();
		Long dbOwner = dbConfig.getDBOwnerZuId();
		ListIterator listIterator = users.listIterator();
		while (listIterator.hasNext()) {
			Long userZuId = (Long) listIterator.next();
			// Database ownership only moves for a removed user who is both an org admin and the DB
			// owner.
			if (orgAdminMembers.contains(userZuId)) {
				if(dbOwner.equals(userZuId)){
					try{
					changeOwnershipToAdminForRemovedUserDatabases(zsoId, superAdmin, dbId, req);
					}catch(Exception e){
						logger.log(Level.SEVERE, "EXCEPTION IN CHANGING DATABASE OWNERSHIP TO ADMIN", e);
						throw e;
					}
				}
			}
		}
	}

	/**
	 * Skips the transfer for a null or empty list, since changeOwnerShipToAdmin reads objIds[0].
	 */
	public static void checkAndchangeOwnershipToAdmin(Long[] objIds, ZDBRequest req, Long changeOwnershiptoZuId) throws Exception{

		if(objIds != null && objIds.length > 0){
			changeOwnerShipToAdmin(objIds, req, changeOwnershiptoZuId);
		}

	}

	/**
	 * Returns the objids of the given users within the service org of the given user
	 * @param zuIds
	 * @param zuId
	 * @return
	 * @throws Exception
	 */
	public static Long[] getAdminUserObjIds(ArrayList zuIds, Long zuId) throws Exception
	{
		// The objects are looked up inside the schema of the org that getIfZsoIdExist returns for
		// zuId.
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
		String sql = SQLQueryAPI.getSQLString("ZDBGetAdminUserObjIds", new Object[][]{{"ZSOID", zsoId},{"ZUIDS", zuIds}});
		ArrayList objIdsList = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(zsoId.toString()));
		Long[] objIds = (Long[]) objIdsList.toArray(new Long[objIdsList.size()]);
		return objIds;
	}

	/**
	 * Returns the objids of the given removed users within the database
	 * @param users
	 * @param dbId
	 * @return
	 * @throws Exception
	 */
	public static Long[] getRemovedUserObjIds(ArrayList users, Long dbId) throws Exception
	{
		// Lists the object ids that the given ZUIDs own in this database, read with no adapter.
		String sql = SQLQueryAPI.getSQLString("ZDBGetRemovedUserObjIds", new Object[][]{{"DBID", dbId},{"ZUIDS", users}});
		ArrayList objIdsList = SQLQueryAPI.getAsList(sql, 1, null);
		Long[] objIds = (Long[]) objIdsList.toArray(new Long[objIdsList.size()]);
		return objIds;
	}

	/**
	 * Returns the objids of the given removed users across the given databases.
	 * @param users
	 * @param dbIds
	 * @return
	 * @throws Exception
	 */
	public static Long[] getRemovedAdminObjIds(ArrayList users, ArrayList dbIds) throws Exception{
		String sql = SQLQueryAPI.getSQLString("ZDBGetRemovedUserObjIdsAcrossDBs", new Object[][]{{"DBIDS", dbIds},{"ZUIDS", users}});
		ArrayList<Object[]> objIdsList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbIds.get(0)));
		Long[] objIds = (Long[]) objIdsList.toArray(new Long[objIdsList.size()]);
		return objIds;
	}

	/**
	 * Removes permission rows of one object through ZDBRemovePermissions, using only placeholder
	 * email and ZUID entries and a SHAREDBY list of -1. That is the SHAREDBY value
	 * changeOwnerShipToAdmin writes into its inserted rows. The domain criteria is empty.
	 */
	public static void removeViewOwnerPermission(long objId, ZDBRequest req) throws Exception{
		ArrayList removedUserEmailIds = new ArrayList();
		removedUserEmailIds.add("DUMMY_EMAILID");
		ArrayList removedUserZUIDs = new ArrayList();
		// The placeholder ZUID and email keep both lists non-empty.
		removedUserZUIDs.add(-999L);
		ArrayList sharedBy = new ArrayList();
		sharedBy.add(-1L);

		// The adapter is built from the object id.
		SQLQueryAPI.executeUpdate("ZDBRemovePermissions", new Object[][]{{"OBJID", objId},{"EMAILIDS", removedUserEmailIds},{"ZUIDS",removedUserZUIDs},{"SHAREDBY", sharedBy},{"ZAID_CRITERIA", ""}}, new RptSQLAdapter(objId));
	}

	/**
	 * Inserts one read-only permission row for the DB owner on the object: a new id, the escaped
	 * owner email, the owner's ZUID looked up by email, SHAREDBY -1 and READONLY_PERMS from index
	 * 5.
	 */
	public static void setViewAsReadOnly(Long objId, Long dbId, ZDBRequest req) throws Exception{
		Object[][] permInfo = new Object[1][25];
		String dbOwnerEmailId = getDBOwnerEmailId(dbId, req);
		permInfo[0][0] = ZDBMetaDataUtil.getNextSeqGenValue("ZDBViewPermission.ID");
		permInfo[0][1] = objId;
		permInfo[0][2] = EscapeUtil.escSplCharsAsSQL(dbOwnerEmailId);		//  No I18N
		// The owner's ZUID comes from an email lookup, not from the DBConfig.
		permInfo[0][3] = ZDBZIDUtil.getZUIDFromEmailId(dbOwnerEmailId);
		permInfo[0][4] = -1L;
		// Flags start at index 5 here, unlike changeOwnerShipToAdmin, which starts them at 10;
		// both rows go through ZDBInsertUpdatePermission.
		fillPermissionArray(permInfo,READONLY_PERMS,0,5);
		SQLQueryAPI.executeUpdate("ZDBInsertUpdatePermission", new Object[][]{{"PERMINFO", permInfo}}, null);
	}

	/**
	 * Group share counts only when the ENABLE_GROUP_SHARE DB property is exactly "true" and the
	 * requester is in one of the DB's groups.
	 */
	public static boolean isGroupShareEnabledForUser(Long dbId, ZDBRequest req) throws Exception {
		String groupShare = ZDBCacheAPI.getDBConfig(dbId, req).getDBProp("ENABLE_GROUP_SHARE"); // No I18N

		if("true".equals(groupShare)) {// No I18N
			return isInGroup(dbId, req);
		}
		return false;
	}
	/**
	 * Overload that mails the new owners about moved private-link and public permissions.
	 */
	public static void deactivatingAdminUsers(ArrayList<Long> zuIds, String domainId, ZDBRequest req, Long superAdminSOID) throws Exception  {
		deactivatingAdminUsers(zuIds, domainId, req, superAdminSOID, true);
	}

	/**
	 * For each removed ZUID and each DB of the org, where the user is a DB owner or org admin,
	 * moves their views, sharing entries, groups, share permissions and alerts to the owner or
	 * account admin. It also removes child views that lost their source access. When notifyAdmin
	 * is set, the new owner is mailed first.
	 */
	public static void deactivatingAdminUsers(ArrayList<Long> zuIds, String domainId, ZDBRequest req, Long superAdminSOID, boolean notifyAdmin) throws Exception  {
		Long orgCreatedByZUID = null;

		// Without an org id the IAM current user is treated as the org creator.
		if(superAdminSOID == null) {
			orgCreatedByZUID = getZUID();
		} else {
			orgCreatedByZUID = ZDBServiceOrgAPI.getSuperAdmin(superAdminSOID);
		}

		// Every database of the org is visited for each removed user.
		ArrayList<Long> dbList = ZDBUserDBDetails.getDBListForOrg(superAdminSOID);

		if(notifyAdmin) {
			if(zuIds.size() > 0 && dbList.size() > 0) {
				// One query covers all databases and removed users, so only one notification mail
				// is sent.
				String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetPrivatePublicViewPerms", // No I18N
						new Object[][] {
					{"DBIDS", dbList},
					{"REMOVED_ZUIDS", zuIds}
						});

				ArrayList queryResult = SQLQueryAPI.getAsListOfArray(sqlQuery, null);

				// Mail failures are only logged inside
				// sendMailForPrivateLinkPermOwnershipTransfer, so they never stop the
				// deactivation.
				sendMailForPrivateLinkPermOwnershipTransfer(queryResult, orgCreatedByZUID, req);
			}
		}
		for(Long zuId: zuIds) {
			try {
				for(Long dbId:dbList) {
					// Per-DB work runs only when the removed user has an owner or org-admin role
					// there.
					if(isUserDBOwner(dbId, zuId, req) || isOrgAdmin(zuId, superAdminSOID, req)) {
						long dbOwnerZuId = ZDBZIDUtil.getZUIDFromDBId(dbId, req);
						Long zuIdToBeUpdated = dbOwnerZuId;

						// When the DB owner is also being removed, share permissions go to the
						// account admin instead.
						if(zuIds.contains(dbOwnerZuId)) {
							zuIdToBeUpdated = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req);
						}

						// assign the user removed or deactivated-> ids to the account admin
						ArrayList removedAdminZUIDs = new ArrayList();
						removedAdminZUIDs.add(zuId);

						// Called with a one-element list so each user's transfer is done and
						// committed through the helpers one at a time.
						changeOwnershipToAdminForRemovedUserViews(removedAdminZUIDs, dbId, req);
						deleteRemovedUserSharedByEntries(dbId, removedAdminZUIDs, req, false);
						ZDBGroupAPI.changeOwnershipToAdminForGroupsCreated(dbId, removedAdminZUIDs, req);
						ZDBGroupAPI.updateSharePermissionToAdminForRemovedDbowners(removedAdminZUIDs, dbId, req, zuIdToBeUpdated);

						// Run after the transfers, so child views are judged against the new
						// ownership.
						deleteChildViewsOnAccessChange(dbId, req);

						//Update alerts information
						changeAlertOwnerShip(dbId, removedAdminZUIDs, req);

					}

				}
			}
			catch (Exception ex)
			{
				throw ex;
			}
		}
	}

	/**
	 * Throws not-authorized with the import-file and DB-owner messages unless canImportFile
	 * passes.
	 */
	public static void checkCanImportFile(Long dbId, ZDBRequest request) throws Exception {
		if(!canImportFile(dbId, request)) {
			ZDBCommonExceptionAPI.throwNotAuthorized(I18NAPI.getValForRequest(request, "zrpt.security.dbowner.to_import_file"), // No I18N
					" " + I18NAPI.getValForRequest(request, "zrpt.security.dbowner.dbOwner_has_permission")); // No I18N
		}
	}

	/**
	 * Scheduled imports always pass. Otherwise a DB owner, or a group member with group share
	 * enabled, may import.
	 */
	public static boolean canImportFile(Long dbId, ZDBRequest request) throws Exception {
		// Boolean.TRUE.equals makes a missing or non-Boolean attribute count as not scheduled.
		if(Boolean.TRUE.equals(request.getAttribute("ZDB_IS_SCHEDULED"))) {
			return true;
		}
		if(isDBOwner(dbId, request) || isGroupShareEnabledForUser(dbId, request)) {
			return true;
		}
		return false;
	}

	/**
	 * To validate whether user is allowed to do the specified operation on view object
	 * @param objId view object id
	 * @param request ZDBRequest instance
	 * @param operation specified operation
	 * @param message message to be thrown if operation is not permitted
	 * @throws Exception
	 */
	public static void validateIfOperationAllowed(Long objId, ZDBRequest request, String operation, String message) throws Exception{
		// Null or negative ids, used for unsaved objects, are not checked.
		if(objId == null || objId < 0){
			return;
		}
		boolean isOpnAllowed = isOperationAllowed(objId, request, operation);
		// The text after "CAN" names the permission in the message, so "CANREAD" shows as "READ";
		// a name without "CAN", such as "ALLOWDISCUSSION", is shown whole.
		String perm = operation.indexOf("CAN") != -1 ? operation.substring(operation.indexOf("CAN")+3) : operation; // No I18N
		if(!isOpnAllowed){
			ZDBCommonExceptionAPI.throwNotAuthorized(message, " " + I18NAPI.get(request).f("zrpt.security.dbowner.permission_operation", perm)); // No I18N
		}
	}

	/**
	 * To validate whether user has any one of specified permission on view object
	 * @param objId view object id
	 * @param request ZDBRequest instance 
	 * @param operations array of permissions
	 * @param message exception message to be thrown if all of the permissions specified are not available
	 * @throws Exception
	 */
	public static void validateIfAnyOperationAllowed(Long objId, ZDBRequest request, String[] operations, String message) throws Exception{
		// Null or negative ids are not checked; the operations array must be non-empty because
		// operations[0] is read on failure.
		if(objId == null || objId < 0){
			return;
		}
		boolean isOpnAllowed = isAnyOperationAllowed(objId, request, operations);
		if(!isOpnAllowed){
			// Names are joined with "/" after dropping the "CAN" prefix, so {"CANADD",
			// "CANMODIFY"} gives "ADD/MODIFY".
			String perm = "";
			perm += operations[0].indexOf("CAN") != -1 ? operations[0].substring(operations[0].indexOf("CAN")+3) : operations[0];
			int len = operations.length;
			for(int i = 1; i < len;i++){
				perm += '/';
				perm += operations[i].indexOf("CAN") != -1 ? operations[i].substring(operations[i].indexOf("CAN")+3) : operations[i];
			}
			ZDBCommonExceptionAPI.throwNotAuthorized(message, " " + I18NAPI.get(request).f("zrpt.security.dbowner.permission_operation", perm)); // No I18N
		}
	}

	/**
	 * Default form with the DB-level active-user check included.
	 */
	public static boolean isActiveSharedUser(Long objId, ZDBRequest request) throws Exception{
		return isActiveSharedUser(objId, request, false);
	}


	/**
	 * True for the support mailbox, for objects created by the integration service, or when the
	 * user's email is in the plan's active-user list for their domain. On migrated
	 * resource-limited plans the user must also, unless checkOrgActiveUser is set, be the owner,
	 * active on this DB, or an org admin.
	 */
	public static boolean isActiveSharedUser(Long objId, ZDBRequest request, boolean checkOrgActiveUser) throws Exception {

		// The support mailbox bypasses every later check.
		if(isSupportMailId(request)){
			return true;
		}
		// Objects created by "zdbintegstart" skip the active-user rules.
		if((ZDBMetaDataUtil.isCreatedBy(objId, "zdbintegstart", request))){
			return true;
		}
		// Active users belong to the plan of the account admin that owns the object.
		long dbOwnerZUID = ZDBZIDUtil.getZUIDofAccountAdminFromOBJID(objId, request);
		Long dbId = ZDBMetaDataAPI.getDBIdForView(objId, request);
		UserPlanConfig upConf = ZDBPaymentCache.getUserPlanLimits(dbOwnerZUID, request);
		// Lists are keyed by ZAID, with "-1" for the default domain.
		HashMap<String,ArrayList<String>> zaIdVsActiveUsersList = upConf.getActiveUsersList();
		String zaId = "-1";
		Long zuId = request.getZUID();
		String userEmailID = request.getEmailId();
		// A logged-in request carrying the public-user placeholder email is checked as the account
		// admin, by email and ZUID.
		if(userEmailID.equals("publicuser@reports.example") && request.getZUID() != -20L) //No I18N
		{
			userEmailID = ZDBZIDUtil.getEmailIdFromZUID(dbOwnerZUID, request, false);
			zuId = dbOwnerZUID;
		}
		// The domain comes from the user's IAM ZAID, and only when a domain map exists for it;
		// otherwise "-1".
		User user = ZDBZIDUtil.getIamUser(zuId);
		if(user!=null) {
			String zaId1 = user.getZaid();
			ZADomainMap dm = ZADomainAPI.getDomainMapFromZAID(zaId1);
			if(dm !=null) {
				zaId = zaId1;
			}
		}

		// Collections.binarySearch needs the list sorted in natural String order; a negative
		// result means not found.
		ArrayList<String> activeUsersList = zaIdVsActiveUsersList.get(zaId);
		if(activeUsersList == null || activeUsersList.size() <= 0 || Collections.binarySearch(activeUsersList, userEmailID) < 0) { //binarySearch returns a negative value if not found
			return false;
		}
		// The DB-level check applies only with the resource-limit feature on, the owner migrated,
		// and checkOrgActiveUser false.
		if(ZRDBUserUtil.isDBResourceLimitFeatureEnabled() && ZRDBUserUtil.isDbResourceMigrated(dbOwnerZUID, request) && !checkOrgActiveUser) {
			DBConfig dbConf = ZDBCacheAPI.getDBConfig(dbId, request);
		
			Long userId = ZRDBUserUtil.getUserIdFromEmailAndZuId(request, dbOwnerZUID, userEmailID, zuId);
			// A null DB user id fails; otherwise the owner, an active DB user, or an org admin
			// passes.
			if(userId != null && ( (zuId.longValue() == dbOwnerZUID) || ( dbConf.isUserActiveUserId(userId) || isOrgAdmin(dbId, request)) ) ) {
				return true;
			} else {
				return false;
			}
		}
		return true;	
	}
	/**
	 * Like isActiveSharedUser, but for a given ZUID, without the DB-level check, and with the
	 * domain taken from the request's domain map instead of the user's IAM ZAID.
	 */
	public static boolean isUserActiveSharedUser(Long objId, Long zuId, ZDBRequest request) throws Exception {
		if(isSupportMailId(request)){
			return true;
		}
		if((ZDBMetaDataUtil.isCreatedBy(objId, "zdbintegstart", request))){
			return true;
		}
		long dbOwnerZUID = ZDBZIDUtil.getZUIDofAccountAdminFromOBJID(objId, request);
		UserPlanConfig upConf = ZDBPaymentCache.getUserPlanLimits(dbOwnerZUID, request);
		HashMap<String,ArrayList<String>> zaIdVsActiveUsersList = upConf.getActiveUsersList();
		String zaId = "-1";
		// Outside a custom domain the default "-1" list is used.
		ZADomainMap dm = request.getDomainMap();
		if(dm.isCustomDomain()){				
			  zaId = dm.getZAID();					
		}
		ArrayList<String> activeUsersList = zaIdVsActiveUsersList.get(zaId);
		String userEmailID = ZDBZIDUtil.getEmailIdFromZUID(zuId.longValue());
		if(userEmailID.equals("publicuser@reports.example") && request.getZUID() != -20L) //No I18N
		{
			userEmailID = ZDBZIDUtil.getEmailIdFromZUID(dbOwnerZUID, request, false);
		}
		// Binary search over the plan list, which must be sorted; found means active.
		if(activeUsersList != null && activeUsersList.size() > 0 && Collections.binarySearch(activeUsersList, userEmailID) >= 0) { //binarySearch returns a negative value if not found
			return true;

		}
		return false;
	}

	/**
	 * The requester's email is compared with the domain map's support share address.
	 */
	private static boolean isSupportMailId(ZDBRequest req) throws Exception{
		String emailId = req.getEmailId();
		return req.getDomainMap().getShareToSupportMailid().equals(emailId);
	}

	/**
	 * Asks ZDBPermissionsHandler whether the DB is shared to the support admins.
	 */
	public static boolean isSharedToSupport(Long dbId, ZDBRequest req) throws Exception {
		return ZDBPermissionsHandler.isDBSharedToZRAdmin(dbId, req);
	}

  /**
   * Unsaved objects and views without a parent return false; otherwise the parent's public state
   * decides.
   */
  public static boolean isParentViewPublic(Long objId, ZDBRequest req) throws Exception {
    if(objId == null || objId < 0){
      return false;
    }
    ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
    Long parentViewId = (Long)vc.viewDet[9];

    // A null or negative parent id means there is no parent to inherit from.
    if(parentViewId == null || parentViewId < 0){
      return false;
    }
    return ZDBSecurityAPI.isViewPublicForUser(parentViewId, req);
  }

 /**
  * viewDet[12] holds the public level: 2 needs an active org user or support access, 1 is public
  * to all, and any other value is not public.
  */
 public static boolean isViewPublicForUser(Long objId, ZDBRequest req) throws Exception {
	 if(objId == null || objId < 0){
		 return false;
	 }
	 ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
	 // Level 2 is checked against org membership through isActiveOrgUser.
	 if( ((Integer)vc.viewDet[12]).intValue() == 2) {
		 return isActiveOrgUser(objId, vc.getDBID(), req);
	 }
	 else {
		 return ((Integer)vc.viewDet[12]).intValue() == 1 ;
	 }
 }

	/**
	 * Passes active org users, skipping the DB-level check, or users with support admin access to
	 * the DB.
	 */
	public static boolean isActiveOrgUser(Long objId, Long dbId, ZDBRequest req) throws Exception {
		if(!isActiveSharedUser(objId, req, true) && !ZDBPermissionsHandler.isZRSupportAdminAccess(dbId, req.getZUID(), req)){
			return false;
		}
		return true;
	}
	/**
	 * user may be a Long ZUID or a String email. The public and private-link markers (-30, -20,
	 * "Private Link", "Public Visitor") are never active. Others must be in the sorted plan list
	 * for the request's domain.
	 */
	public static boolean isActiveUserInOrg(Long adminZuid, Object user, ZDBRequest req) throws Exception {
		// equals on the Object parameter means the ZUID markers match only when boxed as Long.
		if(user.equals(-30L) || user.equals("Private Link") || user.equals(-20L) || user.equals("Public Visitor")){
			return false;
		}
		UserPlanConfig upConf = ZDBPaymentCache.getUserPlanLimits(adminZuid, req);
		HashMap<String,ArrayList<String>> zaIdVsActiveUsersList = upConf.getActiveUsersList();
		String zaId = "-1";
		ZADomainMap dm = req.getDomainMap();
		if(dm.isCustomDomain()){				
			  zaId = dm.getZAID();					
		}
		ArrayList<String> activeUsersList = zaIdVsActiveUsersList.get(zaId);
		// A ZUID is turned into its email because the plan lists store email ids.
		String userEmailId = (user instanceof String) ? (String) user : ZDBZIDUtil.getEmailIdFromZUID(((Long) user).longValue());
		if(activeUsersList != null && activeUsersList.size() > 0 && Collections.binarySearch(activeUsersList, userEmailId) >= 0) { //binarySearch returns a negative value if not found
			return true;
		}
		return false;
	}

	/**
	 * Counts the org's private links in its own schema; any positive count returns true.
	 */
	public static boolean doesOrgHavePrivateLinks(Long zsoId) throws Exception {
		String sql = SQLQueryAPI.getSQLString("ZDBGetPrivateLinksCountForOrg", new Object[][]{{"ZSOID", zsoId}});
		long result = (Long) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(zsoId.toString()));
		return (result > 0);
	}

	/**
	 * True when the rebrand lookup returns a non-empty array for the user.
	 */
	public static boolean isLogoRebrandedUser(Long zuId) throws Exception {
		Object[] rebrandInfo = ZDBRebrandUtil.getRebrandInfoForUser(zuId);
		return (rebrandInfo != null && rebrandInfo.length > 0) ? true : false;
	}

	/**
	 * When dbId is incorrectly passed in the API, this will throw an exception
	 */
	public static void validateIfObjIdBelongsToSameDB(long objId, Long dbId, ZDBRequest req) throws Exception {
		// The view's database in viewDet[6] must equal dbId, otherwise OBJID_NOT_BELONGS_TO_DB.
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		if(dbId.longValue() != ((Long)vc.viewDet[6]).longValue()) {
			throw new ZDBException(ZDBSecurityErrorCodes.OBJID_NOT_BELONGS_TO_DB, null, null);
		}
	}


	/**
	 * When dbId is incorrectly passed in the API, this will throw an exception
	 */
	public static void validateIfGroupIdsBelongsToSameDB(Long[] groupIds, Long dbId, ZDBRequest req) throws Exception {
		// An empty array returns before the DB config is loaded.
		if (groupIds.length == 0)
			return;

		DBConfig dbconfig = ZDBCacheAPI.getDBConfig(dbId, req);
		List<ZDBGroup> grp = dbconfig.getGroupsDetail();
		List groupId = new ArrayList(Arrays.asList(groupIds));

		// Each id must equal some group's getId; the first id with no match throws
		// GRPID_NOT_BELONGS_TO_DB.
		for (Long id : groupIds) {
			boolean isPresent = false;
			for (ZDBGroup g : grp) {
				if (g.getId().equals(id)) {
					isPresent = true;
				}
			}
			if (!isPresent) {
				throw new ZDBException(ZDBSecurityErrorCodes.GRPID_NOT_BELONGS_TO_DB, null, null);
			}
		}
	}
	/**
	 * The ids must belong to the database and also appear in the domain's group ids; a domain miss
	 * throws NOT_PERMITTED_COMMON with the user's name.
	 */
	public static void validateIfGroupIdsBelongsToSameDBForDomain(Long[] groupIds, Long dbId, ZDBRequest req) throws Exception {
		validateIfGroupIdsBelongsToSameDB(groupIds, dbId, req);
		// The domain list is read after the database check, so an id from another database fails
		// with the database error first.
		ArrayList groupIdsForDomain = ZDBGroupAPI.getDatabaseGroupIdsForDomain(dbId, req);		
		for(int i=0;i<groupIds.length;i++){
			if(!groupIdsForDomain.contains(groupIds[i])){
				 throw new ZDBException(NOT_PERMITTED_COMMON, new Object[]{getFullName()}, null);
			}
		}
	}

	/**
	 * When dbId is incorrectly passed in the API, this will throw an exception
	 */
	public static void validateIfObjIdsBelongsToSameDB(long[] objIds, Long dbId, ZDBRequest req) throws Exception {
		// Defaults to checking against the config cache.
		validateIfObjIdsBelongsToSameDB(objIds,  dbId, req,  false);
	}
	/**
	 * The cache path compares each view's viewDet[6] with dbId. The DB path counts matching rows
	 * once for the distinct ids.
	 */
	public static void validateIfObjIdsBelongsToSameDB(long[] objIds, Long dbId, ZDBRequest req,boolean validateFromDB) throws Exception {
		if(!validateFromDB){
			for(int i = 0, j = objIds.length ; i < j ; i++) {
				long objId = objIds[i];
				ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
				if(dbId.longValue() != ((Long)vc.viewDet[6]).longValue()) {
					throw new ZDBException(ZDBSecurityErrorCodes.OBJID_NOT_BELONGS_TO_DB, null, null);
				}
			}
		} else {
			// Ids are de-duplicated in order before the count query.
			LinkedHashSet<Long> set = new LinkedHashSet<Long>(Arrays.asList(ArrayUtils.toObject(objIds)));
			Long[] objIdsArray = set.toArray(new Long[set.size()]);

			String sqlString = SQLQueryAPI.getSQLString("ZAObjIdsCount", new Object[][] { { "OBJIDS", objIdsArray }, { "DBID", dbId } }); // No I18N
			Long count = (Long) SQLQueryAPI.getFirstValue(sqlString, new RptSQLAdapter(dbId));
			// The distinct-id count is compared with objIds.length including repeats, so [5, 5]
			// with view 5 in the DB gives 1 against 2 and throws.
			if(count != objIds.length) {
				throw new ZDBException(ZDBSecurityErrorCodes.OBJID_NOT_BELONGS_TO_DB, null, null);
			}
		}
		
	}

	/**
	 * For a non-empty array, the count of given DB ids in the org must equal the array length;
	 * null or empty passes.
	 */
	public static void validateIfDbIdsBelogToSameOrg(Long[] dbIds, Long zsoId, ZDBRequest req) throws Exception {
		if (dbIds != null && dbIds.length > 0) {
			Object value = SQLQueryAPI.getFirstValue("ZDBCheckIfDbIdsBelongtosamezsoId",
					new Object[][] { { "DBIDS", dbIds }, { "ZSOID", zsoId } }, new RptSQLAdapter(zsoId.toString()));
			// The first value is read through toString, so any numeric type the query returns is
			// accepted.
			Integer count = Integer.valueOf(value.toString());

			if (dbIds.length != count) {
				throw new ZDBException(DBID_NOT_BELONGS_TO_ZSOID, null, null);
			}
		}
	}

	/**
	 * This method is used to remove the user / org(s) permissions in db obj
	 * table for the specified obj id. If "isPrivatePermRemoved" is set to
	 * false, then the action is not performed for any private permission. If
	 * "isPublicPermRemoved" is set to false, then the action is not performed
	 * for existing public permission.
	 *
	 * @param objId
	 * @param dbId
	 * @param isGroupPermRemoved
	 *            : whether group perm must be removed or not.
	 * @param isPrivatePermRemoved
	 *            : whether private perm must be removed or not.
	 * @param isPublicPermRemoved
	 *            : whether if public perm must be removed or not.
	 * @param req
	 *
	 */

	public static void removePermissionForNonUsers(Long objId, Long dbId, boolean isGroupPermRemoved,
			boolean isPrivatePermRemoved, boolean isPublicPermRemoved, ZDBRequest req) throws Exception {
		// Group rows of the object are removed first, regardless of the private or public flags.
		if (isGroupPermRemoved) {
			SQLQueryAPI.executeUpdate("ZDBRemoveGroupPermissions", new Object[][] { { "OBJID", objId } },
					new RptSQLAdapter(objId));
		}
		// The ZUID scope is built only when private or public grants are being removed.
		if (isPrivatePermRemoved || isPublicPermRemoved) {
			ArrayList zuIdsList = new ArrayList();
			ArrayList emailIdsList = new ArrayList();
			Long zsoId = ZDBZIDUtil.getZSOIDFromDBID(dbId,req);

			// An owner removes grants made by any owner, admin member or org admin; others remove
			// only their own.
			if (isDBOwner(dbId, req)) {
				emailIdsList.addAll(getAdminMembers(dbId, req));
				emailIdsList.add(getDBOwnerEmailId(dbId, req));
				emailIdsList.addAll(getOrgAdminMembersEmailIdList(zsoId, req));

				zuIdsList.addAll(getDBOwnersZUIDs(dbId, req));
				zuIdsList.addAll(getOrgAdminMembers(zsoId, req));

			} else {
				// A non-owner's scope is only their own email and ZUID.
				emailIdsList.add(req.getEmailId());
				zuIdsList.add(req.getZUID());
			}

			// Public removal may also turn the whole DB private, so the DB config is marked
			// modified afterwards.
			if (isPublicPermRemoved) {

				SQLQueryAPI.executeUpdate("ZDBUpdatePublicPermsInDBObjForObj",
						new Object[][] { { "OBJID", objId }, { "ZUIDS", zuIdsList } }, new RptSQLAdapter(objId));
				// The DB-level public state is re-checked after the object's public grants are
				// gone.
				ZDBMetaDataAPI.checkIfDBPublicAndMakeAsPrivateIfNeeded(dbId, req);
				ZDBCacheAPI.setDBConfigModified(dbId, req);
			}
			// Private removal runs the plain template and then its _refined form, the second with
			// its trailing flag set to true.
			if (isPrivatePermRemoved) {
				SQLQueryAPI.executeUpdate("ZDBUpdatePrivatePermsInDBObjForObj",
						new Object[][] { { "OBJID", objId }, { "ZUIDS", zuIdsList } }, new RptSQLAdapter(objId));
				// Both templates get the same object and ZUID scope.
				SQLQueryAPI.executeUpdate("ZDBUpdatePrivatePermsInDBObjForObj_refined",
						new Object[][] { { "OBJID", objId }, { "ZUIDS", zuIdsList } }, new RptSQLAdapter(objId), true);
			}
		}

	}

	/**
	 * DB owners pass at once; other users need CANSHARE on each view. A group member may still
	 * share a view they own when it is not of type 0, 6 or 7 and its parent is group-shared. The
	 * config is loaded once from objIds[0], so type and parent come from the first view for every
	 * id.
	 */
	public static void validateIfCanShareViews(long[] objIds, ZDBRequest req) throws Exception {
		ViewConfig vc = ZDBCacheAPI.getConfig(objIds[0], req);
		Long dbId = (Long) vc.viewDet[6];
		// The owner check uses the first view's database for all ids.
		if (isDBOwner(dbId, req)) {
			return;
		}
		for (int i = 0, j = objIds.length; i < j; i++) {
			long objId = objIds[i];
			// Starts from the direct permission; the group rule below can only raise it to true.
			boolean isAllowed = isOperationAllowed(objId, req, "CANSHARE");

			// The trusted-domain check uses the request's ZSOID, not the DB's.
			if (ZDBSecurityAPI.isInGroup(dbId, req) && checkIfTrustedDomainForShare(req.getEmailId(), Long.valueOf(req.getZSOID()))) {

				int viewType = (Integer) vc.viewDet[8];
				// Views of types 0, 6 and 7 never get the group exception.
				if (!(viewType == 0 || viewType == 6 || viewType == 7)) {
					Long parentViewId = (Long) vc.viewDet[9];
					ViewConfig parentConfig = ZDBCacheAPI.getConfig(parentViewId, req);
					boolean grpShared = (Boolean) parentConfig.viewDet[17];
					if (grpShared) {
						if (isObjectOwner(objId, req)) {
							isAllowed = true;
						}
					}
				}

			}

			if (!isAllowed) {
				ZDBCommonExceptionAPI.throwNotAuthorized(" to share the view / report", " "
						+ I18NAPI.get(req).f("zrpt.security.dbowner.permission_operation", "SHARE"));
			}

		}
	}

	/**
	 * This method is used to check if the user is allowed to create discussion
	 * for this objId
	 *
	 * @param objId
	 * @param req
	 * @return
	 * @throws Exception
	 */

	public static boolean validateIfDiscussionAllowed(Long objId, ZDBRequest req) throws Exception {
		return isOperationAllowed(objId, req, "ALLOWDISCUSSION");

	}

	/**
	 * Refuses export when ZDBPdfExport.getViewsForMultiPDF returns no views for the request.
	 */
	public static void validateIfCanExportViews(Long dbId, ZDBRequest req) throws Exception
	{
		ArrayList<Object[]> objList = new ArrayList<Object[]>();
		objList = ZDBPdfExport.getViewsForMultiPDF(req);

		// An empty list means none of the requested views could be exported.
		if(objList.isEmpty())
		{
			ZDBCommonExceptionAPI.throwNotAuthorized(" to export the view / report", " "+I18NAPI.get(req).f("zrpt.security.dbowner.permission_operation","EXPORT"));
		}
	}


	/**
	 * Finds the view's database in viewDet[6] and applies isDBOwner.
	 */
	public static boolean isDBOwnerOnViewId(Long viewId, ZDBRequest req) throws Exception {
		ViewConfig vConf = ZDBCacheAPI.getConfig(viewId, req);
		Long dbId = (Long) vConf.viewDet[6];
		return isDBOwner(dbId, req);
	}

	/**
	 * For an explicit ZUID: DB owners may share. Others need the permission, or, as group members,
	 * ownership of a view of a type other than 0, 6 or 7 whose parent is shared with a group
	 * through ZDBGroupAPI.
	 */
	public static boolean isSharingAllowedForUser(Long objId, long zuId, String operation, ZDBRequest req)
			throws Exception {
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		Long dbId = (Long) vc.viewDet[6];
		// DB ownership short-circuits before any permission array is read.
		if (isUserDBOwner(dbId, zuId, req)) {
			return true;
		}
		boolean isAllowed = isOperationAllowedForUser(objId, zuId, operation, req);

		// Group membership is tested by the user's email ids through isUserInGroup.
		if (isUserInGroup(dbId, req, zuId)) {
			int viewType = (Integer) vc.viewDet[8];
			if (!(viewType == 0 || viewType == 6 || viewType == 7)) {
				Long parentViewId = (Long) vc.viewDet[9];

				ZDBCacheAPI.getConfig(parentViewId, req);
				// Unlike validateIfCanShareViews, this asks ZDBGroupAPI instead of reading the
				// parent's viewDet[17].
				boolean grpShared = ZDBGroupAPI.ifViewSharedWithGroup(dbId, parentViewId, req);
				if (grpShared) {
					if (isUserObjectOwner(objId, zuId, req)) {
						isAllowed = true;
					}
				}

			}

		}

		return isAllowed;

	}

	/**
	 * Deletes the view's shared-user rows for the effective owner ZUID, invalidates the view
	 * config, reloads it, and prunes the DB share list.
	 */
	public static void deleteSharedUserSharedView(Long objId, ZDBRequest req) throws Exception {
		// DB owners act as the view owner here, as getCurrentUserZUID decides.
		long zuId = getCurrentUserZUID(objId, req);
		String sql = SQLQueryAPI.getSQLString("ZDBDelSharedUserSharedView",
				new Object[][] { { "OBJID", objId }, { "OWNER_ZUID", zuId } });
		SQLQueryAPI.executeUpdate(sql, null);
		ZDBCacheAPI.setConfigModified(objId, req);
		// Reloading after invalidation gives the current DB id for removeFromSharedList.
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		removeFromSharedList(vc.getDBID(), req);
	}

	/**
	 * Marks the DB and all sharing views modified, then deletes the sharing entries whose sharer
	 * can no longer share.
	 */
	public static void deleteUnMatchedEntriesForDB(Long dbId, ZDBRequest req) throws Exception {
		// Rows are [SHAREDBY, OBJID, SHAREDTO] for entries made by users outside the owner and
		// org-admin set.
		ArrayList sharedByEntries = getSharedByEntriesForDB(dbId, req);

		if (sharedByEntries == null || sharedByEntries.size() > 0) {
			ZDBCacheAPI.setDBConfigModified(dbId, req);
			// Parent configs are invalidated too, so permission checks during validation read
			// fresh parent data.
			setConfigModifiedForSharedByEntries(sharedByEntries, req, true);
			deleteUnMatchedSharedEntriesForDB(dbId, sharedByEntries, req);
		}

	}

	/**
	 * Checks each entry, deletes the failing ones, and invalidates only their configs, this time
	 * without parents.
	 */
	public static void deleteUnMatchedSharedEntriesForDB(Long dbId, ArrayList sharedByEntries, ZDBRequest req)
			throws Exception {

		// Each entry is re-checked with isSharingAllowedForUser for CANSHARE.
		ArrayList sharedByEntriesToBeRemoved = validateAndGetSharedByEntriesToBeRemoved(sharedByEntries, req);
		deleteSharedByEntries(sharedByEntriesToBeRemoved, dbId);
		setConfigModifiedForSharedByEntries(sharedByEntriesToBeRemoved, req, false);

	}

	/**
	 * For each sharing entry whose sharer's email is in affectedUsers, recomputes that sharer's
	 * permissions on the object and rewrites the rows they shared to that object. The rows keep
	 * only what the sharer still holds at DB level.
	 */
	public static void reConstructPermissionsOnAccessChange(Long dbId, String[] affectedUsers, ZDBRequest req)
			throws Exception {

		// The drill index written back defaults when DRILLTYPEINDEX is missing.
		Integer drillTypeIndex = req.getIntParam("DRILLTYPEINDEX",ZADynDrillUtil.DEFAULTDRILLTPE_INDEX);
		ArrayList sharedByEntries = getSharedByEntriesForDB(dbId, req);

		if (sharedByEntries == null || sharedByEntries.size() > 0) {

			ZDBCacheAPI.setDBConfigModified(dbId, req);
			setConfigModifiedForSharedByEntries(sharedByEntries, req, true);

			// Email comparison is exact, so affected users must be passed in the same form as the
			// email lookup returns.
			List affectedUsersList = Arrays.asList(affectedUsers);

			for (int i = 0; i < sharedByEntries.size(); i++) {
				Object[] sharedByEntry = (Object[]) sharedByEntries.get(i);
				Long zuId = (Long) sharedByEntry[0];
				Long objId = (Long) sharedByEntry[1];
				// Every email id of the sharer is tried, so a match on any alias counts.
				String[] emailIds = ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId, req, true);
				boolean isAffectedUser = false;
				for (String emailId : emailIds) {
					if (affectedUsersList.contains(emailId)) {
						isAffectedUser = true;
						break;
					}
				}
				// Unaffected sharers keep their rows unchanged.
				if (isAffectedUser) {
					// Cached permissions and the view config are cleared first so the recomputed
					// array reflects the changed access.
					ZDBPermissionsHandler.clearPermInReq(objId, zuId, req);
					ZDBCacheAPI.clearFromRequestCache(objId, req);
					int[] fullPermissions = ZDBPermissionsHandler.getPermArrForUser(objId, zuId, req);
					// getDBPermissionsAlone narrows the full array to the DB-level part that caps
					// what the sharer can grant.
					int[] actualPermissions = ZDBPermissionsHandler.getDBPermissionsAlone(fullPermissions) ;
					updatePermissionsBasedOnMaxPermissions(objId, zuId, actualPermissions, drillTypeIndex);

				}

			}

		}

	}

	/**
	 * Writes the capped flags into rows of objId shared by zuId. The array is 0 read, 1 export, 2
	 * VUD, 3 add, 4 modify, 5 delete, 6 delete all, 7 to 10 imports, 12 VUD selected columns, 13
	 * drilldown. Share and discussion flags are left unchanged.
	 */
	private static void updatePermissionsBasedOnMaxPermissions(Long objId, long zuId, int[] maxPermissions,
			int drillTypeIndex) throws Exception {
		Object[][] permInfo = { { "CANREAD", maxPermissions[0] }, { "CANEXPORT", maxPermissions[1] },
				{ "CANVUD", maxPermissions[2] },{"VUD_SHOWSELCOLS",maxPermissions[12]},
				{ "CANADD", maxPermissions[3] }, { "CANMODIFY", maxPermissions[4] },
				{ "CANDELETE", maxPermissions[5] }, { "CANDELETEALL", maxPermissions[6] },
				{ "CANAPPENDIMPORT", maxPermissions[7] },
				{ "CANUPDATEIMPORT", maxPermissions[8] },
				{ "CANTRUNCATEIMPORT", maxPermissions[9] },
				{ "CANDELUPDATEADDIMPORT", maxPermissions[10] } ,
				{"CANDRILLDOWN", maxPermissions[13]} ,
				{"DYNDRILL_INDEX", drillTypeIndex},{ "OBJID", objId }, { "SHAREDBY", zuId } };

		String sql = SQLQueryAPI.getSQLString("ZDBUpdatePermissionsOnAccessChange", permInfo);

		SQLQueryAPI.executeUpdate(sql, null);

	}

	/**
	 * Returns [SHAREDBY, OBJID, SHAREDTO] rows of the DB whose sharer is outside the given owner
	 * set. The set holds all DB owners, -1 (the SHAREDBY value of ownership-transfer rows) and the
	 * org admins.
	 */
	private static ArrayList getSharedByEntriesForDB(Long dbId, ZDBRequest req)
			throws Exception {
		ArrayList dbOwnersZuIds = getDBOwnersZUIDs(dbId, req);
		Long zsoId = ZDBServiceOrgAPI.getZsoidFromDbid(dbId);
		// Adding -1 keeps the rows written by changeOwnerShipToAdmin and setViewAsReadOnly out of
		// the re-validation.
		dbOwnersZuIds.add(-1L);
		dbOwnersZuIds.addAll(getOrgAdminMembers(zsoId, req));
		String sql = SQLQueryAPI.getSQLString("ZDBGetSharedEntriesForDB",
				new Object[][] { { "DBID", dbId }, { "OWNER_ZUIDS", dbOwnersZuIds } });
		ArrayList<Object[]> sharedByEntries = SQLQueryAPI.getAsListOfArray(sql, null);
		return sharedByEntries;
	}

	/**
	 * Sets three request attributes for the database page. DBMODTIME is the elapsed time since the
	 * DB's last change. SHAREDBYUSERS is a comma-separated list of the emails that shared the DB
	 * with the user, the owner marked with the admin label. DBADMINZUID is the owner's ZUID.
	 */
	public static void getSharedByInfoForDBAndSetAsAttributes(Long dbId, String ownerEmail,
                                                              HttpServletRequest request, long ownerZUID) throws Exception {

		ZDBRequestHttpImpl req = new ZDBRequestHttpImpl(request);
		long zuId = req.getZUID();
		// Every email id of the user is used, so shares made to any alias are found.
		String[] emailIds = ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId, req, true);

		// CREATED_BY_SELF is -1, the SHAREDBY value of ownership-transfer rows.
		String sql = SQLQueryAPI.getSQLString("ZDBGetSharedByUserNamesForDB",
				new Object[][] { { "DBID", dbId }, { "EMAILIDS", emailIds }, { "ZUID", zuId },
						{ "CREATED_BY_SELF", -1L } });

		List sharedByZUIDs = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));

		Long modTime = ZDBMetaDataAPI.getDBLastModTime(dbId);
		SimpleDateFormat dFormat = new SimpleDateFormat("dd, MMM yyyy HH:mm");

		Date date = new Date(modTime.longValue());
		long currentTime = System.currentTimeMillis();
		// The elapsed-time text is localized through the wrapped request.
		request.setAttribute("DBMODTIME", ZDBGeneralUtil.getElapsedTime(modTime, currentTime, req));

		// A DB admin member counts as shared by the owner, so the owner's ZUID is added.
		if(checkUserPresentInDBAdminList(zuId,emailIds,dbId,req)) {
			sharedByZUIDs.add(ownerZUID);
		}

		// Owners of groups the user belongs to are added once each.
		ArrayList<Long> adminsZuid = getSharedGrpOwnerZUIDS(zuId,emailIds,dbId,req);
		for(int i=0;i<adminsZuid.size();i++) {
			Long adminZuid = adminsZuid.get(i);
			if(!sharedByZUIDs.contains(adminZuid) ) {
				sharedByZUIDs.add(adminZuid);
			}
		}

		// Sharers are resolved to emails in one batch before joining.
		HashMap<Long, String> sharedByZuIdEmailIdMap = ZDBZIDUtil.getEmailIdsFromZuIds(sharedByZUIDs, true, true, true);
		List<String> sharedByEmails = ZDBSecurityUtil.getMergedStringListOfStrValHashMap(sharedByZuIdEmailIdMap, null);
		// The owner's email gets the localized admin label.
		String eMail = joinAndAppendAdminRoleIfNeeded(sharedByEmails, ownerEmail, req);
		request.setAttribute("SHAREDBYUSERS", eMail);
		request.setAttribute("DBADMINZUID", ownerZUID);

	}

	/**
	 * True when ZDBCheckUserIsDBAdminMemberForDB returns any row for the user by ZUID or email,
	 * within the request's domain.
	 */
	private static boolean checkUserPresentInDBAdminList(long userZUID, String[] userEmails, long dbId, ZDBRequest req) throws Exception
	{
		/* On a custom domain, restrict the check to that domain's ZAID */
		ZADomainMap dm = req.getDomainMap();
		String zaId = null;
		// The default domain matches rows whose ZAID is null; a custom domain matches its own
		// ZAID, placed in quotes as text.
		String criteria = "ZAID IS NULL" ;
		if(dm.isCustomDomain())
		{
			zaId = dm.getZAID();
			criteria = "ZAID ='"+zaId+"'";
		}

		String checkDBAdminSql = SQLQueryAPI.getSQLString("ZDBCheckUserIsDBAdminMemberForDB",
				new Object[][] { {"DBID", dbId},{"USER_ZUID", userZUID}, {"EMAILID", userEmails},{"DOMAINCRITERIA",criteria} });

		ArrayList checkDBAdminListResult = SQLQueryAPI.getAsList(checkDBAdminSql, 1, new RptSQLAdapter(dbId));
		if(checkDBAdminListResult.size()>0) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * Returns the ZUIDs of owners of the DB's groups that contain the user, for the request's
	 * domain or "-1".
	 */
	private static ArrayList getSharedGrpOwnerZUIDS(long userZUID, String[] userEmails, long dbId, ZDBRequest req) throws Exception
	{
		/* On a custom domain, look up group owners for that domain's ZAID */
		ZADomainMap dm = req.getDomainMap();
		// Group membership rows use "-1" for the default domain, unlike admin rows, which use
		// null.
		String zaId = "-1";
		if(dm.isCustomDomain())
		{
			zaId = dm.getZAID();
		}
		String getOwnerZUIDSForGrpSql = SQLQueryAPI.getSQLString("ZDBGetGroupOwnerIdForUser",
				new Object[][] {  {"DBID", dbId}, {"USER_ZUID", userZUID}, {"EMAILID", userEmails},{"ZAID",zaId} });
		return SQLQueryAPI.getAsList(getOwnerZUIDSForGrpSql, 1,new RptSQLAdapter(dbId));
	}


	/**
	 * Joins the emails with ", " and appends the localized admin label to the owner's email. For
	 * example ["A", "O"] with owner "O" gives "A, O <label>".
	 */
	private static String joinAndAppendAdminRoleIfNeeded(List<String> sharedByEmails, String ownerEmail,
			ZDBRequest req) throws Exception {
		String joinedAdminRole = "";
		String[] sharedByEmailsArr = sharedByEmails.toArray(new String[sharedByEmails.size()]);
		for (int i = 0; i < sharedByEmailsArr.length; i++) {
			String sharedByEmail = sharedByEmailsArr[i];
			if (i > 0) {
				joinedAdminRole = joinedAdminRole + ", ";
			}
			// The owner match uses String.equals, so case must match exactly.
			joinedAdminRole = joinedAdminRole + (sharedByEmail.equals(ownerEmail)? sharedByEmail + " " + I18NAPI.getValForRequest(req, "zrpt.security.access.admin") : sharedByEmail);
		}
		return joinedAdminRole;
	}

	/**
	 * Marks each entry's object modified and, when updateParentConfig is set, every parent view of
	 * it as well.
	 */
	private static void setConfigModifiedForSharedByEntries(ArrayList sharedByEntries, ZDBRequest req,boolean updateParentConfig) throws Exception {

		for (int i = 0, j = sharedByEntries.size(); i < j; i++) {
			Object[] sharedByEntry = (Object[]) sharedByEntries.get(i);
			Long objId = (Long) sharedByEntry[1];
			ZDBCacheAPI.setConfigModified(objId, req);
			// Parents are read from the freshly reloaded config of each object.
			if (updateParentConfig) {
				ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
				Iterator<Long> ite = vc.getParentViewIds().iterator();
				while (ite.hasNext()) {
					ZDBCacheAPI.setConfigModified(ite.next(), req);
				}
			}

		}
	}

	/**
	 * Returns the entries whose sharer fails isSharingAllowedForUser for CANSHARE on that object;
	 * a null or empty input gives an empty list.
	 */
	private static ArrayList validateAndGetSharedByEntriesToBeRemoved(ArrayList sharedByEntries, ZDBRequest req)
			throws Exception {
		if (sharedByEntries == null || sharedByEntries.size() <= 0) {
			return new ArrayList();
		}
		ArrayList sharedByEntriesToBeRemoved = new ArrayList();

		for (int i = 0, j = sharedByEntries.size(); i < j; i++) {
			Object[] sharedByEntry = (Object[]) sharedByEntries.get(i);
			long zuId = (Long) sharedByEntry[0];
			Long objId = (Long) sharedByEntry[1];
			ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId, req, true);

			// Cached permissions for the sharer are cleared so the check reads current data.
			ZDBPermissionsHandler.clearPermInReq(objId, zuId, req);
			// Sharers who lost CANSHARE have their entries collected for deletion.
			boolean isAllowed = isSharingAllowedForUser(objId, zuId, "CANSHARE", req);

			if (!isAllowed) {
				sharedByEntriesToBeRemoved.add(sharedByEntry);
			}

		}

		return sharedByEntriesToBeRemoved;
	}

	
	/**
	 * Deletes the entries from the ZDBPermission table, which contains corresponding OBJID, SHAREDBY values.
	 * @param sharedByEntriesToBeRemoved, entries containing SHAREDBY, OBJID, SHAREDTO combinations.
	 * @param dbId, db ID used to reset the private link of views present on that DB.
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private static void deleteSharedByEntries(ArrayList sharedByEntriesToBeRemoved, Long dbId) throws Exception{
		// Deletes the given entries by (OBJID, SHAREDBY) in one statement. Rows with SHAREDTO -9
		// also update the objects' group permissions, and rows with SHAREDTO -30 reset the
		// objects' private links. For example (11, 100, -9) and (12, 101, -30) give "((OBJID = 100
		// AND SHAREDBY = 11) OR (OBJID = 101 AND SHAREDBY = 12))", groups [100], ZUIDs [-999, 11]
		// and private-link resets [101].
		if(sharedByEntriesToBeRemoved != null && sharedByEntriesToBeRemoved.size() > 0){
			ArrayList groupEntries = new ArrayList();
			ArrayList emailIds = new ArrayList();
			ArrayList zuIds = new ArrayList();
			
			// The placeholder entries keep the lists non-empty.
			emailIds.add("DUMMY_EMAILID");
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
				// A SHAREDTO of -9 marks a group row, matching the rows shareViewsToGroup writes,
				// so its sharer and object are recorded for the group update.
				if(sharedTo == -9L){					
					groupEntries.add(objId);
					zuIds.add(sharedBy);
				}
				// Objects with a SHAREDTO of -30 entry have their private link reset after the
				// delete.
				if(sharedTo == -30L){
					resetPLObjIds.add(objId);
				}
				if(i > 0){
					cri.append(" OR ");
				}
				// Ids are numeric longs, so they are concatenated directly into the criteria.
				cri.append("(OBJID = "+objId+" AND SHAREDBY = "+sharedBy+")");
			}
			cri.append(")");
			// The whole OR criteria is passed as DELETE_CRITERIA and the statement is logged with
			// the DB id.
			String sql = SQLQueryAPI.getSQLString("ZDBDeleteSharedByEntries",
					new Object[][]{{"DELETE_CRITERIA",cri}});
			logger.log(Level.INFO,"DELETE SHAREDBY ENTRIES QUERY :: DBID : {0} QUERY : {1}",new Object[]{dbId,sql});
			SQLQueryAPI.executeUpdate(sql, null);
			// Both the plain and the _refined private-link reset templates run for the same
			// objects.
			if(resetPLObjIds.size() > 0){
				SQLQueryAPI.executeUpdate("ZDBPrivateLinkReset",
						new Object[][]{{"DBID",dbId},{"OBJID",resetPLObjIds}}, null, true);
				SQLQueryAPI.executeUpdate("ZDBPrivateLinkReset_refined",
						new Object[][]{{"DBID",dbId},{"OBJID",resetPLObjIds}}, null);
			}
			// Group permission flags are recomputed only for objects that lost a group row.
			if(groupEntries.size() > 0){
				SQLQueryAPI.executeUpdate("ZDBUpdateObjGroupPermsForObjs",new Object[][]{{"OBJIDS",groupEntries},{"ZUIDS",zuIds}},new RptSQLAdapter(dbId));
			}
		}
	}
	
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
	
	/**
	 * Default form that sends no mail.
	 */
	public static void deleteRemovedUserSharedByEntries(Long dbId,ArrayList removedDBOwnersZuIds,ZDBRequest req) throws Exception{
		deleteRemovedUserSharedByEntries(dbId, removedDBOwnersZuIds, req, false);
	}
	
	/**
	 * Repoints the SHAREDBY of entries made by the removed users in this DB to the DB owner. With
	 * notifyAdmin set, it first mails the owner about moved private-link and public permissions.
	 * An empty list returns at once.
	 */
	public static void deleteRemovedUserSharedByEntries(Long dbId,ArrayList removedDBOwnersZuIds,ZDBRequest req, boolean notifyAdmin) throws Exception{
		if(removedDBOwnersZuIds.size() <= 0){
			return;
		}
		// The owner ZUID is resolved once and used both as mail recipient and as the new SHAREDBY.
		long dbOwnerZUID = ZDBZIDUtil.getZUIDFromDBId(dbId, req);
		// The single DB id is wrapped in an anonymous ArrayList subclass to match the query's list
		// parameter.
		if(notifyAdmin && removedDBOwnersZuIds.size() > 0) {
			String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetPrivatePublicViewPerms", new Object[][] {
				{"DBIDS",new ArrayList<Long>(){{add(dbId);}}},{"REMOVED_ZUIDS",removedDBOwnersZuIds}
			});
			ArrayList queryResult = SQLQueryAPI.getAsListOfArray(sqlQuery, null);
			sendMailForPrivateLinkPermOwnershipTransfer(queryResult, dbOwnerZUID, req);
		}
		ArrayList dbIds = new ArrayList();		
		dbIds.add(dbId);
		// The update runs with its trailing flag set to true and no adapter.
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
		// An empty list sends no mail.
		if(permsArray.size() <= 0){
			return;
		}
		// Any failure while building or sending is caught and logged at WARNING, so the calling
		// removal flow goes on.
		try{
			String fullName = ZDBZIDUtil.getFullName(req.getZUID());
			String subject = I18NAPI.getValForRequest(req, "zrpt.privatelink.ownershiptransfer.subject");
			StringBuilder html = new StringBuilder();
			html.append(I18NAPI.get(req).f("zrpt.privatelink.ownershiptransfer.message.header", fullName));
			html.append(constructMailForPrivateLinkPermOwnershipTransfer(permsArray, req));
			html.append("<br><br>" + I18NAPI.get(req).f("zrpt.privatelink.ownershiptransfer.message.footer", ZADomainAPI.getProductName(req)));
			// Org admins of the request's org are copied on the mail.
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
		// Groups rows [OBJID, SHAREDTO, SHAREDBY, view name, DBID] by the sharer's email and then
		// by DBID, and renders one list item per view with a link and the workspace name. One
		// sharer is named in the opening sentence; several sharers are called "removed user(s)"
		// and each gets a heading.
		if(permsArray.size() <= 0){
			return new StringBuilder();
		}
		// The map is a HashMap, so sharer and workspace order in the mail is not fixed.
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
		// Decides between naming the single sharer and listing headings per sharer.
		boolean haveMultipleUsers = userDet.keySet().size() > 1;
		StringBuilder html = new StringBuilder();
		// With one sharer the iterator's only key is that sharer's email.
		String userMsg = haveMultipleUsers ? "removed user(s)" : userDet.keySet().iterator().next();
		html.append("<br><br><div>" + I18NAPI.get(req).f("zrpt.privatelink.ownershiptransfer.message.body", userMsg) + "</div>");
		// Links are built from the domain map's server URL so they point at the request's domain.
		String serverUrl = ZADomainAPI.getDomainMap(req).getServerURL(req);
		for(String emailId : userDet.keySet()){
			if(haveMultipleUsers){
				html.append("<br><div>" + emailId + "</div>");
			}
			html.append("<ul>");
			HashMap<Long, ArrayList<Object[]>> workspaceDets = userDet.get(emailId);
			for(Long dbId : workspaceDets.keySet()){
				String dbName = ZDBCacheAPI.getDBConfig(dbId, req).getDBName();
				String dbLink = serverUrl + "/workspace/" + dbId;
				ArrayList<Object[]> permsDet = workspaceDets.get(dbId);
				for(Object[] objInfo : permsDet){
					String objId = objInfo[0].toString();
					String viewName = objInfo[1].toString();
					Long.parseLong(objInfo[2].toString());
					String viewLink = dbLink + "/view/" + objId;
					// View and workspace names are HTML-encoded with IAMEncoder before going into
					// the markup; the link uses the numeric ids.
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
		// Public users get the fixed "Public Visitor" name.
		if(!isPublicUser())
			return (IAMUtil.getCurrentUser().getFullName());
		else
			return "Public Visitor";
	}
	
	/**
	 * Public users get "Public Visitor" as their first name.
	 */
	public static String getFirstName(){
		if(!isPublicUser())
			return IAMUtil.getCurrentUser().getFirstName();
		else
			return "Public Visitor";
	}

	/**
	 * A null mobile number, like a public user, gives an empty string.
	 */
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
		// Public users get a fixed placeholder email, so list checks on getEmailId never meet
		// null.
		if(!isPublicUser())
			return (IAMUtil.getCurrentUser().getPrimaryEmail());
		else
			return "public.visitor@mail.example";
	}


	/**
	 * Public users get "Public Visitor" as their display name.
	 */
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
		// Compares the current user's email with the provider's service-admin list using
		// List.contains.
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
		// Compares the current email with the provider's sample-DB update members.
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
		// Parses the SHAREINFONAMESPACE application property as a long on each call and compares
		// it with the given ZUID.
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
		// ERRORNAMESPACE is parsed as a long and compared with the current ZUID, which is -20 for
		// public users.
		if(Long.parseLong(ERRORNAMESPACE) == getZUID())
		  return true;
		return false;
	}
	
	public static boolean isZRAnnouncementAdmin() throws Exception{
		// Enabled per ZUID through the zr.announcement.admin.id setting.
		return ZDBGlobalSettings.isNewImplmn(getZUID(), "zr.announcement.admin.id");
	}
	
	public static boolean isMarketingUser() {
		// MARKETINGNAMESPACE is parsed as a long and compared with the current ZUID.
		if(Long.parseLong(MARKETINGNAMESPACE) == getZUID())
			  return true;
			return false;
	}
	
	public static boolean isInternalUser() {
		// Membership in the provider's "internal.userslist" is checked by email.
		List internalUsersList = ZDBSecurityProvider.getUserList("internal.userslist");
		String emailId = getEmailId();
		if(internalUsersList.contains(emailId))
			return true;
		return false;
	}
	
	public static boolean isInternalUserOrServiceAdmin() {
		// The service-admin list is checked before the internal list.
		return isZDBAdminUser() || isInternalUser();
	}
	
	/**
	 * Checks if current logged in user is error user or not
	 * @throws Exception
	 */
	public static void checkIfErrorUser() throws Exception{
		// Throws WRONG_USER unless the current ZUID equals the parsed ERRORNAMESPACE.
		if(Long.parseLong(ERRORNAMESPACE) != getZUID())
		  throw new ZDBException(WRONG_USER,null,null);
	}
	
	/**
	 * Checks if DB :dbToCopy is permitted to be copied by current logged in user.
	 * @param dbToCopy, DB ID to be copied
	 * @throws Exception
	 */
	public static void checkIfDBCopyPermitted(long dbToCopy,ZDBRequest req) throws Exception{
		// Copying is allowed for DB owners, the share-info namespace user, featured DBs and
		// template DBs; everyone else gets not-authorized.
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
		// The public-view count is read through the DB's adapter; a null count throws on the cast.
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
		// Returns the first group-permission row as a comma-joined string, or the all-false
		// permission string when there is none.
		String grpPermSQL = SQLQueryAPI.getSQLString("ZDBGetGrpPermForObj",new Object[][]{{"OBJID",objId}});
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
		// Builds a comma-separated list of unique emails of users who share the DB, leaving out
		// the requester. Owners see every sharer, filtered by domain; other users see only shares
		// they made.
		String currUsrEmailId = req.getEmailId();
		String fetchSQL = "";	
		// The owner path picks domain criteria for shared users, admins and group members
		// separately.
		if(isDBOwner(dbId, req)) {
			String zaIdCriteria_shareduser = "";
			String zaIdCriteria_admins = "";
			String zaIdCriteria_groupmem = "";
			// A client-portal admin sees every domain, so all three criteria stay empty.
			if(ZADomainAPI.isClientPortalAdminForDB(dbId,req)){
				zaIdCriteria_shareduser = "";
				zaIdCriteria_admins = "";
				zaIdCriteria_groupmem = "";
			}
			else {
				// A custom domain limits every source to its own ZAID, without the common-domain
				// rows.
				if(req.getDomainMap().isCustomDomain()) {
					String zaId = req.getZAID();
					zaIdCriteria_shareduser = getZAIDCriteria("zperm.SHAREDTOZAID", zaId,false);
					zaIdCriteria_admins = getZAIDCriteria("ZAID", zaId,false);
					zaIdCriteria_groupmem = getZAIDCriteriaForGroups("zdbg.ZAID", zaId, false);
				}
				else {	
					// The default domain matches null-or-common for users and admins and
					// "-1"-or-common for groups, since group rows store "-1".
					zaIdCriteria_shareduser = getZAIDCriteria("zperm.SHAREDTOZAID", null);//no i18n
					zaIdCriteria_admins = getZAIDCriteria("ZAID", null);//no i18n
					zaIdCriteria_groupmem = getZAIDCriteriaForGroups("zdbg.ZAID", "-1",true);
				}
			}
			// NON_USER_ZUIDS is passed so the query can leave out the non-user markers.
			fetchSQL = SQLQueryAPI.getSQLString("ZDBUnqShrEmails", new Object[][]{{"DBID",dbId},{"NON_USERS",NON_USER_ZUIDS},{"ZAID_CRITERIA_SU",zaIdCriteria_shareduser},{"ZAID_CRITERIA_AM",zaIdCriteria_admins},{"ZAID_CRITERIA_GM",zaIdCriteria_groupmem}});
		}
		else {
			// Non-owners only get users from shares made by themselves.
			fetchSQL = SQLQueryAPI.getSQLString("ZDBUnqShrEmailsForNonDBOwner", new Object[][]{{"DBID",dbId},{"CURRENT_USER",req.getZUID()},{"NON_USERS",NON_USER_ZUIDS}});
		}
		ArrayList<Object[]> unqUsers = SQLQueryAPI.getAsListOfArray(fetchSQL, new RptSQLAdapter(dbId));
		String sharedUsers = "";
		// Column 1 ZUIDs are resolved to emails in one batch before the loop.
		Long zuIdsArr[] = ZDBGeneralUtil.getLongArrFromObjectArr(unqUsers, 1);
		HashMap<Long, String> zuIdEmailIdMap = ZDBZIDUtil.getEmailIdsFromZuIds(zuIdsArr,true,true,true);
		ArrayList<String> uniqueSharedEmailIds = new ArrayList<String>();
		for(int i = 0; i < unqUsers.size(); i++){
			Object[] userInfo = (Object[])unqUsers.get(i);
			String emailId = (String)userInfo[0];
			// Only the stored email column goes through escSplCharsAsSQL; resolved emails are used
			// as returned.
			emailId = EscapeUtil.escSplCharsAsSQL(emailId);
			long zuId = (Long)userInfo[1];
			// The separator is added before every row after the first, even when the row is a
			// duplicate and adds no email. For example rows A, A, B give "A,,B";
			// removeCurrentUserEmailId's StringTokenizer later drops the empty part.
			if(i > 0){
				sharedUsers += ",";// No I18N
			}
			// -10 marks an entry without a user account; its stored email id is used as is
			if(zuId != -10L){
				// Users with a real ZUID are listed by their current email, not the stored one.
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
		// The requester's own email is removed last, after de-duplication.
		sharedUsers = removeCurrentUserEmailId(sharedUsers, currUsrEmailId);
		return sharedUsers;
	}

	/**
	 * Splits on commas, drops empty tokens and every exact match of the current email, and rejoins
	 * with commas. For example "A,B,A" with current "A" gives "B".
	 */
	public static String removeCurrentUserEmailId(String sharedUsers,
			String currUsrEmailId)throws Exception {
		String newSharedUsers="";
		// StringTokenizer treats consecutive commas as one separator, so empty entries disappear.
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
		// Splits the string on the delimiter and parses each part as an int through ZDBParseUtil.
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
		// Joins the ints with the delimiter through ZDBParseUtil; it is the inverse of
		// convertPermsAsIntArr.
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
		// Passing a null group id lists every group shared on the view.
		return getSharedGroupVsPermissionForView(objId, dbId, req, null);
	}
    
	/**
	 * Lists all users; the empty lists become placeholder-only lists inside the main method.
	 */
	public static HashMap getSharedUsersAndPermissionsForView(Long objId,
            Long dbId, ZDBRequest req) throws Exception {
		// Fresh lists are passed because the main method appends placeholders to them.
		HashMap sharedInfoMap =  getSharedUsersAndPermissionsForView(objId,dbId,req,new ArrayList(),new ArrayList());
		return sharedInfoMap;
    }
	/**
	 * Returns sharer email to list of recipient descriptions for the view. The caller's emailIds
	 * and zuIds lists get placeholders appended. If the caller put real entries in them, only
	 * those recipients are fetched. The domain filter depends on the requester's portal role and
	 * domain, and the ISDOMAIN request attribute records which formatter ran.
	 */
	public static HashMap getSharedUsersAndPermissionsForView(Long objId,
            Long dbId, ZDBRequest req,ArrayList emailIds,ArrayList zuIds) throws Exception
    {
        String fetchSQL = "";
        String zaIdCri = getZAIDCriteria("SHAREDTOZAID", null);
        ZADomainMap dm = req.getDomainMap();
        // After the placeholders, a size above 1 means the caller asked for specific users.
        emailIds.add("DUMMY_EMAILID");
        zuIds.add(Long.valueOf(-999L));
        Long adminZuid = ZDBCacheAPI.getDBConfig(dbId, req).getAdminZuId();
        // Client-portal or org admins see every domain, so the domain filter is removed.
        if(ZADomainAPI.isClientPortalAdminOrOrgAdminForView(objId,req)){
        	zaIdCri = "";
        }else if(dm.isCustomDomain()) {
            zaIdCri = getZAIDCriteria("SHAREDTOZAID", dm.getZAID());
        }
        if (!isDBOwner(dbId, req))
        {
            ArrayList currUsers = getCurrentUsersZUIDs(dbId, req);
            // Non-owners see only rows whose sharer is in their current-user set.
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
        // Every query reads through the DB's adapter.
        List sharedUsersAndPerms = SQLQueryAPI.getAsListOfArray(fetchSQL, new RptSQLAdapter(dbId));
        HashMap modifiedUsersAndPermsList = new HashMap();
        // Portal and org admins get domain-tagged labels; others get plain labels.
        if(ZADomainAPI.isClientPortalAdminOrOrgAdminForView(objId,req)){
        	modifiedUsersAndPermsList = getModifiedUsersAndPermsListForDomain(objId,sharedUsersAndPerms,req);
        	req.setAttribute("ISDOMAIN",true);
        }else{
        	modifiedUsersAndPermsList = getModifiedUsersAndPermsList(objId,sharedUsersAndPerms,req);
        	req.setAttribute("ISDOMAIN",false);
        }
        
        return modifiedUsersAndPermsList;
    }

    /**
     * Default-domain form of the map query.
     */
    public static HashMap getSharedToVsSharedByMapForView(Long objId) throws Exception {
    	return getSharedToVsSharedByMapForView(objId,null);	
    }
    
    /**
     * Builds recipient to sharer for the view's rows within the domain criteria.
     */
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
     * Rows are [email, ZUID, SHAREDBY]. A recipient is keyed by email when its ZUID is -10,
     * otherwise by ZUID. Later rows overwrite earlier ones for the same key.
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
            // -10 marks a recipient without an account, so the email is the only key it can be
            // found by.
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
    

    /**
     * Lists the emails of users to whom the current users shared the object, leaving out non-user
     * markers.
     */
    public static List getSharedUserEmailIdsForView(Long objId, Long dbId, ZDBRequest req) throws Exception
    {
        ArrayList currUsers = getCurrentUsersZUIDs(dbId, req);
        String fetchSQL = SQLQueryAPI.getSQLString("ZDBFetchSharedUsersForObj",new Object[][] {
                {"OBJID",objId},{"CURRENT_USERS",currUsers},{"NON_USERS",NON_USER_ZUIDS}       
        });
        List<Object[]> sharedUsers = SQLQueryAPI.getAsListOfArray(fetchSQL, null);
        // sharedUsers is typed List, so this call binds to the List overload, which reads [ZUID,
        // email] rows, not the ArrayList overload for mixed values.
        List sharedUserEmailIds = getEmailIdsFromEmailIdZUIDList(sharedUsers);
        return sharedUserEmailIds;
    }
    
    /**
     * Reads rows [ZUID, email] and returns one email per row in row order. A real ZUID is resolved
     * in one batch; -10 keeps the stored email.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static List getEmailIdsFromEmailIdZUIDList(List sharedUsers) throws Exception
    {
        List sharedUserEmailIds = new ArrayList();
        Long[] zuIdsArr = ZDBGeneralUtil.getLongArrFromObjectArr(sharedUsers, 0);
        HashMap<Long,String> zuIdsEmailIdsMap = ZDBZIDUtil.getEmailIdsFromZuIds(zuIdsArr,true,true,true);
        for(int i=0;i<sharedUsers.size();i++)
        {
            Object[] sharedUserInfo = (Object[]) sharedUsers.get(i);
            // Column 0 must be a non-null Long, because the cast to primitive long unboxes it.
            long sharedUserZUID = (long) sharedUserInfo[0];
            String emailId = (String) sharedUserInfo[1];
            if(sharedUserZUID != -10L)
            {
                emailId = zuIdsEmailIdsMap.get(sharedUserZUID);
            }
            sharedUserEmailIds.add(emailId);
        }
        return sharedUserEmailIds;
    }

    /**
     * Returns sharer email to list of group-share descriptions for the view, for one group when
     * groupId is set. Owners see every group row; others only rows they shared. The formatter
     * choice and ISDOMAIN attribute follow the same rule as the user listing.
     */
    public static HashMap getSharedGroupVsPermissionForView(Long objId,
            Long dbId, ZDBRequest req, Long groupId) throws Exception {
        String fetchSQL = "";
        String groupCriteria = groupId!=null?"and zvp.SHAREDTO = "+groupId:"";
        // Non-owners are limited to rows shared by their current-user set.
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
        // The portal or org-admin check decides between domain-tagged and plain labels.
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
     * Turns raw share rows into sharer email to list of 14-slot descriptions. Private-link (-30)
     * and public (-20) rows are hidden when the owner's plan blocks publish or make-public.
     * Org-public rows are hidden on custom domains. A bad filter criteria is flagged, not thrown.
     * Slots: 0 label, 1 permission text, 3 criteria, 4 inherit, 5 invalid flag, 6 VUD columns, 8
     * SHAREDTO, 9 group flag, 10 drill columns, 12 shared column ids, 13 raw row.
     */
    private static HashMap getModifiedUsersAndPermsList(Long objId,
            List sharedUsersAndPerms,ZDBRequest req) throws Exception
    {
        List modifiedUsersAndPermsList = new ArrayList();
        HashMap sharedByVsPermInfoMap = new HashMap();
        String eMail = "";

        // Row column 18 is the sharer ZUID and column 19 the recipient ZUID; both sets are
        // resolved in batches.
        Long[] sharedByZuIdsArray = ZDBGeneralUtil.getLongArrFromObjectArr(sharedUsersAndPerms, 18);
        HashMap<Long,String> sharedByZuIdsEmailIdsMap = ZDBZIDUtil.getEmailIdsFromZuIds(
                sharedByZuIdsArray, true, true, true);
        Long[] sharedToZuIdsArray = ZDBGeneralUtil.getLongArrFromObjectArr(sharedUsersAndPerms, 19);
        HashMap<Long,String> sharedToZuIdsEmailIdsMap = ZDBZIDUtil.getEmailIdsFromZuIds(
                sharedToZuIdsArray, true, true, true);

        Long dbId = ZDBMetaDataAPI.getDBIdForView(objId, req);

        // Restrictions are checked once for the account admin that owns the DB, not per row.
        boolean isPublishAllowed = ZDBPermissionsHandler.thisActionNotRestrictedForDBOwner(ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req), dbId, req, "PERM_PUBLISH");
        boolean isMakePublicAllowed = ZDBPermissionsHandler.thisActionNotRestrictedForDBOwner(ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req), dbId, req, "PERM_MAKEPUBLIC");

        // Sharers are keyed by email, so rows from the same sharer share one list.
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
                // Column 26 is the permission level; a -20 row at ORGPUBLIC is skipped on a custom
                // domain.
                if(dm.isCustomDomain() && sharedTo == -20 && (int)userInfo[26] == ORGPUBLIC)
                {
                continue;
                }
            try
            {
                // Validation runs for every row; a ZDBException only sets the invalid flag for the
                // UI.
                ZDBFilterCriteriaUtil.checkAndThrowIfInvalidFilterCriteria(objId, filterCriteria, req);
            }
            catch(ZDBException ze)
            {
                invalidFilterCriteria = true;
            }

            // A sharer whose ZUID has no resolved email is grouped under a null key.
            eMail=sharedByZuIdsEmailIdsMap.get(sharedByZuid);
            if (!sharedByVsPermInfoMap.containsKey(eMail))
            {
                sharedByVsPermInfoMap.put(eMail, new ArrayList());
            }
            modifiedUsersAndPermsList = (ArrayList) sharedByVsPermInfoMap.get(eMail);
            
            // The 14-slot layout is what the UI reads; changing positions breaks the consumers.
            Object[] obj = new Object[14];
			Object sharedToUser = null;
			if(sharedTo != -10 && sharedTo != -30 && sharedTo != -20 || sharedTo != -40){
				// The label is the resolved email of the recipient ZUID, falling back to the
				// stored email in column 0 when the lookup gives an empty string.
				String emailId = sharedToZuIdsEmailIdsMap.get(sharedTo);
				if(!"".equals(emailId)){
					sharedToUser = sharedToZuIdsEmailIdsMap.get(sharedTo);
				}else {
					sharedToUser = userInfo[0];
				}
			}else{
				sharedToUser = userInfo[0];
			}
			// Org-public rows are labelled "Organization Public" whatever their stored email.
			if(sharedTo == -20 && (int)userInfo[26] == ORGPUBLIC)
			{
				sharedToUser = "Organization Public";
			}
			
			obj[0] = sharedToUser;
            // Each enabled flag ends with ", ", so the next line cuts the last two characters.
            String perm = genUserPermStr(userInfo,req);
            // For example "Read, Export, " becomes "Read, Export"; an empty string is left
            // unchanged.
            obj[1] = perm.length()>0?perm.substring(0, perm.length()-2):perm;
            obj[2] = userInfo[17];
            obj[3] = filterCriteria==null?"":filterCriteria;
            obj[4] = inheritParentFilterCriteria?"true":"false";
            obj[5] = invalidFilterCriteria;
            Long permId = (Long)userInfo[22];
            Long zuid = (Long) userInfo[19];
            List<Long> permIds = new ArrayList<Long>();
            permIds.add(permId);
            obj[6] = ZAVUDColUtil.getVUDColsForPermId(objId, permId, req);
            // Column 13 is shown only when column 3, the VUD flag, is true; otherwise an empty
            // string.
            obj[7] = (Boolean)userInfo[3] ? userInfo[13] : "";
            obj[8] = sharedTo;
            obj[9] = isGroup;
            obj[10] = ZADynDrillColUtil.getDrillColsSharedForUser(objId, zuid ,req,isGroup);
            obj[11] = (Boolean)userInfo[14] ? userInfo[16] : "";
            // Shared column ids are turned into strings in a set, so their order is not fixed.
            obj[12] = ZRColumnShareUtil.getSharedColumnIdsForPermissionId(permId, objId).stream().map(Object::toString).collect(Collectors.toSet());
            obj[13] = userInfo;
            modifiedUsersAndPermsList.add(obj);
            boolean isDomainAdmin = ZADomainAPI.isClientPortalAdminForDB(dbId, req);
            // For a group row whose group lies outside the viewer's domain, the sharer's whole
            // list is removed, including rows added earlier from the same sharer; a later row from
            // that sharer starts a new list.
            if(isGroup)
            {
                if(dm.isCustomDomain())
    			{
    				String zaId = dm.getZAID();
    				// On a custom domain the group's ZAID must equal the request's.
    				if(!zaId.equals(ZDBGroupAPI.getGroupDetails(dbId, sharedTo, req).getGroupsZAID()))
    				{
    					sharedByVsPermInfoMap.remove(eMail);
    				}	
    			}
    			else {
    				if(isDomainAdmin)
    				{
    					String zaId = "Common";
    				}	
    				else 
    				{
    					// Outside portal admin, only default-domain groups, with ZAID "-1", are
    					// kept.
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
    
    /**
     * Domain-tagged form for portal or org admins, with no publish or make-public filtering.
     * Sharer keys are "email###domain###zaid", with a default-domain marker and "-1" when the
     * sharer ZAID is null. Recipient labels get the same tags. Private-link and public rows use
     * "###Common Permissions###-100".
     */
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
            // For group rows the ZAID comes from the group; "-1" becomes null so the
            // default-domain tag is used.
            if(isGroup)
            {
            	Long dbId = ZDBMetaDataAPI.getDBIdForView(objId, req);
            	ZDBGroup groupInfo = ZDBGroupAPI.getGroupDetails(dbId, sharedTo, req);
            	zaId = groupInfo.getGroupsZAID();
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
            
            // Column 24 is the sharer's ZAID; null means a default-domain sharer, resolved through
            // ZDBZIDUtil.
            if(sharedByZaId == null)
            {
            	//_ZOHO
            	eMail = ZDBZIDUtil.getEmailIdFromZUID(sharedByZuid.longValue());
            	// The key carries a fixed default-domain marker and "-1", so the UI can split on
            	// "###".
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
			// Markers (-10, -30, -20) and group rows keep the stored column 0 text; real users are
			// resolved in their domain.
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
			// Org-public rows are labelled "Organization Public", as in the plain formatter.
			if(sharedTo == -20 && (int)userInfo[26] == ORGPUBLIC)
			{
				sharedToUser = "Organization Public";
			}
			// Private-link and public rows are put in the common bucket "-100".
			if(sharedTo == -30 || sharedTo == -20) {
				zaId = "-100";
			}
			// This is a reference comparison, true only right after the literal assignment above;
			// a row ZAID with the same text takes the else-if branch.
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
     * Default-domain form without a domain id.
     */
    public static ArrayList getNonExistingSharedUsersForDB(Long dbId, ArrayList emailIdsList, ArrayList zuIdsList, String[] emailIds) throws Exception
    {
    	ArrayList nonExistingSharedUsersForDB = getNonExistingSharedUsersForDB(dbId, emailIdsList, zuIdsList, emailIds, null);
    	return nonExistingSharedUsersForDB;
    }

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
		// Copies are made so the placeholders do not change the caller's lists.
		ArrayList emailIdsList_WithDummy = new ArrayList();
		ArrayList zuIdsList_WithDummy = new ArrayList();
		emailIdsList_WithDummy.addAll(emailIdsList);
		emailIdsList_WithDummy.add("DUMMY_EMAILID");
		zuIdsList_WithDummy.addAll(zuIdsList);
		zuIdsList_WithDummy.add(new Long(-999));

		// The domain id has its quotes doubled before being placed into the criteria; without one,
		// rows with a null ZAID are matched.
		String zaIdCri = "AND ZAID IS NULL";
		if(domainId!=null){
			zaIdCri = "AND ZAID = '"+domainId.replace("'", "''")+"'";
		}

		// Existing share rows of the DB are read through the share-info namespace adapter.
		String sql = SQLQueryAPI.getSQLString("ZDBGetExistingSharedUsersForDB", new Object[][]{{"EMAILIDS", emailIdsList_WithDummy}, {"ZUIDS", zuIdsList_WithDummy}, {"DBID", dbId}, {"ZAID_CRITERIA", zaIdCri}});
		RptSQLAdapter adapter = new RptSQLAdapter(SHAREINFONAMESPACEZSOID);
		ArrayList existingSharedUsers = SQLQueryAPI.getAsListOfArray(sql, adapter);

		//////// Splitting Existing ShareUser ZUIDs and EmailIDs for further Verification
		ArrayList existingSharedUsersZUIDs = new ArrayList();
		ArrayList existingSharedUsersEmailIds = new ArrayList();
		splitAsEmailIdZUIDList(existingSharedUsers, existingSharedUsersZUIDs, existingSharedUsersEmailIds);

		ArrayList nonExistingSharedUsers = new ArrayList();	

		// One batch ZUID lookup covers the default-domain case; domain users are resolved one at a
		// time below.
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

			// A known ZUID is a duplicate when that ZUID or the typed email is already shared. An
			// unknown ZUID (-10) is a duplicate only by email. New entries are [seq id, DB id,
			// ZUID, email, domain id]. The existing lists are not updated in the loop, so an email
			// repeated in emailIds gives two entries.
			if (sharedEntry != -10) {																// checking whether exists in ZOHO Accounts
				boolean isExists = false;															// Verification whether already existed in DB or not

				if (existingSharedUsersZUIDs.contains(sharedEntry)) {								// by using ZUID
					isExists = true;
				}

				if (!isExists && existingSharedUsersEmailIds.contains(enteredEmailId)) {			// by using enteredEmailId
					isExists = true;
				}

				// A domain user's stored email is the portal's canonical email for the ZUID, not
				// the typed one.
				if (!isExists) {																	// if new share request
					long sharedUserZUID = sharedEntry;
					Object[] newSharedEntry = new Object[5];
					newSharedEntry[0] = ZDBMetaDataUtil.getNextSeqGenValue("ZDBDBShareInfo.ID");
					newSharedEntry[1] = dbId;
					newSharedEntry[2] = sharedUserZUID;
					if(domainId == null){
						newSharedEntry[3] = enteredEmailId;
					}
					else{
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
				// Users without an account are stored with ZUID -10 and the typed email.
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
	 * Splits [email, ZUID] rows into two lists. Every email is added, and only ZUIDs other than
	 * -10.
	 */
	private static void splitAsEmailIdZUIDList(ArrayList existingSharedUsers, ArrayList existingSharedUsersZUIDs, ArrayList existingSharedUsersEmailIds) throws Exception {
		for (int i = 0; i < existingSharedUsers.size(); i++) {
			Object[] existingSharedUsersInfo = (Object[]) existingSharedUsers.get(i);
			String sharedUserEmailId = (String) existingSharedUsersInfo[0];
			long sharedUserZUID = (long) (Long) existingSharedUsersInfo[1];

			existingSharedUsersEmailIds.add(sharedUserEmailId);
			// -10 rows are kept out of the ZUID list so one -10 cannot match another unknown user.
			if (sharedUserZUID != -10) {
				existingSharedUsersZUIDs.add(new Long(sharedUserZUID));
			}
		}
	}

	/**
	 * Appends a localized label followed by ", " for each true flag in columns 1 to 15, in the
	 * order of the block comment. For example only columns 1 and 2 true give "<read>, <export>, ".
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
		// Every column must hold a non-null Boolean, because each is cast and unboxed.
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

		// The trailing ", " is left for callers to cut.
		return perm;
	}



	/**
	 * Joins the first row's values with ","; other rows are ignored. No rows, or an empty join,
	 * gives the all-false permission string. For example [true, false] gives "true,false".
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
		// The all-false fallback means missing group permissions read as "nothing allowed" instead
		// of an empty string.
		perms = perms.equals("") ? ZDBPermissionsHandler.getPermissionStringWithAllFalse(): perms;
		return perms;
	}

	/**
	 * Copies perms into permArray[rowId] from column stId. Non-PG builds store the ints; PG builds
	 * store Booleans where any non-zero value is true. For example [1, 0, 2] from stId 11 on PG
	 * gives true, false, true in 11 to 13.
	 */
	public static void fillPermissionArray(Object[][] permArray, int[] perms, int rowId, int stId) throws Exception
	{
		// The stored type follows the build's database, so the same insert templates work on both.
		if(!ZDBGeneralUtil.isPGBuild())
		{
			for(int i=0, j=perms.length; i<j; i++, stId++)
			{
				permArray[rowId][stId] = perms[i];
			}
		}
		else
		{
			// On PG every non-zero value, not just 1, becomes true.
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
		// Removes every group permission in the org's databases granted by the super admin, then
		// recomputes group flags for those objects. An org with no databases is left alone.
		ArrayList zuIds = new ArrayList();
		Long zuId = ZDBServiceOrgAPI.getSuperAdmin(zsoId);
		ArrayList<Long> dbIds = ZDBUserDBDetails.getDBListForOrg(zsoId);
		if(!dbIds.isEmpty()){
			zuIds.add(zuId);
			// The adapter is built from the first DB id for the whole list.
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
		// Removes one group's permissions across the database. An owner removes grants by every
		// admin member, the super admin and org admins; others remove only their own. The object
		// group flags are recomputed afterwards.
		ArrayList emailIds = new ArrayList();
		ArrayList zuIds = new ArrayList();
		ArrayList dbIds = new ArrayList();
		dbIds.add(dbId);
		emailIds.add("DUMMY_EMAILID");
		zuIds.add((long) -999);
		long superAdmin = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req);//super admin id
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(Long.valueOf(superAdmin), req);
		// The owner scope covers every grant an owner-level user could have made.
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
					// Admin members are sorted by type: String members go to the email list and
					// Long members to the ZUID list.
					zuIds.add((long) (Long) adminMember);
				}
			}
			// add super admin and other admin user(s)	
			zuIds.add(superAdmin);
			zuIds.addAll(getOrgAdminMembers(zsoId, req));
		}
		else
		{
			// A non-owner removes only grants they made.
			zuIds.add(Long.valueOf(req.getZUID()));
		}
		// The delete runs before the flag update, so the recomputed group flags see the removed
		// rows.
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
		// Removes both public levels for the current users.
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
		// By default both PUBLICVIEW and ORGPUBLIC are removed. "Public Visitor", or any custom
		// domain, limits removal to PUBLICVIEW; "Organization Public" outside a custom domain
		// limits it to ORGPUBLIC.
		Integer[] permLevel = new Integer[] {PUBLICVIEW,ORGPUBLIC}; // !(PRIVATE)
		ZADomainMap dm = req.getDomainMap();
		// A null type keeps both levels.
		if(type!=null){
			if(type.equals("Public Visitor") || dm.isCustomDomain()){
				permLevel = new Integer[] {PUBLICVIEW};
			}
			else if(type.equals("Organization Public")){
				permLevel = new Integer[] {ORGPUBLIC};
			}
		}
		// Only grants made by the current users are removed, as getCurrentUsersZUIDs decides.
		ArrayList currentUserZUIDs = getCurrentUsersZUIDs(dbId, req);
		// -20 is the public-user ZUID that getZUID returns for visitors; the second statement
		// updates the objects' public flags.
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
		// Removes the current users' private-link grants, stored with ZUID -30, and updates the
		// objects' private flags through both the plain and _refined templates.
		ArrayList currentUserZUIDs = getCurrentUsersZUIDs(dbId, req);
		// The template takes the -30 marker as ZUID, the same value deleteSharedByEntries uses to
		// find private-link rows.
		SQLQueryAPI.executeUpdate("ZDBRemoveDBPermsForUser",new Object[][]{{"DBID" , dbId},{"OWNER_ZUIDS", currentUserZUIDs},{"ZUID",(long) -30}}, new RptSQLAdapter(dbId), true);
		SQLQueryAPI.executeUpdate("ZDBUpdatePrivatePermsInDBObj", new Object[][]{{"DBID", dbId},{"ZUIDS",currentUserZUIDs}},new RptSQLAdapter(dbId));
		SQLQueryAPI.executeUpdate("ZDBUpdatePrivatePermsInDBObj_refined",new Object[][]{{"DBID",dbId},{"ZUIDS",currentUserZUIDs}},new RptSQLAdapter(dbId), true);
	}


	/**
	 * This method will remove SF permissions
	 */
	public static void removeSFPermissions(Long dbId, ZDBRequest req) throws Exception {
		// Removes the current users' grants stored with ZUID -40; this is the value isUserDBOwner
		// rejects along with -30 and -20.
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
		// Null domain: users are resolved through the default ZUID lookup.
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
		// Removes the given users' permission rows on the database and then clears their unread
		// share notifications. In a real domain, ZUIDs come from the portal; otherwise from one
		// batch lookup.
		ArrayList removedUserEmailIds = new ArrayList();
		ArrayList removedUserZUIDs = new ArrayList(); 
		removedUserEmailIds.add("DUMMY_EMAILID");
		removedUserZUIDs.add((long) -999);
		// The batch lookup runs even when a domain id is given, though its result is used only
		// without one.
		HashMap<String,Long> emailIdAndZuIdMap = ZDBZIDUtil.getZUIDsFromEmailIds(emailIds, true);
		for(String emailId : emailIds){
			Long zuId = null;
			// "-1" counts as the default domain, like null.
			if(zaId!=null && !zaId.equals("-1")){
				zuId = ZRClientPortalAPI.getZUIDFromEmailId(emailId,zaId);
			} else {
				zuId = emailIdAndZuIdMap.get(emailId);
			}
			// Users without an account (-10) are removed by email only.
			if (zuId != -10) 
			{
				removedUserZUIDs.add(zuId);
			}
			removedUserEmailIds.add(emailId);
		}
		// PG builds use the bare column name; others need the zdbvp alias used in the template.
		String colName = ZDBGeneralUtil.isPGBuild()?"SHAREDTOZAID":"zdbvp."+"SHAREDTOZAID";
		String zaIdCri = "";
		if(zaId!=null){
			zaIdCri = getZAIDCriteria(colName,zaId);
		}
		SQLQueryAPI.executeUpdate("ZDBRemoveUserPermsForDB", new Object[][]{{"DBID" , dbId},{"EMAILIDS", removedUserEmailIds},{"ZUIDS",removedUserZUIDs},{"ZAID_CRITERIA",zaIdCri}}, new RptSQLAdapter(dbId), true);
		// Index 0 holds the placeholder added above; removing it leaves only real ZUIDs for the
		// notification cleanup.
		removedUserZUIDs.remove(0); // remove 1st dummy value
		// The Long list is turned into a long array via string parsing and boxed back for the
		// notification API.
		ZRNotificationUtil.removeUnreadShareNotifications(dbId,ArrayUtils.toObject(removedUserZUIDs.stream().mapToLong(l -> Long.parseLong(String.valueOf(l))).toArray()),false);
	}

	public static String getZAIDCriteria(String colName,String zaId) throws Exception
	{
		// Default form that also matches common-domain rows with ZAID "-100".
		return getZAIDCriteria(colName,zaId,true);
	}

	// Builds the ZAID filter; with appendCommonDomainCri, rows whose ZAID is -100 match as well
	public static String getZAIDCriteria(String colName,String zaId, boolean appendCommonDomainCri) throws Exception
	{
		// Null or "-1" gives a null-or-common filter; any other id gives an exact-match filter
		// with quotes doubled. For example ("C", null) gives " AND (C IS NULL OR C='-100')", and
		// ("C", "a'b", false) gives " AND (C = 'a''b')".
		String zaIdCri = " AND ("+ colName + " IS NULL"+ (appendCommonDomainCri?" OR "+ colName + "='"+ -100 + "'":"") +")";
		// "-1" is treated as the default domain, so it never produces " = '-1'".
		if(zaId!=null && !zaId.equals("-1")){
			zaIdCri = " AND ("+ colName+" = '" +zaId.replace("'", "''")+"'"+ (appendCommonDomainCri?" OR "+colName + "='"+ -100 + "'":"") +")";
		}
		return zaIdCri;
	}

	/**
	 * Same as getZAIDCriteria, but the default domain is matched as "= '-1'", because group rows
	 * store "-1" instead of null.
	 */
	public static String getZAIDCriteriaForGroups(String colName,String zaId, boolean appendCommonDomainCri) throws Exception
	{
		// The default filter is " AND (C = '-1' OR C='-100')" with the common part, or " AND (C =
		// '-1')" without it.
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
		// Older form that marks the child views returned by ZDBGetChildViewsToRemoveOnAccessChange
		// as deleted, without the per-parent access check used by deleteChildViewsOnAccessChange.
		ArrayList ownerZUIDs = getDBOwnersZUIDs(dbId, req);//Owner ZUIDs
		ownerZUIDs.addAll(getAllAdminMemberZUIDsList(dbId, req));//admin ZUIDs
		String sql = SQLQueryAPI.getSQLString("ZDBGetChildViewsToRemoveOnAccessChange", new Object[][]{{"DBID", dbId}, {"OWNER_ZUIDS", ownerZUIDs}});
		// The first column of each row is a child object id to disable.
		List objIdsToBeDeleted = SQLQueryAPI.getAsList(sql, 1,null);
		StringBuilder objIds = new StringBuilder();
		int size =  objIdsToBeDeleted.size();
		for(int i = 0; i < size; i++){
			if(i > 0)
				objIds.append(",");
			objIds.append(objIdsToBeDeleted.get(i));
		}
		if(size > 0) {
			ZDBDashboardUtil.updateDashboardsIfNeeded(objIdsToBeDeleted);
			getPermRevokedTblObjIds(objIdsToBeDeleted, req);
			ArrayList suspectedDBObjects =new ArrayList();
			long modTime = System.currentTimeMillis();
			SQLQueryAPI.executeUpdate("ZDBDBObjectUpdateStatus", new Object[][]{{"STATUS",0},{"MODTIME",modTime},{"MOD_ZUID",getZUID()},{"OBJIDS",objIds}},null);
			SQLQueryAPI.executeUpdate("ZDBDatabaseDataDDLModTime", new Object[][]{{"MODTIME",modTime},{"MOD_ZUID",getZUID()},{"OBJID",objIds}},null, true);
			ZRResource.updateUserReportsCount(objIdsToBeDeleted.size()*(-1),dbId,ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req));
		}
	}



	/**
	 * Maps each child id in column 0 to the distinct parent ids in column 3.
	 * deleteChildViewsOnAccessChange then removes the parents the owner can still reach.
	 */
	public static HashMap getSuspectedView(ArrayList suspectedObjects)throws Exception
	{
		// Rows repeat a child once per parent and access path, so parents are de-duplicated per
		// child.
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
				// The first row of a child creates its parent list.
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
    
    /**
     * Disables child views whose owner no longer reaches at least one parent. Each row showing the
     * parent shared to the owner directly, or through a group the owner belongs to, takes that
     * parent off the child's list. Children with any parent left get STATUS 0, dashboards are
     * updated, and the owner's report count is lowered. For example child 9 with parents {1, 2}
     * and a row showing parent 1 shared to its owner leaves {2}, so 9 is disabled.
     */
    public static void deleteChildViewsOnAccessChange(Long dbId, ZDBRequest req) throws Exception {
        ArrayList ownerZUIDs = getDBOwnersZUIDs(dbId, req);
        ownerZUIDs.addAll(getAllAdminMemberZUIDsList(dbId, req));
		// Views owned by owner-level users are passed to the query, together with org admins.
		ownerZUIDs.addAll(getOrgAdminMembers(ZDBServiceOrgAPI.getZsoidFromDbid(dbId), req));

        // Rows hold child id (0), child owner (2), parent id (3), parent SHAREDTO (4), group flag
        // (6) and group member ZUID (8).
        String sql = SQLQueryAPI.getSQLString("ZDBGetChildViewsToRemoveOnAccessChangeNew", new Object[][]{{"DBID", dbId}, {"OWNER_ZUIDS", ownerZUIDs}});
        ArrayList suspectedObjects = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
        List objIdsToBeDeleted = new ArrayList();
        HashMap<Long, ArrayList> objIdVsParentId = getSuspectedView(suspectedObjects);
        Iterator itr = suspectedObjects.iterator();
        while (itr.hasNext()) {
            Object[] suspectedObject = (Object[]) itr.next();
            // Rows with no group flag carry no share and are skipped, leaving that parent in the
            // list.
            if(suspectedObject[6] == null)
            {
                continue;
            }
            boolean isGroup = (boolean) suspectedObject[6];
            Long ownerZuidofChildObject = (Long) suspectedObject[2];
            Long parentId = (Long) suspectedObject[3];
            Long parentSharedTo = (Long) suspectedObject[4];
            Long groupMembersZuid = (Long) suspectedObject[8];
            // A group grant counts when the listed member ZUID equals the child's owner.
            if(isGroup)
            {
                if(groupMembersZuid != null &&(groupMembersZuid.equals(ownerZuidofChildObject))&&(objIdVsParentId.get((Long) suspectedObject[0]).contains(parentId)))
                {
                    objIdVsParentId.get((Long) suspectedObject[0]).remove(parentId);
                }
            }
            else if((ownerZuidofChildObject.equals(parentSharedTo)) && (objIdVsParentId.get((Long) suspectedObject[0]).contains(parentId)))
            {
                // A direct grant counts when the parent's SHAREDTO equals the child's owner.
                objIdVsParentId.get((Long) suspectedObject[0]).remove(parentId);
            }

        }
        // Children with an empty list kept access to all parents and are not touched.
        Set keySet = objIdVsParentId.keySet();
        Iterator itr3 = keySet.iterator();
        while (itr3.hasNext()) {
            Long objId = (Long) itr3.next();
            if (objIdVsParentId.get(objId).size() != 0) {
                objIdsToBeDeleted.add(objId);
            }
        }
        StringBuilder objIds = new StringBuilder();
        int size = objIdsToBeDeleted.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                objIds.append(",");
            }
            objIds.append(objIdsToBeDeleted.get(i));
        }
        // The ids are joined into one comma string for the status and DDL time updates.
        if (size > 0) {
            logger.log(Level.INFO, "ZDBSecurityAPI.deleteChildViewsOnAccessChange:: objIdsToBeDeleted - "+objIds+", Deleted by - "+getZUID());
            // Dashboards are updated before the objects are disabled.
            ZDBDashboardUtil.updateDashboardsIfNeeded(objIdsToBeDeleted);
            getPermRevokedTblObjIds(objIdsToBeDeleted, req);
            List visitedDBIDs = new ArrayList();
            long modTime=System.currentTimeMillis();
            // STATUS 0 and one MODTIME are set for all ids; the same time is written to the
            // database DDL time.
            SQLQueryAPI.executeUpdate("ZDBDBObjectUpdateStatus", new Object[][]{{"STATUS", 0}, {"MODTIME", modTime}, {"MOD_ZUID", getZUID()}, {"OBJIDS", objIds}}, null);
            SQLQueryAPI.executeUpdate("ZDBDatabaseDataDDLModTime", new Object[][]{{"MODTIME", modTime}, {"MOD_ZUID", getZUID()}, {"OBJID", objIds}}, null, true);
            // The report count goes down by the number of disabled views for the account admin.
            ZRResource.updateUserReportsCount(objIdsToBeDeleted.size() * (-1), dbId, ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req));
        }
    }
    
    
    /**
     * For each child view of a type other than 0, 6 or 7, clears the request cache of its parent
     * tables and collects those the view's owner can no longer read. The set removes repeats.
     */
    private static List getPermRevokedTblObjIds(List<Long> objIdsToBeDeleted, ZDBRequest req) throws Exception {
        Set<Long> tblsList = new HashSet<>();
        for(Long objId: objIdsToBeDeleted) {
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            Long ownerZUID = (Long) vc.viewDet[11];
            ZDBZIDUtil.getEmailIdsOfUserFromZUID(ownerZUID.longValue());
            int type = (Integer) vc.viewDet[8];
            // Types 0, 6 and 7 are skipped, as in the sharing checks.
            if ((type == 0 || type == 6 || type == 7)) {
                continue;
            }
            List<Long> involvedTbls = vc.getInvolvedParentViewIds();
            // Cached parent configs are cleared so the read check below uses fresh data.
            ZDBCacheAPI.clearFromRequestCache(involvedTbls.toArray(new Long[involvedTbls.size()]), req);
            for (Long tblObjId : involvedTbls) {
                // The check is for the child's owner, not the requester.
                if (!isOperationAllowedForUser(tblObjId, ownerZUID, "CANREAD", req)) {
                    tblsList.add(tblObjId);
                }
            }
        }
        return new ArrayList<>(tblsList);
    }


    /**
     * True when ZDBGetIfDBShared finds any object of the DB shared to the requester's ZUID or any
     * of their emails.
     */
    public static boolean isAnyViewsShared(Long dbId, ZDBRequest req) throws Exception {
        long zuId = req.getZUID();
        String[] emailIds = ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId, req, true);
        ArrayList emailIdsArrayList = new ArrayList();
        final String dummyEmailId = "DUMMY_EMAILID";
        List emailIdsList = Arrays.asList(emailIds);
        emailIdsArrayList.addAll(emailIdsList);
        // The placeholder keeps the email list non-empty for the query.
        emailIdsArrayList.add(dummyEmailId);
        String sql = SQLQueryAPI.getSQLString("ZDBGetIfDBShared", new Object[][]{{"DBID", dbId}, {"EMAILIDS", emailIdsArrayList}, {"ZUID", req.getZUID()}});
        Long objId = (Long) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(dbId));
        return objId != null;
    }

    /**
     * An owner, or any user with at least one visible view, passes.
     */
    public static boolean isDBOwnerOrAnyViewsShared(Long dbId, ZDBRequest req) throws Exception {
        return isDBOwner(dbId, req) || isAnyViewSharedInDB(dbId,req);
    }
    
    /**
     * Lists the objects the requester can see in the DB through ZDBAllListObjectsForDB, then
     * applies the public-access filter of allowedViewsForUser. True when anything is left.
     */
    public static Boolean isAnyViewSharedInDB(Long dbId, ZDBRequest req) throws Exception{
        ArrayList currentUsers = getCurrentUsersAsAvailableZUIDEmailIdList(dbId,req);
        ArrayList emailIdsList = new ArrayList();
        ArrayList zuIdsList = new ArrayList();
        // The public visitor marker is always in the current-user lists, so public shares are
        // counted.
        emailIdsList.add("Public Visitor");
        zuIdsList.add(-20L);
        long zuId = req.getZUID();
        String zaId = null;
        ZADomainMap dm = req.getDomainMap();
        if(dm.isCustomDomain()){
            zaId = dm.getZAID();
        }
        // Both share and group filters follow the request's domain, including common rows.
        String zper_zaIdCri  = getZAIDCriteria("zper.SHAREDTOZAID",zaId);
        String zgrp_zaIdCri  = getZAIDCriteria("gm.ZAID",zaId);
        final Long owner_Zuid = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req);
        String[] emailIds = ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId);
        if (emailIds == null || emailIds.length <= 0) {
            emailIds = new String[]{"DUMMY_EMAILID"};
        }
        ZDBZIDUtil.fillEmailIdsZUIDSFromZUIDEmailIdList(currentUsers, emailIdsList, zuIdsList);
        List zrAdminUsersList = ZDBSecurityProvider.zrSupportAdminMembersZUID();
        boolean isDBSharedToSupport = ZDBPermissionsHandler.isDBSharedToZRAdmin(dbId, req);
        // Support admins' ZUIDs and the DB's support-share flag let the query include support
        // access.
        final String sql = SQLQueryAPI.getSQLString("ZDBAllListObjectsForDB", new Object[][]{{"DBID", dbId},{"CURRENT_USER_EMAILIDS", emailIdsList},{"CURRENT_USER_ZUIDS", zuIdsList},{"EMAILIDS", emailIds}, {"ZUID", zuId}, {"ZPER_ZAID_CRI", zper_zaIdCri},{"GRP_ZAID_CRI", zgrp_zaIdCri},{"ZRSUPPORT_ADMIN_ZUIDS", zrAdminUsersList},{"ISDBSHAREDTOSUPPORT", isDBSharedToSupport },{"CREATEDBYSERVICES", ZDBMetaDataAPI.SERVICE_ARRAY},{"OWNER_ZUID", owner_Zuid}}, true);
        ArrayList<Object[]> allList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
        // Public rows may still be dropped by trusted-domain and org-public rules.
        ArrayList<Object[]> viewsCopy = allowedViewsForUser(req,allList,owner_Zuid,dbId);
        if((viewsCopy != null) && !viewsCopy.isEmpty()){
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Removes repeated view ids, keeping the first row. Public rows ([20] is -20) need
     * trusted-domain public access, and ORGPUBLIC rows ([19]) also need the user to be active in
     * the owner's org.
     */
    public static ArrayList<Object[]> allowedViewsForUser(ZDBRequest req,ArrayList<Object[]> allViews,Long owner_Zuid,Long dbId) throws Exception{
        ArrayList<Object[]> viewsCopy= new ArrayList<Object[]>();
        ArrayList<Long> addedViews = new ArrayList<Long>(); // Used to remove duplicates
        Long zuId = req.getZUID();
        // Both checks are computed once before the loop.
        Boolean isActiveOrMember=isActiveUserInOrg(owner_Zuid,zuId,req);
        Boolean trustedDomainEnabledForPublicView = checkIfTrustedDomainForPublicAccess(dbId, req);
        for (Object[] curView : allViews) {
            Long viewId = (Long) curView[0];

            // List.contains makes the repeat check linear per row.
            if(addedViews.contains(viewId))
                 continue;

            else if(curView[20].equals(-20L)) {
                // Org-public rows are dropped for users who are not active in the org.
                if(!trustedDomainEnabledForPublicView || (((int) curView[19])==ORGPUBLIC && !isActiveOrMember)) {
                    continue;
                }
            }
            viewsCopy.add(curView);
            addedViews.add(viewId);
        }
        return viewsCopy;
    }

    /**
     * Trash form of getCurrentUserZUID, reading the trashed config and the DB owner ZUID.
     */
    public static Long getCurrentUserZUIDFromTrash(Long objId, ZDBRequest request) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getTrashConfig(objId, request);
        Long dbId = (Long)vc.viewDet[6];
        if (isDBOwner(dbId, request)) {
            long viewOwnerZUID = (long) vc.viewDet[11];
            long dbOwnerZUID = getDBOwnerZUID(dbId, request);
            Long zsoId = ZDBServiceOrgAPI.getZsoidFromDbid(dbId);
            ArrayList allAdminMembers = getAllAdminMemberZUIDsList(dbId, request);
            if (viewOwnerZUID == dbOwnerZUID || isUserInDBAdminList(dbId, request, viewOwnerZUID) || allAdminMembers.contains(viewOwnerZUID) || ZDBPermissionsHandler.isZRSupportAdminAccess(dbId, viewOwnerZUID, request) || isOrgAdminOrSuperAdmin(viewOwnerZUID,zsoId,request)) {
                return viewOwnerZUID;
            }
        }
        return request.getZUID();
    }

    /**
     * A DB owner acts as the view's owner when that owner is the account admin, a DB admin, in the
     * all-admin list, has support access, or is an org or super admin. Otherwise the requester's
     * own ZUID is used. isObjectOwner and the share deletes rely on this.
     */
    public static Long getCurrentUserZUID(Long objId, ZDBRequest request) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
        Long dbId = (Long)vc.viewDet[6];
        if (isDBOwner(dbId, request)) {
            long viewOwnerZUID = (long) vc.viewDet[11];
            long dbOwnerZUID = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, request);
            ArrayList allAdminMembers = getAllAdminMemberZUIDsList(dbId, request);
            Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(Long.valueOf(dbOwnerZUID),request);
            // Each role test only runs when the earlier ones fail.
            if (viewOwnerZUID == dbOwnerZUID || isUserInDBAdminList(dbId, request, viewOwnerZUID) || allAdminMembers.contains(viewOwnerZUID) || ZDBPermissionsHandler.isZRSupportAdminAccess(dbId, viewOwnerZUID, request) || isOrgAdminOrSuperAdmin(viewOwnerZUID,zsoId,request)) {
                return viewOwnerZUID;
            }
        }
        return request.getZUID();
    }

    /**
     * The same substitution for an explicit user, returning that user's ZUID when it does not
     * apply.
     */
    public static Long getCurrentUserZUIDForUser(Long objId, Long zuId, ZDBRequest request) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
        Long dbId = (Long) vc.viewDet[6];
        if (isUserDBOwner(dbId, zuId, request)) {
            long viewOwnerZUID = (long) vc.viewDet[11];
            long dbOwnerZUID = getDBOwnerZUID(dbId, request);
            Long zsoId = ZDBServiceOrgAPI.getZsoidFromDbid(dbId);
            ArrayList allAdminMembers = getAllAdminMemberZUIDsList(dbId, request);
            if (viewOwnerZUID == dbOwnerZUID || isUserInDBAdminList(dbId, request, viewOwnerZUID) || allAdminMembers.contains(viewOwnerZUID) || ZDBPermissionsHandler.isZRSupportAdminAccess(dbId, viewOwnerZUID, request) || isOrgAdminOrSuperAdmin(viewOwnerZUID, zsoId, request)) {
                return viewOwnerZUID;
            }
        }
        return zuId;
    }

    /**
     * Admin members, ZUIDs or emails, plus the owner's email.
     */
    private static ArrayList getDBOwners(Long dbId, ZDBRequest request) throws Exception {
        ArrayList dbOwners = new ArrayList();
        dbOwners.addAll(getAdminMembers(dbId, request));
        dbOwners.add(getDBOwnerEmailId(dbId, request));
        return dbOwners;
    }

    /**
     * All-admin ZUIDs, the account admin, org admins, and support admins when the DB is shared to
     * support; duplicates are kept.
     */
    public static ArrayList getDBOwnersZUIDs(Long dbId, ZDBRequest request) throws Exception {
        ArrayList dbOwnersZuids = new ArrayList();
        dbOwnersZuids.addAll(getAllAdminMemberZUIDsList(dbId, request));
        dbOwnersZuids.add(ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, request));
        dbOwnersZuids.addAll(getOrgAdminMembers(ZDBZIDUtil.getZSOIDFromDBID(dbId, request), request));
        // Support admins join the owner set only for DBs shared to support.
        if(ZDBPermissionsHandler.isDBSharedToZRAdmin(dbId, request)){
            dbOwnersZuids.addAll(ZDBSecurityProvider.zrSupportAdminMembersZUID());
        }
        return dbOwnersZuids;
    }
    
    /**
     * Lists the first column of ZDBGetDBOwnerZUIDsByOwnZUID for the owner, read with no adapter.
     */
    public static ArrayList getAllDBOwnersZUIDsUsingOwnZUID(Long zuId) throws Exception {
        String qry = SQLQueryAPI.getSQLString("ZDBGetDBOwnerZUIDsByOwnZUID", new Object[][]{{"OWNER_ZUID", zuId}});
        ArrayList<Object[]> zuIds = SQLQueryAPI.getAsList(qry, 1, null);
        return zuIds;
    }

    /**
     * Owners get admin members, owner email and all-admin ZUIDs mixed in one list; others get only
     * their own email.
     */
    public static ArrayList getCurrentUsers(Long dbId, ZDBRequest request) throws Exception {
        ArrayList currentUser = new ArrayList();
        if (isDBOwner(dbId, request)) {
            currentUser.addAll(getDBOwners(dbId, request));
            currentUser.addAll(getAllAdminMemberZUIDsList(dbId, request));
            return currentUser;
        }
        currentUser.add(request.getEmailId());
        return currentUser;
    }

    /**
     * Owners get every owner-level ZUID, duplicates included; others get only their own ZUID.
     */
    public static ArrayList getCurrentUsersZUIDs(Long dbId, ZDBRequest request) throws Exception {
        ArrayList currentUser = new ArrayList();
        Long zsoId = ZDBZIDUtil.getZSOIDFromDBID(dbId, request);
        if (isDBOwner(dbId, request)) {
            currentUser.addAll(getDBOwnersZUIDs(dbId, request));
            currentUser.addAll(getAllAdminMemberZUIDsList(dbId, request));
            currentUser.addAll(getOrgAdminMembers(zsoId,request));
            return currentUser;
        }
        currentUser.add(request.getZUID());
        return currentUser;
    }

    /**
     * Owners get admin members, all-admin ZUIDs, owner, super admin, org admins and, when shared
     * to support, support admins; others get their own ZUID.
     */
    public static ArrayList getCurrentUsersAsAvailableZUIDEmailIdList(Long dbId, ZDBRequest request) throws Exception {
        ArrayList currentUser = new ArrayList();
        Long superAdmin = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, request);
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(superAdmin,request);
        if (isDBOwner(dbId, request)) {
            currentUser.addAll(getAdminMembers(dbId, request));
            currentUser.addAll(getAllAdminMemberZUIDsList(dbId, request));
            currentUser.add(getDBOwnerZUID(dbId, request));
            currentUser.add(superAdmin);
            currentUser.addAll(getOrgAdminMembers(zsoId, request));
            // Support admins join only when the DB is shared to support, as in getDBOwnersZUIDs.
            if(ZDBPermissionsHandler.isDBSharedToZRAdmin(dbId, request)){
                currentUser.addAll(ZDBSecurityProvider.zrSupportAdminMembersZUID());
            }
            return currentUser;
        }
        currentUser.add(request.getZUID());
        return currentUser;
    }

    /**
     * All admin member ZUIDs from the cached DBConfig.
     */
    public static ArrayList getAllAdminMemberZUIDsList(Long dbId, ZDBRequest request) throws Exception {
        DBConfig dbconf = ZDBCacheAPI.getDBConfig(dbId, request);
        return dbconf.getAllAdminMemberZUIDs();
    }

    /**
     * Returns the sharers whose grants are removed when the view is deleted. For an owner these
     * are every distinct sharer on the view, plus portal-domain sharers when the DB owner is a
     * portal admin or the domain is a plugin domain managed by the requester. Otherwise only the
     * requester.
     */
    public static ArrayList getSharedByToDeleteViews(Long objId, ZDBRequest req) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        Long dbId = (Long) vc.viewDet[6];
        ArrayList sharedByList = new ArrayList();
        if (isDBOwner(dbId, req)) {
            HashMap sharedToVsSharedByMap = vc.getSharedToSharedByMapForView();
            Iterator itr = sharedToVsSharedByMap.keySet().iterator();
            while (itr.hasNext()) {
                Object sharedTo = itr.next();
                long sharedBy = (long) sharedToVsSharedByMap.get(sharedTo);
                if (!sharedByList.contains(sharedBy)) {
                    sharedByList.add(sharedBy);
                }
            }
            //Checking if any of the permissions is from portal
            DBConfig dbConf = ZDBCacheAPI.getDBConfig(dbId, req);
            Long dbOwnerZUID = dbConf.getAdminZuId();
            String domainName = dbConf.getDomainName();
            String zaId = null;
            ZADomainMap dm = null;
            // Without a stored domain name no domain map is loaded.
            if(domainName!=null && !domainName.equals("")){
                dm= ZADomainAPI.getDomainMap(domainName);
            }
            // A portal-admin owner, or a plugin domain with a DM admin requester, pulls in the
            // domain's own share map.
            if(ZADomainAPI.isClientPortalAdmin(dbOwnerZUID,req) || (dm != null && dm.isPluginDomain() && ZADomainAPI.isDMAdmin(req))) {
                zaId = ZADomainAPI.getZAIDFromDomainName(domainName);
            }
            if(zaId != null) {
                HashMap sharedToVsSharedByMap1 = getSharedToVsSharedByMapForView(objId,zaId);
                Iterator itr1 = sharedToVsSharedByMap1.keySet().iterator();
                while (itr1.hasNext()) {
                    Object sharedTo = itr1.next();
                    long sharedBy = (long) sharedToVsSharedByMap1.get(sharedTo);
                    if (!sharedByList.contains(sharedBy)) {
                        sharedByList.add(sharedBy);
                    }
                }
            }
            return sharedByList;
        }
        sharedByList.add(req.getZUID());
        return sharedByList;
    }

    /**
     * Picks whose ZUID owns the context: DBID gives the account admin; otherwise OBJID from
     * parameter or attribute gives the object's account admin; else the requester.
     */
    public static long getZUIDForContext(ZDBRequest req) throws Exception {
        Long objId = req.getOptionalLongParam("OBJID");
        Long dbId = req.getOptionalLongParam("DBID");
        // DBID wins over OBJID when both are sent.
        if (dbId != null) {
            return ((long) ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req));
        }
        // The OBJID attribute is used when the parameter is absent.
        if (objId == null) {
            objId = (Long) req.getAttribute("OBJID");
        }
        if (objId != null) {
            return ZDBZIDUtil.getZUIDofAccountAdminFromOBJID(objId, req);
        }
        return req.getZUID();
    }
    
    
    /**
     * With no beta list configured everyone counts as a beta customer; otherwise the current
     * email's suffix must be listed.
     */
    public static boolean isBetaCustomer(ZDBRequestHttpImpl req) throws Exception {
        boolean val = true;
        if(ZDBSecurityProvider.allowedBetaFeatureCustomers!=null){
            return ZDBSecurityProvider.checkIfInAllowedEmailSuffices(ZDBSecurityProvider.allowedBetaFeatureCustomers, getEmailId(),false,req);
        }
        return val;
    }
    
    /**
     * Checks if OEM is allowed for given zuid.
     * 
     * @param zuId
     * @param req
     * @return
     * @throws Exception
     */
    public static boolean isOEMAllowed(final Long zuId, final ZDBRequest req) throws Exception {

        // A ZUID listed in oem.allowed.users passes at once; otherwise a portal admin whose first
        // domain map allows OEM passes.
        boolean isAllowed = ZDBGlobalSettings.isNewImplmn(zuId, "oem.allowed.users");
        if(isAllowed) {
            return isAllowed;
        }
        // Only the first domain map of the user is consulted.
        Boolean isClientPortalAdmin = ZADomainAPI.isClientPortalAdmin(zuId, req);
        List<ZADomainMap> dmMapList = ZADomainAPI.getDomainMapsForZuid(zuId);
        ZADomainMap dm = dmMapList != null && dmMapList.size() > 0 ? dmMapList.get(0) : null;
        return isClientPortalAdmin && dm != null && dm.isOemAllowed();
    }

    /**
     * Gets the databases shared to a user by other users.
     * 
     * @param emailId
     * @return
     * @throws Exception
     */
    public static ArrayList getSharedDatabasesForUser(String emailId) throws Exception {
        // Lists the databases shared to an email id through the share-info namespace.
        String sql = SQLQueryAPI.getSQLString("ZDBSharedDatabasesForUser", new Object[][] { { "EMAILID", emailId } });
        return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
    }

    /**
     * Gets the databases shared to a user by other users.
     * 
     * @param zuId
     * @return
     * @throws Exception
     */
    public static ArrayList getSharedDatabasesForUserZUID(Long zuId) throws Exception {
        // ZUID form of the shared-databases lookup.
        String sql = SQLQueryAPI.getSQLString("ZDBSharedDatabasesForUserZUID", new Object[][] { { "ZUID", zuId } });
        return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
    }

    /**
     * Single-user form for the default domain.
     */
    public static void revokeSharedUserPermissions(String emailId, Long dbId, ZDBRequest req, long zuId) throws Exception {
        revokeSharedUserPermissions(emailId, dbId, req, zuId, null);
    }
    /**
     * Wraps the single email and ZUID into arrays for the batch form.
     */
    public static void revokeSharedUserPermissions(String emailId, Long dbId, ZDBRequest req, long zuId, String zaId) throws Exception {
        revokeSharedUserPermissions(new String[]{emailId}, dbId, req, new Long[]{zuId}, zaId);
    }

    /**
     * Revokes users from a database in order: removes permission rows, group and admin memberships
     * (moving ownership when needed), child views that lost access, share-list entries and sharing
     * entries. It then moves group ownership and share permissions and invalidates the DB caches.
     */
    public static void revokeSharedUserPermissions(String[] emailIds, Long dbId, ZDBRequest req, Long[] zuIds, String zaId) throws Exception {
        ArrayList<Long> zuIdList = new ArrayList<Long>(Arrays.asList(zuIds));
        // List.remove(Object) removes only the first -10, so a second unknown user's -10 stays in
        // the list.
        zuIdList.remove(Long.valueOf(-10l));
        zuIdList.add(Long.valueOf(-999L));
        // Permission rows go first, so the later access-based cleanups see the reduced access.
        removeUserPermissionsForDB(dbId, emailIds, zaId);
        removeGroupOrAdminMember(dbId, new ArrayList<String>(Arrays.asList(emailIds)), req, zuIdList, zaId);
        deleteChildViewsOnAccessChange(dbId, req);
        removeFromSharedList(dbId, req);
        deleteRemovedUserSharedByEntries(dbId, zuIdList, req);
        ZDBGroupAPI.changeOwnershipToAdminForGroupsCreated(dbId, zuIdList, req);
        ZDBGroupAPI.updateSharePermissionToAdminForRemovedDbowners(zuIdList, dbId, req, null);
        ZDBCacheAPI.setConfigModifiedAtDBLevel(dbId, req);
        ZDBCacheAPI.setDBConfigModified(dbId, req);
    }

    /**
     * Removes user permissions for a database.
     * 
     * @param zuIds
     *            -ZUID of Users to be removed
     * @param emailIds
     *            -Email of users to be removed
     * @param dbId
     *            -Database ID
     * @throws Exception
     */
    public static void revokeUserPermissionForDB(ArrayList<Long> zuIds, ArrayList<String> emailIds, String zaId, ZDBRequest req, Long zsoId, Long dbId) throws Exception {
        // Revokes users with group and admin membership removed in the default domain "-1",
        // permission rows filtered by zaId, then child views, sharing entries, groups and the
        // share list. The caller's lists get placeholders appended.
        emailIds.add("DUMMY_EMAILID");
        zuIds.add(Long.valueOf(-999l));
        ZDBServiceOrgAPI.getSuperAdmin(zsoId);
        String colName = ZDBGeneralUtil.isPGBuild() ? "SHAREDTOZAID" : "zdbvp.SHAREDTOZAID";
        String zaIdCri = "";
        if (zaId != null)
            zaIdCri = getZAIDCriteria(colName, zaId);
        // The membership removal always uses "-1", whatever zaId was passed.
        removeGroupOrAdminMember(dbId, emailIds, req, zuIds, "-1");
        SQLQueryAPI.executeUpdate("ZDBRemoveUserPermsForDB", new Object[][] {{"DBID", dbId}, {"EMAILIDS", emailIds}, {"ZUIDS", zuIds}, {"ZAID_CRITERIA", zaIdCri}}, new RptSQLAdapter(dbId), true);
        deleteChildViewsOnAccessChange(dbId, req);
        deleteRemovedUserSharedByEntries(dbId, zuIds, req);
        ZDBGroupAPI.changeOwnershipToAdminForGroupsCreated(dbId, zuIds, req);
        ZDBGroupAPI.updateSharePermissionToAdminForRemovedDbowners(zuIds, dbId, req, null);
        removeFromSharedList(dbId, req);
        ZDBCacheAPI.setConfigModifiedAtDBLevel(dbId, req);
        ZDBCacheAPI.setDBConfigModified(dbId, req);
    }


    /**
     * Removes the given users from the database's group members and admin members. If any admin member was
     * removed, the ownership of their views and alerts is changed.
     * 
     * @param dbId
     *            - Database ID
     * @param zuIds
     *            - ZuIDs for which user permissions needs to be removed
     * @throws Exception
     */
    private static void removeGroupOrAdminMember(Long dbId, ArrayList<String> emailIds, ZDBRequest req, ArrayList<Long> zuIds, String zaId) throws Exception {
        // The caller's lists gain placeholders on every call, so repeated calls add more.
        zuIds.add(Long.valueOf(-999L));
        emailIds.add("DUMMY_EMAILID");
        // PG builds reference the table name; others need the template alias a.
        String colName = ZDBGeneralUtil.isPGBuild() ? "ZDBGroupMembers.ZAID" : "a.ZAID";
        String zaIdCri = getZAIDCriteriaForGroups(colName, zaId, false);
        String sql = SQLQueryAPI.getSQLString("ZDBDelGroupUsers", new Object[][] {{"EMAILIDS", emailIds}, {"ZUIDS", zuIds}, {"DBID", dbId}, {"ZAID_CRITERIA", zaIdCri}}, true);

        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
        zaIdCri = getZAIDCriteria("ZAID", zaId, false);
        // The row count tells whether any admin member was removed.
        int delAdminUser = SQLQueryAPI.executeUpdate("ZDBDelAdminUsers", new Object[][] {{"EMAILIDS", emailIds}, {"ZUIDS", zuIds}, {"DBID", dbId}, {"ZAID_CRITERIA", zaIdCri}}, new RptSQLAdapter(dbId), true);
        ArrayList<Long> orgAdminMembers = getOrgAdminMembers(ZDBServiceOrgAPI.getZsoidFromDbid(dbId), req);
        // Ownership and alerts move when an admin row was deleted or a removed ZUID is an org
        // admin.
        if (delAdminUser > 0 || !Collections.disjoint(orgAdminMembers, zuIds)){
            changeOwnershipToAdminForRemovedUserViews(zuIds, dbId, req);
            changeAlertOwnerShip(dbId, zuIds, req);
        }
    }

    /**
     * Recomputes per domain which users still share the DB and passes those lists to
     * ZDBDeleteDBShareInfo. The requester's domain and "-1" are always processed, even with no
     * users.
     */
    public static void removeFromSharedList(Long dbId, ZDBRequest req) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBUnqShrEmails", new Object[][] { { "DBID", dbId }, { "NON_USERS", NON_USER_ZUIDS }, { "ZAID_CRITERIA_SU", "" }, { "ZAID_CRITERIA_AM", "" }, { "ZAID_CRITERIA_GM", "" } });
        logger.log(Level.INFO, "ZDBSecurityAPI.removeFromSharedList:: Unique users query: " + sql);
        ArrayList<Object[]> unqUsers = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));

        // Each domain gets [email list, ZUID list], both starting with placeholders.
        HashMap<String, Object[]> domainVsSharedInfo = new HashMap<String, Object[]>();
        ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req);
        List<String> zaIds = new ArrayList<String>();
        // The requester's domain is added so it is processed even when nobody there still shares
        // the DB.
        String tZAID = ZADomainAPI.getZAIDForZuid(req.getZUID());
        if (tZAID != null)
            zaIds.add(tZAID);
        zaIds.add("-1");
        // Seeding these keys makes the delete run for them with placeholder-only lists.
        for (String zaId : zaIds) {
            ArrayList unqEmailIds = new ArrayList();
            ArrayList unqZUIDs = new ArrayList();
            unqEmailIds.add("DUMMY_EMAILID");
            unqZUIDs.add(-999L);
            Object[] sharedUserInfo = new Object[] { unqEmailIds, unqZUIDs };
            domainVsSharedInfo.put(zaId, sharedUserInfo);
        }

        // Rows are [email, ZUID, ZAID], and a null ZAID is filed under "-1".
        for (int i = 0; i < unqUsers.size(); i++) {
            Object[] userInfo = (Object[]) (Object[]) unqUsers.get(i);
            String emailId = (String) userInfo[0];
            emailId = EscapeUtil.escSplCharsAsSQL(emailId);
            long zuId = (Long) userInfo[1];
            String domainId = (String) userInfo[2];
            if (domainId == null)
                domainId = "-1";

            Object[] sharedUserInfo = domainVsSharedInfo.get(domainId);
            if (sharedUserInfo == null) {
                ArrayList unqEmailIds = new ArrayList();
                ArrayList unqZUIDs = new ArrayList();
                unqEmailIds.add("DUMMY_EMAILID");
                unqZUIDs.add(-999L);
                sharedUserInfo = new Object[] { unqEmailIds, unqZUIDs };
                domainVsSharedInfo.put(domainId, sharedUserInfo);
            }
            ArrayList unqEmailIds = (ArrayList) sharedUserInfo[0];
            ArrayList unqZUIDs = (ArrayList) sharedUserInfo[1];
            // Users with a real ZUID are matched by ZUID, others by escaped email.
            if (zuId != -10l)
                unqZUIDs.add(Long.valueOf(zuId));
            else
                unqEmailIds.add(emailId);
        }
        // One delete per domain, each with its own ZAID filter without common rows.
        for (String domainId : domainVsSharedInfo.keySet()) {
            Object[] sharedUserInfo = domainVsSharedInfo.get(domainId);
            ArrayList unqEmailIds = (ArrayList) sharedUserInfo[0];
            ArrayList unqZUIDs = (ArrayList) sharedUserInfo[1];
            String zaIdCri = getZAIDCriteria("ZAID", domainId, false);
            logger.log(Level.INFO, "ZDBSecurityAPI.removeFromSharedList:: Removing entry from DBShareInfo table, unqEmailIds: " + unqEmailIds + " , unqZUIDs:" + unqZUIDs + " , zaIdCri:" + zaIdCri);
            // The delete runs against the share-info namespace.
            SQLQueryAPI.executeUpdate("ZDBDeleteDBShareInfo", new Object[][] { { "EMAILIDS", unqEmailIds }, { "ZUIDS", unqZUIDs }, { "DBID", dbId }, { "ZAID_CRITERIA", zaIdCri } }, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
        }

    }

    /**
     * Returns the ObjectIDs as a comma separated string. If checkModifyPerm is set, the modify permission of each
     * ObjectID is validated; otherwise it throws exception if the Database IDs of the ObjectIDs are not the same.
     * 
     * @param objIds
     * @return
     * @throws Exception
     */
    public static String validateAndgetObjIdsAsString(long[] objIds, ZDBRequest req, boolean checkModifyPerm) throws Exception {
        // For example [5, 6] gives "5,6".
        String objIdsStr = "";
        Long dbId = null;
        Long dbId_old = null;
        ViewConfig vc = null;
        for (int i = 0; i < objIds.length; i++) {
            long objId = objIds[i];
            vc = ZDBCacheAPI.getConfig(objId, req);
            dbId = (Long) vc.viewDet[6];
            // The modify check runs per object before the DB comparison.
            if (checkModifyPerm) {
                validateModifyPermission(objId, req, " " + I18NAPI.getValForRequest(req, "zrpt.invitemsg.sharethisview.sharethisview"));
            }
            if (i > 0) {
                objIdsStr = objIdsStr + ",";
                // The DB-mismatch check applies only when checkModifyPerm is false.
                if (dbId_old.longValue() != dbId.longValue() && !checkModifyPerm)
                    throw new ZDBException(PARAM_MISMATCH_DBID, null, null);
            }
            objIdsStr = objIdsStr + "" + objId;
            dbId_old = dbId;
        }
        return objIdsStr;
    }
    
    /**
     * Returns the user's IAM timezone, cached per request under "ZDB_USR_TZ_<zuid>". It falls back
     * to the JVM default when the user is missing or the lookup throws.
     */
    public static TimeZone getTimeZone(long zuid,ZDBRequest req) throws Exception{
        String key = "ZDB_USR_TZ_"+zuid;
        // The cache lives on the request, so each request resolves the timezone once per ZUID.
        if(req.getAttribute(key) == null){
            String defaultTZ = TimeZone.getDefault().getID();
            String timeZone = defaultTZ;
            
            // A null IAM user keeps the JVM default id.
            User user = IAMProxy.getInstance().getUserAPI().getUser(zuid);
            if(user != null){
                timeZone = user.getTimezone();
            }
            TimeZone tz = null;
            // A null id makes TimeZone.getTimeZone throw, which the catch turns into the default;
            // per the library, an unknown id gives GMT, not the default.
            try{
                tz = TimeZone.getTimeZone(timeZone);
            }catch(Exception ex){
                tz = TimeZone.getDefault();
            }
            if(tz == null){
                tz = TimeZone.getDefault();
            }
            // The resolved zone is stored before returning so later calls read the attribute.
            req.setAttribute(key, tz);
            return tz;
        }
        return ((TimeZone) req.getAttribute(key));      
    }
    
    /**
     * 
     * @param dbIds
     * @param req
     * @return {"DBID":{"SHAREDUSERS":3, "DBOWNERS":0}}
     * @throws Exception
     */
    public static JSONObject fetchSharedInfo(Long[] dbIds, ZDBRequest req) throws Exception{
    	// For each DB returns {"SHAREDUSERS": sum of row counts, "DBOWNERS": count}. The owner
    	// email and ZUID come from the first DB and are used for every DB. For example rows (100,
    	// 2) and (100, 1) give 3 shared users for DB 100.
    	JSONObject sharedInfoResp = new JSONObject();
    	DBConfig dbconfig = ZDBCacheAPI.getDBConfig(dbIds[0], req);
    	String ownerEmailId = dbconfig.getOwnerEmailId();
		Long ownerZuId = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbIds[0],req);
		ArrayList<String> users = new ArrayList<String>();
		users.add(ownerEmailId);
		users.add("dbgroup");
		users.add("Public Visitor");
		users.add("Private Link");
		// Owner, group, public and private-link markers are passed as USERS so the query can leave
		// them out of shared counts.
		String viewShareSql = SQLQueryAPI.getSQLString("ZDBGetSharedUserInfoForDBS", new Object[][]{{"DBIDS", dbIds}, {"USERS", users}, {"OWNER_ZUID", ownerZuId}});
		String dbOwnSql = SQLQueryAPI.getSQLString("ZDBGetDBOwnerInfoForDBS", new Object[][]{{"DBIDS", dbIds}});
		ArrayList<Object[]> viewShareInfoList = SQLQueryAPI.getAsListOfArray(viewShareSql, new RptSQLAdapter(dbIds[0]));
		ArrayList<Object[]> dbOwnerInfoList = SQLQueryAPI.getAsListOfArray(dbOwnSql, new RptSQLAdapter(dbIds[0]));
		// Each DB scans both result lists, so the cost grows with DB count times row count.
		int dbCount = dbIds.length;
		for(int i=0;i<dbCount;i++){
			JSONObject sharedInfo = new JSONObject();
			long dbId = dbIds[i];
			
			long sharedUsersCount = 0;
			long dbOwnersCount = 0;
			
			int viewShareCount = viewShareInfoList.size();
			for(int viewShareIndex=0;viewShareIndex<viewShareCount;viewShareIndex++){
				Object[] viewShareInfo = (Object[])(Object[]) viewShareInfoList.get(viewShareIndex);
				long dbIdInShareInfo = (Long)viewShareInfo[0];
				
				if(dbId == dbIdInShareInfo){
					// All matching rows of a DB are summed.
					sharedUsersCount = sharedUsersCount + ((Long)viewShareInfo[1]);
				}
			}
			
			int dbOwnerCount = dbOwnerInfoList.size();
			for(int dbOwnerIndex=0;dbOwnerIndex<dbOwnerCount;dbOwnerIndex++){
				Object[] dbOwnerInfo = (Object[])(Object[]) dbOwnerInfoList.get(dbOwnerIndex);
				long dbIdInDBOwnerInfo = (Long)dbOwnerInfo[0];
				
				if(dbId == dbIdInDBOwnerInfo){
					// The last matching row sets the owner count.
					dbOwnersCount = ((Long)dbOwnerInfo[1]);
				}
			}
			sharedInfo.put("SHAREDUSERS", sharedUsersCount);
			sharedInfo.put("DBOWNERS", dbOwnersCount);
			sharedInfoResp.put(String.valueOf(dbId), sharedInfo);
		}
		return sharedInfoResp;
	}
    
    /**
     * Uses the request's admin ZUID as owner.
     */
    public static HashMap<String, String[]> getDomainVsUsersList(String[] usersList, ZDBRequest req) throws Exception {
		Long zuId = req.getAdminZuId();
		return getDomainVsUsersList(usersList, req, zuId);
	}
    
    /**
     * Groups the given users by their domain.
     * @param usersList
     * @param req
     * @param ownerZuId
     * @return
     * @throws Exception
     */
	public static HashMap<String, String[]> getDomainVsUsersList(String[] usersList, ZDBRequest req,Long ownerZuId) throws Exception {
        // Groups "email###zaid" entries by domain; on a custom domain the plain email and that
        // domain are used. "-1" becomes the default-domain key. Only the default key, "-100" or
        // allowed domains are kept; others are dropped silently. Repeats are removed and emails
        // trimmed. For example ["A###-1", "B###d1"] with d1 allowed gives {default: [A], d1: [B]}.
        ZADomainMap dm = req.getDomainMap();
        HashMap<String, ArrayList> domainVsUsersListMap = new HashMap<String, ArrayList>();
        // An empty first entry counts as no users, like a null or empty array.
        if(usersList != null && usersList.length > 0 && !usersList[0].equalsIgnoreCase("")) {
            String[] domains = null;
            // A portal admin may use any of its domains; a custom domain only its own.
            if ( ZADomainAPI.isClientPortalAdmin(ownerZuId, req) ) {
                domains = ZRClientPortalAPI.getDomainIdsForAdmin(ownerZuId);
            } else if(dm.isCustomDomain()) {
                String domainId = dm.getZAID();
                domains = new String[] {domainId};
            }
            List<String> domainsList = Arrays.asList(domains);
            for (String emailWithDomain : usersList) {
                String email = null;
                String domain = null;
                // Custom-domain entries have no "###" suffix.
                if(dm.isCustomDomain()) {
                    email = emailWithDomain;
                    domain = dm.getZAID(); 
                } else {
                    String emailWithDomainArr[] = emailWithDomain.split("###");
                    email = emailWithDomainArr[0];
                    domain = emailWithDomainArr[1];
                }

                // "-1" is stored under the default-domain key.
                if(domain.equals("-1")) {
                    domain = "_ZOHO";
                }

                // The common bucket "-100" is always accepted.
                if(domain.equals("_ZOHO") || domain.equals("-100") || domainsList.contains(domain)) {
                    ArrayList<String> emailIdsList = domainVsUsersListMap.get(domain);
                    if(emailIdsList == null) {
                        emailIdsList = new ArrayList<String>();
                        domainVsUsersListMap.put(domain, emailIdsList);
                    }
                    // Repeats are checked before trimming, so " A" and "A" are both kept and both
                    // become "A".
                    if(!emailIdsList.contains(email)) {
                        emailIdsList.add(email);
                    }
                }
            }
        } else {
            // With no users, each admin domain and the default key get empty lists so the caller
            // handles every bucket.
            String[] adminZAIDs = ZRClientPortalAPI.getDomainIdsForAdmin(ownerZuId);
            for(String adminZAID:adminZAIDs){
            	domainVsUsersListMap.put(adminZAID,new ArrayList());
            }
            domainVsUsersListMap.put("_ZOHO",new ArrayList());
        }

        // Lists become trimmed arrays per domain.
        HashMap<String, String[]> domainVsUsersMap = new HashMap<String, String[]>();
        for (String zaId : domainVsUsersListMap.keySet()) {
            ArrayList emailIdsList = domainVsUsersListMap.get(zaId);
            String[] emailIdsArr = new String[emailIdsList.size()];
            for(int i=0;i<emailIdsList.size();i++) {
                String email = (String) emailIdsList.get(i);
                // Trimming happens only here.
                emailIdsArr[i] = email.trim();
            }
            domainVsUsersMap.put(zaId, emailIdsArr);
        }
        return domainVsUsersMap;
    }
	
	/**
	 * Parses "email$$$role###domain" into domain to role to emails. A role-1 default-domain email
	 * with no account is downgraded to role 2. Domains are filtered like getDomainVsUsersList. For
	 * example "A$$$1###-1" for an unknown A goes to {default: {2: [A]}}.
	 */
	public static HashMap<String, HashMap<Integer, List<String>>> getDomainVsRoleVsUserList( String[] users, Long adminZuId,ZDBRequest req) throws Exception {
	    
	    
		HashMap<String, HashMap<Integer, List<String>>> domainVsRoleVsUserList = new HashMap<String, HashMap<Integer, List<String>>>();
		HashMap<Integer, List<String>> roleVsUserList = new HashMap<Integer, List<String>>();
		if(users==null ||users.length<1){
			roleVsUserList.put(2,new ArrayList());
			roleVsUserList.put(1,new ArrayList());
			ZRClientPortalAPI.getDomainIdsForAdmin(adminZuId);
			
		}
		// Accepted domains are the admin's portal domains plus the default key and "-100".
		String[] domainIdsForAdmin = ZRClientPortalAPI.getDomainIdsForAdmin(adminZuId);
		List<String> domainsList = Arrays.asList(domainIdsForAdmin);
		List<String> userList = Arrays.asList(users);
		for (String emailwithDomainandRole : userList) {
			String email = null;
			Integer role = null;
			String domain = null;
			// "$$$" is escaped because split takes a regular expression.
			String[] emailwithRole = emailwithDomainandRole.split("\\$\\$\\$");
			email = emailwithRole[0];
			String[] roleWithDomain = emailwithRole[1].split("###");
			role  = Integer.parseInt(roleWithDomain[0]);
			domain = roleWithDomain[1];
			
			//To avoid adding non zoho email as admin.
			if(role == 1 && domain.equals("-1")) {
				// -10 from the lookup means no account, so admin role is not granted.
				Long zuId = ZDBZIDUtil.getZUIDFromEmailId(email);
				if(zuId == -10) {
					role = 2;
					logger.log(Level.INFO, "Non-zoho user added with admin role", email);
				}
			}

			if(domain.equals("-1")) {
				domain = "_ZOHO";
			}
			// The same domain acceptance as getDomainVsUsersList.
			if(domain.equals("_ZOHO") || domain.equals("-100") || domainsList.contains(domain)) {
				HashMap<Integer, List<String>> roleVsUsersMap = domainVsRoleVsUserList.get(domain);
				if(roleVsUsersMap == null) {
					roleVsUsersMap = new HashMap<Integer, List<String>>();
					domainVsRoleVsUserList.put(domain, roleVsUsersMap);
				}
				List<String> usersOnRole = roleVsUsersMap.get(role);
				if(usersOnRole == null) {
					usersOnRole = new ArrayList<String>();
					roleVsUsersMap.put(role, usersOnRole);
				}
				if(!usersOnRole.contains(email)) {
					usersOnRole.add(email);
				}
			} 
		}
		return domainVsRoleVsUserList;
	}
		
	

	/**
	 * Parses "email$$$role" into role to emails. Role 1 for an email without an account becomes 2,
	 * and repeats are removed. An empty or null array gives {2: [], 1: []}.
	 */
	public static HashMap<Integer,List<String>> getRoleVsUserList(String[] userList, ZDBRequest req) throws Exception
    {
    	
    	HashMap<Integer,List<String>> roleVsUserList = new HashMap<Integer,List<String>>();
    	// The split needs both parts; a missing role throws on index 1.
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
	    		role = Integer.parseInt(emailWithRoleArr[1]);
	    		
	    		// A role-1 email is checked with an account lookup.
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
    		// Both role buckets exist even with no input.
    		roleVsUserList.put(2,new ArrayList<String>());
    		roleVsUserList.put(1,new ArrayList<String>());
    	}
    	
    	
    	return roleVsUserList;
    }

	
	/**
	 * ZUID form of getDomainVsUsersList, with "zuid###domain" entries. "-100" is not accepted;
	 * repeats are removed.
	 */
	public static HashMap<String, Long[]> getDomainVsZUIDsList(String[] usersList, ZDBRequest req, Long ownerZuId) throws Exception
    {
		
		ZADomainMap dm = req.getDomainMap();
		
		HashMap<String, ArrayList> domainVsUsersListMap= new HashMap<String, ArrayList>();
    	
		
		// With no users, each admin domain and the default key get empty arrays.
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
					// On a custom domain the entry is the bare ZUID.
					zuId = Long.valueOf(zuIdWithDomain);
					domain = dm.getZAID();
				}
	    		else
	    		{
	    			// each entry is of the form zuid###domain
	    			String[] emailWithDomainArr = zuIdWithDomain.split("###");
		    		// Long.valueOf throws NumberFormatException for a non-numeric ZUID part.
		    		zuId = Long.valueOf(emailWithDomainArr[0]);
		    		domain = emailWithDomainArr[1];
	    		}
	    		
				if(domain.equals("-1"))
				{
					domain = "_ZOHO";
				}
				
				// Only the default key or allowed domains are kept.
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
			// The empty-input seeding matches getDomainVsUsersList.
			String[] adminZAIDs = ZRClientPortalAPI.getDomainIdsForAdmin(ownerZuId);
			
			for(String adminZAID:adminZAIDs)
			{
				domainVsUsersListMap.put(adminZAID, new ArrayList<Long>());
			}
			domainVsUsersListMap.put("_ZOHO", new ArrayList<Long>());
		}
		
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
		// The default domain is matched as ZAID '-1' here; other tables use IS NULL, so each
		// method keeps the convention of its own table.
		String zaIdCri = "AND ZAID = '-1'";
		if(zaId != null)
		{
			zaIdCri = "AND ZAID = '"+zaId.replace("'", "''")+"'";
		}
		String sql = SQLQueryAPI.getSQLString("ZRUpdateZUIDForZRUserValue",new Object[][]{{"ZUID", zuId},{"EMAILID", emailId},{"ZAID_CRITERIA", zaIdCri}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
		
		// When both tables are in use, the same update also runs on the old variable table.
		if(ZRVariableUtil.canUpdateBothTables()){ 
			sql = SQLQueryAPI.getSQLString("ZRUpdateZUIDForZRUserValueOld",new Object[][]{{"ZUID", zuId},{"EMAILID", emailId},{"ZAID_CRITERIA", zaIdCri}});
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
		}
	}
	
	public static void updateZUIDForZDBViewPermission(long zuId, String emailId, Long dbId, String zaId) throws Exception
	{
		// Permission rows match the default domain with SHAREDTOZAID IS NULL.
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
		// Group members store "-1" for the default domain, so the initial IS NULL criteria is
		// replaced below.
		String zaIdCri = "AND ZAID IS NULL";
		if(zaId != null)
		{
			zaIdCri = "AND ZAID = '"+zaId.replace("'", "''")+"'";
		}
		else
		{
			// A null zaId ends as ZAID = '-1'.
			zaId = "-1";
			zaIdCri = "AND ZAID = '"+zaId+"'";
		}
		String sql = SQLQueryAPI.getSQLString("ZDBUpdateZUIDForZDBGroupMembers",new Object[][]{{"ZUID", zuId},{"EMAILID", emailId},{"ZAID_CRITERIA", zaIdCri}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId)); 
	}
	
	
	public static void updateZUIDForZDBDBAdminMember(long zuId, String emailId, Long dbId, String zaId) throws Exception
	{	
		// Admin member rows use IS NULL for the default domain.
		String zaIdCri = "AND ZAID IS NULL";
		if(zaId != null)
		{
			zaIdCri = "AND ZAID = '"+zaId.replace("'", "''")+"'";
		}
		String sql = SQLQueryAPI.getSQLString("ZDBUpdateZUIDForZDBDBAdminMember",new Object[][]{{"ZUID", zuId},{"EMAILID", emailId},{"ZAID_CRITERIA", zaIdCri}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId)); 
	}
	
	public static void updateZUIDForZDBUserList(long zuId, String emailId, Long zsoId, String zaId) throws Exception
	{
		// The user list uses '-1' and is updated in the org schema through the ZSOID adapter.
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
		// Share-info rows use IS NULL and live in the share-info namespace.
		String zaIdCri = "AND ZAID IS NULL";
		if(zaId != null)
		{
			zaIdCri = "AND ZAID = '"+zaId.replace("'", "''")+"'";
		}
		String sql = SQLQueryAPI.getSQLString("ZDBUpdateZUIDForZDBDBShareInfo",new Object[][]{{"ZUID", zuid},{"EMAILID", emailId},{"ZAID_CRITERIA", zaIdCri}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(SHAREINFONAMESPACEZSOID)); 
	}
	
	
	/**
	 * True when ZDBPermissionsHandler finds a container id for the view.
	 */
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
		// The array is the requester's, read fresh.
		int[] permsArr = ZDBPermissionsHandler.getPermArrForUser(objId, req);
		// The check runs only when the zdb.confmod.check setting is exactly "true".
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
		// Same permission test as checkAndThrowIfConfModNotAllowed but with no setting gate and a
		// different error code.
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
		// Always throws XSS_STRING_NOT_ALLOWED with the value and field name.
		throw new ZDBException(XSS_STRING_NOT_ALLOWED,new Object[]{errorValue,  errorName} ,null);
	}
	
	 
	/**
     * This method throws exception when zuid is not found for the passed input 
     * @param user
     */
	public static void throwInvalidUser(Object user) throws Exception{
		// Always throws an internal error naming the user that had no ZUID.
		throw new ZDBException(ZDBCommonErrorCodes.INTERNAL_SERVER_ERROR,null,null, "ZUID cannot be fetched for: "+user);
	 }

	 /**
	  * This method throws exception when exception is thrown while trying to get emailId from IAM For zuid
	  * @param zuId
	  * @throws Exception
	  */
	public static void throwEmailIdNotAvailableForZUID(long zuId) throws Exception{
		// Always throws an internal error naming the ZUID whose email could not be fetched.
		throw new ZDBException(ZDBCommonErrorCodes.INTERNAL_SERVER_ERROR,null,null, "EMAILID not retrieved from IAM for ZUID :: "+zuId);
	}
	
	
	
	/**
	 * Encrypts with the "TP" key; getDecryptStr must use the same key to read it back.
	 */
	public static String getEncryptStr(String str) throws Exception{
		return CryptoUtil.encrypt(SECRET_KEY.get("TP"), str);
	}
	
	/**
	 * Decrypts values made by getEncryptStr with the "TP" key.
	 */
	public static String getDecryptStr(String str) throws Exception{
		return CryptoUtil.decrypt(SECRET_KEY.get("TP"), str);
	}
	
	 /**
  	 * This method decrypts the string using EAR 
  	 * @param str
  	 */
	public static String getEARDecryptedStr(String str) throws Exception
	{
		// Any EAR failure is replaced by an internal server error; the original exception is not
		// attached.
		String decryptStr = "";
		try
		{
			// On success the decrypted text is returned unchanged.
			decryptStr = EARUtil.decrypt(str);
		}
		catch(Exception e)
		{
			throw new ZDBException(ZDBCommonErrorCodes.INTERNAL_SERVER_ERROR,null,null, "Exception while decrypting using EAR");
		}
		return decryptStr;
	}
	
	/**
	 * Returns a new read-only list holding only the "zdbintegstart" service name.
	 */
	public static List<String> getIntegServicesSkippingSharePermission() {
		List<String> serviceList = new ArrayList<>();
		serviceList.add("zdbintegstart");
		return Collections.unmodifiableList(serviceList);
	}
	
	public static void validateandUpdateZduserList(String[] emailIds, Long dbId, ZDBRequest req, String domainId) throws Exception 
	{
		// A null domain is treated as "-1".
		if(domainId == null)
		{
			domainId = "-1";
		}
		// Gets the emails among the input that are stored without an account ZUID for this domain.
		String sql = SQLQueryAPI.getSQLString("ZDBGetNonZohoZuIds", new Object[][]{{"EMAILID",emailIds},{"DOMAINID",domainId}},true);
		ArrayList<String> emailIdsWithNonZohoZuid = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
		DBConfig dbconfig = ZDBCacheAPI.getDBConfig(dbId, req);
		Long ownerZuId = dbconfig.getAdminZuId();
		Long zsoId = dbconfig.getZsoId();

		// With the pending-user setting on (default "true"), suite orgs refuse pending users with
		// an error listing them; the owner and others get different codes.
		if("true".equals(ZDBGlobalSettings.get("zr.suite.pendinguser.share.throwerror", "true"))) {
			
			boolean isOwnerOwnZohoOne = ZohoOneHandlerUtil.isZohoOneUser(ownerZuId, zsoId); 
			boolean isAccAdminOwnCreatorPlus = ZohoSuiteHandlerUtil.isCreatorPlusUserFromSOID(zsoId);
			// The CRM-plus check is skipped when the first suite check is true.
			boolean isOwnerOwnCRMPlus = (isOwnerOwnZohoOne == Boolean.TRUE)? Boolean.FALSE: ZohoBundleHandlerUtil.isCRMPlusUserFromSOID(zsoId);

			String nonConfirmedUsers = "\n";
			// Boolean results are compared by value after autoboxing; any one suite flag plus a
			// pending user triggers the error.
			if((isOwnerOwnZohoOne == Boolean.TRUE || isOwnerOwnCRMPlus == Boolean.TRUE || isAccAdminOwnCreatorPlus == Boolean.TRUE) && emailIdsWithNonZohoZuid.size() > 0)
			{
				for(String emailId: emailIdsWithNonZohoZuid){
					nonConfirmedUsers = nonConfirmedUsers + emailId + "\n";
				}
				boolean[] suiteTypeArr  = {isOwnerOwnZohoOne, isOwnerOwnCRMPlus, isAccAdminOwnCreatorPlus};
				// The owner gets the in-suite code; others get the contact-admin code.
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
		

		// Each pending email is looked up again and, once it has an account, its ZUID is saved and
		// the user is added to the service org.
		for(String emailId : emailIdsWithNonZohoZuid)
		{
			Long zuId = ZDBZIDUtil.getZUIDFromEmailId(emailId);
			try 
			{
				// In a real domain the portal lookup replaces the default ZUID; a failure is only
				// logged and the default ZUID is kept.
				if(!"-1".equals(domainId))
				{
					zuId = ZRClientPortalAPI.getZUIDFromEmailId(emailId, domainId);	
				}
			} catch (Exception exe) 
			{
				logger.log(Level.INFO, "ZDBSecurityAPI.validateandUpdateZduserList:: getting zuid failed, EmailId - "+ emailId + ", DomainId - "+domainId+ " uzuid - " + zuId);
			}
			// -10 means still no account, so nothing is written.
			if(zuId != -10)
			{
				// Each update runs in a new transaction, suspending any current one, so it commits
				// on its own.
				SQLQueryAPI.executeUpdate("ZDBUpdateUserZUID", new Object[][]{{"ZUID",zuId},{"EMAILID", emailId},{"ZAID",domainId}},  new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
				ZDBServiceOrgAPI.addMemberToServiceOrg(zuId, zsoId);
			}
		}
		
		
	}

	/**
	 * True when the database was created by either of the two integration services.
	 */
	public static boolean isIntegServiceWithReportEditDesign(Long dbId, ZDBRequest req) throws Exception 
	{	
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
		return dbConfig.isCreatedBy("zdbintegcreator") || dbConfig.isCreatedBy("zdbintegpeople");
	}

    public static void accountTakeOver(Long oldZuId, Long newZuId, ZDBRequest req) throws Exception {
        // Moves everything of oldZuId's org to newZuId. It first clears the new user's own org
        // data, then rewrites ownership across the old org schema, the share-info namespace and
        // external stores. It rebuilds user list rows so the new admin replaces the old one and
        // the old admin stays as a member. It updates admin and store records unless the org is a
        // suite org. The statement order matters because later steps read rows that earlier steps
        // leave in place.
        try {
            final boolean isClientPortalAdmin = ZADomainAPI.isClientPortalAdmin(oldZuId, req);
            final Long oldAdminZsoId = ZDBServiceOrgAPI.getSuperAdminsZsoid(oldZuId);
            final String oldAdminZsoIdAsString = oldAdminZsoId.toString();
            String newAdminEmailId = ZDBZIDUtil.getEmailIdFromZUID(newZuId);
            String oldAdminEmailId = ZDBZIDUtil.getEmailIdFromZUID(oldZuId);
            final Long newAdminZsoId = ZDBServiceOrgAPI.getIfZsoIdExist(newZuId);
            // No schema means getIfZsoIdExist gave null or -9753; the new user's own schema is
            // then not cleaned.
            boolean noSchemaUser = (newAdminZsoId == null || newAdminZsoId.longValue() == -9753);
            String newAdminZsoIdAsString = noSchemaUser ? null : newAdminZsoId.toString();

            // The new user's metadata is removed before their rows move into the old org.
            ZDBDelUserDataCleanupHandler.deleteUserMetadataForCloseOrg(newZuId, oldAdminZsoId);

            // Only a new user with a schema has rows there to delete.
            if (!noSchemaUser) {
                if (ZRDBUserUtil.isDBResourceLimitFeatureEnabled()) {
                    if (ZRDBUserUtil.isDbResourceMigrated(newZuId)) {
                        SQLQueryAPI.executeUpdate("ZDBDeleteNewUserFromDBUserList", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoId.toString()), true);
                    }
                }
                SQLQueryAPI.executeUpdate("ZDBDeleteNewUserFromUserList", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoId.toString()));
            }

            // Resource-limited old orgs also remove the DB user list rows for the pair.
            if (ZRDBUserUtil.isDBResourceLimitFeatureEnabled()) {
                if (ZRDBUserUtil.isDbResourceMigrated(oldZuId)) {
                    SQLQueryAPI.executeUpdate("ZDBDeleteFromDBUserList", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString), true);
                }
            }

            // The new admin's old membership, shares and group entries in the old org are removed
            // before ownership moves.
            SQLQueryAPI.executeUpdate("ZDBDeleteNewAdminFromAdminMembersList", new Object[][]{{"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBDeleteSharedEntriesforNewAdmin", new Object[][]{{"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBDeleteNewAdminFromGroups", new Object[][]{{"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            // Groups and member rows move from the old to the new owner.
            SQLQueryAPI.executeUpdate("ZDBUpdateGroups", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateNewAdminInGroupMembersTable", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_USER_EMAILID", newAdminEmailId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateViewPermissionCreated", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}, {"NEW_USER_EMAILID", newAdminEmailId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateViewPermissionShared", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));

            Boolean oldAdminStatusToBeInNewAdminOrg = null;

            // Rows are [ZUID, status, admin flag as text, user id]; they decide the old admin's
            // status as a member.
            String sql = SQLQueryAPI.getSQLString("GetZRUsers", new Object[][]{{"OWNER_ZUID", oldZuId}});
            logger.log(Level.INFO, "GetZRUsers SQL : " + sql);
            ArrayList<Object[]> oldAdminUserList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(oldAdminZsoIdAsString));

            // Status the old admin gets as a user in the new admin's org
            for (int i = 0, j = oldAdminUserList.size(); i < j; i++) {
                // The first inactive admin row sets the status and stops; otherwise the status of
                // the row whose ZUID is newZuId is used. For example an active admin row and a
                // member row (newZuId, false) give false.
                Object[] userInfo = (Object[]) oldAdminUserList.get(i);
                long userZUID = (Long) userInfo[0];
                Boolean status = (Boolean) userInfo[1];
                boolean isAdmin = Boolean.valueOf((String) userInfo[2]);
                // The admin flag is stored as text and parsed with Boolean.valueOf.
                if (isAdmin && !status) {
                    oldAdminStatusToBeInNewAdminOrg = status;
                    break;
                } else if (userZUID == newZuId) {
                    oldAdminStatusToBeInNewAdminOrg = status;
                }
            }

            // -1 remains when there is no admin row, so ZRUpdateDatabaseUserList gets -1 ids.
            long adminGenIDNew = -1, adminGenIDOld = -1;
            ArrayList<Object[]> newAdminOldAdminAsUserList = new ArrayList<Object[]>();
            for (int i = 0, j = oldAdminUserList.size(); i < j; i++) {
                Object[] userInfo = (Object[]) oldAdminUserList.get(i);
                long userZUID = (Long) userInfo[0];
                boolean isAdmin = Boolean.valueOf((String) userInfo[2]);
                // The admin row becomes an active row for the new admin with a fresh id, and the
                // old id is kept for remapping.
                if (isAdmin) {
                    Object[] insRow = new Object[8];
                    insRow[0] = newAdminEmailId;
                    insRow[1] = Boolean.TRUE; //status
                    insRow[2] = newZuId;
                    insRow[3] = newZuId;
                    insRow[4] = "-1";
                    // Row layout: 0 email, 1 status, 2 ZUID, 3 owner ZUID, 4 ZAID "-1", 5 id, 6
                    // ZSOID, 7 role code.
                    insRow[5] = ZDBMetaDataUtil.getNextSeqGenValue("ZDBUserList.ID");
                    adminGenIDNew = (Long) insRow[5];
                    adminGenIDOld = (Long) userInfo[3];
                    insRow[6] = oldAdminZsoId;
                    insRow[7] = 0;
                    newAdminOldAdminAsUserList.add(insRow);
                } else if (userZUID == newZuId) {
                    Object[] insRow = new Object[8];
                    insRow[0] = oldAdminEmailId;
                    insRow[1] = oldAdminStatusToBeInNewAdminOrg;
                    insRow[2] = newZuId;
                    insRow[3] = oldZuId;
                    insRow[4] = "-1";
                    insRow[5] = ZDBMetaDataUtil.getNextSeqGenValue("ZDBUserList.ID");
                    insRow[6] = oldAdminZsoId;
                    // Role code 2 is stored for the old admin, 0 for the new admin.
                    insRow[7] = 2;
                    newAdminOldAdminAsUserList.add(insRow);
                }
            }

            //ZDBUserList entries
            String query = SQLQueryAPI.getSQLString("ZDBDeleteSharedUser", new Object[][]{{"OWNER_ZUID", oldZuId}, {"ZUIDS", new Long[]{oldZuId, newZuId}}, {"EMAILIDS", new String[]{"DUMMY_EMAILID"}}, {"ZAID", "-1"}});
            // Both users' rows are deleted first so the inserts below do not duplicate them.
            logger.log(Level.INFO, "ZDBDeleteSharedUser SQL : " + query);
            SQLQueryAPI.executeUpdate(query, new RptSQLAdapter(oldAdminZsoIdAsString));
            // Inserts the rebuilt rows.
            query = SQLQueryAPI.getSQLString("ZDBAddNewSharedUser", new Object[][]{{"NEWUSERS", newAdminOldAdminAsUserList}});
            logger.log(Level.INFO, "ZDBAddNewSharedUser SQL : " + query);
            SQLQueryAPI.executeUpdate(query, new RptSQLAdapter(oldAdminZsoIdAsString));

            // Database user list rows are repointed from the old admin id to the new one.
            query = SQLQueryAPI.getSQLString("ZRUpdateDatabaseUserList", new Object[][]{{"NEW_USERID", adminGenIDNew}, {"OLD_USERID", adminGenIDOld}});
            SQLQueryAPI.executeUpdate(query, new RptSQLAdapter(oldAdminZsoIdAsString));

            // The new user's recent items are cleared before the old owner's are moved.
            ZDBMetaDataAPI.clearRecentItems(newZuId);
            SQLQueryAPI.executeUpdate("ZDBUpdateManageUserListOwnerZUID", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZRDeleteNavigUserPref", new Object[][]{{"USER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateUserNavigPref", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBDeleteRecentItemsDataForUser", new Object[][]{{"USER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateRecentItems", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateZDBFilter", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateMailSchedule", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateAlertOwnerShip", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateSnapshotOwnerShip", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateZDBDBObject", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateZDBDatabase", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            // Connector details and their ownership move to the new owner.
            ConnectorUtil.changeOwnerOfConnectorDetails(oldAdminZsoId, newAdminZsoId, oldZuId, newZuId);
            ZDBPaymentAPI.changeConnectorsOwnershipToAdmin(newZuId, oldAdminZsoId, new ArrayList<Long>() {{
                add(oldZuId);
            }}, req);

            // Resource, rebrand, plan, add-on and trial rows of the new user's own schema are
            // deleted.
            if (!noSchemaUser) {
                SQLQueryAPI.executeUpdate("ZDBDeleteFromZRUserResource", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoId.toString()));
                SQLQueryAPI.executeUpdate("ZDBDeleteFromZDBRebrandInfo", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoId.toString()));
                SQLQueryAPI.executeUpdate("ZDBDeleteFromUserPlan", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoId.toString()));
                SQLQueryAPI.executeUpdate("ZDBDeleteFromUserAddOns", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoId.toString()));
                SQLQueryAPI.executeUpdate("ZDBTrialUserDetailsDelQry", new Object[][]{{"OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoIdAsString));
            }
            SQLQueryAPI.executeUpdate("ZDBUpdateZDBRebrandInfo", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateZRUserResource", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateUserPurchaseHistory", new Object[][]{{"NEW_ZUID", newZuId}, {"OLD_ZUID", oldZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));

            // Suite orgs get the trial-plan owner update and skip the store update at the end.
            boolean isZohoSuiteUser = ZohoSuiteHandlerUtil.isZohoSuiteUserBySoid(oldAdminZsoId);

            if (isZohoSuiteUser) {
                SQLQueryAPI.executeUpdate("ZRUpdateOwnerForTrialPlan", new Object[][]{{"NEW_OWNER_ZUID", newZuId}, {"OLD_OWNER_ZUID", oldZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            }
            SQLQueryAPI.executeUpdate("ZDBUpdateZR_Default_Task_Input", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateZR_Task_Input", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));

            // DFS rows are removed both from the share-info namespace and from the new user's own
            // schema.
            SQLQueryAPI.executeUpdate("ZDBDeleteEntiresFromZDBDFSToUser", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
            if (!noSchemaUser) {
                SQLQueryAPI.executeUpdate("ZDBDeleteEntiresFromZDBDFSToUser", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoId.toString()));
            }
            SQLQueryAPI.executeUpdate("ZDBDeleteEntiresFromZRResourceNotification", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
            SQLQueryAPI.executeUpdate("ZDBDeleteSharedInfoEntriesForNewAdmin", new Object[][]{{"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
            SQLQueryAPI.executeUpdate("ZDBUpdateEntiresForZRResourceNotification", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
            SQLQueryAPI.executeUpdate("ZDBUpdateSharedDatabaseEntrisForNewAdmin", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
            SQLQueryAPI.executeUpdate("ZDBUpdateZDBDFSToUserForNewAdmin", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
            SQLQueryAPI.executeUpdate("ZDBUpdateZDBDFSToUserForNewAdmin", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBDFSConfigUpdateOwner", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            // The old user's agent is removed.
            ZRAgentAPI.deleteAgentForUser(oldZuId);

            ColDBAdminUtil.handleAccountTakeOverForColDB(oldZuId, newZuId);

            // The plan and add-ons move only after the new user's own plan rows are gone.
            SQLQueryAPI.executeUpdate("ZDBUpdateUserPlan", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateUserAddOns", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));

            // A portal admin's custom domain gets the new admin ZUID and its Redis properties
            // flushed.
            if (isClientPortalAdmin) {
                logger.log(Level.INFO, "Accounttakeover requestedby clientportaladmin zuid :{0}", new Object[]{oldZuId});
                List<ZADomainMap> domainMaps = ZADomainAPI.getDomainMapsForZuid(oldZuId);
                ZADomainMap dm = domainMaps.get(0);
                Long domainId = dm.getDomainId();
                String updateCustomDomainSQL = SQLQueryAPI.getSQLString("UpdateCustomDomainAdminZuId", new Object[][]{{"ADMIN_ZUID", newZuId}, {"TIME", System.currentTimeMillis()}, {"ID", domainId}});
                SQLQueryAPI.executeUpdate(updateCustomDomainSQL, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
                ZADomainAPI.fulshDMPropsInRedis(domainId);
            }
            // These props survive for the org: the new user's values are read, all their props
            // deleted, the saved ones written back, and the old owner's listed props moved.
            final String[] propsToBeMaintainForOrg = new String[]{"NO_OF_EXTND_DLG_SHOWN", "TRIAL_EXTENDED", "ACCESS_LOG_ENABLED", "ACCESS_LOG_OBJID", "AUDIT_LOG_DBID", "DEFAULTDB", "WELCOME_MAIL_SENT", "LAYOUT", "ACTIVITY_LOG_ENABLED", "ACTIVITY_LOG_OBJID"};
            // Saved before deleteAllUserProps, which would otherwise erase them.
            ArrayList<Object[]> userPropsArrList = ZDBUserProps.getUserProps(newZuId, propsToBeMaintainForOrg);
            // The new user starts with only the saved org props.
            ZDBUserProps.deleteAllUserProps(newZuId);
            if(!userPropsArrList.isEmpty()){
                SQLQueryAPI.executeUpdate("ZDBUpdateMultipleUserProps", new Object[][]{{"USERPROPS", userPropsArrList}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            }
            // The old owner's listed props move to the new owner.
            SQLQueryAPI.executeUpdate("ZDBUpdateUserPropsAccountTakeover", new Object[][]{{"NEW_ZUID", newZuId}, {"OLD_ZUID", oldZuId}, {"USERPROPNAME", propsToBeMaintainForOrg}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            ZDBUserProps.deleteAllUserProps(oldZuId);
            logger.log(Level.INFO, "oldAdminStatusToBeInNewAdminOrg is " + oldAdminStatusToBeInNewAdminOrg);
            // IAM props of both users are removed for the old org.
            ZDBPaymentAPI.removeAdminSOAndIAMProps(new ArrayList<Long>() {{
                add(oldZuId);
                add(newZuId);
            }}, oldAdminZsoId, req);

            // The flag is written after the old props were deleted.
            ZDBUserProps.updateUserProp("WELCOME_MAIL_SENT", "true", oldZuId);
            // The org admin record changes, with the old admin's status from the loop.
            ZDBServiceOrgAPI.updateAdminForOrg(newZuId, oldZuId, oldAdminStatusToBeInNewAdminOrg);

            // The store org record gets the new owner unless the org is a suite org.
            if (!isZohoSuiteUser) { //Update zsoid and owner id in store; skipped for Zoho suite users
                JSONObject storeResp = StoreAPI.updateOrgDetails(oldAdminZsoIdAsString, "" + ZOHO_REPORTS_SERVICE_ID, newZuId.toString(), null, new String[]{newZuId.toString()}); // No I18N
                logger.log(Level.INFO, "Store zuId changed  {0}", new Object[]{storeResp.toString()}); //No I18N
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

       
        /**
         * Counts databases shared to the user by ZUID or email through the share-info namespace.
         */
        public static Long getSharedDatabasesCountForUser(Long zuId,String emailId) throws Exception{
            return (Long)SQLQueryAPI.getFirstValue("ZDBGetSharedDBCountForUser",
                new Object[][]{{"ZUID",zuId},{"EMAILID",emailId}},new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
        }  
        
        /**
         * Returns the view's private-link password, EAR-decrypted, or "-1" when none is stored.
         */
        public static String getPrivateLinkPassword(long objId) throws Exception{
            String queryName = "ZRPrivateLinkGetPassword";
            // The zr.zdbdbobject.cleanup setting switches to the _refined query.
            if(ZDBGlobalSettings.get("zr.zdbdbobject.cleanup", "false").equals("true")){
                queryName = "ZRPrivateLinkGetPassword_refined";
            }
            String sql = SQLQueryAPI.getSQLString(queryName, new Object[][]{{"OBJID",objId}});
            
            // The stored value is an EAR token, decrypted before comparison.
            Object secureToken = SQLQueryAPI.getFirstValue(sql,new RptSQLAdapter(objId));
            if(secureToken != null) {              
                return EARUtil.decrypt(secureToken.toString());
            }
            // "-1" means no password, which getPrivatePermLevel treats as open.
            return "-1";
        }       
        
        /**
         * Touches the session's last-active time; exactly one updated row means the session is
         * authenticated for the view.
         */
        public static boolean isPrivateLinkSessionAuthenticated(long objId, String sessionId) throws Exception{
            String sql = SQLQueryAPI.getSQLString("ZRPrivateLinkUpdateSessionLastActive",new Object[][]{{"TIME",System.currentTimeMillis()},{"OBJID",objId},{"SESSIONID",sessionId}});
            int rowsAffected = SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(objId));
            // Zero or several rows both mean not authenticated.
            if(rowsAffected == 1){
                return true;
            }
            else{
                return false;
            }
        }
        
        
        /**
         * Checks a private-link password with a failure counter per client address and view in
         * Redis. After enough failures, with captcha on, a valid captcha is needed first. Success
         * clears the counter and stores the session. Failure raises the counter for 15 days and
         * may return a captcha digest.
         */
        public static JSONObject authenticatePasswordForPrivateLink(long objId, String password, String session, ZDBRequestHttpImpl req) throws Exception{
            JSONObject resp = new JSONObject();
            // The counter key combines remote address and view id, so each client is counted per
            // view.
            String redisKey = "PASSWORD_PROTECTED_VIEW_" +req.request.getRemoteAddr()+"_"+objId;
            String value = RedisAPI.get(RedisConstants.GENERAL,redisKey);
            // A missing counter means no earlier failures.
            Integer maxFailCountInt = value != null ? Integer.parseInt(value) : 0;
            boolean isCaptchaEnabled = isCaptchaEnabledForView(objId);
            int captchaFailureCount = showCaptchaOnFailureCount(objId);          
            // With the default threshold 5, the fifth attempt onward needs a captcha.
            if(isCaptchaEnabled && maxFailCountInt >= captchaFailureCount){

                AuthAPI authApi = IAMProxy.getInstance().getAuthAPI();
                String digest = req.getParameter("digest");
                String captchaval = req.getParameter("captchaval");
                
                // A missing digest or answer fails before the password is checked.
                if(digest == null || captchaval == null){
                    throw new ZDBException(CustomDomainErrorCodes.ENTER_CAPTCHA_TEXT);
                }
                // A wrong captcha sends back a new digest in the error.
                if(!authApi.verifyCAPTCHA(digest, captchaval)){
                    String digestNew = ZADomainAPI.getDigest();
                    resp.put("nextDigest", digestNew);
                    throw new ZDBException(CustomDomainErrorCodes.HIP_IMAGE_MISMATCH,null,resp,null);
                }
            }
            // The stored password is decrypted and compared as plain text with equals.
            String storedPswd = getPrivateLinkPassword(objId);
            if(password.equals(storedPswd)){
                // Success clears the failure counter.
                RedisAPI.del(RedisConstants.GENERAL, redisKey);

                // The session row is written in a new transaction so it commits even if the
                // caller's transaction does not.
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
                // The counter expires after 15 × 24 × 3600 = 1,296,000 seconds.
                RedisAPI.setExpire(RedisConstants.GENERAL, redisKey, (maxFailCountInt+1)+"", 15 * 24 * 3600);
                resp.put("isAuthenticated", false);
                // For example threshold 5 and 4 earlier failures: this failure makes 5, so a
                // digest is returned for the next attempt.
                if(isCaptchaEnabled && (maxFailCountInt+1) >= captchaFailureCount){
                    String digestNew = ZADomainAPI.getDigest();
                    resp.put("showDigest", true);
                    resp.put("digest", digestNew);
                }
            }
            return resp;
        }
        
        /**
         * Only DB owners of the view's own database may set a password. It is EAR-encrypted,
         * written through both templates, and every session is cleared so viewers must
         * authenticate again.
         */
        public static void setPrivateLinkPassword(Long objId, String password, Long dbId, final ZDBRequest rqst) throws Exception{
            if(!isDBOwner(dbId, rqst)){
                ZDBCommonExceptionAPI.throwNotAuthorized(I18NAPI.getValForRequest(rqst,"zrpt.metadata.throw_exception.to_do_operation"),"");
            }

            ViewConfig viewConfig = ZDBCacheAPI.getConfig(objId, rqst);
            // The view must belong to dbId, so the owner check on another DB cannot be used.
            if(!Objects.equals(viewConfig.getDBID(), dbId)){
                ZDBCommonExceptionAPI.throwNotAuthorized(I18NAPI.getValForRequest(rqst,"zrpt.metadata.throw_exception.to_do_operation"),"");
            }

            // All three statements run in one transaction.
            TransactionUtil.invokeInTransaction(new TransactionUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    String secureToken = EARUtil.encrypt(password);
                    SQLQueryAPI.executeUpdate("ZRPrivateLinkSetPassword",new Object[][]{{"OBJID",objId},{"PASSWORD",secureToken}},new RptSQLAdapter(objId));
                    SQLQueryAPI.executeUpdate("ZRPrivateLinkSetPassword_refined",new Object[][]{{"OBJID",objId},{"PASSWORD",secureToken}},new RptSQLAdapter(objId));
                    // Clearing sessions makes earlier authentications invalid at once.
                    SQLQueryAPI.executeUpdate("ZRPrivateLinkClearAllSessions",new Object[][]{{"OBJID",objId}},new RptSQLAdapter(objId));
                    return true;
                }
            }, null);
        }
        
        /**
         * Same owner and DB checks as setting; both password columns are cleared in a new
         * transaction.
         */
        public static void removePrivateLinkPassword(Long objId, Long dbId, final ZDBRequest rqst) throws Exception{
            if(!isDBOwner(dbId, rqst)){
                ZDBCommonExceptionAPI.throwNotAuthorized(I18NAPI.getValForRequest(rqst,"zrpt.metadata.throw_exception.to_do_operation"),"");
            }

            ViewConfig viewConfig = ZDBCacheAPI.getConfig(objId, rqst);
            if(!Objects.equals(viewConfig.getDBID(), dbId)){
                ZDBCommonExceptionAPI.throwNotAuthorized(I18NAPI.getValForRequest(rqst,"zrpt.metadata.throw_exception.to_do_operation"),"");
            }

            // Sessions are not cleared here; without a password getPrivateLinkPassword returns
            // "-1", which lets requests through.
            TransactionUtil.invokeInNewTransaction((callBack) -> {
                SQLQueryAPI.executeUpdate("ZRPrivateLinkRemovePassword", new Object[][]{{"OBJID", objId}}, new RptSQLAdapter(objId));
                SQLQueryAPI.executeUpdate("ZRPrivateLinkRemovePassword_refined", new Object[][]{{"OBJID", objId}}, new RptSQLAdapter(objId));
                return true;
            }, null);
        }
        
        
        /**
         * The global setting decides for every view; objId is not consulted.
         */
        public static boolean isCaptchaEnabledForView(Long objId) throws Exception{
            return ZDBGlobalSettings.get("zr.passwordprotectedview.captcha.enable", "false").equals("true");
        }
        
        /**
         * The threshold defaults to 5; a non-numeric setting throws NumberFormatException.
         */
        public static int showCaptchaOnFailureCount(Long objId) throws Exception{
            return Integer.parseInt(ZDBGlobalSettings.get("zr.passwordprotectedview.failurecount", "5"));
        }        
        
        
        /**
         * Commenting is off on solution custom domains. Otherwise it is on for everyone, for
         * internal corp users when that flag is set, or for admin ZUIDs listed in
         * zr.commenting.enableforuser.
         */
        public static boolean isCommentingEnabled(Long dbId, ZDBRequest req) throws Exception{
        	req.getDomainMap();
    		// The solution check comes before any user lookup.
    		boolean isSolutionCustomDomain = ZASolutionUtil.getCurrentZASolution(req).isSolutionCustomDomain();
        	if(isSolutionCustomDomain){
        		return false;
        	}
        	Long adminZuId;
        	String emailId;
        	// With a DB the workspace admin decides; without one the requester does.
        	if(dbId != null){
        		adminZuId = ZDBCacheAPI.getDBConfig(dbId, req).getAdminZuId();
        		emailId = ZDBZIDUtil.getEmailIdFromZUID(adminZuId);
        	}else{
        		emailId = req.getEmailId();
        		adminZuId = req.getZUID();
        	}
        	 
            boolean isEnabledForZCorp = ZDBGlobalSettings.get("zr.commenting.enableforzohocorpusers","false").equals("true");
            boolean isEnabledForAll = ZDBGlobalSettings.get("zr.commenting.enableforall","false").equals("true");
            // The all-users flag overrides the corp-only flag.
            if(isEnabledForAll || ( isEnabledForZCorp && ZDBSecurityProvider.isZohoCorpUser(emailId)) ){
                    return true;
            }
            // The list is comma-separated ZUIDs; for example "11,22" enables admin 22.
            String enabledUsers = ZDBGlobalSettings.get("zr.commenting.enableforuser");
            if(enabledUsers != null){
                return Arrays.asList(enabledUsers.split(",")).contains(adminZuId+"");
            }
            return false;
        }  
        
        public static void cleanInactivePrivateLinkSessionsScheduler(){
            String schName = "2_Hours";
        }          

        /**
         * Moves the alerts of removed users on active views of the DB to the account admin. Alert
         * columns 6 and 7 are set to that admin and column 5 to now. Their unread alert
         * notifications are cleared and the alerts' views invalidated.
         */
        public static void changeAlertOwnerShip(long dbid,ArrayList<Long> removedZuids,ZDBRequest req) throws Exception{
            // Reads and writes go through the DB's own persistence.
            Persistence persistence = ZDBPersistenceUtil.getPurePersistence(dbid);
            
            // The account admin becomes the new owner of every matching alert.
            long adminZuid = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbid, req);
            SelectQuery selQuery = new SelectQueryImpl(new Table("ZRAlert"));
            
            Criteria joinCriteria = new Criteria(
                    new Column("ZRAlert", 3),
                    new Column("ZDBDBObject", 1),
                    0);
            
            // Alerts are joined to objects on VIEWID = ID.
            selQuery.addJoin(new Join("ZRAlert","ZDBDBObject",new String[]{"VIEWID"},new String[]{"ID"},2));
            
            // The criteria combine the DB id in object column 7, the value 1 in object column 6,
            // and alert column 6 with the removed ZUIDs.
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
            
            
            // Every alert column is selected so the rows can be written back.
            selQuery.addSelectColumn(new Column("ZRAlert","*"));
            
            DataObject alerData = persistence.get(selQuery);
            Iterator<Row> alertRows =  alerData.getRows("ZRAlert");
            
            long modifiedTime = System.currentTimeMillis();
            ArrayList<Long> modifiedObjIds = new ArrayList<Long>();
            // Each matching row is changed in the DataObject and saved in one update.
            while(alertRows.hasNext()){
                Row alertRow = alertRows.next();
                Long objId = (Long)alertRow.get(3);
                // Columns 6 and 7 get the admin and column 5 the modification time.
                alertRow.set(6,adminZuid);
                alertRow.set(7,adminZuid);
                alertRow.set(5, modifiedTime);
                modifiedObjIds.add(objId);
                alerData.updateRow(alertRow);
            }
            
            // One update writes all changed rows.
            persistence.update(alerData);
            Long objIds[] = modifiedObjIds.toArray(new Long[modifiedObjIds.size()]);
            Long removedZuidsArr[] = removedZuids.toArray(new Long[removedZuids.size()]);
            // Notifications are cleared even when no alerts matched.
            ZRNotificationUtil.removeUnreadAlertNotificationsForDB(removedZuidsArr,dbid);
            // Views are invalidated only when some alert changed.
            if(objIds.length != 0){
                ZDBCacheAPI.setConfigModified(objIds,req);
            }
        }

	/**
	 * Caches only a true result in the isOrgAdminReq request attribute; false is computed again on
	 * each call.
	 */
	public static boolean isCurrentUserOrgAdmin(Long zsoId, ZDBRequest req) throws Exception {
		try {
                        // A cached true returns before any plan lookup.
                        Boolean isOrgAdminReq = (Boolean) req.getAttribute("isOrgAdminReq");
                        if(isOrgAdminReq != null){
                            return isOrgAdminReq;
                        }
			boolean status  = isOrgAdmin(getZUID(), zsoId, req);
                        // Caching only true lets a later call see a role granted during the
                        // request.
                        if(status){
                            req.setAttribute("isOrgAdminReq", true);
                        }
			return status;
		} catch (Exception ex) {
			logger.log(Level.SEVERE, "Exception when getting userprop from IAM", ex);
			throw ex;
		}
	}

        /**
         * -9753 from getZSOID means no org, so the answer is false.
         */
        public static boolean isCurrentUserOrgAdmin(ZDBRequest req) throws Exception {
            Long zsoid = req.getZSOID();
            // Any other ZSOID is checked for the IAM current user.
            if(zsoid != -9753L){
                return isCurrentUserOrgAdmin(zsoid,req);
            }
            return false;
        }
        
        /**
         * Org admin or super admin of the request's org.
         */
        public static boolean isCurrentUserOrgAdminOrSuperAdmin(ZDBRequest req) throws Exception {
            Long zsoid = req.getZSOID();
            return isOrgAdminOrSuperAdmin(getZUID(), zsoid, req);
        }
        
        /**
         * Gives the database to zuId in the org schema, then updates shared-database ownership in
         * the share-info namespace, then invalidates the DB and object configs.
         */
        public static void changeOwnershipToAdminForRemovedUserDatabases(Long zsoId,Long zuId
                , Long dbId, ZDBRequest req) throws Exception{
            String[] createdByServices = ZDBMetaDataAPI.SERVICE_ARRAY;
            String sql1 = SQLQueryAPI.getSQLString("ChangeOwnershipToAdminForOrgAdminDB",   
                new Object[][]{{"MODTIME",System.currentTimeMillis()},
                {"ZUID",zuId},{"DBID",dbId},
                {"ZSOID",zsoId},{"CREATEDBYSERVICES",createdByServices}});
            // The org-schema update runs first.
            SQLQueryAPI.executeUpdate(sql1,new RptSQLAdapter(zsoId.toString()));
            String sql2 = SQLQueryAPI.getSQLString("ChangeDBOwnerForSharedDatabases",   
                new Object[][]{{"OWNER_ZUID",zuId},{"DBID",dbId},
                {"CREATEDBYSERVICES",createdByServices},{"ZSOID",zsoId}});
            // The shared-database record is updated in the share-info namespace.
            SQLQueryAPI.executeUpdate(sql2,new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
            ZDBCacheAPI.setDBConfigModified(dbId, req);
            // Object configs of the whole DB are invalidated for the new owner.
            ZDBCacheAPI.setDBObjConfigModifiedAtDBLevel(dbId, zuId);
        }         
        
	/**
	 * Returns the super admin of the request's org, or -999 when the lookup fails, which is
	 * logged.
	 */
	public static Long getCurrentOrgSuperAdmin(ZDBRequest req) throws Exception {
		try {
			long zsoid = req.getZSOID();
			Long adminZuId = ZDBServiceOrgAPI.getSuperAdmin(zsoid);
			return adminZuId;
		} catch (Exception ex) {
			logger.log(Level.SEVERE, "Exception in getting current org owner", ex);
			// Callers must treat -999 as "unknown".
			return -999L;
		}
	}
        
        /**
         * Returns the org-admin ZUIDs from the super admin's plan config, or an empty list when
         * the org is null or has no schema.
         */
        public static ArrayList<Long> getOrgAdminMembers(Long zsoId, ZDBRequest req) throws Exception{
            // A null org or missing schema gives an empty list, not an error.
            if(zsoId == null || !ZRDefaultUserHandler.isSchemaExist(zsoId)){
                return new ArrayList<>();
            }
            
            Long adminZuId = ZDBServiceOrgAPI.getSuperAdmin(zsoId);
            UserPlanConfig upCfg = ZDBPaymentCache.getUserPlanLimits(adminZuId, req);
            // Org admins are stored in the plan config of the super admin.
            return upCfg.getOrgAdminZuIdList();
        }
        
        /**
         * Resolves the org admins' emails in one batch.
         */
        public static ArrayList<String> getOrgAdminMembersEmailIdList(Long zsoId, ZDBRequest req) throws Exception{
            ArrayList adminEmailIds = new ArrayList<>();
            ArrayList<Long> orgAdminMembers = getOrgAdminMembers(zsoId, req);
                // Only the map's values are kept, so admins without an email are missing.
                adminEmailIds.addAll(ZDBZIDUtil.getEmailIdsFromZuIds(orgAdminMembers, false,true, false).values());
            return adminEmailIds;
        }
        
        /**
         * Returns the orgs where userZuId is an active org admin, cached per request. With the IAM
         * props setting on (default "true"), candidates come from a user property and are
         * filtered. Otherwise every org of the user is checked, and that result is not cached.
         */
        public static ArrayList<Long> getAdminRoleZSOIDListForUser(Long userZuId, ZDBRequest req) throws Exception{
            
            // The cache key includes the user, so different users in one request stay separate.
            String key = "adminOrgsList_"+userZuId;
            Object orgListAttr = req.getAttribute(key);
            if(orgListAttr != null){
                return (ArrayList) orgListAttr;
            }
            // The IAM property path is the default.
            if(ZDBGlobalSettings.get("zdb.orgadmin_iamprops_enabled", "true").equals("true")){
                // The property is a comma-separated ZSOID list; null or empty returns an empty
                // list.
                String adminOrgsStr = ZRDefaultOrgSpaceUtil.getUserPropertyFromIAM(userZuId, "zreports_orgadmin_zsoids_userprop");
                if(adminOrgsStr == null || adminOrgsStr.equals("")){
                    return new ArrayList<>();
                }
                // Strings become a Long array before filtering.
                Long[] adminOrgArr = ZDBGeneralUtil.convertStringArrAsLongArr(adminOrgsStr.split(","));
                ArrayList<Long> adminOrgsList = new ArrayList<Long>(Arrays.asList(adminOrgArr));
                ServiceOrgAPI serviceOrgAPI = ZDBServiceOrgAPI.getServiceOrgAPiInstance();
                Iterator<Long> itr =  adminOrgsList.iterator();
                while(itr.hasNext()){
                    Long zsoid = itr.next();
                    ServiceOrgData serviceOrg = new ServiceOrgData(serviceOrgAPI.getServiceOrg(AccountsConstants.ServiceOrgType.REPORTS.getType(), userZuId));
                    // Membership is looked up for the IAM current user, while the admin check
                    // below uses userZuId.
                    ServiceOrgMember sOrgMem = serviceOrgAPI.getMember(AccountsConstants.ServiceOrgType.REPORTS.getType(), zsoid, getZUID());
                    // Orgs without an active membership or admin role are removed in place through
                    // the iterator.
                    if(sOrgMem == null || !sOrgMem.isActive() || !isOrgAdmin(userZuId, zsoid, req)){
                        itr.remove();
                    }
                }
                // Only this path stores the result on the request.
                req.setAttribute(key, adminOrgsList);
                return adminOrgsList;
            }
        	
        	// Fallback path: every org of the user is checked one by one.
        	List<ServiceOrg> orgList = ZDBServiceOrgAPI.getOrgListForUSer(userZuId);
        	ArrayList<Long> adminOrgList = new ArrayList<Long>();
        	// A failure for one org is logged and that org is skipped.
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
         * False when the org is null, has no schema, or its owner account is closed. Otherwise the
         * owner's plan config decides.
         */
        public static boolean isOrgAdmin(Long zuId, Long zsoId, ZDBRequest req) throws Exception {
            Long ownerZuId = ZDBServiceOrgAPI.getSuperAdmin(zsoId);
            // A closed owner makes nobody an org admin of that org.
            if(zsoId == null || !ZRDefaultUserHandler.isSchemaExist(zsoId) || ZDBZIDUtil.isClosedUser(ownerZuId)){
                logger.log(Level.INFO, "isOrgAdmin call schema does not exist for zsoid: {0} zuId: {1}",new Object[]{zsoId,zuId});
                return false;
            }
            // The plan config of the super admin holds the org-admin list.
            UserPlanConfig upcfg = ZDBPaymentCache.getUserPlanLimits(ownerZuId, req);
            return upcfg.isOrgAdmin(zuId);
        }
        
	/**
	 * Returns one org only when the choice is clear: the single admin org when the user owns none,
	 * or the own org when the user admins none. For example one admin org and an own org gives
	 * null.
	 */
	public static Long getAdminRoleOrgForUser(Long zuId, ZDBRequest req) throws Exception{
		Long adminOrg = null;
		ArrayList<Long> adminRoleZsoIds = getAdminRoleZSOIDListForUser(zuId, req);
		Long ownOrg = ZDBServiceOrgAPI.getIfZsoIdExist(zuId, req);
		// -9753 from getIfZsoIdExist is treated as "no own org".
		if(adminRoleZsoIds.size() == 1 && ownOrg == -9753L){
			adminOrg = adminRoleZsoIds.get(0);
		}else if(adminRoleZsoIds.size()<1 && ownOrg != -9753L){
			adminOrg = ownOrg;
		}
		// Every other combination returns null.
		return adminOrg;
	}
	
	/**
	 * True for an org admin or the org's super admin.
	 */
	public static boolean isOrgAdminOrSuperAdmin(Long zuidParam,Long zsoid,ZDBRequest req) throws Exception{
		Long superAdminParam = ZDBServiceOrgAPI.getSuperAdmin(zsoid);
		return (isOrgAdmin(zuidParam,zsoid,req) || zuidParam.equals(superAdminParam));
	}
	
	/**
	 * The null-operation and normal paths match validateIfOrgAdmin.
	 */
	public static void validateIfOrgAdminOrSuperAdmin(Long zuid,Long zsoid,ZDBRequest req,String Opern) throws Exception{
		boolean isDBOwnerOrOrgOwner = isOrgAdminOrSuperAdmin(zuid,zsoid,req);
		if(!isDBOwnerOrOrgOwner && Opern==null) {
			throw new ZDBException(NOT_PERMITTED_COMMON, new Object[]{getFullName()}, null);
		}
		if(!isDBOwnerOrOrgOwner) {
			ZDBCommonExceptionAPI.throwNotAuthorized(Opern, I18NAPI.getValForRequest(req, "zrpt.security.superadmin.superAdmin_has_permission"));
		}
	}
	
	//Filtering is needed when the object's stored antisamy key differs from the current one
	public static boolean filterNeededForObject(ViewConfig vc) throws Exception 
	{
		// A missing setting gives an empty string, so objects without the prop always need
		// filtering.
		String appKeyValue=ZDBGlobalSettings.get("antisamy.app.key.milestone", "");
		String objKeyValue=vc.getViewProp("antisamy.app.key.milestone");
		// A stored value must equal the current key exactly to skip filtering.
		if(objKeyValue==null || !objKeyValue.equals(appKeyValue)) return true;
		else return false;
	}
	
	/**
	 * Builds a new ZDBDBObjectProps row: column 1 view id, 2 the key name, 3 the value.
	 */
	private static Row getCurrentRowForSecurityKey(Long viewId,String currentValue)
	{
		Row secPropsRow = new Row("ZDBDBObjectProps");
		secPropsRow.set(1, viewId);
		secPropsRow.set(2,"antisamy.app.key.milestone");
		secPropsRow.set(3,currentValue);
		return secPropsRow;
	}
	
	/**
	 * Returns null when the first stored key value already equals the current setting; otherwise a
	 * new row with the current value for the caller to store.
	 */
	public static Row getDBOBjectPropRowForSecurityKey(Long viewId) throws Exception
	{
		String stringProp = SQLQueryAPI.getSQLString("ZRNewDashboardObjectProp",new Object[][]{{"DASHBOARDID",viewId},{"PROPKEY","antisamy.app.key.milestone"}});
		List <Object[]>stringPropRows= SQLQueryAPI.getAsListOfArray(stringProp,new RptSQLAdapter(viewId));
		String currentValue = ZDBGlobalSettings.get("antisamy.app.key.milestone","");
		int keyIndex=0;
		// keyIndex 0 is used both as row index and column index.
		if(stringPropRows.size() != keyIndex)
		{
			String storedValue = (String)stringPropRows.get(keyIndex)[keyIndex];
			if(currentValue.equals(storedValue))
			{
				return null;
			}
		}
		// A missing row or different value gives a row holding the current key.
		return getCurrentRowForSecurityKey(viewId,currentValue);
	}
	
	/**
	 * A user with read on the table passes when the column is among the table columns they may
	 * see. Otherwise the column must be a filter column or formula filter of the old dashboard
	 * named by CONOBJID.
	 */
	public static boolean isUserAllowedForColumnPerms(Long tableObjId, Long columnID, ZDBRequest req) throws Exception 
	{
		// Readable tables are decided by column permissions alone.
		if(isOperationAllowed(tableObjId,req,"CANREAD"))
		{
			ViewConfig tvc = ZDBCacheAPI.getConfig(tableObjId,req);
			// A null allowed set gives false.
			Set<Long> allowedColIds = tvc.getUserViewColIdsWithAggCol(req, true); //fetching allowed column ids
			return allowedColIds ==null ? false: allowedColIds.contains(columnID);
		}
		else
		{
			// Without table read, the dashboard from CONOBJID is consulted.
			Long dashboardID = req.getOptionalLongParam("CONOBJID");
			if(ZDBDashBoardUFUtil.isOldDash(dashboardID, req)) {
				DashboardViewConfig vc =(DashboardViewConfig) ZDBCacheAPI.getConfig(dashboardID, req);
				DataObject vmfDo =  vc.getVMFDo(req);
				// A match on either COLUMN_ID or FORMULA_ID counts.
				Criteria crit = new Criteria(new Column("ZAVMFilters","COLUMN_ID"),columnID,0);
				crit = crit.or(new Criteria(new Column("ZAVMFilters","FORMULA_ID"),columnID,0));
				Row configRow  = vmfDo.getRow("ZAVMFilters",crit);
				if(configRow !=null)
				{
					return true;
				}
			}
		}
        return false;
    }
	
	/**
	 * Admins and users get different error codes for a share to an untrusted domain.
	 */
	public static void checkAndThrowIfNotTrustedDomainShare(String emailId, ZDBRequest req, boolean isAdmin)throws Exception{
		if(!checkIfTrustedDomainForShare(emailId,req)){
			if(isAdmin)
				throw new ZDBException(SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_ADMIN, new Object[]{emailId}, null);
			else
				throw new ZDBException(SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_USER, new Object[]{emailId}, null);
		}
	}
	
	/**
	 * Same as the request form but for a given org id.
	 */
	public static void checkAndThrowIfNotTrustedDomainShare(String emailId, Long zsoid, boolean isAdmin)throws Exception{
		if(!checkIfTrustedDomainForShare(emailId,zsoid)){
			if(isAdmin)
				throw new ZDBException(SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_ADMIN, new Object[]{emailId}, null);
			else
				throw new ZDBException(SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_USER, new Object[]{emailId}, null);
		}
	}
	
	/**
	 * Email-view form, with the same two error codes.
	 */
	public static void checkAndThrowIfNotTrustedDomainEmailView(String emailId, ZDBRequest req, boolean isAdmin)throws Exception{
		if(!checkIfTrustedDomainForEmailView(emailId,req)){
			if(isAdmin)
				throw new ZDBException(SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_ADMIN, new Object[]{emailId}, null);
			else
				throw new ZDBException(SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_USER, new Object[]{emailId}, null);
		}
	}
	
	/**
	 * With security controls on for the owner, a disabled public-sharing feature throws.
	 */
	public static void checkNThrowIfPublicSharingDisabled(String orgOwnerEmail,ZDBRequest req, long zsoid)throws Exception{
		if(isSecurityControlFeatureEnable(orgOwnerEmail)){
			boolean isPublicFeatureDisabled = ZAOrgAccessRestrictUtil.isPublicSharingFeatureDisabled(zsoid);
			if(isPublicFeatureDisabled)
				throw new ZDBException(SECURITY_CONTROLS_FEATURE_DISABLED, null, null);
		}
	}
	
	/**
	 * With security controls on for the owner, a disabled private-link feature throws.
	 */
	public static void checkNThrowIfPrivateLinkDisabled(String orgOwnerEmail,ZDBRequest req, long zsoid)throws Exception{
		if(isSecurityControlFeatureEnable(orgOwnerEmail)){
			boolean isPvtLinkFeatureDisabled = ZAOrgAccessRestrictUtil.isPrivateLinkFeatureDisabled(zsoid);
			if(isPvtLinkFeatureDisabled)
				throw new ZDBException(SECURITY_CONTROLS_FEATURE_DISABLED, null, null);
		}
	}
		
	/**
	 * Uses the request's org and the current solution's ZAID.
	 */
	public static boolean checkIfTrustedDomainForShare(String emailId, ZDBRequest req) throws Exception{
		Long zsoid = req.getZSOID();
		// The solution ZAID picks the domain used for the org owner's email.
		String zaid = ZASolutionUtil.getCurrentZASolution(req).getZAID();
		return checkIfTrustedDomainForShare(emailId,zsoid,zaid,req);
	}
	
	/**
	 * Request form without a solution ZAID.
	 */
	public static boolean checkIfTrustedDomainForShare(String emailId, Long zsoid, ZDBRequest request) throws Exception{
		return checkIfTrustedDomainForShare(emailId,zsoid,null,request);
	}
	
	/**
	 * Form without a request; org admin emails are looked up with a null request.
	 */
	public static boolean checkIfTrustedDomainForShare(String emailId, Long zsoid) throws Exception{
		return checkIfTrustedDomainForShare(emailId,zsoid,null,null);
	}
	
	public static boolean checkIfTrustedDomainForShare(String emailId, Long zsoid, String zaid, ZDBRequest req) throws Exception{
		// -9753 means no org; the check passes and a FINE log is written.
		if(zsoid != -9753)
        {
			String orgOwnerEmail = ZDBServiceOrgAPI.getSuperAdminEmail(zsoid,zaid);
			if(isSecurityControlFeatureEnable(orgOwnerEmail))
			{
				// The placeholder email always passes, so placeholder lists never fail the check.
				if(emailId.equals("DUMMY_EMAILID"))
				{
					return true;
				}
				// The domain is the text after the last "@".
				String sharedUserDomain = getDomainFromEmail(emailId);
				boolean domainRestForShareEnabled = ZAOrgAccessRestrictUtil.isDomainRestrictEnabledForShare(zsoid);
				// The org owner is never restricted.
				if(domainRestForShareEnabled && !emailId.equals(orgOwnerEmail))
				{
					// Org admins are never restricted.
					ArrayList <String> orgAdmins =  getOrgAdminMembersEmailIdList(zsoid,req);
					if(!orgAdmins.contains(emailId)) {
						// A null trusted list refuses every other domain.
						ArrayList trustedDomainsList = ZAOrgAccessRestrictUtil.getTrustedDomainsForShare(zsoid);
						if(trustedDomainsList != null && trustedDomainsList.contains(sharedUserDomain))
						{
							return true;
						}
						return false;
					}
				}
			}
        }
		else
        {
			// The no-org case is logged at FINE only.
			logger.log(Level.FINE, "checkIfTrustedDomainForShare returns unset zsoid ");
        }
		return true;
	}
	
	/**
	 * When security controls are off, private links are allowed. A disabled private-link feature
	 * refuses everyone. With the domain restriction on, requesters other than the owner or org
	 * admins must be logged in and from a trusted domain.
	 */
	public static boolean checkIfTrustedDomainForPvtLinkAccess(Long dbId, ZDBRequest req) throws Exception{
		Long zsoid = ZDBCacheAPI.getDBConfig(dbId,req).getZsoId();
		String orgOwnerEmail = ZDBServiceOrgAPI.getSuperAdminEmail(zsoid,ZASolutionUtil.getCurrentZASolution(req).getZAID());
		if(isSecurityControlFeatureEnable(orgOwnerEmail))
		{
			// A disabled feature refuses even owners and admins.
			boolean isPrivateLinkFeatureDisabled = ZAOrgAccessRestrictUtil.isPrivateLinkFeatureDisabled(zsoid);
			if(!isPrivateLinkFeatureDisabled)
			{
				// The restriction flag is read once per call.
				boolean domainRestEnabled = ZAOrgAccessRestrictUtil.isDomainRestrictEnabledForPvtLink(zsoid);
				ArrayList <String> orgAdmins =  getOrgAdminMembersEmailIdList(zsoid,null);
				// Owner and org admins skip the domain check.
				if(domainRestEnabled && !orgOwnerEmail.equals(req.getEmailId()) && !orgAdmins.contains(req.getEmailId()))
				{
					// Public visitors have no domain, so they are refused.
					if(isPublicUser() || (orgOwnerEmail.equals(req.getEmailId())))
					{
						return false;
					}
					String sharedUserDomain = getDomainFromEmail(req.getEmailId());
					ArrayList trustedDomainsList = ZAOrgAccessRestrictUtil.getTrustedDomainsForPvtLink(zsoid);
					if(trustedDomainsList != null && trustedDomainsList.contains(sharedUserDomain))
						return true;
					else
						return false;
				}
				else{
					return true;
				}
			}
			else
			{
				return false;
			}
		}
		return true;
	}

	
	/**
	 * Same rules as the private-link check, for public sharing with its own feature flag and
	 * trusted-domain list.
	 */
	public static boolean checkIfTrustedDomainForPublicAccess(Long dbId, ZDBRequest req) throws Exception{
		Long zsoid = ZDBCacheAPI.getDBConfig(dbId,req).getZsoId();
		String orgOwnerEmail = ZDBServiceOrgAPI.getSuperAdminEmail(zsoid,ZASolutionUtil.getCurrentZASolution(req).getZAID());
		if(isSecurityControlFeatureEnable(orgOwnerEmail))
		{
			boolean isPublicSharingFeatureDisabled = ZAOrgAccessRestrictUtil.isPublicSharingFeatureDisabled(zsoid);
			if(!isPublicSharingFeatureDisabled)
			{
				boolean domainRestEnabled = ZAOrgAccessRestrictUtil.isDomainRestrictEnabledForPublicSharing(zsoid);
				ArrayList <String> orgAdmins =  getOrgAdminMembersEmailIdList(zsoid,null);
				// Owner and org admins bypass the domain restriction.
				if(domainRestEnabled && !orgOwnerEmail.equals(req.getEmailId()) && !orgAdmins.contains(req.getEmailId()))
				{
					// Public visitors are refused when the restriction applies.
					if(isPublicUser())
					{
						return false;
					}
					String sharedUserDomain = getDomainFromEmail(req.getEmailId());
					ArrayList trustedDomainsList = ZAOrgAccessRestrictUtil.getTrustedDomainsForPublicSharing(zsoid);
					if(trustedDomainsList != null && trustedDomainsList.contains(sharedUserDomain))
						return true;
					else
						return false;
				}
				else
				{
					return true;
				}
			}
			else
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * On-premise builds always pass; otherwise the same rules apply to email views with their own
	 * flags and list.
	 */
	public static boolean checkIfTrustedDomainForEmailView(String emailId, ZDBRequest req) throws Exception{
		// The on-premise check comes before any org lookup.
		if(ZDBUtil.IS_ONPREMISE_BUILD) return true;
		Long zsoid = req.getZSOID();
		String zaid = ZASolutionUtil.getCurrentZASolution().getZAID();
		// -9753 means no org, and the check passes.
		if(zsoid != -9753)
        {
			String orgOwnerEmail = ZDBServiceOrgAPI.getSuperAdminEmail(zsoid,zaid);
			if(isSecurityControlFeatureEnable(orgOwnerEmail))
			{
				boolean isEmailViewFeatureDisabled = ZAOrgAccessRestrictUtil.isEmailFeatureDisabled(zsoid);
				if(!isEmailViewFeatureDisabled)
				{
					boolean domainRestEnabled =  ZAOrgAccessRestrictUtil.isDomainRestrictEnabledForEmail(zsoid);
					ArrayList <String> orgAdmins =  getOrgAdminMembersEmailIdList(zsoid,null);
					// The owner and org admins bypass the restriction.
					if(domainRestEnabled && !orgOwnerEmail.equals(emailId) && !orgAdmins.contains(emailId))
					{
						if(isPublicUser())
						{
							return false;
						}
						String sharedUserDomain = getDomainFromEmail(emailId);
						ArrayList trustedDomainsList = ZAOrgAccessRestrictUtil.getTrustedDomainsForEmail(zsoid);
						if(trustedDomainsList != null && trustedDomainsList.contains(sharedUserDomain))
						{
							return true;
						}
						return false;
					}
					else
					{
						return true;
					}
				}
				else
				{
					return false;
				}
			}
        }
		else
        {
			logger.log(Level.FINE, "checkIfTrustedDomainForEmail returns unset zsoid ");
        }
		return true;
	}
	
	

	/**
	 * Returns the text after the last "@"; an email without "@" gives the whole string, since
	 * lastIndexOf returns -1.
	 */
	public static String getDomainFromEmail(String emailId) throws Exception{
		try{
			// For example "a@b@c" gives "c".
			int atRateIndex = emailId.lastIndexOf("@");
			return emailId.substring(atRateIndex+1);
		}
		catch(Exception e){
			// Only an exception such as a null email reaches here; it is logged and turned into
			// SHARE_INVALID_EMAIL_ADDRESS.
			logger.log(Level.SEVERE, "Exception in getDomainFromEmail - ", e);
			throw new ZDBException(SHARE_INVALID_EMAIL_ADDRESS, new Object[]{emailId}, null);
		}
	}
	
	/**
	 * Checks whether this feature is enabled or not based on all_users_enabled and zoho_users_enabled. all_users_enabled overrides zoho_users_enabled
	 */
	public static boolean isSecurityControlFeatureEnable(ZDBRequest req) throws Exception
	{
		// Uses the requester's email.
		return isSecurityControlFeatureEnable(req.getEmailId());
	}
	
	/**
	 * Both settings default to "true"; the all-users flag overrides the corp-only flag.
	 */
	public static boolean isSecurityControlFeatureEnable(String emailId) throws Exception
	{
		boolean isEnabledForZCorp = ZDBGlobalSettings.get("za.securitycontrols.zohocorp.enabled", "true").equals("true");
		boolean isEnabledForAll = ZDBGlobalSettings.get("za.securitycontrols.enabled", "true").equals("true");
		// The corp-user check runs only when the corp flag is on and the all flag is off.
		if(isEnabledForAll || (isEnabledForZCorp && ZDBSecurityProvider.isZohoCorpUser(emailId)))
		{
			return true;
		}
		return false;
	}
	
	
	/**
	 * Requests without both RSCONFIG and FS return false. With both, the service must be known and
	 * RSCONFIG must decrypt, be unexpired and have at least three fields.
	 */
	public static boolean isValidIntegRequest(ZDBRequest req)throws Exception{
	// The raw parameter check decides integration mode before any decryption.
	boolean integrationMode = req.getParameter("RSCONFIG") != null && req.getParameter("FS")!=null;
		if(integrationMode){
			String serviceName = req.getParam("FS");
			if(serviceName==null)return false;	
			if(!SECRET_KEY.containsKey(serviceName)){
				return false;
			}	
			String secretKey = SECRET_KEY.get(serviceName);
			long curTime=System.currentTimeMillis();
			// An expired or undecryptable RSCONFIG throws, not false.
			String det[]=getRSConfigDet(secretKey, req.getRequiredParam("RSCONFIG"), curTime, req.getBooleanParam("NEW_ENCRYPTION", false));
			// At least three fields are needed because the criteria flag is field 2.
			if(det.length>2){
					return true;
			}
			return false;
			}
		// Reached only when integration mode is false, so this returns false.
		return integrationMode;
	}
	
	/**
	 * True when one of the user's snapshot DFS entries for this DB contains the DFS id. When a
	 * per-user setting is on, the view in the entry's second ":" part must also be readable.
	 */
	public static boolean isSnapshotOwner(ZDBRequest req, Long dfsID, Long dbId) throws Exception{
		Long zuid = req.getZUID();
		Long zsoid = ZDBServiceOrgAPI.getZsoidFromDbid(dbId);
		// The key combines the DB id and the ZUID.
		String dfsKey = "SNAPSHOT_ALL_DFSKEY_"+dbId+"_"+zuid;
		String dfsIDs = dfsID.toString();
		// The view read check is enabled per ZUID.
		boolean checkViewPerm = ZDBGlobalSettings.isNewImplmn(zuid, "za.checksharedcase.snapshotownerperm");
		Set<String> dfsEntries = ZRSCardSnapshotUtil.getGenereatedDFSForUserInDB(zuid, dbId, zsoid.toString(), dfsKey);
		boolean isSnapshotOwner = false;
		for(Object dfsEntry : dfsEntries.toArray()){
			// Entries are matched by substring on their text, and the first match ends the loop.
			if(dfsEntry.toString().contains(dfsIDs)){
				isSnapshotOwner = true;
				String viewId;
				if(checkViewPerm) {
					// The view id is the second ":"-separated part of the entry.
					viewId = dfsEntry.toString().split(":")[1];
					if (!isOperationAllowed(Long.parseLong(viewId), req, "CANREAD")) {
						isSnapshotOwner = false;
					}
				}
				break;
			}
		}
		
		return isSnapshotOwner;
	}
	/**
	 * SSO custom domains may redirect only when listed in nicerurl.redirect.enabled.sso.domains;
	 * every other domain may.
	 */
	public static boolean canRedirectDomainRequest(ZDBRequest req) throws Exception
	{
		boolean canRedirect =true;
		ZADomainMap dm = req.getDomainMap();
		String domainList = ZDBGlobalSettings.get("nicerurl.redirect.enabled.sso.domains","");
		// Only SSO custom domains are checked against the list.
		if(dm.isCustomDomain() && dm.isSSO())
		{	
			domainList = domainList.trim();
			String  split[]=domainList.split(",");
			List<String> al = Arrays.asList(split);
			// The list is split on commas without trimming each entry, so spaces around commas
			// stop a match.
			if(!al.contains(dm.getDomainName()))
				return false;
		}
		return canRedirect;
	}
	
	/**
	 * Removes the requester from an org they belong to but do not administer. It refuses suite
	 * orgs, custom domains, non-members, admins and users with one org. It runs the removal as the
	 * org owner, mails the owner a summary, and restores the IAM user in finally.
	 */
	public static void unsubscribeOrganization(Long zsoId, ZDBRequest request) throws Exception
	{
		// Suite orgs are refused first.
		if(ZohoSuiteHandlerUtil.isZohoSuiteUserBySoid(zsoId))
		{
			throw new ZDBException(CANNOT_PERFORM_FOR_ZOHOSUITE_USER, null, null);
		}
		if(request.getDomainMap().isCustomDomain())
		{
			throw new ZDBException(CANNOT_PERFORM_FOR_CUSTOMDOMAIN_USER, null, null);
		}
		Long zuId = request.getZUID();
		ServiceOrgAPI serviceOrgAPIcheck =  ZDBServiceOrgAPI.getServiceOrgAPiInstance();
		ServiceOrgMember sOrgMem = serviceOrgAPIcheck.getMember(AccountsConstants.ServiceOrgType.REPORTS.getType(), zsoId, zuId);
		// Admins cannot leave this way; they get the same error as non-members.
		if(sOrgMem==null || sOrgMem.isAdmin())
		{
			throw new ZDBException(MEMBER_NOT_IN_ORG, null, null);
		}
		List<ServiceOrg> sOrgs = ZDBServiceOrgAPI.getOrgListForUSer(zuId);
		// A user must keep at least one other org.
		if(sOrgs.size() <= 1)
		{
			throw new ZDBException(CANNOT_PERFORM_ORG_OPERATION_UNSUBSCRIBE, null, null);
		}
		
		// The original IAM user is saved so finally can restore it.
		final User currentUser=IAMUtil.getCurrentUser();
			try {
			logger.log(Level.INFO, "Unsubscribe Organization started.....");
			ArrayList<String> emailIdArray = new ArrayList<>();
			String emailId= currentUser.getPrimaryEmail();
			emailIdArray.add(emailId);
			ArrayList<Long> zuIds = new ArrayList<>();
			zuIds.add(zuId);
			String orgName = ZDBServiceOrgAPI.getServiceOrgName(zsoId);
			Long defaultOrg = ZDBServiceOrgAPI.getDefaultServiceOrg(zuId);
			Long ownerZuId = ZDBServiceOrgAPI.getAndValidateZuid(zsoId);
			User admin = ZDBZIDUtil.getIamUser(ownerZuId);
				// Work from here on runs as the org owner, including the permission checks inside
				// the payment API.
				IAMUtil.setCurrentUser(admin);
				// The internal request carries the owner's identity and the org id.
				ZDBRequest req = new ZDBRequestInternalThreadImpl(admin.getDisplayName(), admin.getEmailIds(), "UNSUBSCRIBEORG", ownerZuId, zsoId);
				String subject = I18NAPI.get(req).f("zrpt.unsubscribeOrg.subject", orgName);
			// Finds every database in the org the user is shared into or involved with.
			String query = SQLQueryAPI.getSQLString("ZDBGetAllDbIdsOfUser", new Object[][]{{"USER_ZUID", zuIds},{"EMAILIDS", emailIdArray},{"OWNER_ZUID", ownerZuId}});
			ArrayList<Long> dbIds = SQLQueryAPI.getAsList(query, 1, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
			String messageForOwner;
			// With databases, the mail lists them; otherwise a no-sharing message is used.
			if(!dbIds.isEmpty())
			{
					ZAMetadataDetailsMailFormat mailbody = new ZAMetadataDetailsMailFormat(dbIds, zuId, 1);
					messageForOwner = mailbody.generateDetails(req).toString();
			}
			else
			{
					messageForOwner = I18NAPI.get(req).f("zrpt.unsubscribeOrg.nosharing", orgName);
			}
			String privateLinkInfo = "";
			// Private-link and public permissions moving away from the user are listed in the
			// owner's mail.
			if(dbIds.size()>0) {
				String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetPrivatePublicViewPerms",new Object[][] {{"DBIDS",dbIds},{"REMOVED_ZUIDS",zuIds}});
				ArrayList queryResult = SQLQueryAPI.getAsListOfArray(sqlQuery, null);
				StringBuilder privateLinkOwnershipTransferMsg = ZDBSecurityAPI.constructMailForPrivateLinkPermOwnershipTransfer(queryResult,req);
				privateLinkInfo = privateLinkOwnershipTransferMsg.toString();
				privateLinkInfo = privateLinkInfo.isEmpty()? privateLinkInfo:"\n\n"+privateLinkInfo;
			}
				String messageForOrgOwnerFinal=I18NAPI.get(req).f("zrpt.unsubscribeOrg.end.dbowner", orgName, emailId, privateLinkInfo);
			// The user is removed from the org's user list.
			ZDBPaymentAPI.deleteUsers(emailIdArray, zuIds, req, ownerZuId);
			// When the org was the user's default, setDefaultServiceOrg is called with the user
			// and this org.
			if(zsoId.equals(defaultOrg))
			{
				ZDBServiceOrgAPI.setDefaultServiceOrg(zuId, zsoId);
			}
				// No mail is sent when the owner's account is closed.
				if (!ZDBZIDUtil.isClosedUser(ownerZuId)) {
					ZDBMailUtil.send(subject, messageForOrgOwnerFinal, admin.getPrimaryEmail(), req.getDomainMap().getSupportMailId(req), req.getDomainMap().getSupportMailId(req), false, false, "", "system_generated", req.getDomainMap().getDomainName(), (long) req.getZSOID());
				}
				// The request is cast to the HTTP implementation to clear the IAM ticket cache.
				IAMUtil.clearTicketCache(((ZDBRequestHttpImpl) request).request, IAMProxy.getInstance().getCurrentServiceName());
			logger.log(Level.INFO, "Unsubscribe Organization ended.....");
				logger.log(Level.INFO, "metadataDetails for the unsubscribed user.....{0}", new Object[]{messageForOwner});
			}
			catch (ZDBException ex)
			{
			throw ex;
			}
			finally
			{
				// The original user is restored even when a step throws.
				IAMUtil.setCurrentUser(currentUser);
			}
	}
	
	/**
	 * Removes the requester from a shared workspace as the workspace owner and mails the owner. A
	 * database already gone only clears its public DB entry.
	 */
	public static void unsubscribeWorkspace(Long dbId, ZDBRequest request) throws Exception
	{
		String emailId = request.getEmailId();
		String[] emailIdArray = new String[]{emailId};
		// A user not shared into the workspace gets MEMBER_NOT_IN_ORG.
		if (!isDBSharedToUser(dbId, request.getZUID(), emailIdArray, request)) 
		{       //Neglect already removed user's request
			throw new ZDBException(MEMBER_NOT_IN_ORG, null, null);
		}
		logger.log(Level.INFO, "Unsubscribe workspace started.....");
		
		// The original IAM user is saved for restoring in finally.
		final User currentUser=IAMUtil.getCurrentUser();
		try 
		{
			Long ownerZuId = ZDBZIDUtil.getZUIDFromDBId(dbId, request);
			User admin = ZDBZIDUtil.getIamUser(ownerZuId);
			Object[] dbDetails = ZDBMetaDataAPI.getDBDetails(dbId, request);
			String dbName = (String) dbDetails[1];
			// The removal and mail run as the workspace owner.
			IAMUtil.setCurrentUser(admin);
			// The internal request keeps the leaving user's name and email with the owner's ZUID.
			ZDBRequest req = new ZDBRequestInternalThreadImpl(currentUser.getDisplayName(), currentUser.getPrimaryEmail(), "UNSUBSCRIBEWORKSPACE", ownerZuId);
			String productName = req.getDomainMap().getProductName(req);
			String subject = I18NAPI.get(req).f("zrpt.unsubscribe.subject", productName, dbName);
			
			String privateLinkInfo = "";
			// Only admin members have private-link permissions to move, so only they get the list.
			if(ZDBSecurityAPI.getAdminMemberEmailIds(dbId,req).contains(emailId)) 
			{
				String sqlQuery =SQLQueryAPI.getSQLString("ZDBGetPrivatePublicViewPerms", new Object[][] {{"DBIDS", new ArrayList<Long>(){{add(dbId);}}},{"REMOVED_ZUIDS", new ArrayList<Long>(){{add(ZDBZIDUtil.getZUIDFromEmailId(emailId));}}}});
				ArrayList queryResult = SQLQueryAPI.getAsListOfArray(sqlQuery, null);
				StringBuilder privateLinkOwnershipTransferMsg = ZDBSecurityAPI.constructMailForPrivateLinkPermOwnershipTransfer(queryResult,req);
				privateLinkInfo = privateLinkOwnershipTransferMsg.toString();
				privateLinkInfo = privateLinkInfo.isEmpty()? privateLinkInfo:"\n\n"+privateLinkInfo;
			}
			String messageForDBOwner = I18NAPI.get(req).f("zrpt.unsubscribe.end.dbowner", productName, dbName, emailIdArray[0], privateLinkInfo);
			// For a portal-admin owner the email gets the default-domain suffix "###-1" that
			// deleteDBUsers expects.
			if (ZADomainAPI.isClientPortalAdmin(ownerZuId, request))
			{
				emailIdArray[0] = emailIdArray[0].concat("###-1");
			}
			// Users are deleted before the mail is sent.
			ZDBReportClientAPIUtil.deleteDBUsers(emailIdArray, dbId,req);
			
			ZDBMailUtil.send(subject, messageForDBOwner, admin.getPrimaryEmail(), req.getDomainMap().getSupportMailId(req), req.getDomainMap().getSupportMailId(req), false, false, "", "system_generated", req.getDomainMap().getDomainName(), (long) req.getZSOID());
			
		} 
		catch (ZDBException ex) 
		{
			// A missing database only clears its public DB entry; other errors propagate.
			if(DB_NOT_PRESENT.equals(ex.errCode)) 
			{
				SQLQueryAPI.executeUpdate("ZDBDeleteFromPublicDB",new Object[][]{{"DBID",dbId}},new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
			}
		else 
		{
			throw ex;
		}
	}
		finally 
		{
			// The original user is restored in every case.
			IAMUtil.setCurrentUser(currentUser);
		}
		logger.log(Level.INFO, "Unsubscribe Workspace ended.....");
	}
	
	/**
	 * Closes the requester's own org after every guard passes: not a suite org, not a portal
	 * admin, the user is its admin, no integration services, no paid plan, at least one other org,
	 * and no workspaces. It cancels any trial, cleans up metadata, releases data space, closes the
	 * service org, and resets the user's service flag and payment cache.
	 */
	public static void deleteOwnOrganization(Long zsoId, ZDBRequest request) throws Exception
	{
		if(ZohoSuiteHandlerUtil.isZohoSuiteUserBySoid(zsoId)) 
		{
			throw new ZDBException(CANNOT_PERFORM_FOR_ZOHOSUITE_USER, null, null);
		}
		Long zuId = request.getZUID();
		// Portal admins are refused, like custom-domain users.
		if (ZADomainAPI.isClientPortalAdmin(zuId, request))
		{
			throw new ZDBException(CANNOT_PERFORM_FOR_CUSTOMDOMAIN_USER, null, null);
		}
		ServiceOrgAPI serviceOrgAPIcheck =  ZDBServiceOrgAPI.getServiceOrgAPiInstance();
		ServiceOrgMember sOrgMem = serviceOrgAPIcheck.getMember(AccountsConstants.ServiceOrgType.REPORTS.getType(), zsoId, zuId);
		// Non-admins, including non-members, get MEMBER_NOT_IN_ORG.
		if ((sOrgMem!=null) && sOrgMem.isAdmin()) 
		{
			// Orgs using integration services cannot be closed.
			boolean integService=ZDBMetaDataAPI.isIntegServiceAvailableForUser(zsoId);
			if(integService)
			{
				throw new ZDBException(CANNOT_PERFORM_DELETE_INTEGRATION, null, null);
			}
			if(ZDBPaymentAPI.isPaidPlanUser(request,zuId))
			{
				throw new ZDBException(CANNOT_PERFORM_DELETE_PAIDUSER, null, null);
			}
			List<ServiceOrg> sOrgs = ZDBServiceOrgAPI.getOrgListForUSer(zuId);
			if(sOrgs.size() <= 1) 
			{
				throw new ZDBException(CANNOT_PERFORM_ORG_OPERATION, null, null);
			}
			// Any workspace left in the org blocks deletion.
			String workspaceSizeString = SQLQueryAPI.getSQLString("ZAWorkspaceCountForOrg", new Object[][]{{"ZSOID",zsoId}});
			long workspaceSize = (long) SQLQueryAPI.getFirstValue(workspaceSizeString,new RptSQLAdapter(zsoId.toString()));
			if (workspaceSize > 0) 
			{
				throw new ZDBException(CANNOT_PERFORM_DELETE_WORKSPACESIZE, null, null);
			}
			ServiceOrgAPI serviceOrgAPI = ZDBServiceOrgAPI.getServiceOrgAPiInstance();
			// An active trial is cancelled before the org is closed.
			if((ZDBTrialUser.isTrialUser(zuId, request))) 
			{
				ZDBStoreActions.cancelTrial(zuId, zsoId, request);
			}
			try 
			{
				// Metadata goes first, then the reserved data space, then the service org itself.
				ZDBDelUserDataCleanupHandler.deleteUserMetadataForCloseOrg(zuId, zsoId);
				APIFactoryProvider.getPersistenceAPI().unreserveDataSpace(zuId, String.valueOf(zsoId));
				serviceOrgAPI.closeServiceOrg(AccountsConstants.ServiceOrgType.REPORTS.getType(), zsoId);
				ZDBUserProps.updateUserProp("ZR_SERVICE_USED", "false", zuId);
				ZDBPaymentCache.clearPaymentCache(zuId);
			} catch (ZDBException ex) 
			{
				throw ex;
			}
		} 
		else 
		{
			throw new ZDBException(MEMBER_NOT_IN_ORG, null, null);
		}
	}
	
	/**
	 * Outside development mode, the current IAM service name keys the EAR common key; development
	 * mode uses a fixed name.
	 */
	public static String getServiceNameForEARCommonKey()
	{
		String service=IAMProxy.getInstance().getCurrentServiceName();
		// The fixed name lets development builds read values encrypted for the production service.
		if(ZDBGeneralUtil.isDevelopmentMode())
		{
			service = "ZohoReports"; 
		}
		return service;
	}
	
	/**
	 * False for a missing id; otherwise read permission on the object or DB ownership is enough.
	 */
	public static boolean allowForDependencyView(Long dbId, Long objId, ZDBRequest request) throws Exception
	{
		if(objId == null || dbId == null)
		{
			return false;
		}
		
		// Read is checked for the requester's ZUID, and ownership is the fallback.
		if(!isOperationAllowedForUser(objId, request.getZUID(), "CANREAD", request) && !isDBOwner(dbId, request))
		{
			return false;
		}
		return true;
	}

	/**
	 * On for all users, for corp or test users when that flag is set, or for ZUIDs listed in
	 * zr.orgadmin.enableforuser.
	 */
	public static boolean isOrgAdminFeatureEnabled(Long zuId,ZDBRequest req) throws Exception
	{
		boolean isEnabledForZCorp = ZDBGlobalSettings.get("zr.orgadmin.enableforzohocorpusers", "false").equals("true")?true:false;
		boolean isEnabledForAll = ZDBGlobalSettings.get("zr.orgadmin.enableforall", "false").equals("true")?true:false;
		String emailId = ZDBZIDUtil.getEmailIdFromZUID(zuId);
		// The email is resolved from the ZUID for the corp check.
		if(isEnabledForAll || (isEnabledForZCorp && ZDBSecurityProvider.isZohoCorpOrZohoTestUser(emailId)))
		{
			return true;
		}
		else
		{
			return ZDBGlobalSettings.isNewImplmn(zuId, "zr.orgadmin.enableforuser");
		}
	}

	/**
	 * With the plan restriction property off (default "false"), private links are always allowed.
	 * Otherwise the org creator's ALLOW_ACCESS_PRIVATELINKS prop, or the payment API's
	 * private-link status, decides.
	 */
	public static boolean isUserPlanSupportsPrivateLink(Long objId, ZDBRequest req) throws Exception
	{
		// The configuration property, not a global setting, turns the restriction on.
		boolean isEnabled = Boolean.parseBoolean(ZDBGeneralUtil.getPropFromConfiguration("zaswim.privatelink.planrestriction.enable", "false"));
		if(!isEnabled) 
		{
			return true;
		}
		Long zsoId = ZDBServiceOrgAPI.getZsoidFromObjId(objId);
		Long orgCreatedBy = ZDBServiceOrgAPI.getSuperAdmin(zsoId);
		// The exclusion prop is read for the org creator with default "false".
		boolean isExcluded = Boolean.parseBoolean(ZDBUserProps.getUserProp("ALLOW_ACCESS_PRIVATELINKS",req,"false",orgCreatedBy));
		if(isExcluded) 
		{
				return true;
			}
		// Without the exclusion, the creator's plan status decides.
		return ZDBPaymentAPI.getPvtLinkStatus(orgCreatedBy, req);
	}
		
	/**
	 * Reads active org admins as [email, ZUID] rows, builds a mixed list of emails and ZUIDs, and
	 * resolves it to emails.
	 */
	public static ArrayList getAllOrgAdminEmailIdList(Long zsoId) throws Exception 
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetActiveOrgAdminMembers", new Object[][]{{"ZSOID", zsoId}});
		ArrayList<Object[]> orgAdminMembers = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(zsoId.toString()));
		ArrayList adminMembers = new ArrayList();
		for (Object[] userInfo : orgAdminMembers) 
		{
			String emailId = (String) userInfo[0];
			// Column 1 is unboxed, so a null ZUID throws.
			long zuId = (long) userInfo[1];
			// A ZUID of -10 marks a member known only by email id
			if (zuId == -10L) 
			{
				adminMembers.add(emailId);
			} 
			else 
			{
				adminMembers.add(zuId);
			}
		}
		// adminMembers is typed ArrayList, so this binds to the overload that takes mixed String
		// and Long values, not the one for [ZUID, email] rows.
		return getEmailIdsFromEmailIdZUIDList(adminMembers);
	}
}

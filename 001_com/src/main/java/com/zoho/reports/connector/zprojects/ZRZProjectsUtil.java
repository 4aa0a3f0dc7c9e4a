/*
 * Imports data from a remote projects service into reporting tables, as a set of static helpers
 * grouped on one class. Selected project ids live in a stored list, one row per connection and
 * project with a status code; handleNewDelProjects, handleArchiveProjects and
 * handleNewlyCreatedProjects keep that list in step with user choices and remote replies. Module
 * data arrives in steps: initiateDataFetchForModules triggers a remote fetch with a notify URL,
 * handleProjectsNotify records the download id and chains to the next module via
 * getNxtModuleToFetch, and downloadZProjectsData later fetches the stored ids into module
 * directories. Remote replies are CSV text parsed by parseZPCSVResponse, where row 0 is always the
 * header. The static default maps are rebuilt by loadModulesAndFields each time writeHeader or
 * getPKColumn runs, and counter names task-owner files.
 */
package com.zoho.reports.connector.zprojects;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.payments.ZDBPaymentErrorCodes;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.XMLDefaultLoader;
import com.zoho.reports.framework.query.DDLApi;
import com.zoho.reports.framework.query.NewTxnAndSqlLogBinDets;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the constant interfaces lets error codes such as ZOHO_PROJECTS_EMPTY_RESULTSET and
 * values such as SHAREINFONAMESPACEZSOID be used without qualification throughout the class.
 */
public class ZRZProjectsUtil implements ZRZProjectsConstants, ZRZProjectsErrorCodes, ZDBSecurityConstants, ConnectorConstants, SQLQueryColConstants, ZDBMetaDataErrorCodes, ZDBPricingConstants,ConnectorErrorCodes,IntegDefaultsConstants {

	public static XMLDefaultLoader xmlLoader = null;
	/**
	 * Replaced, never edited, by loadModulesAndFields, so a reader holding an older reference
	 * keeps the old map; both maps are unmodifiable views.
	 */
	public static Map<String, JSONDefaultLoader.Module> modId_vs_Details;
	/**
	 * Module name to its ordered default fields; writeHeader and getPKColumn read it right after
	 * reloading it.
	 */
	public static Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> mod_vs_Default_Cols;
	/**
	 * Reassigned to a fresh ZRZProjectsCommonInfo on every loadModulesAndFields call, before the
	 * module details are fetched from it.
	 */
	public static ConnectorCommonInfo info;
    private static final Logger LOGGER = Logger.getLogger(ZRZProjectsUtil.class.getName());
   
    /**
     * Both maps start empty and are only replaced when their fetch succeeds, so if getModVsFldDet
     * throws after getModuleDetails succeeded, the module map is filled while the field map stays
     * empty. The exception is logged, not thrown, so callers see empty maps and get null from a
     * later get().
     */
    public static void loadModulesAndFields(String service) {
    	Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS_DUMMY = new HashMap();;
    	LinkedHashMap<String, JSONDefaultLoader.Module> MOD_DETAILS = new LinkedHashMap();
        try{    		
    		info = new ZRZProjectsCommonInfo();
    		MOD_DETAILS = info.getModuleDetails(service);
    		MOD_VS_DEFAULT_COLS_DUMMY = info.getModVsFldDet(service);
        }catch(Exception e) {
        	LOGGER.log(Level.INFO,e.getStackTrace().toString());
        }
        // Assigned after the try block so the static fields are never left null after this call,
        // even when loading failed.
        mod_vs_Default_Cols = Collections.unmodifiableMap(MOD_VS_DEFAULT_COLS_DUMMY);
        modId_vs_Details = Collections.unmodifiableMap(MOD_DETAILS);
    }

	/**
	 * Suffix source for task-owner file names in getTaskOwnerTransformation; starts at 0 and grows
	 * for the life of the class, giving names such as ImportedData_TaskOwnerMap_0 and then _1.
	 */
	private static volatile Long counter = 0L;

	/**
	 * Each row is {connDBInfoId, projectId, statusCode} as built by the callers; an empty list
	 * skips the write entirely, while a null list fails on isEmpty.
	 */
	public static void storeProjIds(List<Object[]> list) throws Exception {
		if (!list.isEmpty()) {
			SQLQueryAPI.executeUpdate("ZRZStoreImportedProjIds", new Object[][]{{"VALUEARR", list}}, null);
		}
	}

	/**
	 * Removes every stored id row for the connection; handleNewDelProjects calls it right before
	 * storeProjIds so the new rows fully replace the old set.
	 */
	public static void delStoredProjIds(long connDBInfoId) throws Exception {
		SQLQueryAPI.executeUpdate("ZRZDeleteStoredProjIds", new Object[][]{{"CONNDBINFOID", connDBInfoId}}, null);
	}

	/**
	 * An empty id list skips the query, so callers may pass the result of a filter without
	 * checking it.
	 */
	public static void clearDeletedProjsInZP(long connDBInfoId, List<String> toDelProjIds) throws Exception {
		if (!toDelProjIds.isEmpty()) {
			SQLQueryAPI.executeUpdate("ZRZDeleteProjIds", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"PROJIDS", toDelProjIds}}, null);
		}
	}

	/**
	 * The stored download id is what getDownloadId later reads back for the same module id and
	 * mode, letting downloadZProjectsData fetch the prepared data.
	 */
	public static void insertZProjectsDownloadInfo(long connModInfoId, int mode, String downloadId) throws Exception {
		SQLQueryAPI.executeUpdate("ZDBInsertProjectsInfo", new Object[][]{
			{"CONNMODINFOID", connModInfoId},
			{"MODE", mode},
			{"DOWNLOADID", downloadId}
		}, null);
	}

	/**
	 * Records the portal and its two project flags for a connection, along with the migration
	 * flag; parameter order in the query map differs from the argument order, so match by key, not
	 * position.
	 */
	public static void insertZProjectsConnInfo(long connDBInfoId, long portalId, boolean archiveSts, boolean newProjSts, boolean isMigrated) throws Exception {
		SQLQueryAPI.executeUpdate("ZDBInsZProjectsConnInfo", new Object[][]{
			{"PORTALID", portalId},
			{"CONNDBINFOID", connDBInfoId},
			{"RETAINARCHIVEDPROJECTS", archiveSts},
			{"ADDNEWPROJSBYDEFAULT", newProjSts},
			{"ISMIGRATIONDONE", isMigrated}
		}, null);
	}

	/**
	 * Deletes only rows whose stored status equals status; handleArchiveProjects passes 2 so
	 * freshly added rows are dropped before the remaining rows are marked 1.
	 */
	public static void deleteProjIdsWithStatus(long connDBInfoId, List<String> toDelProjIds, int status) throws Exception {
		if (!toDelProjIds.isEmpty()) {
			SQLQueryAPI.executeUpdate("ZRZDeleteProjIdsWithStatus", new Object[][]{
				{"CONNDBINFOID", connDBInfoId},
				{"PROJIDS", toDelProjIds},
				{"PROJSTATUS", status}
			}, null);
		}
	}

        /**
         * Rows come back as arrays; importArchiveProjects treats element 0 of each as the project
         * id.
         */
        public static ArrayList<Object[]> getAllStoredProjIds(Long connDBInfoId) throws Exception {
                String query = SQLQueryAPI.getSQLString("ZRZGetImportedProjIds", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
                return SQLQueryAPI.getAsListOfArray(query, new RptSQLAdapter(connDBInfoId));
        }

        /**
         * Null and empty lists both skip the update, unlike the other list helpers here, which
         * fail on a null list.
         */
        public static void updateProjectStatus(long connDBInfoId, List<String> projIds, int status) throws Exception {
                if (projIds != null && !projIds.isEmpty()) {
                        SQLQueryAPI.executeUpdate("ZRZUpdateProjectStatus", new Object[][]{
                                {"CONNDBINFOID", connDBInfoId},
                                {"PROJIDS", projIds},
                                {"STATUS", status}
                        }, null);
                }
        }

	/**
	 * Builds the SQL text first and runs it through an adapter keyed by the connection id, a
	 * different path from the named-query form of executeUpdate used elsewhere.
	 */
	public static void updateProjectSchDetails(long connDBInfoId, boolean archiveSts, boolean newProjSts) throws Exception {
		String sql = SQLQueryAPI.getSQLString("ZRZUpdateZPSchDetails", new Object[][]{
			{"CONNDBINFOID", connDBInfoId},
			{"ARCHIVEDSTS", archiveSts},
			{"NEWPROJSTATUS", newProjSts}
		});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
	}

        /**
         * downloadZProjectsData skips a module when this lookup yields null, which happens when
         * handleProjectsNotify saw an empty status and stored nothing for that module and mode.
         */
        public static String getDownloadId(long connModInfoId, long mode) throws Exception {
                String sql = SQLQueryAPI.getSQLString("ZRZGetDownloadedID", new Object[][]{{"CONNMODINFOID", connModInfoId}, {"MODE", mode}});
                return (String) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(connModInfoId));
        }

	/**
	 * Every row of the connection with status 3, the code handleNewDelProjects gives kept archived
	 * ids, is set to 0.
	 */
	public static void updateArchivedToActiveProjStatus(long connectorDBInfoId) throws Exception {
		SQLQueryAPI.executeUpdate("ZRZChangeProjectStatus", new Object[][]{{"CONNDBINFOID", connectorDBInfoId}, {"TOSTATUS", 0}, {"FROMSTATUS", 3}}, null);
	}

	/**
	 * Every row with status 2, the code given to ids not seen before, is set to 0.
	 */
	public static void updateNewProjStatusToImported(long connectorDBInfoId) throws Exception {
		SQLQueryAPI.executeUpdate("ZRZChangeProjectStatus", new Object[][]{{"CONNDBINFOID", connectorDBInfoId}, {"TOSTATUS", 0}, {"FROMSTATUS", 2}}, null);
	}

	public static void clearDownloadIds(long connDBInfoId) throws Exception {
		SQLQueryAPI.executeUpdate("ZRZClearDownloadedID", new Object[][]{{"CONNDBINFOID", connDBInfoId}}, null);
	}

	/**
	 * Skips the insert for an empty list so no empty value set reaches the query.
	 */
	public static void insZPDepTabObjIds(ArrayList<Object[]> mainToDepObjId) throws Exception {
		if (!mainToDepObjId.isEmpty()) {
			SQLQueryAPI.executeUpdate("ZRZInsDepTableObjIds", new Object[][]{{"VALUEARR", mainToDepObjId}}, null);
		}
	}

	/**
	 * Returns column 1 of each row whose parent id is in toDelObjIds.
	 */
	public static ArrayList<Long> getDepObjIds(ArrayList<Long> toDelObjIds) throws Exception {
		String sql = SQLQueryAPI.getSQLString("ZRZGetDepTableObjIds", new Object[][]{{"PARENTID", toDelObjIds}});
		return SQLQueryAPI.getAsList(sql, 1, null);
	}

	/**
	 * Copies the Project ID column into Client Project ID for every row of the Projects table, and
	 * only when Projects is a selected module. Both physical column names come from getColumnName,
	 * so the display names must exist in the view config.
	 */
	public static void updateProjTblDuplicatePrimaryColumn(ZRZProjectsDBInfo zpi, ZDBRequest req) throws Exception {

		if (zpi.getSelModList().contains("Projects")) {
			ViewConfig vc = ZDBCacheAPI.getConfig(zpi.getModOBJID("Projects"), req);
			// viewDet[0] holds the physical table name used in raw SQL here and in every other
			// table update of this class.
			String projTblName = (String) vc.viewDet[0];
			String query = "update " + projTblName + " set " + getColumnName(vc, "Client Project ID") + " = " + getColumnName(vc, "Project ID");
			SQLQueryAPI.executeUpdate(query, null);
		}
	}

	/**
	 * Fills the timesheet title column from the base table's name column, matched on the two id
	 * columns; updateTimeSheetTable calls it once for tasks and once for bugs.
	 */
	public static void updateTimesheetTitleColumn(String tsTblName, String baseTblName, String tsTitleCol, String tsIdCol, String baseTblIdCol, String baseTblNameCol) throws Exception {
		SQLQueryAPI.executeUpdate("ZDBUpdateTimesheetTitle", new Object[][]{{"TIMESHEETTABLE", tsTblName}, {"BASETABLE", baseTblName}, {"TSBASEIDCOLUMN", tsIdCol}, {"BASETABLEIDCOL", baseTblIdCol}, {"TITLECOLUMN", tsTitleCol}, {"BASETABLENAMECOL", baseTblNameCol}}, null);
	}

	/**
	 * Deletes owner-map rows whose task, matched by Task ID in the Tasks table, belongs to a
	 * project in getToDelProjIds. Returns the number of affected rows from executeUpdate.
	 */
	public static int delProjIdsFromTaskOwner(ZRZProjectsDBInfo zpi, ZDBRequest req) throws Exception {
		ViewConfig twvc = ZDBCacheAPI.getConfig(zpi.getModOBJID("TaskOwnerMap"), req);
		String ownerTblName = (String) twvc.viewDet[0];
		ViewConfig tvc = ZDBCacheAPI.getConfig(zpi.getModOBJID("Tasks"), req);
		String taskTblName = (String) tvc.viewDet[0];
		return SQLQueryAPI.executeUpdate("ZRZDelOwnersTabByProjIds",
			new Object[][]{
				{"OWNERTABLENAME", ownerTblName},
				{"TASKTABLENAME", taskTblName},
				{"OWNERTABTASKIDCOLNAME", getColumnName(twvc, "Task ID")},
				{"TASKTABTASKIDCOLNAME", getColumnName(tvc, "Task ID")},
				{"PROJIDCOL", getColumnName(tvc, "Project ID")},
				{"IDS", zpi.getToDelProjIds()}
			}, null);
	}

        public static ArrayList<Object[]> getAllDownloadIds(long connDBInfoId) throws Exception {
                String sql = SQLQueryAPI.getSQLString("ZRZGetAllDownloadedID", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
                return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId));
        }

	/**
	 * Runs against the shared-info namespace adapter rather than a per-connection one, removing
	 * the user row keyed by connector id and portal id.
	 */
	public static void delConnUserInfo(int connectorId, String portalId) throws Exception {
		SQLQueryAPI.executeUpdate("AdminDelConnUser", new Object[][]{{"CONNECTOR", connectorId}, {"CONNECTOR_UNIQUEID", portalId}}, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
	}

	/**
	 * The property name is passed as a query parameter, so one method updates any boolean property
	 * column chosen by the caller.
	 */
	public static void updateProjectsDBProperty(long connDBInfoId, String property, boolean value) throws Exception {
		String sql = SQLQueryAPI.getSQLString("ZRZUpdateZPDBProperty", new Object[][]{{"PROPERTY", property}, {"VALUE", value}, {"CONNDBINFOID", connDBInfoId}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
	}

	/**
	 * The org id looked up for zuid picks the adapter the query runs on; the query itself filters
	 * by zuid and creating service and returns column 1 of each row.
	 */
	public static List getZPIntegDBs(Long zuid, String createdByService) throws Exception {
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
		String sql = SQLQueryAPI.getSQLString("ZDBGetProjectsDBList", new Object[][]{{"ZUID", zuid}, {"CREATEDBYSERVICE", createdByService}});
		return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(zsoId.toString()));
	}

	/**
	 * The result goes into request attribute ZPDBNAME, not a return value. Example: prefix
	 * "Projects" becomes "Projects - " (11 characters), the query gets PREFIXNAMELENGTH 12, and a
	 * result of 4 gives "Projects - 4"; a null result gives "Projects - 1".
	 */
	public static void getNextZProjDBName(ZDBRequest req, String prefix) throws Exception {
		long zuid = req.getZUID();
		prefix = prefix + " - ";
		Object result = SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("NextZProjDBNameIndex", 
                           new Object[][]{{"OWNER_ZUID", zuid}, {"PREFIXNAME", prefix}, {"PREFIXNAMELENGTH", (prefix.length()+1)}}), null);
		String dbName = prefix + ( (result == null) ? 1 : ( (Number) result ).intValue() );
		req.setAttribute("ZPDBNAME", dbName);
	}

	/**
	 * Returns the first cell of the first data row of the portal-details reply. An empty-result
	 * error is turned into ZOHO_PROJECTS_EMPTY_TASKS with the portal id attached; any other
	 * failure is logged with portal id and zuid and rethrown.
	 */
	public static String getPortalDetailsByZOID(Long portalID, ZDBRequest req, boolean useisc, String connService, long zuId) throws Exception {

		TargetURL url = ZRZProjectsConnectionUtil.getPortalDetailsURL(portalID);
		String resp = null;
		try {
			resp = ZRZProjectsConnectionUtil.connectZProjectsgetResponseString(url, useisc, req, connService, zuId);
			String[][] allValues = parseZPCSVResponse(resp);
			// Row 0 is the CSV header, so [1][0] is the first data value; a header-only reply
			// fails on this index and goes to the catch below.
			return allValues[1][0];
		} catch (Exception exp) {
			if ((exp instanceof ZDBException) && ((ZDBException) exp).isInstanceOf(ZOHO_PROJECTS_EMPTY_RESULTSET)) {
				throw new ZDBException(ZOHO_PROJECTS_EMPTY_TASKS, null, exp, "PortalId:" + portalID);
			}
			LOGGER.log(Level.INFO, "Zoho Projects Portal Details fetch failed :: Portal id {0}, Zuid {1}, Exception {2}", new Object[]{portalID, req.getZUID(), exp.getMessage()});
			throw exp;
		}
	}
  
	/**
	 * Reconciles the ids chosen in the setup request with the stored sets and rewrites the stored
	 * list. Example: imported [A], archived [C], to-delete [D], selected [A,C,D,E] gives rows A
	 * status 0, C status 3, D status 0 and E status 2. Ids that were stored but are not selected
	 * again are added to the to-delete list and stored with status 1.
	 */
	public static void handleNewDelProjects(ZDBRequest req, ZRZProjectsDBInfo zpi) throws Exception {
		
                String[] selectedProjs = req.getParameterValues("ZOHO_PROJECTIDS");
                if (selectedProjs == null) {
                        // Only used when no ZOHO_PROJECTIDS values were sent; getRequiredParam
                        // makes SUBENTITIES mandatory in that case, and it must be a JSON array of
                        // strings.
                        String jresp = req.getRequiredParam("SUBENTITIES");
                        LOGGER.log(Level.INFO, "GetSelectedProjectsFromReq SelProjects ::::{0}", new Object[]{jresp});
                        JSONArray jarr = new JSONArray(jresp);
                        selectedProjs = new String[jarr.length()];
                        for (int i = 0; i < jarr.length(); i++) {
                                selectedProjs[i] = jarr.getString(i);
                        }
                }
                Long connDBInfoId = zpi.getConnectorDBInfoId();
                // The null test covers the first branch; a JSON array with no elements gives
                // length 0 and the same no-projects error.
                if (selectedProjs == null || selectedProjs.length == 0) {
                        throw new ZDBException(ZOHO_PROJECTS_NO_PROJECTS_SELECTED, null, null, "CONNDBINFOID:"+connDBInfoId);
                }
                LOGGER.log(Level.INFO, "ZOHO Projects : Selected projects from EditSetup for CONNDBINFOID "+connDBInfoId+" is: "+ZDBGeneralUtil.getObjectArrayAsCSV(selectedProjs));
               
                ArrayList<String> importedProjs = (ArrayList) zpi.getImportedProjIds();
                // Archived ids are merged into importedProjs so a reselected archived id counts as
                // already imported in the loop below.
                importedProjs.addAll(zpi.getArchivedProjIds());
                ArrayList<String> toDelProjs = (ArrayList) zpi.getToDelProjIds();
                // The clone starts as every previously stored id; each selected one is removed
                // from it, so what remains are stored ids the user dropped.
                ArrayList<String> tempImportedProjs = (ArrayList) importedProjs.clone();
                ArrayList<String> tempToAddProjs = new ArrayList();
                for (int i = 0; i < selectedProjs.length; i++) {
                        String proj = selectedProjs[i];
                        if (importedProjs.contains(proj)) {
                                tempImportedProjs.remove(proj);
                        } else if (toDelProjs.contains(proj)) {
                                importedProjs.add(proj);
                                toDelProjs.remove(proj);
                        } else {
                                tempToAddProjs.add(proj);
                        }
                }
                // Dropped ids join the delete list, so they get status 1 in the last loop.
                toDelProjs.addAll(tempImportedProjs);
                List<Object[]> toStore = new ArrayList();
                for (int i = 0; i < importedProjs.size(); i++) {
                        // Non-archived ids are stored as 0; archived ids keep status 3 only when
                        // they are not being deleted, since deleted ones get status 1 below.
                        if (!zpi.getArchivedProjIds().contains(importedProjs.get(i))) {
                                toStore.add(new Object[]{connDBInfoId, importedProjs.get(i), 0});
                        } else if (!toDelProjs.contains(importedProjs.get(i))) {
                                toStore.add(new Object[]{connDBInfoId, importedProjs.get(i), 3});
                        }
                }
                for (int j = 0; j < tempToAddProjs.size(); j++) {
                        toStore.add(new Object[]{connDBInfoId, tempToAddProjs.get(j), 2});
                }
                for (int k = 0; k < toDelProjs.size(); k++) {
                        toStore.add(new Object[]{connDBInfoId, toDelProjs.get(k), 1});
                }
                // Deleting first makes the store a full replacement of the connection's rows
                // instead of adding to them.
                delStoredProjIds(connDBInfoId);
                LOGGER.log(Level.INFO, "ZOHO Projects : Going to store Project Ids for CONNDBINFOID " + connDBInfoId + " is :" + getParsedValues(toStore));
                storeProjIds(toStore);
	}

	/**
	 * Turns each row array into one CSV string, only to make the log line readable.
	 */
	private static  ArrayList<String> getParsedValues(List<Object[]> list){
            ArrayList<String> StringValues = new ArrayList<String>();
            for(int i=0; i< list.size();i++){
                Object[] det = list.get(i);
                StringValues.add(ZDBGeneralUtil.getObjectArrayAsCSV(det));
            }
            return StringValues;
      }

	/**
	 * Wraps the ticket lookup and store in a transaction callback; the callback always returns
	 * true once getISCTicketAndStoreIfNotAdded returns without throwing.
	 */
	public static void validateAndStoreISCTicketIfNeededInTxn(ZDBRequest req) throws Exception{
		
		ZDBPackageAccessUtil.invokeInTransaction(
		 new ZDBPackageAccessUtil.InvokeInsideTransaction() {
		public boolean executeCode(Object callBackData) throws Exception {		
				ZDBGeneralUtil.getISCTicketAndStoreIfNotAdded(req,"projects","ZohoProjects");		
			return true;
		}
	    	}, null);
		
	}
	
	/**
	 * type "portal", "projects" or "customFields" picks the URL; any other type leaves url null
	 * before the call. The full parsed grid is returned, header row included, and an empty-result
	 * reply returns null instead of throwing.
	 */
	public static String[][] getDetailsForAdminPage(ZDBRequest req, ZRZProjectsConnector conn, String type, String status) throws Exception {
			
		TargetURL url = null;
		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
		String portalName = zpi.getClientName();
		// The request goes out with the zuid that owns the workspace, found by DB id, not the zuid
		// of the current request.
		long zuId = ZDBZIDUtil.getZUIDFromDBId(zpi.getDBID(), req);

		if (type.equals("portal")) {
			url = ZRZProjectsConnectionUtil.getPortalURL();
		} else  if (type.equals("projects")) {
			url = ZRZProjectsConnectionUtil.getProjectsURL(portalName, status);
		} else if (type.equals("customFields")) {
			url = ZRZProjectsConnectionUtil.getProjectCustomFields(portalName);
		}
		String resp = null;
		try {
			resp = ZRZProjectsConnectionUtil.connectZProjectsgetResponseString(url, true, req, zpi.getConnServiceName(), zuId);
			String[][] allValues = parseZPCSVResponse(resp);

			return allValues;
			 
		} catch (Exception ex) {
			if ((ex instanceof ZDBException) && ((ZDBException) ex).isInstanceOf(ZOHO_PROJECTS_EMPTY_RESULTSET)) {
				return null;
			}
			throw ex;
		}
	}

	/**
	 * Swaps 1 with 2 and 3 with 4; any other input maps to 0. Example: 3 returns 4, 5 returns 0.
	 */
	public static int getProjDBStatus(int dbStatus) {
		
		int tempStatus = 0;
		
        if (dbStatus == 1) {
            tempStatus = 2;
        } else if (dbStatus == 2) {
            tempStatus = 1;
        } else if (dbStatus == 3) {
            tempStatus = 4;
        } else if (dbStatus == 4) {
            tempStatus = 3;
        }
        return tempStatus;
    }

	/**
	 * Builds one JSON object per data row with portalId from column 3, portalName from column 1
	 * and showBugs as a "true"/"false" string. showBugs is true only when column 8 equals one of
	 * eight fixed plan names, the same list isBugPurchased checks. This call passes false for the
	 * ISC flag, unlike the admin-page calls.
	 */
	public static JSONArray getAllPortals(ZDBRequest req, String connService, long zuId) throws Exception {

		JSONArray portalsList = new JSONArray();
		TargetURL url = ZRZProjectsConnectionUtil.getPortalURL();
		String resp = null;
		try {
			resp = ZRZProjectsConnectionUtil.connectZProjectsgetResponseString(url, false, req, connService, zuId);
			String[][] allValues = parseZPCSVResponse(resp);
			for (int i = 1; i < allValues.length; i++) {
			String bugPlan = allValues[i][8];
			Boolean showBug = false;
			if(bugPlan.equals("Enterprise") || bugPlan.equals("Premium") || bugPlan.equals("CRMPlus") || bugPlan.equals("CRMPlusTrial") || bugPlan.equals("ZohoOneEnterpriseTrial") || bugPlan.equals("ZohoOneEnterprise") || bugPlan.equals("ZohoOneStandard") || bugPlan.equals("ZohoOneStandardTrial")) {
					showBug = true;
				}
				JSONObject tempObj = new JSONObject();
				tempObj.put("portalId", allValues[i][3]);
				tempObj.put("portalName", allValues[i][1]);
				tempObj.put("showBugs", showBug.toString());
				portalsList.put(tempObj);
			}
			// The ZDBException raised here for a header-only reply passes through the catch below,
			// where it is logged and rethrown unchanged unless it matches the empty-result code.
			if (portalsList.length() == 0) {
				LOGGER.log(Level.INFO, "Empty Portal list for ZUID {0}", req.getZUID());
				throw new ZDBException(ZOHO_PROJECTS_EMPTY_PORTALS, new Object[]{ConnectorUtil.getConnectorName(req,connService)}, null);
			}
			return portalsList;
			 
		} catch (Exception exp) {
			// An empty-result error from the remote call is reported as
			// ZOHO_PROJECTS_EMPTY_PORTALS, with the connector name filled in for the message.
			if ((exp instanceof ZDBException) && ((ZDBException) exp).isInstanceOf(ZOHO_PROJECTS_EMPTY_RESULTSET)) {
				LOGGER.log(Level.INFO, "Empty Portal list ZUID {0}", req.getZUID());
				throw new ZDBException(ZOHO_PROJECTS_EMPTY_PORTALS, new Object[]{ConnectorUtil.getConnectorName(req,connService)}, exp);
			}
			LOGGER.log(Level.INFO, "Portal fetch error for ZUID {0}, exception {1}", new Object[]{req.getZUID(), exp.getMessage()});
			throw exp;
		}
	}
	
	/**
	 * Comma delimiter and double-quote encapsulator; the third argument is the comment-start
	 * character, given as '\0'. All rows come back, row 0 being the header, which is why the loops
	 * in this class start at 1.
	 */
	private static String[][] parseZPCSVResponse(String resp) throws IOException {
		Reader reader = new StringReader(resp);
		CSVParser parser = new CSVParser(reader, new CSVStrategy(',', '"', '\0'));
		return parser.getAllValues();
	}

	/**
	 * Sends the imported ids as a JSON array together with the last fetched time and returns the
	 * raw reply text; an empty-result error returns null and other failures are logged and
	 * rethrown.
	 */
	public static String fetchDeletedIds(ZRZProjectsConnector conn, ZDBRequest req) throws Exception {
		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
		List<String> projIds = zpi.getImportedProjIds();
		String portalName = zpi.getClientName();
		long lastFetchedTime = zpi.getLastFetchedTime();

		TargetURL url = ZRZProjectsConnectionUtil.getDeletedIdsURL(portalName, lastFetchedTime, convertToJSONArray(projIds));
		String resp = null;
		try {
			resp = ZRZProjectsConnectionUtil.connectZProjectsgetResponseString(url, true, req, zpi.getConnServiceName(), zpi.getConnAdminZUID());
			return resp;
		} catch (Exception exp) {
			if (exp instanceof ZDBException && ((ZDBException) exp).isInstanceOf(ZOHO_PROJECTS_EMPTY_RESULTSET)) {
				return null;
			}
			LOGGER.log(Level.INFO, "Error in Zoho Projects deleted ids:: portal name {0}, portal id {1},  Project ids {2}, CONNDBINFOID {3}", new Object[]{portalName, zpi.getPortalId(), projIds, zpi.getConnectorDBInfoId()});
			throw exp;
		}
	}

	/**
	 * For each active module that has an entry in the dependent-table map, its tables are appended
	 * in map order. Example: modules [Tasks, Users] where only Tasks maps to [Tasks, TaskOwnerMap]
	 * gives [Tasks, TaskOwnerMap]; a table listed under two modules is added twice.
	 */
	public static ArrayList<String> getDependentTablesToCopy(String[] activeModules, String connService) {

		ArrayList<String> tblsToCpy = new ArrayList<String>();
		Map<String, String[]> allTbls = ZRZPUtil.getDependentTablesToCopy(connService);
		for (String module : activeModules) {
			if (allTbls.keySet().contains(module)) {
				String[] dependentTbls = allTbls.get(module);
				for (String tblName : dependentTbls) {
					tblsToCpy.add(tblName);
				}
			}
		}
		return tblsToCpy;
	}

	/**
	 * Called when the fetch chain has no next module, to set a final status on each running module
	 * that is not fetched through download ids.
	 */
	public static void updateNonDFSModuleStatus(ZRZProjectsDBInfo zpi, int mode) throws Exception {

		Iterator<String> it = ZRZPUtil.ZP_NON_DFS_MODE_MODULES.iterator();
		while (it.hasNext()) {
			String module = it.next();
			if (zpi.getRunningModsList().contains(module)) {
				Object[] modDetails = zpi.getModDetsArr(module);
				long connModInfoId = (Long) modDetails[0];

				// Mode 100 or a module new in this mode gets 200, otherwise 700; for example mode
				// 200 on an existing module gives 700.
				long notifiedSts = (mode == 100 || zpi.isnewModule(module,mode)) ? 200L : 700L;
				ConnectorUtil.updConnModStatus(connModInfoId, notifiedSts);
			}
		}
	}

	/**
	 * Every id gets status 0; an empty array builds an empty list, which storeProjIds skips.
	 */
	public static void storeImportedProjIds(ZDBRequest req, long connDBInfoId, String[] projIds) throws Exception {

		List<Object[]> list = new ArrayList();
		for (int i = 0; i < projIds.length; i++) {
			Object[] obj = {connDBInfoId, projIds[i], 0};
			list.add(obj);
		}
		storeProjIds(list);
	}

	/**
	 * The writes run through invokeInNewTransaction, not the invokeInTransaction used elsewhere,
	 * and complete before handleProjectsNotify rethrows the original error.
	 */
	static void updateProjNotifyFailStsInTxn(ZRZProjectsConnector conn, int dbErrSts, int mode) throws Exception {
		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
		long connDBInfoId = zpi.getConnectorDBInfoId();
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			public boolean executeCode(Object callBackData) throws Exception {
				// Mode 100 picks the initial monitor details and any other mode the sync trigger
				// details; element 2 of the chosen array names the scheduler that is switched off.
				String[] scheduler = (mode == 100) ? ZRZProjectsCommonInfo.PROJECTS_INITIAL_SCH_MONITOR_DETS : ZRZProjectsCommonInfo.PROJECTS_SYNC_SCH_TRIGGER_DETS;
				ConnectorUtil.changeSchedulerStatus(connDBInfoId, scheduler[2], false);
				ConnectorUtil.updateConnDBStatus(connDBInfoId, dbErrSts);
				ConnectorUtil.updateConnDBFailureCount(connDBInfoId, zpi.getFailureCount());
				return true;
			}
		}, null);
	}

	/**
	 * Reuses the module id of a running module, or takes the next sequence value otherwise. It
	 * builds a notify URL that brings the remote side back to handleProjectsNotify, triggers the
	 * remote fetch and then sets the module status. A newly allocated id is used only for the
	 * status update here and is not put into the running-module map.
	 */
	public static void initiateDataFetchForModules(ZDBRequest req, String module, int mode, ZRZProjectsConnector conn) throws Exception {

		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
		HashMap<String, Object[]>  modInfo = zpi.getRunningModsMap();
		Long connModInfoId;
		String portalName = zpi.getClientName();
		try {
			if (modInfo.containsKey(module)) {
				connModInfoId = (Long) modInfo.get(module)[0];
			} else {
				// no running entry for the module, so allocate a new module info id
				connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
			}
			String notifyURL = ZRZProjectsConnectionUtil.getNotifyURL(module, mode, conn);
			TargetURL dfsTriggerURL = ZRZProjectsConnectionUtil.getDFSDataFetchTriggerURL(req, zpi, portalName, module, mode, notifyURL);

			LOGGER.log(Level.INFO, "DFS Fetch URL for CONNDBINFOID {0} and MODULE {1} is {2} ", new Object[]{zpi.getConnectorDBInfoId(), module, dfsTriggerURL.getURLForLogging()});
			String resp = ZRZProjectsConnectionUtil.connectZProjectsgetResponseString(dfsTriggerURL, true, req, zpi.getConnServiceName(), zpi.getConnAdminZUID());
			LOGGER.log(Level.INFO, "Zoho Projects Response for CONNDBINFOID :: {0} -- Module :: {1} -- Resp {2}", new Object[]{zpi.getConnectorDBInfoId(), module, resp});

			// Mode 100 or a module new in this mode gets 100; otherwise mode 200 gives 601 and any
			// other mode, such as 300, gives 651.
			ConnectorUtil.updConnModStatus(connModInfoId, (mode == 100 || zpi.isnewModule(module,mode)) ? 100L : (mode == 200) ? 601L : 651L);

		} catch (Exception e) {
			throw e;
		}
	}

		/**
		 * Callback for one finished remote fetch: it records the outcome, sets the module status
		 * and starts the next module or closes the chain. Defaults are notified 200 and DB error
		 * 2; modes 200 and 300 switch the error to 3 and the notified status to 650 for mode 200
		 * with new projects, or 700 otherwise, while a module new in this mode keeps 200.
		 */
		public static void handleProjectsNotify(ZDBRequestHttpImpl req, ZRZProjectsConnector conn) throws Exception {
			
		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
		Long connDBInfoId = zpi.getConnectorDBInfoId();	
		String status = req.getRequiredParam("STATUS");
		String module = req.getRequiredParam("MODULE");
		int mode = req.getRequiredIntParam("MODE");
		String downloadId = req.getParameter("DOWNLOADID");
		Object[] modDetails = zpi.getModDetsArr(module);
		long connModInfoId = (Long) modDetails[0];
		ArrayList<String> toAddProj = (ArrayList) zpi.getToAddProjIds();
		boolean hasNewProjs = !toAddProj.isEmpty();
		int notifiedSts = 200;
		int dbErrSts = 2;
		int modErrSts = 301;
		if (mode == 300 || mode == 200) {
			dbErrSts = 3;
			modErrSts = 800;
			notifiedSts = zpi.isnewModule(module,mode) ? notifiedSts :(mode == 200 && hasNewProjs) ? 650 : 700;
		}
		try {
			// "failure" raises an error that the catch turns into failure statuses; "empty" only
			// logs, so no download id is stored and downloadZProjectsData later skips the module.
			// Any other status stores downloadId, which may be null when the parameter is absent.
			if ("failure".equalsIgnoreCase(status)) {
				throw new ZDBException(ZOHO_PROJECTS_NOTIFICATION_FAILURE, new Object[]{ConnectorUtil.getConnectorName(req,zpi.getConnServiceName()), module, connDBInfoId.toString(), mode}, null,connDBInfoId);
			} else if ("empty".equalsIgnoreCase(status)) {
				LOGGER.log(Level.INFO, "ZPROJECTSNOTIFY :: EMPTY RESULT for CONNECTORDBINFOID {0}, module {1}, mode {2}", new Object[]{connDBInfoId, module, mode});
			} else {
				insertZProjectsDownloadInfo(connModInfoId, mode, downloadId);
			}
			// The current module's status is written before chaining, so a failure while starting
			// the next module still leaves this one recorded.
			ConnectorUtil.updConnModStatus(connModInfoId, notifiedSts);
			LOGGER.log(Level.INFO,"ZPROJECTSNOTIFY :: MODULE ID = connModInfoId{0}, IS UPDATED WITH STATUS = notifiedSts {1}",new Object[]{connModInfoId,notifiedSts});
			// next selected or new module to fetch after the current one
			String nxtModule = getNxtModuleToFetch(module, zpi.getSelModList(), zpi.getNewModules(), mode);
			// Example: mode 200 at the last module with new projects pending restarts from the
			// first selected or new module and switches to mode 300. The switched mode also
			// reaches updateNonDFSModuleStatus if no module qualifies.
			if ((nxtModule == null) && (mode == 200) && hasNewProjs) {
				// sync finished with new projects: restart from the first module in mode 300
				nxtModule = getNxtModuleToFetch(null, zpi.getSelModList(), zpi.getNewModules(), mode);
				mode = 300;
			}
			if (nxtModule != null) {
				initiateDataFetchForModules(req, nxtModule, mode, conn);
			} else {
				updateNonDFSModuleStatus(zpi, mode);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Error in DFS Data Notify for CONNDBINFOID {0}, Portal ID {1}", new Object[]{connDBInfoId, zpi.getPortalId()});
			// Any failure, including a failed chained trigger, disables the scheduler, sets DB
			// status 2 or 3 and stores the failure count before the error is reported and
			// rethrown.
			updateProjNotifyFailStsInTxn(conn, dbErrSts, mode);
			sendErrorToTeam(e, req, "ZPROJECTSNOTIFY", zpi.getDBID(), zpi.getConnServiceName(),connDBInfoId);		
			throw e;
		}
	}

	/**
	 * Prints the field names of modId as one header row in the field map's insertion order.
	 * Default fields are reloaded on every call; a module missing from the map gives null here and
	 * the call fails.
	 */
	static void writeHeader(String modId, CSVPrinter printer) throws Exception{

            	loadModulesAndFields(ConnectorService.ZP.getService()); 
    		Map<String,LinkedHashMap<String,JSONDefaultLoader.Field>> allMadVsFields = mod_vs_Default_Cols;
            	LinkedHashMap<String,JSONDefaultLoader.Field> fieldDets = allMadVsFields.get(modId);
                    Iterator<String> itr = fieldDets.keySet().iterator();
                     while (itr.hasNext()) {
	        	printer.print(itr.next());
        	     }
        	printer.println();
        }
	
	/**
	 * Pages through deleted-user rate activities 200 at a time, keeping one entry per project and
	 * user id; a later activity for the same pair replaces the earlier one. The result is written
	 * as a UserRates CSV in modDir with Deleted in the last column. Mode 100 asks from -1; other
	 * modes ask from the converted last fetched time.
	 */
	private static void getDeletedUsrsDataAndWriteUniqeDatatoFile(String portalName, ZRZProjectsConnector conn, ZDBRequest req , File modDir) throws Exception {

		int range = 200;
		int index = 1;
		HashMap<String, HashMap<String, JSONObject>> delUsersMap = new HashMap();
		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
		String resp = null;
		JSONObject delUsers = new JSONObject();
		JSONArray delUsrArray = new JSONArray();
		TargetURL url = ZRZProjectsConnectionUtil.getDeletedUserRateDetailsURL(portalName);

		if (conn.getMode() == 100) {
			url.addParam("last_modified_time", "-1", false, false, false);
		} else {
			url.addParam("last_modified_time", getZohoProjectsTime(zpi.getLastFetchedTime()).toString(), false, false, false);
		}
		url.addParam("range", "200", false, false, false);
		// Paging ends when a reply is an empty result, which getDeletedUserData returns as null,
		// or when a page holds no activities.
		do {
			url.addParam("index", index + "", false, false, false);
			resp = getDeletedUserData(url, req, conn);
			if (resp != null) {
				delUsers = new JSONObject(resp);
				delUsrArray = delUsers.getJSONArray("activities");
				for (int i = 0; i < delUsrArray.length(); i++) {
					JSONObject activity = delUsrArray.getJSONObject(i);
					HashMap<String, JSONObject> userIdvsRateDetsMap = new HashMap();
					// The map made above is only used when the project is seen for the first time;
					// otherwise the project's existing map receives the entry.
					if(delUsersMap.get(activity.getString("project_id")) == null) {
						userIdvsRateDetsMap.put(activity.getString("id"), activity);
						delUsersMap.put(activity.getString("project_id"), userIdvsRateDetsMap);
					}else {
						userIdvsRateDetsMap = delUsersMap.get(activity.getString("project_id"));
						userIdvsRateDetsMap.put(activity.getString("id"), activity);
						delUsersMap.put(activity.getString("project_id"), userIdvsRateDetsMap);
					}
				}
			}
			// Index goes 1, 201, 401 and so on, matching the range of 200 set above.
			index += range;
		} while ((resp != null) && (delUsrArray.length() > 0));

		// Written into the UserRates module directory, so this file sits next to the files the
		// bulk download extracts for the same module.
		File file = ZDBFileUtil.createPermanFile("UserRates_Deleted", ".csv", modDir.getAbsolutePath() + File.separator);
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		CSVPrinter printer = new CSVPrinter(writer);
		printer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
		writeHeader("UserRates", printer);
		Iterator projItr = delUsersMap.keySet().iterator();
		while(projItr.hasNext()) {
			String ProjId = (String) projItr.next(); 
			Iterator userItr = delUsersMap.get(ProjId).keySet().iterator();
			while (userItr.hasNext()) {
				String userID = (String) userItr.next();
				JSONObject activity = delUsersMap.get(ProjId).get(userID);
				// Column order must follow the UserRates header from writeHeader: project id, user
				// id, a "-" placeholder, the name twice, the rate and the literal Deleted.
				printer.print(ProjId);
				printer.print(userID);
				printer.print("-");
				printer.print(activity.getString("name"));
				printer.print(activity.getString("name"));
				printer.print(activity.getString("user_rate"));
				printer.print("Deleted");
				printer.println();
			}
		}
		// Closing the BufferedWriter flushes the rows still buffered; without it the file could be
		// left short.
		if (writer != null) {
			try {
				writer.close();
			} catch (Exception e) {
				LOGGER.log(Level.INFO, "Zoho Projects error in closing the writer for DBID {0}, modId {1}", new Object[]{conn.dbInfo.getDBID(), "UserRates"});
				throw e;
			}
		}
		LOGGER.log(Level.INFO, "API Data fetched. Filepath :: {0}", new Object[]{file.getAbsolutePath()});
	}

	/**
	 * Uses GET rather than the response-string call used elsewhere; an empty-result error returns
	 * null, which stops the paging loop.
	 */
	private static String getDeletedUserData(TargetURL url, ZDBRequest req, ZRZProjectsConnector conn) throws Exception {
		String resp = null;
		try {
			resp = ZRZProjectsConnectionUtil.connectZProjectsViaGET(url, true, req, conn.dbInfo.getConnServiceName(), conn.dbInfo.getConnAdminZUID());
			return resp;
		} catch (Exception exp) {
			if (exp instanceof ZDBException && ((ZDBException) exp).isInstanceOf(ZOHO_PROJECTS_EMPTY_RESULTSET)) {
				return null;
			}
			throw exp;
		}
	}

	/**
	 * Downloads the prepared data of every running module into its data directory for the
	 * connector's mode. Modules fetched by download id use the id stored by handleProjectsNotify;
	 * TaskOwnerMap is built from the Tasks files; the rest use the plain CSV URLs from
	 * getModuleUrl.
	 */
	public static void downloadZProjectsData(ZRZProjectsConnector conn, ZDBRequest req) throws Exception {

		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
		int mode = conn.getMode();
		conn.createDownloadDir();
		ArrayList<String> toImportModules = conn.dbInfo.getRunningModsList();
		Long connModInfoId = null;
		for (String module : toImportModules) {
			try {
				Object[] modDetails = zpi.getModDetsArr(module);
				connModInfoId = (Long) modDetails[0];
				String portalName = zpi.getClientName();
				File modDir = null;
	                        // TaskOwnerMap gets its directory in its own branch below, so no
	                        // directory is made for it here.
	                        if (!(module.equalsIgnoreCase("TaskOwnerMap"))) {
					modDir = conn.createAndGetModDataDir(module, mode);
				}
				// In mode 300 these four modules are skipped before any fetch, and so is the
				// directory check below.
				if ((mode == 300) && (module.equalsIgnoreCase("Users") || module.equalsIgnoreCase("Groups") || module.equalsIgnoreCase("Clients") || module.equalsIgnoreCase("ProjectClientMapping"))) {
					LOGGER.log(Level.INFO, "SKIPPING DOWNLOAD for CONNDBINFOID {0} :: module {1} :: mode {2}  :: objid :: {3} ", new Object[]{zpi.getConnectorDBInfoId(), module, mode, zpi.getModOBJID(module)});
					continue;
				}
                                if (ZRZPUtil.ZP_DFS_MODE_MODULES.contains(module)) {
					// In modes 100 and 200 the deleted-user rows are written before the bulk
					// download into the same directory.
					if(module.equals("UserRates") && ((mode == 100) || (mode == 200))) {
						getDeletedUsrsDataAndWriteUniqeDatatoFile(portalName, conn, req, modDir);
					}
                                        // A null id means no download was registered for this
                                        // module and mode, so the module is skipped instead of
                                        // failing.
                                        String dfsId = getDownloadId(connModInfoId, mode);
                                        if (dfsId == null) {
                                                LOGGER.log(Level.INFO, "Skipping Download for  CONNDBINFOID {0} :: module {1} as DFSID is empty", new Object[]{zpi.getConnectorDBInfoId(), module});
                                                continue;
					}
                                       TargetURL url = ZRZProjectsConnectionUtil.getModuleBulkFetchURL(portalName, dfsId);
                                        try {
                                                LOGGER.log(Level.INFO, "Data fetch started for the module {0} Download URL ::::: {1}", new Object[]{module, url.getURLForLogging()});
                                                InputStream respStream = ZRZProjectsConnectionUtil.connectZProjectsgetResponseStream(url, true, req, zpi.getConnServiceName(), zpi.getConnAdminZUID());
                                                ConnectorUtil.writeZIPAndExtractCSVFilesToDir(respStream, modDir);
                                        } catch (Exception ex) {
                                                throw ex;
                                        }
                                        LOGGER.log(Level.INFO, "Data Fetched For Module {0}, Filepath {1}", new Object[]{module, modDir.getAbsolutePath()});
                                } else if (module.equalsIgnoreCase("TaskOwnerMap")) {
                                        // Reads the Tasks data directory for this mode, so the
                                        // Tasks files must already be there when this module is
                                        // reached in the loop.
                                        File taskDir = conn.getModuleDataDir("Tasks", mode);
                                        File taskOwnerDir = conn.createAndGetModDataDir("TaskOwnerMap", mode);
                                        getTaskOwnerTransformation(module, conn, req, taskDir, taskOwnerDir, mode);
                                } else {
                                        TargetURL url = getModuleUrl(module, conn, req);
                                        if (url != null) {
                                                InputStream respStream = ZRZProjectsConnectionUtil.connectZProjectsgetResponseStream(url, true, req, zpi.getConnServiceName(), zpi.getConnAdminZUID());
                                                File file = ZDBFileUtil.createPermanFile("ImportedData_" + module, ".csv", modDir.getAbsolutePath() + File.separator);
                                                ZDBImportUtil.saveToFile(respStream, file, "csv");
                                                LOGGER.log(Level.INFO, "API Data fetched. Filepath :: {0}", new Object[]{file.getAbsolutePath()});
                                        } else {
                                                LOGGER.log(Level.INFO, "EMPTY URL FOR MODULE :: {0} and CONNDBINFOD ::{1}", new Object[]{module, zpi.getConnectorDBInfoId()});
                                        }
				}
			} catch (Exception e) {
				// A ZDBException other than an empty result marks the module 800 in a new
				// transaction and stops the loop; empty-result errors and exceptions that are not
				// ZDBExceptions are dropped here and the loop moves on.
				if (e instanceof ZDBException && !((ZDBException) e).isInstanceOf(ZOHO_PROJECTS_EMPTY_RESULTSET)) {
					ConnectorUtil.updConnModStatusInNewTxn(connModInfoId, 800L);
					throw e;
				}
			}
		}
	}

	/**
	 * One JSON object per data row with projId from column 0 and projName from column 1;
	 * categoryId and categoryName both hold the localized active label when status is null and the
	 * archived label for any other status. An empty result becomes ZOHO_PROJECTS_EMPTY_PROJECTS
	 * with the portal name.
	 */
	public static JSONArray getAllProjects(ZDBRequest req, Long portalId, String portalName, String status, String connService) throws Exception {

                TargetURL url = ZRZProjectsConnectionUtil.getProjectsURL(portalName, status);
		 
		JSONArray jsonarr = new JSONArray();
		String resp = null;
		try {
			resp = ZRZProjectsConnectionUtil.connectZProjectsgetResponseString(url, false, req, connService,req.getZUID());
			String[][] allValues = parseZPCSVResponse(resp);
			for (int i = 1; i < allValues.length; i++) {
				JSONObject jsonobj = new JSONObject();
				jsonobj.put("projId", allValues[i][0]);
				jsonobj.put("projName", allValues[i][1]);
				if(status == null ) {
                                    jsonobj.put("categoryId", I18NAPI.getValForRequest(req, "zrpt.zpinteg.js.active_projects"));
                                    jsonobj.put("categoryName", I18NAPI.getValForRequest(req, "zrpt.zpinteg.js.active_projects"));
				}else {
                                    jsonobj.put("categoryId", I18NAPI.getValForRequest(req, "zrpt.zpinteg.js.archived_projects"));
                                    jsonobj.put("categoryName", I18NAPI.getValForRequest(req, "zrpt.zpinteg.js.archived_projects"));
				}
				jsonarr.put(jsonobj);
			}
			return jsonarr;
		} catch (Exception exp) {
			if ((exp instanceof ZDBException) && ((ZDBException) exp).isInstanceOf(ZOHO_PROJECTS_EMPTY_RESULTSET)) {
				LOGGER.log(Level.INFO, "Empty Projects for Portal {0}, Portal Id {1} ", new Object[]{portalName, portalId});
				throw new ZDBException(ZOHO_PROJECTS_EMPTY_PROJECTS, new Object[]{portalName}, exp, "PortalId::" + portalId);
			}
			LOGGER.log(Level.INFO, "Error in Project Ids Fetch for portal id {0} , portal Name{1}, zuid {2}, exception {3}", new Object[]{portalId, portalName, req.getZUID(), exp.getMessage()});
			throw exp;
		}
	}

	/**
	 * The three listed codes, over the plan row count, no active projects and license not allowed,
	 * go only to the request log; every other error is stored as a connector failure for the DB
	 * and connection.
	 */
	public static void sendErrorToTeam(Exception exp, ZDBRequest req, String action, Long dbId, String connService, Long connDBInfoId) throws Exception {
		if ((exp instanceof ZDBException) && (((ZDBException) exp).isInstanceOf(ZDBPaymentErrorCodes.EXCEEDING_USR_PLN_ROWCOUNT) || ((ZDBException) exp).isInstanceOf(ZOHO_PROJECTS_NOACTIVEPRJS_SELECTED) || ((ZDBException) exp).isInstanceOf(ZOHO_PROJECTS_LICENSE_NOT_ALLOWED))) {
			RequestLogUtil.logException(req, exp, true);
		} else {
			ConnectorUtil.storeConnFailure(req, dbId, connDBInfoId, action, exp, 0, connService);
		}

	}

	/**
	 * A null list gives an empty JSON array, so callers can always pass the result into a URL
	 * builder.
	 */
	public static JSONArray convertToJSONArray(List<String> projIds) {

		JSONArray projIds_JSON = new JSONArray();
		if (projIds != null) {
			for (int i = 0; i < projIds.size(); i++) {
				projIds_JSON.put(projIds.get(i));
			}
		}
		return projIds_JSON;
	}

	/**
	 * Shifts the time by both zone offsets at that instant and then moves it back one sync
	 * interval, 900000 ms by default. Example: t = 1,000,000,000 with a reports offset of
	 * +19,800,000 and a projects offset of -28,800,000 gives 1,009,000,000, then 1,008,100,000
	 * after the interval.
	 */
	public static Long getZohoProjectsTime(Long timeInMilllis) throws Exception {
		TimeZone reportsTz = TimeZone.getTimeZone(ZDBGlobalSettings.get("zdb.zreports_timezone"));
		TimeZone projectsTz = TimeZone.getTimeZone(ZDBGlobalSettings.get("zdb.zprojects.timezone"));
		long zptime = timeInMilllis - reportsTz.getOffset(timeInMilllis) - projectsTz.getOffset(timeInMilllis);
		long approxLasFetchedTime = zptime - Long.parseLong(ZDBGlobalSettings.get("projects.sync.interval.time", "900000"));
		LOGGER.log(
				Level.INFO,
				"Last Fetched Time :: {0}, {1} \n "
						+ "Projects converted Time :: {2}, {3} \n "
						+ "Approximated time :: {4}, {5}",
				new Object[] {
						timeInMilllis, new Date(timeInMilllis),
						zptime, new Date(zptime),
						approxLasFetchedTime, new Date(approxLasFetchedTime) });
		return approxLasFetchedTime;
	}

	/**
	 * Walks the ordered DFS module list from the entry after module and returns the first one that
	 * is selected or new, or null at the end of the list. Example: list [A,B,C,D], module A,
	 * selected [C] skips B and returns C. A null module tests element 0 itself first, and a module
	 * not in the list returns null.
	 */
	public static String getNxtModuleToFetch(String module, ArrayList<String> arrayList, List<String> newModules, int mode) {
		String nxtModule = null;
		boolean isActModFound = false;
		while (false == isActModFound) {
			if (module == null) {
				// start from the first DFS module
				module = nxtModule = ZRZPUtil.ZP_DFS_MODE_MODULES.get(0);
			} else {
				// module that follows the given one
				int index = ZRZPUtil.ZP_DFS_MODE_MODULES.indexOf(module);
				if ((index > -1) && ((ZRZPUtil.ZP_DFS_MODE_MODULES.size() - 1) > index)) {
					nxtModule = ZRZPUtil.ZP_DFS_MODE_MODULES.get(index + 1);
				}
			}
			if (nxtModule == null) {
				break;
			}
			if (arrayList.contains(nxtModule) || newModules.contains(nxtModule)) {
				isActModFound = true;
			} else {
				// The rejected module becomes the new starting point, so the next pass looks one
				// step further along the list.
				module = nxtModule;
				nxtModule = null;
			}
		}
		return nxtModule;
	}

        /**
         * Turns each Tasks CSV into a task-owner CSV with one row per entry of the JSON array in
         * column 21. Example: task T1 "Design" with owners u1 (3 hours) and u2 (1 hour) gives two
         * rows, one for each owner. Header positions 0, 11, 12 and 21 are checked first. Task ids
         * are collected only in sync modes and handed to setTaskIdsTodel; with no files they stay
         * null.
         */
        public static void getTaskOwnerTransformation(String module, ZRZProjectsConnector conn, ZDBRequest req, File srcDir, File destDir, int mode) throws Exception {
                String[] taskFiles = srcDir.list();
                // File.list returns null when srcDir is not a readable directory, and the method
                // then returns without touching the stored task ids.
                if (taskFiles == null) {
                        return;
                }
                List<String> taskIds = null;
                ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
                for (int i = 0; (taskFiles != null) && (i < taskFiles.length); i++) {
                        if (taskIds == null) {
                                taskIds = new ArrayList<String>();
                        }
                        // counter++ gives each output file a distinct name even when several task
                        // files are processed in one call or across calls.
                        File taskOwnerFile = ZDBFileUtil.createPermanFile("ImportedData_" + module + "_" + (counter++), ".csv", destDir.getAbsolutePath() + File.separator);
                        LOGGER.log(Level.INFO, "Task Owner File Name :: {0}", taskOwnerFile.getAbsoluteFile());
                        Writer bw = null;
                        Reader br = null;
                        try {
                                br = new BufferedReader(new FileReader(srcDir + File.separator + taskFiles[i]));
                                CSVParser parser = new CSVParser(br, CSVStrategy.DEFAULT_STRATEGY);
                                String[] row;
                                String[] header = parser.getLine();
                                // the task export must keep its task id, owner and owner map columns at fixed positions
                                if (!header[0].equalsIgnoreCase("TodoListItem_Id")) {
                                        throw new ZDBException(ZOHO_PROJECTS_TASKID_COLPOS_CHANGED, null, null, header.toString());
                                }
                                if (!header[12].equalsIgnoreCase("Owners")) {
                                        throw new ZDBException(ZOHO_PROJECTS_OWNER_COLPOS_CHANGED, null, null, header.toString());
                                }
                                if (!header[11].equalsIgnoreCase("Encrypted_Owners")) {
                                        throw new ZDBException(ZOHO_PROJECTS_OWNERID_COLPOS_CHANGED, null, null, header.toString());
                                }
                                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(taskOwnerFile)));
                                CSVPrinter writer = new CSVPrinter(bw);
                                writer.print("TodoListItem_Id");
                                writer.print("Name");
                                writer.print("Owners");
                                writer.print("Encrypted_Owners");
                                if (!header[21].equals("Owner_Map")) {
                                        throw new ZDBException(ZOHO_PROJECTS_TASKID_COLPOS_CHANGED, null, null, header.toString());
                                }
                                writer.print("Estimated_hours");
                                writer.println();
                                // Each row must have at least 22 cells, since column 21 holds the
                                // owner JSON.
                                while ((row = parser.getLine()) != null) {
                                        String taskId = row[0];
                                        String taskName = row[1];
                                        if (zpi.isSync(mode)) {
                                                taskIds.add(taskId);
                                        }
                                        try {
                                                JSONArray ownerMap = new JSONArray(row[21]);
                                                for (int j = 0; j < ownerMap.length(); j++) {
                                                        JSONObject obj = ownerMap.getJSONObject(j);
                                                        writer.print(taskId);
                                                        writer.print(taskName);
                                                        writer.print(obj.getString("name"));
                                                        writer.print(obj.getString("id"));
                                                        writer.print(obj.getString("estimated_hrs"));
                                                        writer.println();
                                                }
                                        } catch (JSONException ex) {
                                                throw new ZDBException(ZOHO_PROJECTS_OWNERMAP_ERR, null, null, "ROW :: " + Arrays.asList(row));
                                        }
                                }
                        } finally {
                                if (br != null) {
                                        br.close();
                                        if (bw != null) {
                                                bw.close();
                                        }
                                }
                        }
                }
                LOGGER.log(Level.INFO, "task ids for task owner table :: " + taskIds);
                zpi.setTaskIdsTodel(taskIds);
        }

	/**
	 * The display name is lowercased before the lookup, so "Task ID" and "task id" match the same
	 * column; element 1 of the entry is the physical column name used in raw SQL. An unknown
	 * display name gives null from the map and the call fails.
	 */
	public static String getColumnName(ViewConfig vc, String colName) throws Exception {
		return (String) vc.allViewColLCaseDispNameMap.get(colName.toLowerCase())[1];
	}

	public static String getDBURL(ZDBRequest req, long dbId) throws Exception {
		ZDBDomainMap dm = req.getDomainMap();
		String serverURL = dm.getServerURL(req);
		return serverURL + "/workspace/" + dbId;
	}

	/**
	 * Maps each plainly downloaded module to its URL builder; Projects has no URL in mode 300, and
	 * any unlisted module returns null, which downloadZProjectsData logs as an empty URL.
	 */
	public static TargetURL getModuleUrl(String module, ZRZProjectsConnector conn, ZDBRequest req) throws Exception {
		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
		String portalName = zpi.getClientName();
		int mode = conn.getMode();

		try {
			switch (module) {
			case "Users":
				return ZRZProjectsConnectionUtil.getUsersURL(portalName);
			case "Milestones":
				return ZRZProjectsConnectionUtil.getMilestoneURL(zpi, portalName, mode);
			case "Projects":
				return (conn.getMode() != 300) ? ZRZProjectsConnectionUtil.getProjectDetsURL(portalName, zpi, mode) : null;
			case "Groups":
				return ZRZProjectsConnectionUtil.getAllGroupURL(portalName);
			case "Clients":
				return ZRZProjectsConnectionUtil.getAllClientURL(portalName);
			case "ProjectClientMapping":
					    return ZRZProjectsConnectionUtil.getProjectClientMappingURL(portalName);
			default:
				return null;
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * DB status 2 or 3 shows the module as suspended unless the module itself is at 301 or 800.
	 * Example: DB 3 with module 700 gives suspended, while DB 3 with module 800 gives the
	 * sync-failure text. Codes not listed in the switch return null.
	 */
	public static String getModuleStatus(ZDBRequest req, int status, int dbStatus) {

		String str = null;
		// CASE 1 : SUSPENDED [ONLY FAILURE STATUSES ARE SHOWN INSTEAD]
		if ((dbStatus == 2 || dbStatus == 3) && status != 301 && status != 800) {
			return I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_suspended");
		}
		// CASE 2 : GENERAL
		switch (status) {
		case 0:
			str = I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_to_be_initiated");
			break;
		case 100:
		case 200:
		case 601:
		case 650:
		case 651:
                        // DB status 4 shows the in-progress codes as a sync; every other DB status
                        // shows them as an initial fetch.
                        str = (dbStatus == 4) ? I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress") : I18NAPI.getValForRequest(req, "zrpt.conn.js.initfetch_in_progress");
                        break;
		case 301:
                        str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_failure");
                        break;
		case 400:
                        str = (dbStatus == 5) ? I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress") : I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_initfetch_success");
                        break;
		case 600:		
		case 700:
                        str = I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress");
                        break;
		case 800:
                        str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_failure");
                        break;
		case 900:
                        str = (dbStatus == 5) ? I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress") : I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_success");
                        break;
		default:
			break;
		}
		return str;
	}

	/**
	 * Defaults to 5 * 60 = 300; when the flag is on for this zuid, the configured value is parsed
	 * and a non-numeric setting throws NumberFormatException.
	 */
	public static int getImportTimeout(long zuid) throws Exception{
		int timeOut = 5 * 60;
		if (ZDBGlobalSettings.isNewImplmn(zuid, "zr.zp.increase_user_import_timeout")) {
			timeOut = Integer.parseInt(ZDBGlobalSettings.get("zr.zp.import_transaction_timeout"));
		}
		return timeOut;
	}
	
	/**
	 * Same rule as getImportTimeout, with its own flag and setting.
	 */
	public static int getZPSyncTimeout(long zuid) throws Exception{
		int timeOut = 5 * 60;
		if (ZDBGlobalSettings.isNewImplmn(zuid, "zr.zp.increase_user_syncupdate_timeout")) {
			timeOut = Integer.parseInt(ZDBGlobalSettings.get("zr.zp.syncupdate_transaction_timeout"));
		}
		return timeOut;
	}
	/**
	 * Only acts when Bugs is selected: the portal name is resolved from the portal id, and Bugs is
	 * removed from the selection when the portal plan lacks it.
	 */
	public static void handleBugModule(long connDBInfoId, ZDBRequest req, String clientService, Long portalId) throws Exception {

		List actMods = ConnectorUtil.getConnSelModList(connDBInfoId);
		if (actMods.contains("Bugs")) {
			String portalName = getPortalDetailsByZOID(portalId, req, true, clientService, req.getZUID());
			if (!isBugPurchased(portalName, req, clientService, true)) {
				ConnectorUtil.delConnSelMod(connDBInfoId, "Bugs");
			}
		}
	}

	/**
	 * Reads the plan from the first cell of the first data row and returns true only for the same
	 * eight plan names that getAllPortals checks.
	 */
	public static boolean isBugPurchased(String portalName, ZDBRequest req, String clientService, boolean isISC) throws Exception {
		
			boolean isBugPurchased = false;
		TargetURL url = null;
		try {
			url = ZRZProjectsConnectionUtil.getBugAddOnDetailsURL(portalName);
			String resp = ZRZProjectsConnectionUtil.connectZProjectsgetResponseString(url, isISC, req, clientService, req.getZUID());
			String[][] allValues = parseZPCSVResponse(resp);
			String bugPlan = allValues[1][0];
			if(bugPlan.equals("Enterprise") || bugPlan.equals("Premium") || bugPlan.equals("CRMPlus") || bugPlan.equals("CRMPlusTrial") || bugPlan.equals("ZohoOneEnterpriseTrial") || bugPlan.equals("ZohoOneEnterprise") || bugPlan.equals("ZohoOneStandard") || bugPlan.equals("ZohoOneStandardTrial")) {
					isBugPurchased = true;
				}
			return isBugPurchased;
		} catch (Exception ex) {
			throw ex;
		}
	}
	
	/**
	 * Runs only when the connection adds new projects by default. It reloads the stored ids and
	 * stores each reply id not already known with status 2, also appending it to the in-memory new
	 * list. An empty result returns without storing anything.
	 */
	public static void handleNewlyCreatedProjects(ZRZProjectsConnector conn, ZDBRequest req) throws Exception {

		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
		if (zpi.getNewProjStatus()) {

			TargetURL url = ZRZProjectsConnectionUtil.getNewlyCreatedProjectsURL(zpi);
			String resp = null;
			try {
				resp = ZRZProjectsConnectionUtil.connectZProjectsgetResponseString(url, true, req, zpi.getConnServiceName(), zpi.getConnAdminZUID());
				zpi.loadAllStoredProjIds(zpi.getConnectorDBInfoId());
				List<Object[]> list = new ArrayList();
				List<String> newProjs = new ArrayList();
				String[][] val = parseZPCSVResponse(resp);
				for (int i = 1; i < val.length; i++) {
					String projId = val[i][0];
					if (!zpi.getAllProjs().contains(projId)) {
						list.add(new Object[]{zpi.getConnectorDBInfoId(), projId, 2});
						newProjs.add(projId);
					}
				}
				LOGGER.log(Level.INFO, "Newly Created Projects After Last Sync fetched time :: {0}", newProjs);
				storeProjIds(list);
				zpi.appendNewProjects(newProjs);
			} catch (Exception exp) {
				if ((exp instanceof ZDBException) && ((ZDBException) exp).isInstanceOf(ZOHO_PROJECTS_EMPTY_RESULTSET)) {
					return;
				}
				throw exp;
			}
		}
	}

	/**
	 * Copies the id lists before calling handleArchiveProjects, which removes entries from the
	 * list it is given. Active and new ids are checked first, then archived ones. If no imported
	 * or new ids remain afterwards, ZOHO_PROJECTS_NOACTIVEPRJS_SELECTED is thrown, a code
	 * sendErrorToTeam only logs; the before and after lists go into ADDITIONALLOGPARAMS.
	 */
	public static void handleActiveDeletedArchivedProjs(ZRZProjectsConnector conn, ZDBRequest req) throws Exception {

		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
		StringBuilder logMsg = new StringBuilder();
		logMsg.append("ProjIds Status before processing####Imported Project Ids :: ").append(zpi.getImportedProjIds()).append(" $$$$$ ").
		append("User Deleted Project Ids :: ").append(zpi.getToDelProjIds()).append(" $$$$$ ").
		append("New Project Ids :: ").append(zpi.getToAddProjIds()).append(" $$$$$ ").
		append("Archived Project Ids :: ").append(zpi.getArchivedProjIds()).append(" $$$$$ ");
		ArrayList<String> activeAndNewProjs = new ArrayList();
		activeAndNewProjs.addAll(zpi.getImportedProjIds());
		activeAndNewProjs.addAll(zpi.getToAddProjIds());
		if (! activeAndNewProjs.isEmpty()) {
			handleArchiveProjects(conn, req, activeAndNewProjs, false);
		}
		ArrayList<String> archivedProjs = new ArrayList();
		archivedProjs.addAll(zpi.getArchivedProjIds());
		if (!archivedProjs.isEmpty()) {
			handleArchiveProjects(conn, req,archivedProjs, true);		
		}
	      if (zpi.getImportedProjIds().isEmpty() && zpi.getToAddProjIds().isEmpty()) {
			throw new ZDBException(ZOHO_PROJECTS_NOACTIVEPRJS_SELECTED);
	      }
		logMsg.append("ProjIds Status after processing####Imported Project Ids :: ").append(zpi.getImportedProjIds()).append(" $$$$$ ").
		append("User Deleted Project Ids :: ").append(zpi.getToDelProjIds()).append(" $$$$$ ").
		append("New Project Ids :: ").append(zpi.getToAddProjIds()).append(" $$$$$ ").
		append("Archived Project Ids :: ").append(zpi.getArchivedProjIds()).append(" $$$$$ ");
		LOGGER.log(Level.INFO, "ACTIVE/ARCHIVED/DELETED PROJECTS::{0}", logMsg.toString());
		req.setAttribute("ADDITIONALLOGPARAMS", logMsg.toString());
	}

	/**
	 * The reply's first data row holds comma lists of deleted ids in column 0 and archived ids in
	 * column 1. Example: input archived list [P1,P2,P3] with P1 deleted and P2 still archived
	 * leaves P3, which becomes status 0 and is appended to the imported ids. With archive
	 * retention off, P2 is treated as deleted too.
	 */
	public static void handleArchiveProjects(ZRZProjectsConnector conn, ZDBRequest req, ArrayList<String> projsList, boolean isArchivedProjList) throws Exception {

		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
		long connDBInfoId = zpi.getConnectorDBInfoId();
		String resp = handleDeletedAndArchivedProjIds(req, zpi.getClientName(), projsList, zpi.getConnServiceName());
		if (resp != null) {
			List<String> deletedProjs = new ArrayList();
			List<String> archivedProjs = new ArrayList();
			String[][] val = parseZPCSVResponse(resp);
			StringTokenizer delIds = new StringTokenizer(val[1][0], ",");
			StringTokenizer archivedIds = new StringTokenizer(val[1][1], ",");
			while (delIds.hasMoreElements()) {
				deletedProjs.add((String) delIds.nextElement());
			}
			while (archivedIds.hasMoreElements()) {
				archivedProjs.add((String) archivedIds.nextElement());
			}
			// With retention off, archived projects are handled exactly like deleted ones.
			if (!zpi.getArchivedStatus()) {
				deletedProjs.addAll(archivedProjs);
			}
				// Status-2 rows are removed first, so only rows already imported or archived are
				// then marked 1; both in-memory lists drop the deleted ids as well.
				deleteProjIdsWithStatus(connDBInfoId, deletedProjs, 2);
				updateProjectStatus(connDBInfoId, deletedProjs, 1);
				zpi.delFromNewAddProjIds(deletedProjs);
				zpi.delFromActiveProjIds(deletedProjs);
			if (isArchivedProjList) {
				projsList.removeAll(deletedProjs);
				projsList.removeAll(archivedProjs);
				if (!projsList.isEmpty()) {
					updateProjectStatus(connDBInfoId, projsList, 0);
					zpi.appendToImportedProjIds(projsList);
				}
			}
		} else if (resp == null && isArchivedProjList) {
			updateProjectStatus(connDBInfoId, projsList, 0);
			zpi.appendToImportedProjIds(projsList);
		}
	}

	/**
	 * Returns the raw CSV reply, or null for an empty result, which handleArchiveProjects treats
	 * as nothing deleted or archived.
	 */
	public static String handleDeletedAndArchivedProjIds(ZDBRequest req, String portalName, List<String> projIds, String clientService) throws Exception {
		
		JSONArray jsonarr = convertToJSONArray(projIds);
		TargetURL url = ZRZProjectsConnectionUtil.getDeletedProjIdsURL(portalName, jsonarr);
		String resp = null;
		try {
			resp = ZRZProjectsConnectionUtil.connectZProjectsgetResponseString(url, true, req, clientService, req.getZUID());
			return resp;
		} catch (Exception exp) {
			if ((exp instanceof ZDBException) && ((ZDBException) exp).isInstanceOf(ZOHO_PROJECTS_EMPTY_RESULTSET)) {
				return null;
			}
			throw exp;
		}
	}

	/**
	 * Inside one transaction, collects the object ids of each listed module's dependent tables in
	 * this DB, leaving out a table named like the module itself, and removes those views through
	 * ConnectorUtil. An empty module list does nothing.
	 */
	public static void deleteDependentTables(List<String> modList, long dbId, ZDBRequest req, String clientService) throws Exception {
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			public boolean executeCode(Object callBackData) throws Exception {
				if (!modList.isEmpty()) {
					ArrayList<Long> toDelObjIds = new ArrayList();
					Map<String, String[]> deptTbls = ZRZPUtil.getDependentTablesToCopy(clientService);
					for (String module : modList) {
						Set<String> mainTbls = deptTbls.keySet();
						if (mainTbls.contains(module)) {
							String[] tbls = deptTbls.get(module);
							ArrayList<String> allTbls = new ArrayList<String>(Arrays.asList(tbls));
							allTbls.remove(module);
							if (allTbls != null) {
								// The loop stops at the first dependent table with no object id in
								// this DB, so later tables of that module are not collected.
								for (int i = 0; (i < allTbls.size()) && (ConnectorUtil.getObjIdForEntityName(allTbls.get(i), dbId) != null); i++) {
									toDelObjIds.add(ConnectorUtil.getObjIdForEntityName(allTbls.get(i), dbId));
								}
							}
						}
					}
					ConnectorUtil.deleteDependViews(toDelObjIds, dbId, req);
				}
				return true;
			}
		}, null);
	}

	/**
	 * Runs only when Bugs was removed while Timesheets is still running. It deletes rows by the
	 * Type column, then lowers the stored row count by the deleted count, for example 12 rows
	 * gives -12.
	 */
	public static void removeBugLogsFromTimeSheetIfBugModRemoved(ZRZProjectsDBInfo zpi, ZDBRequest req) throws Exception {

		if (zpi.getDeletedModules().contains("Bugs") && zpi.getRunningModsList().contains("Timesheets")) {
			ViewConfig tsVc = ZDBCacheAPI.getConfig(zpi.getModOBJID("Timesheets"), req);
			String tsTblName = (String) tsVc.viewDet[0];
			String tsTypeCol = getColumnName(tsVc, "Type");
			int delRows = SQLQueryAPI.executeUpdate("ZDBDelBugLogsFromTimesheetTable", new Object[][]{
				{"TSTABLE", tsTblName},
				{"TYPECOLUMN", tsTypeCol}
			}, null);
			ZRResource.updateTableRowCount(new Long(delRows * -1), tsVc.getDBID(), tsVc.getTableId(), req);
		}

	}

	/**
	 * Maps five remote type names to user-defined subtypes; any other name throws
	 * ZOHO_PROJECTS_INVALID_DATATYPE, and a null name fails in the string switch.
	 */
	public static Long getZPSubType(String dataType) throws Exception {

		switch (dataType) {
		case "plain_text":
			return ZDBUserDefinedTypeAPI.PLAIN;
		case "text":
			return ZDBUserDefinedTypeAPI.MULTI_LINE;
		case "long":
			return ZDBUserDefinedTypeAPI.NUMBER;
		case "date":
			return ZDBUserDefinedTypeAPI.DATE;
		case "double":
			return ZDBUserDefinedTypeAPI.DECIMAL_NUMBER;
		default:
			throw new ZDBException(ZOHO_PROJECTS_INVALID_DATATYPE);
		}
	}

	/**
	 * Starts from active projects and adds an archived project only when its id is among the
	 * selected ones; archived projects are not fetched when nothing is selected. An empty-projects
	 * error returns what was built so far, so an empty active list also skips the archived fetch
	 * and yields an empty array.
	 */
	public static JSONArray loadZProjectsJSONArr(ZDBRequest req, ZRZProjectsDBInfo zpi) throws Exception {

		JSONArray allProjs = new JSONArray();
		try {
			Long portalId = zpi.getPortalId();
			String portalName = zpi.getClientName();
			String connService = zpi.getConnServiceName();
			ArrayList<String> impProjList = zpi.getAllSelectedProjs();
			allProjs = getAllProjects(req, portalId, portalName, null, connService);
			if (!impProjList.isEmpty()) {
				JSONArray archProjs = getAllProjects(req, portalId, portalName, "archived", connService);
				for (int i = 0; i < archProjs.length(); i++) {
					JSONObject curProj = archProjs.getJSONObject(i);
					String orgProjId = curProj.getString("projId");
					if (impProjList.contains(orgProjId)) {
						allProjs.put(curProj);
					}
				}
			}
		} catch (ZDBException e) {
			if (!e.isInstanceOf(ZOHO_PROJECTS_EMPTY_PROJECTS)) {
				throw e;
			}
		}
		return allProjs;
	}
        
        /**
         * StringTokenizer skips empty tokens, so "a,b,,c" gives [a, b, c]; null gives an empty
         * list.
         */
        public static ArrayList<String> getIdsAsList(String projIds){
            ArrayList<String> formattedIds = new ArrayList();
            if(projIds != null){
                StringTokenizer st = new StringTokenizer(projIds, ",");
                while (st.hasMoreElements()) {
                    formattedIds.add((String) st.nextElement());
                }
            }
            return formattedIds;
        }
        
         /**
          * Any service other than the projects service gets the bug-tracker query map.
          */
         public static Map<String,String> getDeletedIdsQueryList(String connService){
			return connService.equals(ConnectorService.ZP.getService()) ? ZRZPUtil.DELETED_IDS_QUERIES_FOR_PROJECTS : ZRZPUtil.DELETED_IDS_QUERIES_FOR_BUGTRACKER;
	 }

	/**
	 * Maps each custom field key in column 0 to {label, subtype}. Projects rows take the label
	 * from column 1 and the type from column 2; Tasks and Bugs rows use columns 2 and 3. Other
	 * modules return an empty map without a remote call, an empty result returns an empty map, and
	 * an unknown type throws.
	 */
	public static Map<String, Object[]> getCustomFieldsMap(String module, String portalName, Boolean isUseisc, String connService, ZDBRequest req) throws Exception {

                Map<String, Object[]> custMap = new HashMap();
                TargetURL url;
                if (module.equalsIgnoreCase("Projects")) {
                        url = ZRZProjectsConnectionUtil.getProjectCustomFields(portalName);
                } else if (module.equalsIgnoreCase("Tasks")) {
                        url = ZRZProjectsConnectionUtil.getTasksCustomFields(portalName);
                } else if (module.equalsIgnoreCase("Bugs")) {
                        url = ZRZProjectsConnectionUtil.getBugCustomFields(portalName);
                } else {
                        return custMap;
                }
                String resp = null;
                try {
                        resp = ZRZProjectsConnectionUtil.connectZProjectsgetResponseString(url, isUseisc, req, connService, req.getZUID());
			if (resp != null) {
				custMap = new HashMap();
				String[][] allValues = parseZPCSVResponse(resp);
				if (module.equalsIgnoreCase("Projects")) {
					for (int i = 1; i < allValues.length; i++) {
						String[] row = allValues[i];
						custMap.put(row[0], new Object[]{row[1], getZPSubType(row[2])});
					}
				} else {
					for (int i = 1; i < allValues.length; i++) {
						String[] row = allValues[i];
						custMap.put(row[0], new Object[]{row[2], getZPSubType(row[3])});
					}
				}
			}
			return custMap;
		} catch (Exception exp) {
			if (exp instanceof ZDBException && ((ZDBException) exp).isInstanceOf(ZOHO_PROJECTS_EMPTY_RESULTSET)) {
				return custMap;
			}
			throw exp;
		}
	}

	/**
	 * Runs only when Timesheets is selected: titles are filled from Task Name when Tasks is
	 * selected and from Bug Title when Bugs is selected, then approval columns are updated for
	 * existing rows.
	 */
	public static void updateTimeSheetTable(ZRZProjectsDBInfo zpi, ZDBRequest req) throws Exception {

		if (zpi.getSelModList().contains("Timesheets")) {
			ViewConfig tsVc = ZDBCacheAPI.getConfig(zpi.getModOBJID("Timesheets"), req);
			String tsTblName = (String) tsVc.viewDet[0];
			String tsTitleCol = getColumnName(tsVc, "Title");
			if (zpi.getSelModList().contains("Tasks")) {
				String tsTabTaskIDCol = getColumnName(tsVc, "Task ID");
				ViewConfig taskVc = ZDBCacheAPI.getConfig(zpi.getModOBJID("Tasks"), req);
				String taskTabTaskIDCol = getColumnName(taskVc, "Task ID");
				String taskTabTaskNameCol = getColumnName(taskVc, "Task Name");
				updateTimesheetTitleColumn(tsTblName, (String) taskVc.viewDet[0], tsTitleCol, tsTabTaskIDCol, taskTabTaskIDCol, taskTabTaskNameCol);
			}
			if (zpi.getSelModList().contains("Bugs")) {
				String tsTabBugIDCol = getColumnName(tsVc, "Bug ID");
				ViewConfig bugVc = ZDBCacheAPI.getConfig(zpi.getModOBJID("Bugs"), req);
				String bugTabBugIDCol = getColumnName(bugVc, "Bug ID");
				String bugTabBugNameCol = getColumnName(bugVc, "Bug Title");
				updateTimesheetTitleColumn(tsTblName, (String) bugVc.viewDet[0], tsTitleCol, tsTabBugIDCol, bugTabBugIDCol, bugTabBugNameCol);
			}
			updateLogApprovalForExistingRows(zpi, req);
		}
	}

	/**
	 * Fetches names changed since the last fetch for the imported projects and saves them to a
	 * CSV. It loads them into a temporary table named with the connection id and current time,
	 * then runs one ZPNameUpdate per entry of ZP_ENTITY_NAME_CHANGES for each selected module. An
	 * empty result leaves respStream null and nothing is updated.
	 */
	public static void updateZPTaskListMilestoneProjectNames(ZRZProjectsConnector conn, ZDBRequest req) throws Exception {
		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
		int mode = conn.getMode();
		TargetURL trgt = ZRZProjectsConnectionUtil.getModifiedNamesForSync(zpi.getClientName(), convertToJSONArray(zpi.getImportedProjIds()), zpi.getLastFetchedTime());
		InputStream respStream = null;
		try {
			respStream = ZRZProjectsConnectionUtil.connectZProjectsgetResponseStream(trgt, true, req, zpi.getConnServiceName(), zpi.getConnAdminZUID());
		} catch (ZDBException ex) {
			if (!ex.isInstanceOf(ZOHO_PROJECTS_EMPTY_RESULTSET)) {
				throw ex;
			}
		}
		long connDBInfoId = zpi.getConnectorDBInfoId();
		if (respStream != null) {
			File modDir = ConnectorUtil.getConnectorModDataDir(connDBInfoId, "changedNames", mode);
			Long curtime = System.currentTimeMillis();
			File file = ZDBFileUtil.createPermanFile("temp_conn_" + connDBInfoId + curtime, ".csv", modDir.getAbsolutePath() + File.separator);
			ZDBImportUtil.saveToFile(respStream, file, "csv");
			String tempTblName = "temp_conn_" + connDBInfoId + "_" + System.currentTimeMillis();
			String sql = SQLQueryAPI.getSQLString("ZDBZPCreateTmpTbl", new Object[][]{{"TMPTBLNAME", tempTblName}});
			DDLApi.createTempTransactionTable(tempTblName, sql, true, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
			String loadDataQuery = SQLQueryAPI.getSQLString("ZDBZPLoadTableQry", new Object[][]{{"FILEPATH", file.getAbsolutePath()},{"TMPTBLNAME", tempTblName}});
			SQLQueryAPI.executeUpdate(loadDataQuery, null);
			List<String> syncModules = zpi.getSelModList();
			for (int i = 0; i < syncModules.size(); i++) {
				String module = syncModules.get(i);
				if (ZRZPUtil.ZP_ENTITY_NAME_CHANGES.containsKey(module)) {
					// Each entry is {type, id display column, name display column}, resolved to
					// physical columns on the module's table before the update.
					Object[][] dets = ZRZPUtil.ZP_ENTITY_NAME_CHANGES.get(module);
					for (int j = 0; j < dets.length; j++) {
						Long viewId = zpi.getModOBJID(module);
						ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
						SQLQueryAPI.executeUpdate("ZPNameUpdate",
						new Object[][]{
							{"TABLENAME", vc.viewDet[0]},
							{"TEMPTABLE", tempTblName},
							{"IDCOLUMN", getColumnName(vc, (String) dets[j][1])},
							{"NAMECOLUMN", getColumnName(vc, (String) dets[j][2])},
							{"TYPE", (String) dets[j][0]}
						}, null);
					}
				}
			}
		}
	}

	/**
	 * Does nothing unless approval columns are enabled. The Timesheets config is removed from both
	 * the shared cache and the request cache so the config read next is rebuilt before the
	 * approval column names are resolved.
	 */
	public static void updateLogApprovalForExistingRows(ZRZProjectsDBInfo zpi, ZDBRequest req) throws Exception {

		if (!zpi.getApprovalCols()) {
			return;
		}
		Long tsObjId = zpi.getModOBJID("Timesheets");
		ZDBCacheAPI.removeFromCache(tsObjId, req);
		ZDBCacheAPI.clearFromRequestCache(tsObjId, req);
		ViewConfig tsVc = ZDBCacheAPI.getConfig(tsObjId, req);
		String tsTblName = (String) tsVc.viewDet[0];
		String isApproved = getColumnName(tsVc, "Approval Status");
		String approvedBy = getColumnName(tsVc, "Approval By");
		String approvedById = getColumnName(tsVc, "Approval By ID"); 
                SQLQueryAPI.executeUpdate("ZDBUpdateTSLogApproval", new Object[][]{
                        {"TIMESHEETTABLE", tsTblName},
                        {"ISAPPROVEDCOL", isApproved},
                        {"APPROVEDBY", approvedBy},
                        {"APPROVEDBYID", approvedById}
		}, null);
	}

	/**
	 * For each running module in the map below, sets its name columns from the Users table joined
	 * on the matching id column; Bugs has two such pairs. The map is a HashMap, so modules are
	 * updated in no fixed order. Tasks owners are handled separately through a file because that
	 * column holds several comma-separated ids.
	 */
	public static void updateProjectsUserName(ZDBRequest req, ZRZProjectsConnector conn) throws Exception {

		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
		ViewConfig userVc = ZDBCacheAPI.getConfig(zpi.getModOBJID("Users"), req);
		String userTblName = (String) userVc.viewDet[0];
		String userTblIdCol = getColumnName(userVc, "User ID");
		String userTblNameCol = getColumnName(userVc, "User Name");
		Map<String, String[][]> tablesToUpdate = new HashMap();
		tablesToUpdate.put("Milestones", new String[][]{{"Owner ID", "Milestone Owner"}});
		tablesToUpdate.put("Tasks", new String[][]{{"Created By Owner ID", "Created By"}});
		tablesToUpdate.put("TaskOwnerMap", new String[][]{{"Owner ID", "Task Owner"}});
		tablesToUpdate.put("Timesheets", new String[][]{{"Owner ID", "Owner"}});
		tablesToUpdate.put("Bugs", new String[][]{{"Reporter ID", "Reporter"}, {"Assignee ID", "Assignee"}});
		tablesToUpdate.put("UserRates", new String[][]{{"User ID", "User Name"}});
		Iterator<String> it = tablesToUpdate.keySet().iterator();
		while (it.hasNext()) {
			String module = it.next();
			if (zpi.getRunningModsList().contains(module)) {
				String[][] colsToUpdate = tablesToUpdate.get(module);
				for (String[] detail : colsToUpdate) {
					ViewConfig vc = ZDBCacheAPI.getConfig(zpi.getModOBJID(module), req);
					String sql = "update " + vc.viewDet[0] + " inner join " + userTblName + " on " + userTblIdCol + " = " + getColumnName(vc, detail[0]) + " set " + getColumnName(vc, detail[1]) + " = " + userTblNameCol;
					SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(zpi.getDBID()));
				}
			}
		}
		if(zpi.getRunningModsList().contains("Tasks")) {
			String userSelQuery = "select " + userTblIdCol + "," + userTblNameCol + " from " + userTblName;
			List<Object[]> userDet = SQLQueryAPI.getAsListOfArray(userSelQuery, new RptSQLAdapter(zpi.getDBID()));
			Map<String,String> userIdNameMap = new HashMap<String, String>();
			for(Object[] det : userDet) {
				userIdNameMap.put((String) det[0], (String) det[1]);
			}
			// The CSV is written under the adminnameupdate data directory, and its names are
			// applied to the Owner column of the Tasks table.
			File modDir = ConnectorUtil.getConnectorModDataDir(zpi.getConnectorDBInfoId(), "adminnameupdate",conn.getMode());
			File updateOwners = ZDBFileUtil.createPermanFile("ZPTitles"+zpi.getConnectorDBInfoId(), ".csv", modDir.getAbsolutePath() + File.separator);
			updateCommaSepTaskOwners(zpi, req, userIdNameMap, updateOwners, "Owner");
		}
	}

	/**
	 * Runs only when UserRates is running, updating the Hourly Rate of user rates from the Project
	 * Rate and Billing Method of the matching project, joined on Project ID.
	 */
	public static void updateProjRateInUserRate(ZDBRequest req, ZRZProjectsConnector conn) throws Exception {

		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
		if (zpi.getRunningModsList().contains("UserRates")) {
			ViewConfig userRatesvc = ZDBCacheAPI.getConfig(zpi.getModOBJID("UserRates"), req);
			ViewConfig projVc = ZDBCacheAPI.getConfig(zpi.getModOBJID("Projects"), req);
			String projsTblProjIdCol = getColumnName(projVc, "Project ID");
			String projsTblRateCol = getColumnName(projVc, "Project Rate");
			String projsTblBillTypeCol = getColumnName(projVc, "Billing Method");
			String userRatesTblProjIdCol = getColumnName(userRatesvc, "Project ID");
			String userRatesTblRateCol = getColumnName(userRatesvc, "Hourly Rate");
			String sql = SQLQueryAPI.getSQLString("ZDBUpdateUserRates",
			 new Object[][]{{"USERRATESTABLE", userRatesvc.viewDet[0]}, {"PROJECTSTABLE", projVc.viewDet[0]}, {"PROJECTSTABLEPROJIDCOL", projsTblProjIdCol}, {"USERRATESTABLEPROJID", userRatesTblProjIdCol}, {"USERRATESTABLERATECOL", userRatesTblRateCol}, {"PROJECTSTABLERATECOL", projsTblRateCol}, {"PROJECTSTABLEBILLTYPECOL", projsTblBillTypeCol}});
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(zpi.getDBID()));
		}
	}

	/**
	 * Reads Task ID and Owner IDs for every task and writes one CSV row per task with the owner
	 * ids turned into names. It loads that file into a temporary table and updates taskColToUpdate
	 * by joining on Task ID. Example: "7, 9" with 7 mapped to u1 and 9 to u2 gives "u1,u2". An id
	 * with no entry in the map adds the text "null". No tasks returns before any file or table is
	 * made.
	 */
	public static void updateCommaSepTaskOwners(ZRZProjectsDBInfo zpi, ZDBRequest req, Map<String,String> userIdNameMap, File updateOwnerFile, String taskColToUpdate) throws Exception {
		
		BufferedWriter bw = null;
		try {
			Long dbId = zpi.getDBID();
			Long connDBInfoId = zpi.getConnectorDBInfoId();
			ViewConfig taskVC = ZDBCacheAPI.getConfig(zpi.getModOBJID("Tasks"), req);
			String taskTblOwnerDetSelQuery = "Select "+getColumnName(taskVC, "Task ID")+","+getColumnName(taskVC, "Owner IDs")+" from "+taskVC.viewDet[0];
			List<Object[]>  taskOwnerDet = SQLQueryAPI.getAsListOfArray(taskTblOwnerDetSelQuery, new RptSQLAdapter(dbId));
			if(taskOwnerDet.isEmpty()){
			   return;
		        }
			try {
				bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(updateOwnerFile)));
				CSVPrinter writer = new CSVPrinter(bw);
				writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
				for(Object[] taskOwnersId : taskOwnerDet){
					String taskId = (String) taskOwnersId[0];
					// Tasks with no owners, stored as null or "-", are left out of the file and so
					// keep their current value.
					if(taskOwnersId[1] == null || taskOwnersId[1].equals("-")){
                                		continue;
                        		}
					String[] ownerIds = ((String)taskOwnersId[1]).split(",");
					String str = "";
					for(int j = 0; j < ownerIds.length; j++) {
						str += userIdNameMap.get(ownerIds[j].trim()); 
						if(j != ownerIds.length -1) {
							str += ",";
						}
					}
					writer.print(taskId);
					writer.print(str);
					writer.println();
				}
                }finally{
                        if(bw !=null) bw.close();
                }
                long curTime = System.currentTimeMillis();
                String tempTblName = "temp_conn_" + connDBInfoId +"_"+curTime+"_ownersupdate";
                String createTmpTblQuery = "CREATE TABLE " +tempTblName+" (ID  varchar(100), TOUPDATECOL text ) ENGINE=InnoDB ";
                DDLApi.createTempTransactionTable(tempTblName,createTmpTblQuery,true,new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
                LOGGER.log(Level.INFO, "Zoho Projects Owner Update temp table {0} successfully created", tempTblName);
                NewTxnAndSqlLogBinDets ttTxnSqlLogBin = new NewTxnAndSqlLogBinDets(true);
                // The PostgreSQL build leaves out the character set clause; the field and
                // enclosure settings must match how CSVPrinter writes the file above.
                String loadDataQuery = "LOAD DATA LOCAL INFILE '" + updateOwnerFile.getAbsolutePath() + "' INTO TABLE " + tempTblName + (ZDBGeneralUtil.isPGBuild()?"":" character set utf8mb4") +  " FIELDS TERMINATED BY ',' ENCLOSED BY '\"' LINES TERMINATED BY '\r\n'";
                SQLQueryAPI.executeUpdateInNewTxn(loadDataQuery, new RptSQLAdapter(dbId), ttTxnSqlLogBin);
                String taskTableName = (String) taskVC.viewDet[0];
                String finalUpdate = "Update "+taskTableName+" inner join "+tempTblName+" on "+getColumnName(taskVC, "Task ID")+" = ID"+" set "+getColumnName(taskVC, taskColToUpdate) +" = TOUPDATECOL";
                SQLQueryAPI.executeUpdate(finalUpdate, new RptSQLAdapter(dbId));
		}catch(Exception ex){
			throw ex;
		}finally {
			if(bw != null) {
				bw.close();
			}
		}
	}
	
	/**
	 * Asks which imported projects are deleted or archived and marks the archived ones, column 1
	 * of the first data row, with status 3; a null reply changes nothing.
	 */
	public static void markArchProj(ZRZProjectsConnector conn, ZDBRequest req) throws Exception{

		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
		String resp = handleDeletedAndArchivedProjIds(req, zpi.getClientName(), zpi.getImportedProjIds(), zpi.getConnServiceName());
		if (resp != null) {
			String[][] val = parseZPCSVResponse(resp);
			List<String> archivedProjs = Arrays.asList(val[1][1].split(","));
			if (!archivedProjs.isEmpty()) {
				updateProjectStatus(zpi.getConnectorDBInfoId(), archivedProjs, 3);
			}
		}
	}

	/**
	 * Null or empty id lists skip everything. Otherwise, in one transaction, owner-map rows for
	 * those task ids are deleted and the table row count is lowered by the deleted count.
	 */
	public static void delTaskIdsFromTaskOwnerTbl(List<String> taskIdsToDel, long taskOwnerObjId, long dbId, ZDBRequest req) throws Exception {
		if (taskIdsToDel != null && !taskIdsToDel.isEmpty()) {
			ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				public boolean executeCode(Object callBackData) throws Exception {
					LOGGER.log(Level.INFO, "Task Ids to del in Tasks Owner table :: {0} $$$$$ {1} ", new Object[]{taskIdsToDel, taskOwnerObjId});
					ViewConfig vc = ZDBCacheAPI.getConfig(taskOwnerObjId, req);
					String tblName = (String) vc.viewDet[0];
					int del = SQLQueryAPI.executeUpdate("ZDBDelTaskIdsInOwnersTable",
					new Object[][]{{"OWNERTABLENAME", tblName}, {"TASKIDCOL", getColumnName(vc, "Task ID")}, {"IDS", taskIdsToDel}}, null);
					ZRResource.updateTableRowCount(new Long(del*-1), dbId, vc.getTableId(), req);
					return true;
				}
			}, null);
		}
	}

        /**
         * Inside a transaction, stores with status 0 every archived project id not already stored
         * for the connection; stored ids come from element 0 of each row, and archived ids from
         * column 0 of each data row after the header.
         */
        public static void importArchiveProjects(ZRZProjectsConnector conn, ZDBRequest req) throws Exception {
                ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                        @Override
                        public boolean executeCode(Object callBackData) throws Exception {
                                ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
                                String[][] allArchivedProjects = getDetailsForAdminPage(req, conn, "projects", "archived");
                                if (allArchivedProjects != null) {
                                        ArrayList<String> newProjIds = new ArrayList();
                                        ArrayList<Object[]> list = getAllStoredProjIds(zpi.getConnectorDBInfoId());
                                        ArrayList<String> importedProjectIds = new ArrayList();
                                        for (int i = 0; i < list.size(); i++) {
                                                Object[] det = list.get(i);
                                                importedProjectIds.add(det[0].toString());
                                        }
                                        for (int i = 1; i < allArchivedProjects.length; i++) {
                                                String str[] = allArchivedProjects[i];
                                                if (!importedProjectIds.contains(str[0])) {
                                                        newProjIds.add(str[0]);
                                                }
                                        }
                                        if (newProjIds.size() > 0) {
                                                String[] newIds = (String[]) newProjIds.toArray(new String[0]);
                                                ZRZProjectsUtil.storeImportedProjIds(req, zpi.getConnectorDBInfoId(), newIds);
                                                return true;
                                        }
                                        LOGGER.log(Level.INFO, "Empty Project ID's");
                                } else {
                                        LOGGER.log(Level.INFO, "No archived Projects");
				}
                                return false;
                        }
                }, null);
        }

        /**
         * Reads the portal id from the first column of the connection details, fetches the current
         * portal name and, if the stored name is null, empty or different, writes it in a new
         * transaction and in memory. The fetched name is returned in every case.
         */
        public static String updatePortalNameIfChanged(ZRZProjectsDBInfo zpi, Long zuid, ZDBRequest req) throws Exception {
                Object[] connDBInfoDetails = ConnectorUtil.getDBDetails("ZDBGetZProjectsConnDetails", zpi.getConnectorDBInfoId());
                String clientName = getPortalDetailsByZOID(Long.parseLong(connDBInfoDetails[0].toString()), req, true, zpi.getConnServiceName(), zuid);
                if ((zpi.getClientName() == null) || zpi.getClientName().equals("") || !zpi.getClientName().equals(clientName)) {
                        ConnectorUtil.updateClientNameInNewTxn(zpi.getConnectorDBInfoId(), clientName);
                        zpi.setPortalName(clientName);
                        LOGGER.log(Level.INFO, "Zoho Projects Portal Name Updated for CONNDBINFOID {0} from {1} to {2}", new Object[]{zpi.getConnectorDBInfoId(), zpi.getClientName(), clientName});
                }
		return clientName;
        }
	
	/**
	 * Fetches only the new columns recorded for the module, joined as one comma list, and saves
	 * the reply as a CSV in the module directory; an empty result returns before any directory or
	 * file is created.
	 */
	public static void fetchNewColumnData(ZRZProjectsConnector conn, String module, ZDBRequest req) throws Exception {
		
		ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo)conn.dbInfo;
        	ArrayList<String> newCols= (ArrayList<String>) zpi.getNewColsDetails().get(module);
        	String newColsList = ZDBGeneralUtil.getListAsCSV(newCols, ',', false);
		TargetURL trgtURL = ZRZProjectsConnectionUtil.getNewColsBulkFetchURL(zpi,module,newColsList);
		InputStream respStream = null;
		try {
			respStream = ZRZProjectsConnectionUtil.connectZProjectsgetResponseStream(trgtURL, true, req, zpi.getConnServiceName(), zpi.getConnAdminZUID());
		} catch (Exception exp) {
			if ((exp instanceof ZDBException) && ((ZDBException) exp).isInstanceOf(ZOHO_PROJECTS_EMPTY_RESULTSET)) {
				return;
			} else {
				throw exp;
			}
		}
		LOGGER.log(Level.INFO, "Fetching New Columns {1} for moduleId : {0}", new Object[]{module,newColsList.toString()});
		File modDir = conn.createAndGetModDataDir(module, conn.getMode());
		
		// Save newcols data into a file
		File file = ZDBFileUtil.createPermanFile("ImportedData_newcols_" + module, ".csv", modDir.getAbsolutePath() + File.separator);
		ZDBImportUtil.saveToFile(respStream, file, "csv");
		LOGGER.log(Level.INFO, "API Data fetched. Filepath :: {0}", new Object[]{file.getAbsolutePath()});
	}
	
	// To get Primary columns using the module view defaults
        public static ArrayList<String> getPKColumn(String module) throws Exception{
		
		// Returns the fields of module, in default order, whose isPk value parses as true;
		// Boolean.valueOf ignores case, so "TRUE" counts while null, "" or "false" do not. Default
		// fields are reloaded on every call.
		ArrayList<String> projs_pk_cols = new ArrayList();
		loadModulesAndFields(ConnectorService.ZP.getService());		
                Map<String,LinkedHashMap<String,JSONDefaultLoader.Field>> allMadVsFields = mod_vs_Default_Cols;

                LinkedHashMap<String,JSONDefaultLoader.Field> fieldDets = allMadVsFields.get(module);
		Iterator<String> keys = fieldDets.keySet().iterator();
		while(keys.hasNext()) {
			String fieldName = keys.next();
			JSONDefaultLoader.Field fieldInfo = fieldDets.get(fieldName);
			String isDefault = fieldInfo.getStringVal("isPk") != null ? fieldInfo.getStringVal("isPk") : null;
			if(isDefault != null && !isDefault.equals("") && Boolean.valueOf(isDefault)) {
				projs_pk_cols.add(fieldName);
			}
		}
		return projs_pk_cols;
	}
}

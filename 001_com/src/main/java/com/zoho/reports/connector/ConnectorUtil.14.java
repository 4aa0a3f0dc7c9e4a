package com.zoho.reports.connector;
import com.adventnet.iam.IAMProxy;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.importutil.ZipImportUtil;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.restapi.util.ZRAPIViewUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBTrialUser;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.ui.ZRSCardSnapshotUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectorUtil implements ConnectorConstants, ZDBIntegConstants, SQLQueryColConstants, ConnectorAddOnNames, IntegDefaultsConstants {

    private static final Logger LOGGER = Logger.getLogger(ConnectorUtil.class.getName());

    public static JSONObject constructJSONForAdminPageDesc(JSONArray descEntires, String title) throws Exception {
        String[] headers = new String[]{"Status No","Reason"};

        List<Object[]> list = new ArrayList<>();
        for(int j = 0; j < descEntires.length(); j++) {
            JSONObject obj = (JSONObject) descEntires.get(j);
            // Each entry must carry string "no" and "desc" keys, otherwise getString throws.
            list.add(new Object[]{obj.getString("no"), obj.getString("desc")});
        }
        return ConnectorUtil.constructJSONForTableStruct(headers, list, title, new Integer[]{-1});
    }

    public static Map<String, String> getCustomParamsFromReq(ZDBRequest req) throws Exception {
        // A missing CUSTOMPARAMS is treated as an empty object, and each value is read as a
        // string.
        JSONObject customParamsJSON = new JSONObject(req.getParam("CUSTOMPARAMS", "{}"));
        Iterator<String> it = customParamsJSON.keys();
        Map<String, String> customParamsMap = new HashMap<> ();
        while(it.hasNext()){
            String key = it.next();
            String value = customParamsJSON.getString(key);
            customParamsMap.put(key, value);
        }
        return customParamsMap;
    }

    public static List<String> getIdsForCleanup(ViewConfig vc, String idCol, String createdTimeCol, long time) throws Exception {
        // The cutoff SQL is built differently depending on whether the created-time column is
        // stored as DATE_AS_DATE.
        boolean isDateAsdateType = ((Long) getZDBColumnDet(createdTimeCol, vc.viewCols, 17)).equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE);
        String IdColumn = (String) getZDBColumnDet(idCol, vc.viewCols, 1);
        String dateColumn = (String) getZDBColumnDet(createdTimeCol, vc.viewCols, 1);
        String sql =  SQLQueryAPI.getSQLString("ZDBGetIdsForCleanup",
            new Object[][] { {"TABLENAME", vc.getTableName()}, {"IDCOL", IdColumn}, {"CREATEDTIMECOL", dateColumn}, 
                                        {"TIME", ZDBGeneralUtil.getFromUnixTimeSQL(Long.toString(time), !isDateAsdateType)}});

        // Returns the first column of each matching row, the ids older than the cutoff.
        return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(Long.valueOf(vc.viewId)));
    }

  public static ZRConnectionUtil.TargetURL getInternalRevokeRefreshTokenURL(ZDBRequest req) {
    ZRConnectionUtil.TargetURL revokeURL = new ZRConnectionUtil.TargetURL( IAMProxy.getIAMServerURL() + "/oauth/v2/token/revoke");
    return revokeURL;
  }

  /**
   * Never throws. Every outcome, including exceptions, is only logged at INFO.
   */
  public static void revokeInternalRefTokenAndSkipOnError(ZDBRequest req){
      try {
          boolean isRevoked = revokeInternalRefreshToken(req);
          if(isRevoked){
              LOGGER.log(Level.INFO,"Refresh Token Revoking success");
          }
          else {
              LOGGER.log(Level.INFO,"Refresh Token Revoking failure");
          }
      }catch (Exception ex){
          LOGGER.log(Level.INFO,"Refresh Token deletion failure {0}",new Object[]{ex});
      }
  }

  public static boolean revokeInternalRefreshToken(ZDBRequest req) throws Exception{
      ZRConnectionUtil.TargetURL revokeURL = getInternalRevokeRefreshTokenURL(req);
      // A missing or empty token returns false without any call to the revoke endpoint.
      if(req.getAttribute("REFRESHTOKEN") == null || req.getAttribute("REFRESHTOKEN").equals("")){
          return false;
      }
      String refreshToken = req.getAttribute("REFRESHTOKEN").toString();
      revokeURL.addParam("token",refreshToken,true);
      PostMethod post = ZRConnectionUtil.connectViaHttpPost(revokeURL, req.getZUID(), false ,req, null,100000,true, null);
      LOGGER.log(Level.INFO,"Zoho Internal revokeRefreshToken URL - {0}",revokeURL.getURLForLogging());
      String resp = post.getResponseBodyAsString();
      String messageToLog = "##Response##"+resp +"##Status##"+post.getStatusCode();
      LOGGER.log(Level.INFO,messageToLog);
      // Only HTTP 200 counts as revoked. Any other status returns false.
      return post.getStatusCode() == 200;
  }

  public static JSONArray getZAAllowedDomains(ZDBRequest req) throws Exception {
      // Custom domains start from an empty list instead of the configured one. On-premise builds
      // always add the request's server URL.
      JSONArray allowedDomains = req.getDomainMap().isCustomDomain() ? new JSONArray() : new JSONArray(ZDBGlobalSettings.get("conn.alloweddomains", "[\"https:\\\\analytics.zoho.com\"]"));
      if (ZDBUtil.IS_ONPREMISE_BUILD) {
          allowedDomains.put(req.getServerURL());
      }
      return allowedDomains;
  }

  public static JSONObject getZAOrgList(ZDBRequest req) throws Exception {
      JSONObject response = new JSONObject();
      JSONArray orgList = new JSONArray();
      for (Map<String, Object> map : ZDBServiceOrgAPI.wrapperForOrgList(req)) {
          // created-by-zuId must parse as a long, otherwise NumberFormatException ends the whole
          // listing.
          Long adminZuid = Long.parseLong(map.get("created-by-zuId").toString());
          JSONObject org = new JSONObject()
                  .put("org_id", map.get("service-org-zsoId"))
                  .put("org_name", map.get("org-name"))
                  .put("org_admin_zuid", adminZuid)
                  .put("plan_id", ZDBPaymentAPI.getUserPlanId(adminZuid, req))
                  .put("plan_name", map.get("org-plan-name"))
                  .put("is_trial", ZDBTrialUser.isTrialUser(adminZuid, req))
                  .put("is_super_admin", map.get("isSuperAdmin"));
          orgList.put(org);
      }
      response.put("za-org-list", orgList);
      return response;
  }

    public static void doAllCopyConnectorsSuccOperations(final long newDBId, final ZDBRequest req) throws Exception{
        // Runs in its own new transaction, separate from any transaction the caller holds.
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                ArrayList<Object[]> dbConnectors = ConnectorUtil.getConnectorDetsForDB(newDBId, new Integer[]{0});
                for (Object[] conn: dbConnectors) {
                   // Column 11 holds the service name and column 0 the connector id used to build
                   // the connector.
                   String service = (String)conn[11];
                    Connector connector = ZRConnectorFactory.getConnector(ConnectorService.getByService(service).getGroup(), (Long)conn[0], req);
                    connector.handleCopyConnSuccessOps(req);
                }
                return true;
            }
        }, null);
    }

    public static String getLastEntity(long connModInfoId, int type) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnModuleLastEntity", new Object[][]{
            {"CONNMODINFOID", connModInfoId},
            {"TYPE", type}
        });
        Object firstValue = SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(connModInfoId));
        // Returns null when no row matches.
        return firstValue != null ? (String)firstValue : null;
    }

    public static void delConnModDFSList(Long connModId) throws Exception {
        String qry = SQLQueryAPI.getSQLString("ZDBDeleteConnModuleDFSIDs", new Object[][]{
            {"CONNMODID", connModId}
        });
        SQLQueryAPI.executeUpdate(qry, null);
    }
    
  public static void delAllDFSIDForConn(long connDBInfoId) throws Exception {
    SQLQueryAPI.executeUpdate("ZDBDeleteAllConnDFSIDs",
        new Object[][] {{"CONNDBINFOID", connDBInfoId}},
        new RptSQLAdapter(connDBInfoId), true);
  }
  public static void downloadZIPAndExtractCSVToDir(InputStream is, File dir, String fileName) throws Exception {
    // A null or empty name falls back to "connector_csv". createTempFile still rejects a prefix
    // shorter than three characters.
    fileName = (fileName == null || "".equals(fileName)) ? "connector_csv" : fileName;
    // The temp zip is created inside dir, beside the extracted files.
    File zipFile = File.createTempFile(fileName, ".zip", dir);
    
    try (FileOutputStream fout = new FileOutputStream(zipFile);) {
      IOUtils.copy(is, fout);
    }
    // Size in MB rounded to two decimals for the log only, e.g. 1,294,336 bytes / 1,048,576 =
    // 1.2343..., and then 123.43 rounded gives 123, so 1.23.
    double fileSize = (double)zipFile.length() / (1024 * 1024);
    fileSize = Math.round(fileSize * 100.0) / 100.0;
    LOGGER.log(Level.INFO,"File downloading completed: size: {0} MB | Path: {1} | Name: {2}",
        new Object[] {fileSize, zipFile.getAbsolutePath(), zipFile.getName()});
    // The callee's try-with-resources closes the ZipInputStream and with it this FileInputStream,
    // so the temp zip is no longer held open when it is deleted below.
    writeZIPAndExtractCSVFilesToDir(new FileInputStream(zipFile), dir);
    // A failed delete is only logged, so the temp zip can remain in dir.
    if (!zipFile.delete()) {     
      LOGGER.log( Level.INFO,"CSV ZIP deletion failed | Filename: {0}", zipFile.getAbsolutePath() );
    }
  }

  public static void writeZIPAndExtractCSVFilesToDir(InputStream is, File dir) throws Exception {
    String[] fileExt = { "csv" };
    try (ZipInputStream zipFileIS = new ZipInputStream(is);) {
      // The canonical path resolves ".." segments and symbolic links, so entry paths are compared
      // against the resolved target.
      String actualDestinationDirPath = dir.getCanonicalPath();
      ZipEntry entry;
      while ((entry = zipFileIS.getNextEntry()) != null) {
        String fileName = ZipImportUtil.getFile(entry.getName());
        if (!ZipImportUtil.isValidFile(ZipImportUtil.getExtension(fileName), fileExt)) {
          File csvFile = new File(dir.getAbsolutePath() + "/" + fileName);
          String toCreateFilePath = csvFile.getCanonicalPath();
          // Reject entries that would be written outside the target directory
          if (!toCreateFilePath.startsWith(actualDestinationDirPath + File.separator)) {
              throw new ZDBException(ConnectorErrorCodes.CONN_ZIP_FILE_CREATION_EXPLOIT, new Object[]{entry.getName()}, null);
          }
          csvFile.createNewFile();
          byte[] buffer = new byte[1024];
          try (BufferedOutputStream zipBos = new BufferedOutputStream(new FileOutputStream(csvFile), buffer.length);) {
            int size = 0;
            // ZipInputStream returns -1 at the end of the current entry, so this copies exactly
            // one entry per file.
            while ((size = zipFileIS.read(buffer)) != -1) {
              zipBos.write(buffer, 0, size);
            }
          }
        }

      }
    }
  }

  public static String decompressGZIPEncodedResponse(InputStream stream) throws Exception {
      InputStream responseStream = new GZIPInputStream(stream);
      int length;
      ByteArrayOutputStream decompressedStream = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      // Stops on 0 or -1. With a non-empty buffer, GZIPInputStream returns 0 only at end of
      // stream. The whole payload is held in memory and decoded as UTF-8.
      while ((length = responseStream.read(buffer)) > 0) {
          decompressedStream.write(buffer, 0, length);
      }
      return new String(decompressedStream.toByteArray(), "UTF-8");
    }

    public static boolean storeDelFileInServer(InputStream inputStream, File delFile, ZDBRequest req) throws Exception {
        // Declaring the caller's stream as a resource closes it here, so the caller must not reuse
        // it.
        try(
                InputStream inputStream1 = inputStream;
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(delFile));
        ){
            byte[] buffer = new byte[1024];
            int b;
            while((b = inputStream1.read(buffer)) > -1){
                bos.write(buffer, 0, b);
            }
        }
        // Returns true only if the file has a second line. The first line is logged and treated as
        // a header, so an empty or header-only file gives false.
        try ( BufferedReader br = new BufferedReader(new FileReader(delFile)); ) {
            String line = br.readLine();
            LOGGER.log(Level.INFO,"Deleted File 1st Line ::: {0}",line);
            if(br.readLine() == null){
                //No csv file content
                return false;
            }else{
                return true;
            }
        }
    }

	public static List<Object[]> getReportsToRecover(List<Long> colList) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetObjIDFromDeletedColsAudit", 
            new Object[][] { {"COLLIST", colList} });

		// The first id picks the adapter, so an empty list throws IndexOutOfBoundsException before
		// any query runs.
		return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(colList.get(0)));
    }

    public static void removeRecoveredReportsFromAudit(ArrayList<Long> objList) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBRemoveConnDeletedColsAudit", 
            new Object[][] { {"OBJLIST", objList} });

        // The first id picks the adapter, so objList must not be empty.
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(objList.get(0)));
    }

    public static List<Object[]> getFormulaColsToRecover(List<Long> parentCols) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetDeletedFormulaCols", 
            new Object[][] { {"PARENTCOLS", parentCols} });

		// The first id picks the adapter, so parentCols must not be empty.
		return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(parentCols.get(0)));
    }

    /**
     * Returns nothing and narrows the caller's list in place, removing every id the query reports
     * as not restorable. The list must be non-empty and mutable.
     */
    public static void getAllRestorableFormulaCols(List<Long> formulaIDs) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetNonRestorableFormulaCols", 
            new Object[][] { {"FORMULACOLS", formulaIDs} });

        List<Object> formulaList = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(formulaIDs.get(0)));
        if(formulaList != null && !formulaList.isEmpty()){
            formulaIDs.removeAll(formulaList);
        }
    }

    public static List<Object[]> getAllActiveColsFromAudit(Long objId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetAllActiveColsFromAudit", 
            new Object[][] { {"PARENTVIEWID", objId} });

		return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(objId));
    }

    public static  List<Long> getIDsFromObjectList(List<Object[]> modsToRestore, int pos) throws Exception{
        List<Long> objids = new ArrayList<>();
        for(int i = 0 ; i < modsToRestore.size() ; i++){
            // Each row must hold a Long at pos, otherwise ClassCastException.
            objids.add((Long)modsToRestore.get(i)[pos]);
        }
        return objids;
    }

    public static JSONObject getViewListForConnectorOrg(String orgId, String service, ZDBRequest req) throws Exception {
        Map<String, String> viewIdToSnapShotDFSId=null;
        ArrayList<Object[]> viewList = new ArrayList<>();
        Long dbId;
        Object[] connUserInfo = getConnUserInfo(orgId, service);
        JSONObject result = new JSONObject();
        JSONArray recentViewsArr = new JSONArray();
        result.put("views", recentViewsArr);
        // With no connected user for this org and service, the result is an empty views array. A
        // workspace with no shared view throws instead.
        if (connUserInfo != null) {
            dbId = (Long) connUserInfo[2];
            if (!ZDBSecurityAPI.isAnyViewSharedInDB(dbId, req)) {//No view of the workspace is shared
                throw new ZDBException(ZDBSecurityErrorCodes.NOT_PERMITTED_VIEWS, new Object[]{ZDBSecurityAPI.getFullName()}, null);
            }
        } else {
            return result;

        }
        String[] types = req.getParameterValues("VIEWTYPES");
        Integer strtIndx = req.getOptionalIntParam("START_INDEX");
        Integer batchSize = req.getOptionalIntParam("NO_OF_RESULTS");
        Integer[] typeArray = new Integer[types.length];
        for (int i = 0; i < types.length; i++) {
            // Any requested type outside the known type list rejects the whole request before the
            // view lookup.
            if (!Arrays.toString(ZDBMetaDataConstants.ZDBALL_TYPE_ARR).contains(types[i])) {
                throw new ZDBException(ZDBReportAPIErrorCodes.INVALID_VIEW_TYPE_IN_REQUEST, (Object[]) null, null);
            }
            typeArray[i] = Integer.parseInt(types[i].trim());
        }

        viewList = ZRAPIViewUtil.getViewListForWorkspace(req, dbId, typeArray, null, null, strtIndx, batchSize, false);
        viewIdToSnapShotDFSId = ZRSCardSnapshotUtil.getViewIDsToSnapShotDFSIDForUser(dbId, req.getZUID());

        // Columns are read by fixed position from the workspace view query: 0 id, 1 name, 4 type,
        // 5 description, 7 created, 13 owner, 16 modified, 20 workspace name.
        for (Object[] viewInfo : viewList) {
            String viewId = viewInfo[0].toString();
            String viewName = (String) viewInfo[1];
            // A null description is sent as "" so the key is always present.
            String viewDesc = viewInfo[5] == null ? "" : (String) viewInfo[5];
            long createdTime = (Long) viewInfo[7];
            long modifiedTime = (Long) viewInfo[16];
            String dbName = viewInfo[20].toString();
            long ownerZUID = (Long) viewInfo[13];
            String type = (String) viewInfo[4];

            JSONObject view = new JSONObject();
            view.put("id", viewId);
            view.put("name", viewName);
            view.put("desc", viewDesc);
            view.put("dbId", dbId);
            view.put("dbName", dbName);
            view.put("ownerZuid", ownerZUID);
            view.put("createdTime", createdTime);
            view.put("modifiedTime", modifiedTime);
            view.put("type", type);
            // snapshotId is added only for views that have a snapshot for this user.
            if(viewIdToSnapShotDFSId != null && viewIdToSnapShotDFSId.get(viewId) != null){

                view.put("snapshotId", viewIdToSnapShotDFSId.get(viewId));
            }

            recentViewsArr.put(view);

        }
        result.put("views", recentViewsArr);
        return result;
    }

    public static Object getDateTimeInISOFormat(Long timeinmillis){
        // Null becomes JSONObject.NULL so the JSON shows null. Otherwise the value is UTC
        // ISO-8601, e.g. 0 gives "1970-01-01T00:00:00Z".
        return timeinmillis == null ? JSONObject.NULL : new Date(timeinmillis).toInstant().toString();
    }
    public static HashMap<String, String> getModIdVsDisplayName(Map<String, JSONDefaultLoader.Module> modDetails) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        for(String modId : modDetails.keySet()){
            // Every module must be non-null, since its display name is read without a check.
            map.put(modId,modDetails.get(modId).getStringVal("displayName"));
        }
        return  map;
    }

    public static Object getMaxRecordFromUserTableForColumn(String tableName, String colName, long dbId) throws Exception{
        String sql = SQLQueryAPI.getSQLString("ZDBGetUserTableDataMaxId", new Object[][]{
                {"TABLENAME", tableName},
                {"COLNAME", colName}
        });
        return SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(dbId));
    }
}

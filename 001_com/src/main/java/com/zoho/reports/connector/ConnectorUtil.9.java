package com.zoho.reports.connector;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.OAuthAPI;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.template.ZDBTemplateDBHandler;
import com.zoho.reports.integ.RptSQLAdapter;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Implements the constant interfaces so their constants can be used unqualified.
 */
public class ConnectorUtil implements ConnectorConstants, ZDBIntegConstants, SQLQueryColConstants, ConnectorAddOnNames,
    IntegDefaultsConstants {

  private static final java.util.logging.Logger LOGGER    = Logger.getLogger(ConnectorUtil.class.getName());

  /**
   * Removes rows whose date column falls in the range given by time. With performBatchDelete, each
   * statement removes at most 100000 rows, and the count returned is whatever performBatchDelete
   * reports.
   */
  public static int delPastNDaysRecordsDateAsDate(ConnectorDBInfo dbInfo, ViewConfig vc, ZDBRequest req, boolean updChildTbls, String columnName, String time, boolean performBatchDelete) throws Exception
  {
    if(performBatchDelete) {
      String sql = SQLQueryAPI.getSQLString("ZDBDelRecordsFromDateAsDateWithLimit", new Object[][]{{"TABLE",(String) vc.viewDet[0]},{"COLUMN", columnName}, {"TIME", time}, {"LIMIT", 100000}});
      return performBatchDelete(sql, dbInfo, vc, req, updChildTbls);
    }

    int updatedRowCount = SQLQueryAPI.executeUpdate("ZDBDelRecordsFromDateAsDate", new Object[][]{{"TABLE",(String) vc.viewDet[0]},{"COLUMN", columnName}, {"TIME", time}}, null);
    // The row-count delta is negative and widened to long before negating, e.g. 250 deleted rows
    // give -250L.
    ZRResource.updateTableRowCount(updatedRowCount*-1L, dbInfo.getDBID(), (Long) vc.viewDet[4], req, updChildTbls);
    LOGGER.log(java.util.logging.Level.INFO, "Cleanup process done ::: Deleted Rows ::: DBID="+dbInfo.getDBID()+" TABLEID="+(Long) vc.viewDet[4]+" RowCount="+updatedRowCount);
    return updatedRowCount;
  }

  public static List<Long> getViewIdsListToCopy(ZDBTemplateDBHandler handler, boolean onlyTables, ArrayList<String> list) throws Exception {
    // Including dependent views as well as the selected tables.
    if(!onlyTables){
      return handler.getDepViewsForSelectedTables(list,onlyTables);
    }
    return handler.getViewIdsForSelectedTables(list);
  }

  /**
   * Reuses the refresh token stored for this service, user and scope. Otherwise it mints one and
   * stores it under req.getZUID().
   */
  public static String getOAuthRefreshTokenByScopeForUser(ZDBRequest req , String clientId, String serviceName, String scope, long zuId) throws Exception
  {
    String oAuthRefreshToken = getUserOAuthRefreshTokenByScope(serviceName, zuId,scope);

    if(oAuthRefreshToken != null){
      return oAuthRefreshToken;
    }
    else{
      oAuthRefreshToken = generateInternalOAuthRefreshToken(req , clientId , serviceName , new String[]{scope}, zuId);
      insOAuthRefreshTokenWithScope(req.getZUID(), serviceName, oAuthRefreshToken, scope);
    }
    return oAuthRefreshToken;
  }

  /**
   * Same as the scoped variant, but the stored token is keyed by service and user only, not by
   * scopes.
   */
  public static String getOAuthRefreshTokenForUser(ZDBRequest req, String clientId, String serviceName , String[] scopes , long zuId) throws Exception
  {
    String remoteIp = null,userAgent = null;
    String oAuthRefreshToken = getUserOAuthRefreshToken(serviceName , zuId);

    if(oAuthRefreshToken != null){
      return oAuthRefreshToken;
    }
    else{
      oAuthRefreshToken = generateInternalOAuthRefreshToken(req,clientId,serviceName,scopes , zuId);
      insOAuthRefreshToken(req.getZUID(), serviceName, oAuthRefreshToken);
    }
    return oAuthRefreshToken;
  }

  public static String generateInternalOAuthRefreshToken(ZDBRequest req , String clientId , String serviceName , String[] scopes, long zuId) throws Exception
  {
    String remoteIp = null,userAgent = null;
    // Any request that is not an internal-thread request is cast to ZDBRequestHttpImpl, so other
    // request types fail here. Internal-thread requests forward null IP and User-Agent.
    if(!(req instanceof ZDBRequestInternalThreadImpl))
    {
      remoteIp = ((ZDBRequestHttpImpl)req).request.getRemoteAddr();
      userAgent = ((ZDBRequestHttpImpl)req).request.getHeader("User-Agent");
    }
    IAMProxy proxy = IAMProxy.getInstance();
    proxy.getOAuthAPI();
    // A refresh token can only be minted while an IAM ticket is bound to the current thread.
    // Without one, CONN_AUTH_NEEDED tells the caller to re-authenticate.
    if(IAMUtil.getCurrentTicket()==null)
    {
      throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED, null, null);
    }
    String oAuthRefreshToken = generateUserOAuthRefreshTokenbyTicket(clientId,zuId,IAMUtil.getCurrentTicket(),scopes,serviceName,remoteIp,userAgent);
    return oAuthRefreshToken;

  }


  private static String generateUserOAuthRefreshTokenbyTicket(String clientId, long zuId, String currentTicket, String[] scopes, String serviceName, String remoteIp, String userAgent) throws Exception
  {
    IAMProxy proxy = IAMProxy.getInstance();
    OAuthAPI oAuth = proxy.getOAuthAPI();
    return oAuth.generateUserOAuthRefreshTokenbyTicket(clientId,zuId,scopes,serviceName,remoteIp,userAgent);
  }

  /**
   * Exchanges a refresh token for an access token, forwarding client IP and User-Agent under the
   * same request-type rule as refresh-token generation.
   */
  public static String getUserOAuthToken(ZDBRequest req , String clientId , String serviceName , String refreshToken, long zuId) throws Exception
  {
    String remoteIp = null,userAgent = null;
    if(!(req instanceof ZDBRequestInternalThreadImpl))
    {
      remoteIp = ((ZDBRequestHttpImpl)req).request.getRemoteAddr();
      userAgent = ((ZDBRequestHttpImpl)req).request.getHeader("User-Agent");
    }
    IAMProxy proxy = IAMProxy.getInstance();
    OAuthAPI oauthAPI = proxy.getOAuthAPI();
    return oauthAPI.generateInternalOAuthAccessToken(clientId,zuId,refreshToken,serviceName,remoteIp,userAgent);

  }


  /**
   * Blocks a second setup of the same service within one org. connOrgInfo holds the setup user's
   * ZUID at [1], the DB id at [2] and the connector DB info id at [3]. The group-specific check at
   * the end runs whether or not an existing setup was found.
   */
  public static void checkIfUserCanSetup(ZDBRequest req , String service , String typeInfo , String orgName, String currOrgId) throws Exception
  {
    Object[] connOrgInfo = ConnectorUtil.getConnUserInfo(currOrgId, service);


    ConnectorService connService = ConnectorService.getByService(service);
    if(connOrgInfo != null)
    {
      long connDBInfoId = (Long)connOrgInfo[3];
      long setupUserZuId = (Long)connOrgInfo[1];
      long dbId = (Long)connOrgInfo[2];


      Object[] connDBDets = ConnectorUtil.getDBDetails("ZDBGetConnDBDetails", connDBInfoId);

      ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(connService.getGroup());
      ci.getUserStatus(req, service);
      boolean isSameUser = req.getZUID() == setupUserZuId;
      String setupUserEmail = ZDBZIDUtil.getEmailIdFromZUID(setupUserZuId);

      // Prepared for insertion into the error message, e.g. Sales becomes  "Sales" with a leading
      // space. Null or empty becomes "".
      if(orgName != null && !orgName.equals("") ){
        orgName = " \""+orgName+ "\"";
      }
      else{
        orgName = "";
      }
      if(!ZDBUtil.IS_ONPREMISE_BUILD &&connDBDets != null)
      {
        int connDBStatus = (Integer)connDBDets[6];

        // Only status 0 blocks setup, and only in cloud builds.
        if(connDBStatus == 0)
        {
          // Stays empty when no DB row exists for dbId, so the message still renders.
          String dbName = "";

          Object[] dbDet = ConnectorUtil.getDBNameAndStatusForId(dbId);
          if(dbDet != null)
          {
            dbName = (String)dbDet[0];
          }
          throw new ZDBException(ConnectorErrorCodes.CONN_DB_ALREADY_EXISTS_IN_ORG, new Object[]{typeInfo , ci.getDisplayName(req, service), orgName, setupUserEmail , dbName}, null);

        }
      }
    }

    ConnectorCommonInfo cmo = ZRConnectorFactory.getConnectorCommonInfo(connService.getGroup());
    cmo.checkAndThorwIfUserCanSetup(req.getZUID(),req,service);

  }


  /**
   * For each object, every literal occurrence of replaceString is removed, " (concatString)" is
   * appended unless concatString is empty, and the result is cut to 100 chars. The cut can drop
   * the suffix. concatString must be non-null. Example: "Deals_old" with "_old" and "CRM" becomes
   * "Deals (CRM)".
   */
  public static void renameDBObjects(Object[] objIds,ZDBRequest req, String replaceString, String concatString, long dbId) throws Exception
  {
    if(objIds.length == 0){
      return;
    }
    for (Object objId : objIds) {
      ViewConfig vc = ZDBCacheAPI.getConfig((Long)objId,req);
      String objName = vc.getDisplayName();
      // Pattern.quote makes regex metacharacters in replaceString match literally.
      objName = objName.replaceAll(Pattern.quote(replaceString),"");
      objName = objName + (!concatString.equals("") ? " (" +concatString+ ")" : "");
      int maxLength = (objName.length() < 100) ? objName.length() : 100;
      objName = objName.substring(0,maxLength);
      MetaDataAction.renameObject((Long)objId,objName,null,System.currentTimeMillis(), req, false);
    }
  }

  /**
   * Null returns the default array itself, the same static instance, so callers must not modify
   * it. A code missing from the ISO map falls back to "en;US;;" plus the code, e.g. "XYZ" gives
   * "en;US;;XYZ".
   */
  public static String[] getCurrencyFormat(String currencyType)
  {
    String[] curInfo = ZDBSheetFormat.DEFAULT_CURRENCY_INFO;
    if(currencyType == null)
    {
      return curInfo;
    }
    String zrCurType = ZDBSheetFormat.ISOCURVSZRCURMAP.containsKey(currencyType)? (String) ZDBSheetFormat.ISOCURVSZRCURMAP.get(currencyType) : "en;US;;"+currencyType;
    curInfo = new String[]{zrCurType, "1" ,"0"};
    return curInfo;
  }

  public static String getServiceName(Long connDBInfoId) throws Exception
  {
    String sql = SQLQueryAPI.getSQLString("ZDBGetServiceName", new Object[][]{{"CONNDBINFOID",connDBInfoId}});
    return (String) SQLQueryAPI.getFirstValue(sql, null);

  }

  public static long getLastCleanupTime(Long connDBInfoId) throws Exception
  {
    String sql = SQLQueryAPI.getSQLString("ZDBGetConnLastCleanupTime", new Object[][]{{"CONNDBINFOID",connDBInfoId}});
    Object CLEANUPTIME =  SQLQueryAPI.getFirstValue(sql, null);
    // A missing cleanup time reads as 0L.
    return CLEANUPTIME == null ? 0L : (Long) CLEANUPTIME;
  }

  public static long getCreatedTime(Long connDBInfoId) throws Exception
  {
    String sql = SQLQueryAPI.getSQLString("ZDBGetConnCreatedTime", new Object[][]{{"CONNDBINFOID",connDBInfoId}});
    // Unboxing throws NullPointerException if no row exists for connDBInfoId.
    return (Long) SQLQueryAPI.getFirstValue(sql, null);
  }

  public static void updateCleanupTime(Long connDBInfoId, Long cleanupTime)throws Exception
  {
    String sql = SQLQueryAPI.getSQLString("ZDBInsConnLastCleanupTime", new Object[][]{{"CLEANUPTIME",cleanupTime}, {"CONNDBINFOID",connDBInfoId}});
    // Runs on the data store chosen by connDBInfoId through RptSQLAdapter.
    SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
  }

  public static HashMap<String, Long> getFieldIdVsColIdForObject(long objId, ZDBRequest req) throws Exception
  {
    ViewConfig vc = ZDBCacheAPI.getConfig(objId,req);
    HashMap<String, Long> toReturn = new HashMap<String, Long>();
    // If two columns share a field id, one overwrites the other, and HashMap order decides which
    // wins.
    for (long colId : vc.getConnColDetails().keySet()) {
      toReturn.put(vc.getConnColDetails().get(colId),colId);
    }
    return toReturn;
  }

  public static HashMap<String, Long> getFieldIdVsColIdInLCForObject(long objId, ZDBRequest req) throws Exception
  {
    ViewConfig vc = ZDBCacheAPI.getConfig(objId,req);
    HashMap<String, Long> toReturn = new HashMap<String, Long>();
    for (long colId : vc.getConnColDetails().keySet()) {
      // Keys are upper-cased, so callers must upper-case field ids before lookup.
      toReturn.put(vc.getConnColDetails().get(colId).toUpperCase(),colId);
    }
    return toReturn;
  }

  public static HashMap<String, Long> getTableDisplayNameAndObjId(Long dbId) throws Exception
  {
    HashMap<String, Long> hm = new HashMap<>();
    String sql = SQLQueryAPI.getSQLString("ZDBGetTblNamesAndObjIds", new Object[][]{{"DBID",dbId}});
    ArrayList<Object[]> dets = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
    for (int i = 0; i < dets.size(); i++) {
      Object[] curDet = dets.get(i);
      // Row layout is [0] object id, [1] display name. Duplicate names keep the last row read.
      hm.put((String) curDet[1], ((Long) curDet[0]));
    }
    return hm;
  }

  //update hourly sch to every day for connector only purchased users.
  public static void updateHourlyToEveryDaySch(Connector conn,ZDBRequest req)throws  Exception{
    Object[] schDets = conn.getConnSchDetails();
    if(schDets == null){
      return;
    }
    String calFreq = (String)schDets[1];
    long zuId = ZDBZIDUtil.getZUIDFromDBId(conn.dbInfo.getDBID(),null);
    // Downgrades to daily only when all three hold: frequency is hourly, the connector is active
    // on a free plan, and the user has no skip property.
    if("HOURS".equalsIgnoreCase(calFreq) && isConnOnlyPurchased(conn,zuId,req) && !skipHourlySchChkForUser(zuId,conn.info.getHourlySchRestrictionSkipKey(conn.dbInfo.getConnServiceName()))){
      conn.updHourlySchToEveryDay();
    }
    //to handle free ed edition.
    if(ZDBUtil.IS_ONPREMISE_BUILD && APIFactoryProvider.getZRGeneralUtil().isFreeEd()){
      conn.updHourlySchToEveryDay();
    }
  }

  //check conn is active and the user is on a free plan.
  public static boolean isConnOnlyPurchased(Connector conn,long zuId ,ZDBRequest req) throws Exception{
    return ZDBPaymentAPI.isConnectorActive(zuId,req,conn.info.getConnectorPlanID(conn.dbInfo.getConnServiceName())) && ZDBPaymentAPI.isFreePlan(zuId,req);
  }

  //skip the hourly sch check, if userprop is present and it's value is true.
  public static boolean skipHourlySchChkForUser(long zuId,String propName)throws Exception{
    // Only the exact, case-sensitive string "true" skips the check. A missing prop or "TRUE" does
    // not.
    if("true".equals(ZDBUserProps.getUserProp(propName, zuId))){
      return true;
    }
    return false;
  }

  public static void delHourlySchSkipUserProps(long zuId,String service)throws Exception
  {
    ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup());
    ZDBUserProps.deleteUserProps(ci.getHourlySchRestrictionSkipKey(service), zuId);
  }

  public static void getISCTicketAndStoreIfNotAddedInTxn(final ZDBRequest req,final String scope,final String serviceName) throws Exception
  {
    // The ticket lookup and storage run through invokeInNewTransaction rather than in the caller's
    // transaction.
    ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
      @Override
      public boolean executeCode(Object callBackData) throws Exception {
        ZDBGeneralUtil.getISCTicketAndStoreIfNotAdded(req,scope,serviceName);
        return true;
      }
    }, null);
  }

  /**
   * Line separators are dropped, so "a\nb" becomes "ab". The reader uses the platform default
   * charset. Closing it also closes the given stream.
   */
  public static String convertInputStreamToString(InputStream response) throws Exception
  {
    BufferedReader br = null;
    String line = "";
    StringBuilder sb = new StringBuilder();
    try
    {
      br = new BufferedReader(new InputStreamReader(response));
      line = br.readLine();
      while(line != null){
        sb.append(line);
        line = br.readLine();
      }
    }
    catch(Exception e){
      throw e;
    }
    finally {
      if (br != null) {
        try{
          br.close();
        }
        catch(Exception e){
          // A close failure is printed, not thrown, so the text already read is still returned.
          e.printStackTrace();
        }
      }
    }
    return sb.toString();

  }

  /**
   * Call before any connector write. It throws CONN_WRITE_NOTALLOWED_ROMODE while the server is in
   * read-only mode.
   */
  public static void checkNThrowIfROModeEnabled()
  {
    if(ZDBGeneralUtil.READONLYMODE)
    {
      throw new ZDBException(ConnectorErrorCodes.CONN_WRITE_NOTALLOWED_ROMODE, null, null);
    }
  }

  public static String getReportsDomainNameWithContext(ZDBRequest req)
  {
    return req.getScheme()+"://"+req.getDomainName()+req.getReportsContextName();
  }

  public static void sendMailOnColumnDelete(ZDBRequest req, String service, ArrayList<DeleteInfo> delInfo) throws  Exception
  {
    StringBuilder content = new StringBuilder();
    // Each deleted column adds one localized block listing the names (map keys) of its dependent
    // views as an HTML list.
    for(DeleteInfo del : delInfo) {
      StringBuilder str = new StringBuilder();
      str.append("<br><ul>");
      for (Map.Entry<String, String> entry : del.depViews.entrySet()) {
        str.append("<li>" + entry.getKey() + "</li>");
      }
      str.append("</ul>");
      content.append(((I18NAPI.get(req).f("zrpt.crm.mail.crm_delete_col_content", del.name, str.toString()))));
    }
    String dateString = getTimeInStr(System.currentTimeMillis());
    sendMailForIntegUsers("CRM_DELETE_COL_MAIL",req.getEmailId(),req,service,req.getFullName(),dateString,content.toString(), ZDBDomainAPI.getProductName(req));
  }

  public static boolean isConnPresentInDB(long dbId, ZDBRequest req, String connService) throws Exception
  {
    // Only connectors with status 0 are considered. Index 11 of each row holds the service name,
    // and connService must be non-null.
    Integer[] status = new Integer[]{0};
    ArrayList<Object[]> list = getConnectorDetsForDB(dbId, status);
    for(Object[] obj : list)
    {
      String service = (String) obj[11];
      if(connService.equals(service))
      {
        return true;
      }
    }
    return false;
  }

  public static ArrayList<Object[]> getConnectorDetsForUser(long zuId) throws Exception
  {
    Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
   String qry = SQLQueryAPI.getSQLString("ZDBGetConnDetsForUser", new Object[][]{{"ZUID",zuId}});
    return SQLQueryAPI.getAsListOfArray(qry, new RptSQLAdapter(zsoId+""));
  }

  public static ArrayList<Object[]> getSchedulesForDB(long dbId) throws Exception {
    String sql = SQLQueryAPI.getSQLString("GetIntegScheduleIds", new Object[][]{{"DBID", dbId}});
    return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
  }

  public static ArrayList<Object[]> getSchForConnector(long connDBInfoId) throws Exception
  {
    String sql = SQLQueryAPI.getSQLString("GetSchIdsForConnDBId", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
    return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId));
  }

  /**
   * returns List of inside connector DBInfoId.
   */
  public static List<Long> getInsideConnDBIdsListForDBId(long dbId, String service) throws Exception
  {
    String sql = SQLQueryAPI.getSQLString("ZDBGetInsideConnsForDBIdAndService", new Object[][]{{"DBID",dbId},{"SERVICE",service}});
    return SQLQueryAPI.getAsList(sql,1,new RptSQLAdapter(dbId));
  }

  /**
   * Lookup is by lower-cased name. This throws NullPointerException for an unknown column;
   * getColumnName1 returns null instead.
   */
  public static String getColumnName(ViewConfig vc, String colName)throws Exception
  {
    return (String)vc.allViewColLCaseDispNameMap.get(colName.toLowerCase())[1];
  }

  public static String getColumnName1(ViewConfig vc, String colName)throws Exception
  {
    if(vc.allViewColLCaseDispNameMap.get(colName.toLowerCase())==null)
      return null;
    return (String)vc.allViewColLCaseDispNameMap.get(colName.toLowerCase())[1];
  }

  /**
   * Failure messages whose exception message is in EXCLUDE_FAILURE_ALERT_LIST are dropped before
   * anything is logged or inserted. Varargs are joined with no separator, e.g. ("a","b") gives
   * "ab". Calling with no varargs yields an empty extra string; only an explicit null array leaves
   * extra null.
   */
  public static void storeConnFailure(ZDBRequest req ,Long dbId, Long connDBInfoId, String failureMsg, Exception ex, int failureCount, String service, String... arg) throws Exception
  {
    String exCode = null, exMsg = null, extra = null;
    if(ex != null) {
      exCode = ex.getMessage() != null ? ex.getMessage() : "";
      exMsg = RequestLogUtil.logException(req, ex, true).getMsgForLogging(req) != null ? RequestLogUtil.logException(req, ex, true).getMsgForLogging(req) : "";
    }
    if(exCode!=null && EXCLUDE_FAILURE_ALERT_LIST.contains(exCode.toString()))
      return;
    if(arg != null)
    {
      StringBuilder extraSB = new StringBuilder();
      for(String xtra : arg)
      {
        extraSB.append(xtra);
      }
      extra = extraSB.toString();
    }
    // Stored as host address, then "_ ", then instance name.
    String ip = ZDBGeneralUtil.hostAddr +"_ "+ ZDBGeneralUtil.hostInstanceName;
    String email = req.getEmailId();
    RequestLogUtil.logConnectorFailure(connDBInfoId, dbId, ex, failureCount, service, req);
    insertIntoConnFailure(connDBInfoId, dbId, req.getZUID(), email, failureCount, failureMsg, exCode, exMsg, ip, System.currentTimeMillis(), extra, service);

  }

  /**
   * Matched exactly against the exception message, which serves as the failure code.
   */
  public static final List<String> EXCLUDE_FAILURE_ALERT_LIST;

}

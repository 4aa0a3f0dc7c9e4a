/*
 * Single shared description of the YouTube connector for the connector framework. It exposes the
 * scheduler task definitions, data-retention options, a factory for ZRYoutubeDBInfo, and setup
 * permission checks. It also drives the OAuth flow. getAuthDetails returns the redirect and
 * user-authentication URLs, plus account name and token validity when reauthorizing.
 * getTokenFromCode exchanges the returned code for encrypted tokens plus the account's id and
 * name. getOrgDetails builds module and field JSON from ZRYoutubeUtil's static default-column
 * tables.
 */
package com.zoho.reports.connector.youtube;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ZRYoutubeCommonInfo extends ConnectorCommonInfo implements ZRYoutubeConstants
{
  /**
   * Created eagerly when the class loads; the private constructor leaves getInstance as the only
   * way to reach it.
   */
  private static ZRYoutubeCommonInfo youtubeCommonInfo = new ZRYoutubeCommonInfo();
  
  private ZRYoutubeCommonInfo()
  {
    super(ConnectorService.YOUTUBE.getGroup());
  }
  
  public static ZRYoutubeCommonInfo getInstance() 
  {
    return youtubeCommonInfo;
  }

  /**
   * Each array holds, in order, a task name, the task class, and the schedule variable from which
   * that task reads the connector DB id.
   */
  public static final String [] YOUTUBE_INITIAL_SCH_DETAILS = {"ZRYoutubeInitialSchTask","com.zoho.reports.connector.youtube.ZRYoutubeInitialSchTask",INITIAL_SCH_VAR_NAME};
  public static final String [] YOUTUBE_INCFETCH_SCH_DETAILS = {"ZRYoutubeIncFetchSchTask","com.zoho.reports.connector.youtube.ZRYoutubeIncFetchSchTask",INCFETCH_SCH_VAR_NAME};
  public static final String [] YOUTUBE_SYNCFETCH_SCH_DETAILS = {"ZRYoutubeSyncSchTask","com.zoho.reports.connector.youtube.ZRYoutubeSyncSchTask",SYNCFETCH_SCH_VAR_NAME};
  /**
   * Sync-now reuses the ZRYoutubeSyncSchTask class under its own task name and variable, so one
   * class serves both schedules.
   */
  public static final String [] YOUTUBE_SYNCNOW_SCH_DETAILS = {"ZRYoutubeSyncNowSchTask","com.zoho.reports.connector.youtube.ZRYoutubeSyncSchTask",SYNC_SCHNOW_VAR_NAME};
  
  @Override
  public String[] getInitialFetchSchDetails()
  {
    return YOUTUBE_INITIAL_SCH_DETAILS;
  }
  
  @Override
  public String[] getSyncFetchSchDetails()
  {
    return YOUTUBE_SYNCFETCH_SCH_DETAILS;
  }
  
  public String[] getIncFetchSchDetails()
  {
    return YOUTUBE_INCFETCH_SCH_DETAILS;
  }
  
  @Override
  public String[] getSyncNowSchDetails()
  {
    return YOUTUBE_SYNCNOW_SCH_DETAILS;
  }
  
  @Override
  public HashMap<Integer, String> getCleanupOpts(ZDBRequest req)
  {
    // Keys are month counts, 3, 6 and 12, mapped to localized labels. HashMap gives no guaranteed
    // iteration order, so callers must not rely on it.
    HashMap<Integer, String> map = new HashMap<Integer, String>();
    map.put(3,I18NAPI.g(req, "zrpt.conn.js.fetchdata.3months"));
    map.put(6,I18NAPI.g(req, "zrpt.conn.js.fetchdata.6months"));
    map.put(12,I18NAPI.g(req, "zrpt.conn.js.fetchdata.12months"));
    return map;
  }
  
  @Override
  public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
  {
    return new ZRYoutubeDBInfo(connectorDBInfoId, req);
  }
  
  @Override
  public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String account, String accIds) throws Exception
  {
    // The setup permission check comes first. The USERID parameter is required and checked against
    // the database only when a dbId is given. The channel-existence check runs on every call.
    checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
    if(dbId != null) {
      ZRYoutubeUtil.checkIfUserImportedInDB(dbId, req.getRequiredParam("USERID"));
    }
    ZRYoutubeUtil.checkIfChannelExists(req);
  }
  
  @Override
  public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId)  throws Exception
  {
    JSONObject authDets = super.getAuthDetails(req, service, connDBInfoId);
    // A non-null connDBInfoId means an existing connection is being reauthorized. In that case the
    // connector is built, reauth permission is checked, and any exception there aborts before the
    // account name and token validity are added.
    boolean isReauth = connDBInfoId != null;
    authDets.put("is_org_model", isOrgModel(service));
    // Both URLs are derived from the server URL joined with the reports context name.
    authDets.put("redirect_url", ZRYoutubeUtil.getRedirectURL(req.getServerURL()+req.getReportsContextName()));
    authDets.put("user_authentication_url", ZRYoutubeUtil.getUserAuthURL(req.getServerURL()+req.getReportsContextName()));
    if(isReauth)
    {
      ZRYoutubeConnector zc = new ZRYoutubeConnector(connDBInfoId, req);
      zc.checkifReAuthAllowed();
      authDets.put("account_name", zc.getClientName());
      authDets.put("is_token_valid", zc.getTokenValidity(req));
    }
    return authDets;
  }
  
  @Override
  public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception
  {
    JSONObject tokenObj = new JSONObject();
    String code = req.getRequiredParam("CODE");
    JSONObject tokenDets = ZRYoutubeUtil.getAccessToken(code, req);
    // Tokens are encrypted before being returned. getString throws JSONException if the token
    // response lacks either token.
    tokenObj.put("access_token", EARUtil.encrypt( tokenDets.getString("access_token")));
    tokenObj.put("refresh_token", EARUtil.encrypt( tokenDets.getString("refresh_token")));

    // The account lookup uses the unencrypted access token taken straight from the token response.
    JSONObject userDetails = ZRYoutubeUtil.getAccountInfo(tokenDets.getString("access_token"),req);
    tokenObj.put("user_id", userDetails.getString("userId"));
    tokenObj.put("user_name", userDetails.getString("userName"));
    return tokenObj;
  }
  
  @Override
  public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String orgId) throws Exception
  {
    // dbId and orgId are ignored; the module and field list comes only from the static default
    // column and module-detail maps.
    return ConnectorUtil.getModVsFieldsFromJSON(req, service, ZRYoutubeUtil.MOD_VS_DEFAULT_COLS, this, connDBInfoId, null, ZRYoutubeUtil.MODID_VS_DETAILS);
  }
  
  @Override
  public String getClientNameMsg(ZDBRequest req)
  {
    return I18NAPI.g(req, "zrpt.conn.youtube.connname");
  }
  
}

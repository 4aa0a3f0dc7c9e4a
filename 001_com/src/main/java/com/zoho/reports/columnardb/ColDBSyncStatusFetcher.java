/*
 * Builds HTTP admin requests to columnar database controllers, reads their replies and turns them
 * into status strings, maps or controller state records. Every request goes through
 * getStatusString, which reads either the whole reply or one named property from a
 * properties-format reply. Any fetch or parse error comes back as the string "5" rather than as an
 * exception. The sync-status methods build on that helper and add per-user timeouts and
 * data-sheet-view detection. updateAllControllerIPStatus pings each tracked controller, records
 * failures and recoveries in separate transactions, and sends mails when controllers go down or
 * come back up.
 */
package com.zoho.reports.columnardb;

import com.adventnet.iam.xss.IAMEncoder;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.redis.RedisCacheUtil;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisHistogram;
import com.adventnet.zoho.db.redis.RedisStats;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.staticcontent.ZDBContentCacheServlet;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBMailUtil;
import com.adventnet.zoho.db.util.ZRStatsUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBPaymentUtil;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.pregen.PregenUtil;
import com.zoho.sas.container.AppResources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ColDBSyncStatusFetcher
{
	private static Logger logger = Logger.getLogger(ColDBSyncStatusFetcher.class.getName());
	public static final Long DUMMY_VWREQID_ADMIN = -2L; // will be used for Admin API
	/**
	 * Read once when the class loads and reused as the port in every controller URL built below.
	 */
	public static String colDBListenPort = APIFactoryProvider.getZRGeneralUtil().getColDBListenPort();
	
    /**
     * The connect timeout is set from readTimeOut and the read timeout from timeWait. The sync
     * callers pass their computed wait as timeWait and 130000 as readTimeOut, so the connection
     * may take up to 130 s while the reply must arrive within the sync wait. Passing -1, or
     * running in development mode, leaves both at the URLConnection defaults. The caller owns the
     * returned reader and must close it.
     */
    public static BufferedReader getBufferedReaderFromURL(String urlString, int timeWait, int readTimeOut) throws Exception
    {
        URLConnection con = null;
        BufferedReader in = null;
        URL url = new URL(urlString);
        con = url.openConnection();
        if(timeWait != -1 && !ZDBContentCacheServlet.ISDEVELOPMENTMODE)
    	{
        	con.setConnectTimeout(readTimeOut);
    		con.setReadTimeout(timeWait);
    	}
        in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        return in;
    }
    
    /**
     * Passing an empty property name makes getStatusString return the whole reply body instead of
     * one property.
     */
    public static String getStatusString(String urlString) throws Exception  //No I18N
    {
    	return getStatusString(null,urlString, "", -1, -1); //No I18N
    }
    
    public static String getStatusString(String urlString, String propName) throws Exception  //No I18N
    {
    	return getStatusString(null, urlString, propName, -1, -1);
    }
    
    public static String getStatusString(String urlString, String propName, int timeWait, int readTimeOut) throws Exception  //No I18N
    {
        return getStatusString(null, urlString, propName, timeWait, readTimeOut);
    }
    
    /**
     * With an empty or null propName, each reply line is followed by "<br>", so lines "a" and "b"
     * give "a<br>b<br>". Otherwise the reply is loaded as Properties and the named value is
     * returned. If that property is absent, the lookup throws and the catch returns "5", which is
     * also what any connection or timeout error returns.
     */
    public static String getStatusString(ZDBRequest req, String urlString, String propName, int timeWait, int readTimeOut) throws Exception  //No I18N
    {
    	Properties prop = new Properties();
    	String statusStr = null;
    	BufferedReader in = null;
    	try
    	{	
    		in = getBufferedReaderFromURL(urlString, timeWait, readTimeOut);
    		if(propName == null || propName.equals(""))
    		{
    			StringBuffer bufferStr=new StringBuffer("");
    			String x;
    			x = in.readLine();
    			while(x != null)
    			{
    				bufferStr.append(x);
    				bufferStr.append("<br>");
    				x = in.readLine();
    			}
    			statusStr=bufferStr.toString();
    		}
    		else
    		{
	    			prop.load(in);
		    		if(prop != null)
		    		{
		    			statusStr = prop.get(propName).toString();
		    		}
		    		else
		    		{
		    			logger.log(Level.INFO,"Problem while fetching"+propName);
		    		}
    		}

			// prop is only filled in the named-property branch, so the SERVING_OLD_CACHE check can
			// only fire there, and only when a request is available to record it on.
			Object value = prop.get("SERVING_OLD_CACHE");
			if(value!=null && req != null)
			{
				long latencyTimeStamp = Long.parseLong(value.toString());
				RedisCacheUtil.setColDBServingOldCache(req, latencyTimeStamp);
				// The value is an epoch-millisecond stamp. If it was 2,700,000 ms ago, diffinMins
				// is 45 and the log says "over 30 mins."
				long diffinMins = (System.currentTimeMillis()-Long.parseLong(value.toString()))/(1000*60);
				RedisHistogram.add(11,diffinMins);
		
				String msg = diffinMins>30?" over 30 mins.":" within 30 mins.";
				logger.log(Level.INFO,"ColDBSync delay{0} diff in mins : {1}", new Object[]{msg,diffinMins});
			}
    	}
    	catch (Exception se)
		{
			statusStr=String.valueOf(5);
			logger.log(Level.SEVERE,"SocketTimeoutException while fetching from ColDB Status Checker",se);
		}
		finally
		{
			// close() runs after the catch, so an IOException from closing is thrown to the caller
			// rather than turned into "5".
			if(in != null)
			{
				 in.close();
			}	
		}
      return statusStr;
    }

	/**
	 * Type -1 sends a whole-database sync. In that case tableString, responseTimeOut and
	 * isForcedSync are ignored, and the call never waits for the sync lock.
	 */
	public static String getStatus(ZDBRequest req, Long dbId, long zuId, String tableString, int type, String vwIP,Long vwReqID, Integer responseTimeOut,boolean isForcedSync) throws Exception
	{
		if(type == -1)
		{
			return getDBSyncStatus(req,dbId,zuId,vwIP, false, vwReqID);
		}
		return getSyncStatus(req,dbId,zuId,tableString,type,vwIP, false, vwReqID, false,responseTimeOut,isForcedSync);
	}

	/**
	 * Same routing as getStatus, but it sends SYNCSTATUSONLY=true with no response timeout and no
	 * sync-lock wait.
	 */
	public static String getStatusAlone(ZDBRequest req,Long dbId, long zuId, String tableString, int type, String vwIP, Long vwReqID, boolean isForcedSync) throws Exception
	{
		if(type == -1)
		{
			return getDBSyncStatus(req, dbId, zuId, vwIP, true, vwReqID);
		}
		return getSyncStatus(req, dbId, zuId, tableString, type, vwIP, true, vwReqID, false,null,isForcedSync);
	}

	public static String getStatus(ZDBRequest req, Long dbId, long zuId, String tableString, int type, String vwIP, Long vwReqID, boolean waitForSyncLock, Integer responseTimeOut,boolean isForcedSync) throws Exception {
		if (type == -1)
			return getDBSyncStatus(req,dbId,zuId,vwIP, false, vwReqID);
		return getSyncStatus(req,dbId, zuId, tableString, type, vwIP, false, vwReqID, waitForSyncLock,responseTimeOut,isForcedSync);
	}

	/**
	 * Sends a table-level sync request and returns the controller's SyncStatus property, or "5" on
	 * any fetch failure. The request-log stats are stored only when the fetch returns normally.
	 * The time-taken stat in the finally block is recorded even when an earlier step throws.
	 */
	public static String getSyncStatus(ZDBRequest req,Long dbId,long zuId,String tableString,int type,String vwIP, boolean isStatusAlone, Long vwReqID, boolean waitForSyncLock, Integer responseTimeOut,boolean isForcedSync) throws Exception  //No I18N
	{
		String statusStr = null;
                long startTime = System.currentTimeMillis();
		try
		{
			// Types 3, 4 and 6 use the query-table timeout, type 5 uses 200 ms, and all other
			// types use the table timeout. This value is the HTTP read timeout.
			int timewait = (type == 3 || type == 4 || type == 6) ? ColDBConstants.COLDB_QUERY_TABLE_TIMEOUT : (type == 5) ? 200 : ColDBConstants.COLDB_TABLE_TIMEOUT;
			int syncWaitTime = getTimeout(type, zuId);
			// getTimeout returns -1 only when reading the custom timeout fails. In that case the
			// wait sent to the controller falls back to the read timeout chosen above.
			syncWaitTime = syncWaitTime == -1 ? timewait : syncWaitTime; 
			String urlString =  "http://"+vwIP+":"+colDBListenPort+"/admin/checkStatus?DBID="+dbId+"&ZUID="+zuId+"&"+tableString+"&TABLETYPE="+type+"&SYNCSTATUSONLY="+isStatusAlone+"&VWREQID="+vwReqID; //No I18N
			if (waitForSyncLock)
				urlString += "&WAITFORSYNCLOCK=true";
			boolean isExtraTimeAllowed = Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.email.sch.extra.time.allowed", "true"));
			// A response timeout given in seconds replaces the HTTP read timeout, so 90 gives
			// 90000 ms. It also stops SYNCWAITTIME being added further down.
			if(isExtraTimeAllowed && responseTimeOut != null){
				urlString += "&RESPONSETIMEOUT="+responseTimeOut; //No I18N
				timewait = responseTimeOut * 1000;
			}
			if(isForcedSync){
				urlString += "&DMLFORCEDSYNC=true"; //No I18N
			}
			Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
			urlString = urlString+"&ZSOID="+zsoId; //No I18N
			if(ZDBGlobalSettings.get("coldb.metadata.clearcache", "false").equals("true"))
			{
				urlString += "&CANUSECACHE=false";  //No I18N
			}
			if (PregenUtil.isPregenSyncRequest(req))
			{
				Object clusterId = req.getAttribute("CLUSTERID");
				urlString += ("&CLUSTERID="+clusterId);  //No I18N
			}
			// checkIfDataSheetView is called with the request even when it is null; it returns
			// false in that case. For a data sheet view the flag is also stored on the request,
			// and SYNCWAITTIME is not sent.
			if(checkIfDataSheetView(req, zuId))
			{
				req.setAttribute("ISDATASHEETVIEW", "true");
				urlString += "&ISDATASHEETVIEW=true";  //No I18N
			}
			else if (!urlString.contains("RESPONSETIMEOUT") && Boolean.valueOf(ZDBGlobalSettings.get("coldb.sync.timeout.enable","false"))){
				// The wait is sent in whole seconds, so 20000 ms becomes 20 and 1500 ms becomes 1.
				urlString += ("&SYNCWAITTIME=" + (syncWaitTime/1000));
			}
			logger.log(Level.INFO,"URL For controller sync :"+urlString); //No I18N
			statusStr = getStatusString(req, urlString, "SyncStatus", timewait, 130000);
                        long timeTaken = System.currentTimeMillis() - startTime;
                        RedisStats.storeColDBRequestLogStats(timeTaken, (zuId+""), (dbId+""), "COLDB_SYNC", ColDBAdminUtil.getColDBResponseStatusCode(statusStr), vwIP);
		}
                finally {
                       	long timeTaken = System.currentTimeMillis() - startTime;
                       ZRStatsUtil.setTimeTaken(6,timeTaken);
               	}
		return statusStr;
	}

	/**
	 * Returns true for table views, for query tables when live data is on, and for DATAVIEW
	 * actions without a chart action. For DATAVIEW, live data being on is enough. Otherwise the
	 * view config for OBJID must exist, and the entry at index 8 of its details must be null or
	 * not 6. A null request, the global disable flag, or any exception gives false.
	 */
	private static boolean checkIfDataSheetView(ZDBRequest req, long zuid) {
		boolean isDataSheetView = false;
		if ( req != null && !Boolean.valueOf(ZDBGlobalSettings.get("LiveData.DataSheetView.Disable", "false")) )
	    {
			try
			{
				String objType = req.getParam("OBJTYPE");
				String action = req.getZDBAction();
				// A per-user LiveData.QueryTable setting takes precedence over the global default.
				Object isLiveDataEnabledForUser = ZDBUserProps.getUserProp("LiveData.QueryTable", zuid);
				Boolean isLiveDataEnabled;
				if(isLiveDataEnabledForUser != null)
				{
					isLiveDataEnabled = Boolean.valueOf(isLiveDataEnabledForUser.toString());
				}
				else
				{
					isLiveDataEnabled = Boolean.valueOf(ZDBGlobalSettings.get("LiveData.QueryTable.DefaultValue", "false"));
				}
				
				if(objType!=null)
				{
					if(objType.equalsIgnoreCase("Table") || (objType.equalsIgnoreCase("QueryTable") && isLiveDataEnabled))
					{
						isDataSheetView = true;
					}
				}
				else
				{
					String chartViewAction = req.getParam("CHARTVIEWACTION");
					// A chart view action rules out the data sheet view, whatever the action name
					// is.
					if(chartViewAction != null)
					{
						isDataSheetView = false;
					}
					else if(action != null && action.equalsIgnoreCase("DATAVIEW"))
					{
						if(isLiveDataEnabled)
						{
							isDataSheetView = true;
						}
						else
						{
							String objId = req.getParam("OBJID");
							if(objId == null)
							{
								// Without an object id the view config cannot be loaded, so the
								// answer stays false.
								return isDataSheetView;
							}
		
							ViewConfig vc = ZDBCacheAPI.getConfig(Long.parseLong(objId), req);
							if(vc == null)
							{
								return isDataSheetView;
							}
							Integer type = (Integer) vc.viewDet[8];
							if(type == null || type != 6) //No I18N
							{
								isDataSheetView = true;
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				logger.log(Level.SEVERE, "Exception occurred while checking for Object Type", e);
			}
	    }
		return isDataSheetView;
	}

	
	/**
	 * Upper limit on a user's query-table sync timeout, scaled by the plan's allowed row count.
	 * For example, 3,000,000 rows is below 5,000,000 and gives 360000. 800,000 rows gives 240000,
	 * and 5,000,000 or more gives 480000.
	 */
	private static int getMaxTimeBasedOnAllowedNoOfRows(long zuId) throws Exception 
	{
		long maxRows = ZDBPaymentAPI.getAllowedNoOfRows(zuId, ZDBPaymentUtil.getDummyRequest());
		if(maxRows < 1000000)
		{
			return 240000;
		}
		if(maxRows < 5000000)
		{
			return 360000;
		}
		else
		{
			return 480000;
		}
	}
	
	/**
	 * Returns the per-user timeout in ms for the sync type, or the type's default when the user
	 * setting is missing or 0. When the allowed-rows flag is on, the user value is capped at
	 * max_time. For example, type 3 with user "500000" and a 360000 cap returns 360000, while
	 * "300000" is returned as is. A non-numeric user value or a payment lookup failure is logged,
	 * and the method returns -1.
	 */
	private static int getTimeout(int type, long zuId) {
		int user_timeout = 0;
		int max_time = 0;
		String propName;
		int defaultTimeout;
		boolean canTakeMaxTime = Boolean.valueOf(ZDBGlobalSettings.get("coldb.sync.timeout.allowedNoRows.enable","false"));
		try
		{
			switch (type)
			{
			case 3:
			case 4:
			case 6:
				propName = "coldb.sync.QueryTableTimeout";
				defaultTimeout = ColDBConstants.COLDB_QUERY_TABLE_TIMEOUT;
				max_time = canTakeMaxTime ? getMaxTimeBasedOnAllowedNoOfRows(zuId): 0;
				break;
	
			case 5:
				propName = "coldb.sync.RelatedTablesTimeout";
				defaultTimeout = 200;
				max_time = canTakeMaxTime ? 20000 :0;
				break;
	
			default:
				propName = "coldb.sync.TableTimeout";
				// Unlike the other branches, the table default is itself a global setting, with
				// 20000 ms used when the setting is unset.
				defaultTimeout = Integer.parseInt(ZDBGlobalSettings.get("coldb.sync.table.timeout", "20000"));
				max_time = canTakeMaxTime ? 60000: 0;
				break;
			}
			String userTimeout = ZDBUserProps.getUserProp(propName, zuId);
			if (userTimeout != null) 
			{
				user_timeout = Integer.parseInt(userTimeout);
			}
			if (user_timeout == 0)
			{
				return defaultTimeout;
			}
			// max_time is 0 whenever the allowed-rows flag is off, so user values are then used
			// uncapped.
			if (max_time != 0 && user_timeout > max_time)
			{
				return max_time;
			}
			return user_timeout;
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "Exception occurred while getting custom timeout :{0}", e);
			return -1;
		}
	}
	
	/**
	 * Admin entry point: there is no request, the controller is asked to wait for the result
	 * (WAITFOR=true), and the call is marked as an admin sync.
	 */
	public static String getDBSyncStatus(Long dbId, long zuId, String vwIP, Long vwReqID) throws Exception  //No I18N
	{
		return getDBSyncStatus(null,dbId, zuId, vwIP, false,true,vwReqID,true);
	}
	
	public static String getDBSyncStatus(ZDBRequest req, Long dbId, long zuId, String vwIP, boolean syncStatusAlone, Long vwReqID) throws Exception  //No I18N
	{
		return getDBSyncStatus(req,dbId, zuId, vwIP, syncStatusAlone,false,vwReqID,false);
	}
	
	/**
	 * Whole-database sync request. It always uses the query-table timeout as the read timeout,
	 * with 130000 ms to connect. The finally block records the time taken even when building the
	 * URL or the request fails.
	 */
	public static String getDBSyncStatus(ZDBRequest req, Long dbId, long zuId, String vwIP, boolean syncStatusAlone,boolean waitforresponse, Long vwReqID, boolean isAdminDBSync) throws Exception  //No I18N
	{
	    long startTime = System.currentTimeMillis();
        try
        {
            String statusStr = null;
            int timewait = ColDBConstants.COLDB_QUERY_TABLE_TIMEOUT;

            Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
            String urlString =  "http://"+vwIP+":"+colDBListenPort+"/admin/checkStatus?DBID="+dbId+"&ZUID="+zuId+"&DBSYNC=true&WAITFOR="+waitforresponse+"&VWREQID="+vwReqID+"&ADMINSYNC="+isAdminDBSync+"&ZSOID="+zsoId;
            if(ZDBGlobalSettings.get("coldb.metadata.clearcache", "false").equals("true"))
        	{
        		urlString += "&CANUSECACHE=false";  //No I18N
        	}
            if (PregenUtil.isPregenSyncRequest(req))
			{
				Object clusterId = req.getAttribute("CLUSTERID");
				urlString += ("&CLUSTERID="+clusterId);  //No I18N
			}
            logger.log(Level.INFO,"URL For controller sync :"+urlString);  //No I18N
            statusStr = getStatusString(req, urlString, "SyncStatus", timewait, 130000);
            return statusStr;
        }
        finally
        {
            long timeTaken = System.currentTimeMillis() - startTime;
            ZRStatsUtil.setTimeTaken(6,timeTaken);
        }
	}
	
	/**
	 * Like the other admin wrappers below, this passes no timeouts, so the connection uses the
	 * URLConnection defaults. A controller failure comes back as "5".
	 */
	public static String cleanupControllerSyncQueue(String vwIP, int subAction) throws Exception  //No I18N
	{

		String statusStr = null;
		BufferedReader in = null;
		String urlString =  "http://"+vwIP+":"+colDBListenPort+"/admin/CleanupSyncQueue?SUBACTION="+subAction;
		logger.log(Level.INFO,"URL For Cleanup Sync is :"+urlString); //No I18N
		statusStr = getStatusString(urlString, "CleanupSyncQueue");
	    return statusStr;
	}
	
	public static String setGlobalProperties(String vwIP, String action) throws Exception  //No I18N
	{
		String statusStr = null;
		BufferedReader in = null;
		String urlString = "http://"+vwIP+":"+colDBListenPort+"/admin/GlobalProperties?COLDBACTION="+action;
		logger.log(Level.INFO,"URL For Global Properties Change:"+urlString);  //No I18N
		statusStr = getStatusString(urlString,"GlobalStatus");
	    return statusStr;
	}
	
	 /**
	  * The user id sent is the current security context's ZUID, not a parameter.
	  */
	 public static String optimizeVWTables(String tableList,String vwIP) throws Exception
	 {
		String statusStr = null;
		Long ZUID = ZDBSecurityAPI.getZUID();
		String urlString = "http://"+vwIP+":"+colDBListenPort+"/admin/InvokeOptimizeDB?TABLES="+tableList+"&ZUID="+ZUID;
		logger.log(Level.INFO,"URL For OptimizeDB:"+urlString);   //No I18N
		statusStr = getStatusString(urlString,"OptimizeDBstatus");
        return statusStr;
	 }
	 
	 public static String updateOrAddColDBProp(String vwIP, String key, String value) throws Exception  //No I18N
	 {
		String statusStr = null;
		Long ZUID = ZDBSecurityAPI.getZUID();
		String urlString = "http://"+vwIP+":"+colDBListenPort+"/admin/UpdateOrAddColDBProp?KEY="+key+"&VALUE="+value+"&ZUID="+ZUID;
		logger.log(Level.INFO,"URL For Updating or Adding ColDBProps :"+urlString);  //No I18N
		statusStr = getStatusString(urlString,"ColDBPropStatus");
        return statusStr;
	 }
	 
	 public static String cleanUpControllerDisk(String vwIP) throws Exception  //No I18N
	 {
		String statusStr = null;
		Long ZUID = ZDBSecurityAPI.getZUID();
		String urlString = "http://"+vwIP+":"+colDBListenPort+"/admin/CleanUpDisk?ZUID="+ZUID;
		logger.log(Level.INFO,"URL For Disk Clean Up:"+urlString);  //No I18N
		statusStr = getStatusString(urlString,"DiskCleanUpStatus");
        return statusStr;
	 }
	 
	/**
	 * The same checkANSIStanderd endpoint also serves the CLEANUP action used by
	 * doTableCleanupInTestDB.
	 */
	static String checkANSIStandardForQueryTables(Long DBId,long ZUID,String vwIP, long ZSOID, String actionStr) throws Exception
	{
		String statusStr = null;
		String urlString =  "http://"+vwIP+":"+colDBListenPort+"/admin/checkANSIStanderd?DBID="+DBId+"&ZUID="+ZUID+"&ACTION="+actionStr+"&ZSOID="+ZSOID;
		logger.log(Level.INFO,"URL For ANSI changes:"+urlString);
		statusStr = getStatusString(urlString,"ANSISTATUS");
		return statusStr;
	}
	/**
	 * Any exception that escapes, such as one from closing the reader, is logged and not passed
	 * on. The status returned is discarded.
	 */
	static void doTableCleanupInTestDB(Long DBId,long ZUID,String vwIP, long ZSOID)
	{
		try
		{
			String urlString = "http://"+vwIP+":"+colDBListenPort+"/admin/checkANSIStanderd?DBID="+DBId+"&ZUID="+ZUID+"&ACTION=CLEANUP&ZSOID="+ZSOID;
			getStatusString(urlString,"ANSISTATUS");
		}
		catch (Exception e) 
		{
			logger.log(Level.SEVERE, "Exception occurred while cleanup in test DB", e);
		}
	}
	
	
	
	/*
	 * Asks the controller for the VW files matching the given query and returns its PROFILE property.
	 * */
	public static String getColDBFileName(String vwIP, String query, String actionStr, String dateStr, String logFileName) throws Exception
	{
	    // URLEncoder.encode(String) encodes the query using the platform default charset before it
	    // goes into the URL.
	    String statusStr = null;
        String instanceName=ZDBGeneralUtil.hostInstanceName;
        String queryEncoded=URLEncoder.encode(query);
        String urlString = "http://"+vwIP+":"+colDBListenPort+"/admin/getVWFiles?QUERY="+queryEncoded+"&INSTANCENAME="+instanceName+"&ACTIONSTR="+actionStr+"&DATESTR="+dateStr+"&LOGFILENAME="+logFileName;
        logger.log(Level.INFO,"URL For fetching files from Controller:"+urlString);         //No I18N
        statusStr = getStatusString(urlString,"PROFILE"); //No I18N
        return statusStr;
	}

	/*
	 * To form VW request to get the session list running and queued in  a controller
	 *
	 *  Call the url and get the session list in the Client.
	 * */
	public static String getColDBSessionList( String vwIP) throws Exception
	{
		// Returns the Status property of the controller's session list reply, or "5" on failure.
		String statusStr = null;
		BufferedReader in = null;
		String urlString = "http://"+vwIP+":"+colDBListenPort+"/admin/sessionStatus?ACTION=SESSIONLIST";
		logger.log(Level.INFO,"URL For ColDBSessionList is :"+urlString); //No I18N
		statusStr = getStatusString(urlString, "Status");
		return statusStr;
	}

	/*
	 * To form VW request to kill session 
	 *	
	 *  Call the url and kill the session in the controller
	 * */
	public static String killColDBSession(String vwIP,String connectionId) throws Exception
	{
		// The connection id is sent as SESSIONID with the KILLSESSION action. The controller's
		// Status property is returned.
		String statusStr = null;
		BufferedReader in = null;
		String urlString = "http://"+vwIP+":"+colDBListenPort+"/admin/sessionStatus?SESSIONID="+connectionId+"&ACTION=KILLSESSION";
		logger.log(Level.INFO,"URL For ColDBSession Kill is :"+urlString); //No I18N
		statusStr = getStatusString(urlString, "Status");
		return statusStr;
	}

	/**
	 * Checks each controller that is active (status 1), or inactive with a recorded failure time.
	 * A controller already inactive and still down gets its failure count raised. On the check
	 * where the stored count is 2 (so it becomes 3), its sync locks are removed, a down mail is
	 * sent, and the mail is flagged in Redis. An active controller found down is marked inactive
	 * with a count of 1. An inactive controller found up is reactivated, and an up mail is sent
	 * only if a down mail was flagged.
	 */
	public static void updateAllControllerIPStatus() throws Exception{
		ZDBPackageAccessUtil.InvokeInsideTransaction iit = null;
		// Each row holds IP, node status, last failure time and repeated failure count, in that
		// order. The code below reads them by those positions.
		List<Object[]> controllerIpDetails = SQLQueryAPI.getAsListOfArray("Select cd.IPADDRESS,cd.STATUS,ci.LAST_FAILURE_TIME,ci.REPEATED_FAILURE_COUNT from ColDBNode cd inner join ColDBInstance ci on cd.ACTIVE_INSTANCE_ID=ci.INSTANCE_ID where ((ci.LAST_FAILURE_TIME IS NOT NULL and status =0) or status=1)", new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID)); 
		if(controllerIpDetails != null)
		{
			for (int i=0; i < controllerIpDetails.size(); i++) {
				Object[] temp= controllerIpDetails.get(i);
				String vwIP = (String)temp[0];
				// getControllerStatus returns 0 for any ping failure, so errors count as the
				// controller being down.
				int newStatus = getControllerStatus(vwIP);
				int oldStatus = (Integer)temp[1];
				if(newStatus == 0){
					if(oldStatus == 0) {
						iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
		                    @Override
		                    public boolean executeCode(Object callBackData) throws Exception {
		                        updateFailuareCount(vwIP);
		                        return true;
		                    }
		                };
		                // Each database change runs in its own new transaction, so one
		                // controller's update is committed independently of the others and of the
		                // mail step.
		                ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
						// temp[3] is the count read before the increment above, so the down mail
						// fires once when the count moves from 2 to 3, not on every later check.
						if(temp[3]!= null && (int)temp[3] == 2)
						{   
	                        String mailID = AppResources.getProperty("coldb.fail.mail.id");
	                        iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			                    @Override
			                    public boolean executeCode(Object callBackData) throws Exception {
			                        removeSyncLock(vwIP);
			                        return true;
			                    }
			                };
			                ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
	                        ZDBMailUtil.send("Controller is down :"+vwIP, "This controller "+vwIP+" from "+ZDBGeneralUtil.getAnalyticsServerUrl()+" is stopped. Kindly check it.", mailID, mailID, mailID, true, true, "", "system_generated",null,null); //No I18N
							RedisAPI.zadd(RedisConstants.COLUMNARDB,"INACTIVE_MAIL_STATUS",vwIP,1l); //No I18N
						}}
		                else 
		                {		                
		                   iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			                    @Override
			                    public boolean executeCode(Object callBackData) throws Exception {
			                        setControllerINActive(vwIP);
			                        return true;
			                    }
			                };
			                ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
		                }
				}else{
					if(oldStatus == 0 & temp[2] != null) {
						long lastFailTime = Long.parseLong((temp[2]+""));
						// A one-element array carries the affected-row count out of the anonymous
						// class, which can only capture effectively final locals.
						Integer[] res = new Integer[1];
						iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
		                    @Override
		                    public boolean executeCode(Object callBackData) throws Exception {
		                        res[0] = setControllerActive(vwIP,lastFailTime);
		                        return true;
		                    }
		                };
		                ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
                        Double inactiveMailSent = RedisAPI.zscore(RedisConstants.COLUMNARDB, "INACTIVE_MAIL_STATUS", vwIP);
						// The up mail needs both the update's row count to be 2 and the Redis flag
						// to be 1 from a prior down mail. The flag is then reset to 0 so the mail
						// is not repeated.
						if(res[0] == 2 && inactiveMailSent!= null && inactiveMailSent == 1l)
						{
							String mailID = AppResources.getProperty("coldb.fail.mail.id");
							ZDBMailUtil.send("Controller is up :"+vwIP, "Controller ("+vwIP+") "+ZDBGeneralUtil.getAnalyticsServerUrl()+" started from Reports scheduler", mailID, mailID, mailID, true, true, "", "system_generated",null,null); //No I18N
							RedisAPI.zadd(RedisConstants.COLUMNARDB,"INACTIVE_MAIL_STATUS",vwIP,0l); //No I18N
	
						}
					}
				}
		    }
		}
	}
	
	
	public static void removeSyncLock(String vwIP) throws Exception{
		// Removes every sync lock held by the node with this IP.
		String delQry = "delete from SyncLock where NODE_ID = (select NODE_ID from ColDBNode where IPADDRESS = '"+vwIP+"')"; //No I18N
		SQLQueryAPI.executeUpdate(delQry,new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
	}

	public static void updateFailuareCount(String vwIP) throws Exception{
		// LAST_FAILURE_TIME is stored in epoch milliseconds (seconds times 1000), the unit that
		// setControllerActive compares against.
		String delQry = "update ColDBInstance ci inner join ColDBNode cd on ci.INSTANCE_ID = cd.ACTIVE_INSTANCE_ID set REPEATED_FAILURE_COUNT=REPEATED_FAILURE_COUNT+1,LAST_FAILURE_TIME=(unix_timestamp(now())*1000) where cd.IPADDRESS='"+vwIP+"'"; //No I18N
			 SQLQueryAPI.executeUpdate(delQry,new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
	}

	public static int setControllerActive(String vwIP,long lastFailuareTime) throws Exception{
		  // Reactivation happens only if the database clock in ms is past the given last failure
		  // time. Otherwise no rows change and the caller's row-count check fails.
		  String qry = "UPDATE ColDBNode cd inner join ColDBInstance ci on ci.INSTANCE_ID=cd.ACTIVE_INSTANCE_ID set cd.STATUS =1,ci.LAST_START_TIME=(unix_timestamp(now())*1000) where cd.IPADDRESS = '"+vwIP+"' and (unix_timestamp(now())*1000) > "+lastFailuareTime; //No I18N
		return  SQLQueryAPI.executeUpdate(qry,new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
		}

		public static int setControllerINActive(String vwIP) throws Exception{
		  // Starts a new failure run: the count is reset to 1, and it is raised by
		  // updateFailuareCount on later failed checks.
		  String qry = "UPDATE ColDBNode cd inner join ColDBInstance ci on ci.INSTANCE_ID=cd.ACTIVE_INSTANCE_ID set cd.STATUS =0,ci.REPEATED_FAILURE_COUNT=1,ci.LAST_FAILURE_TIME=(unix_timestamp(now())*1000) where cd.IPADDRESS = '"+vwIP+"'";  //No I18N
		return  SQLQueryAPI.executeUpdate(qry,new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
		}

	
	/**
	 * Pings with 5000 ms for both connect and read. A missing or non-numeric reply, or the "5"
	 * that getStatusString returns on error, all end up as 0.
	 */
	public static int getControllerStatus(String vwIP) throws IOException
	{
		int controllerStatus = 0;
		Properties prop = new Properties();
		BufferedReader in = null;
		URLConnection con = null;
		int timeOut = 5000;
		try
		{
			String urlString = "http://"+vwIP+":"+colDBListenPort+"/admin/CheckControllerStatus";
			logger.log(Level.INFO,"URL For controller Sync :"+urlString);  //No I18N
			controllerStatus = Integer.parseInt(getStatusString(urlString,"ControllerStatus", timeOut, timeOut)); 
			// a connection error is treated as an inactive controller
			if(controllerStatus == 5)
			{
				controllerStatus = 0;
			}
		}
		catch (Exception e)
		{
			logger.log(Level.INFO,"Problem while Controller ping"); //No I18N
		}
		return controllerStatus;
	}
	
	/**
	 * Each record in the reply is split by field. Field 0 groups by user and field 1 by database,
	 * each mapping to a list of rows. Fields 2 to 4 are replaced by labels from getTypeDetails, so
	 * "u1,d1,0,3,1" becomes u1 → d1 → [u1, d1, DBSYNC, QUERY TABLE, NEW SYNC]. The same map also
	 * holds counters under "userRowCount"+user and "dbRowCount"+database, plus "keySet" with the
	 * users in first-seen order. A record with fewer than five fields throws.
	 */
	public static Map<String, Object> getSyncDBObjectStatusInformation(String vwIP) throws Exception
	{
		String statusStr = null;
        BufferedReader in = null;
        // The returned user id is not used.
        ZDBSecurityAPI.getZUID();
       
        Map<String, Object> statusInfoMap = new HashMap<>();
        List<String> keySet = new ArrayList<>();
        List<String[]> statusInfoList = null;
        Map<String,List<String[]>> dbInfoMap = null;
        int timewait = ColDBConstants.COLDB_QUERY_TABLE_TIMEOUT;
        int userRowCount = 0;
        int dbRowCount = 0;
        String urlString =  "http://"+vwIP+":"+colDBListenPort+"/admin/getSyncObjectInfo";
		logger.log(Level.INFO,"URL For Sync Object Status Information :"+urlString);  //No I18N
		statusStr = getStatusString(urlString,"SyncStatusInfo", timewait, 130000);
		if(statusStr != null && !statusStr.isEmpty())
		{
			// Records are separated by the HTML-encoded form of "#" produced by IAMEncoder,
			// because getStatusString returns the property value as the controller sent it.
			String[] syncObjArr = statusStr.split(IAMEncoder.encodeHTML("#"));
			if(syncObjArr == null)
			{
				syncObjArr = statusStr.split("#");
			}
			if(syncObjArr != null && syncObjArr.length > 0)
			{
				for(String object : syncObjArr)
				{
					if(object != null && !object.isEmpty())
					{
						 logger.log(Level.INFO,"Object on Iteration : "+object);
						 String[] infoArr = object.split(",");
						 if(infoArr != null && infoArr.length > 0)
						 {
							 if(statusInfoMap != null && statusInfoMap.containsKey((String) infoArr[0]))
						     {
						    	 dbInfoMap = (Map) statusInfoMap.get(infoArr[0]);
						    	 userRowCount = (int)statusInfoMap.get("userRowCount"+infoArr[0]); //No I18N
						    	 userRowCount = userRowCount+1;
						     }
						     else 
						     {
						    	 dbInfoMap = new HashMap<String, List<String[]>>();
						    	 userRowCount = 1;
						    	 keySet.add((String) infoArr[0]);
						     }
							 
						     if(dbInfoMap != null && dbInfoMap.containsKey((String) infoArr[1])){
						    	 statusInfoList = dbInfoMap.get(infoArr[1]);
						    	 // The database counter key uses only the database id, so the same
						    	 // database id under two users shares one counter.
						    	 dbRowCount = (int)statusInfoMap.get("dbRowCount"+infoArr[1]); //No I18N
						    	 dbRowCount = dbRowCount+1;
						     }
						     else 
						     {
						    	 statusInfoList = new ArrayList<String[]>();
						    	 dbRowCount = 1;
						     }
						     infoArr[2] = getTypeDetails(infoArr[2],1);
						     infoArr[3] = getTypeDetails(infoArr[3],2);
						     infoArr[4] = getTypeDetails(infoArr[4],3);
						     statusInfoList.add(infoArr);
						     dbInfoMap.put(infoArr[1], statusInfoList);
						     statusInfoMap.put(infoArr[0], dbInfoMap);
						     statusInfoMap.put("userRowCount"+infoArr[0], userRowCount);
						     statusInfoMap.put("dbRowCount"+infoArr[1], dbRowCount);
						 }
					}
				}
				statusInfoMap.put("keySet", keySet);
			}
		}
		return statusInfoMap;
	}
	
	/**
	 * Whitespace is stripped before parsing, so " 2 " is read as 2. In mode 2 that gives
	 * "RELATIONAL TABLE". Blank input maps to index 0, and an index outside the chosen array
	 * throws. Mode 1 selects the sync type, mode 2 the table type, and any other mode the sync
	 * sub-type.
	 */
	public static String getTypeDetails(String value,int mode){
		String[] syncType = new String[]{"DBSYNC","TABLESYNC","PARTIAL DBSYNC"};
		String[] tableType = new String[]{"---","FLAT TABLE","RELATIONAL TABLE","QUERY TABLE","INITIAL QUERY TABLE","RELATED QUERY TABLES","RELATIONAL QUERY TABLE","RELATIONAL TABLE PARTIAL","INVOLVED TABLES ALONE"};
		String[] syncSubType = new String[]{"---","NEW SYNC","RE SYNC","EXIST SYNC","PARTIAL NEW SYNC"};
		
		String values = value.replaceAll("\\s+", "");
		
		int intValue = getIntValue(values);
		
		if(mode == 1)
		{
			return syncType[intValue];
		}
		else if(mode == 2)
		{
			return tableType[intValue];
		}
		else
		{
			return syncSubType[intValue];
		}
	}
	
	/**
	 * null, "" and " " give 0. Any other non-numeric text throws NumberFormatException.
	 */
	public static int getIntValue(String value){
		if(value!=null && !"".equals(value) && !" ".equals(value))
		{
			return Integer.parseInt(value);
		}
		return 0;
	}
	
	/**
	 * No property name is passed, so the whole reply is returned with each line followed by
	 * "<br>", or "5" on failure.
	 */
	public static String cleanupCDCTables(long dbId, long zuId, String vwIP) throws Exception 
	{
		String statusStr = null;
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
	   	String urlString =  "http://"+vwIP+":"+colDBListenPort+"/admin/cleanupCDCTables?DBID="+dbId+"&ZUID="+zuId+"&ZSOID="+zsoId;
	   	logger.log(Level.INFO,"URL For Cleanup CDC Tables :"+urlString);  //No I18N
	   	statusStr = getStatusString(urlString);
	   	return statusStr;
	}
	
	/**
	 * The user-status flag is sent as USERSTATUS=true or false, and the whole reply body is
	 * returned as in cleanupCDCTables.
	 */
	public static String updateConfigurationInfo(String vwIP, boolean userActiveTimeUpdateStatus) throws Exception 
	{
		String statusStr = null;
	   	String urlString =  "http://"+vwIP+":"+colDBListenPort+"/admin/updateConfigurationInfo?USERSTATUS="+userActiveTimeUpdateStatus;
	   	logger.log(Level.INFO,"URL For Update Configuration Info :"+urlString);  //No I18N
	   	statusStr = getStatusString(urlString);
	   	return statusStr;
	}

}

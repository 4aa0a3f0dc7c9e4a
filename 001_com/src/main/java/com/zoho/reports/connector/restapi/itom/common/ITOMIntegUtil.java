/*
 * Shared helpers for the integration connectors. A static block reads the combined-view names
 * once, when the class loads. The three mail builders create localized subject and body text and
 * pass them to one private sender, which adds the footer and logs any failure. The rest are
 * standalone helpers: time formatting, a TCP reachability check, schedule interval choices, the
 * system-table flag, and a check for duplicate connections.
 */
package com.zoho.reports.connector.restapi.itom.common;

import com.adventnet.iam.IAMUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.util.ZDBMailUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.XMLDefaultLoader;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class ITOMIntegUtil {
	private static final Logger LOGGER = Logger.getLogger(ITOMIntegUtil.class.getName());
	
	/**
	 * Set only by the static block. It stays null if loading fails, so getCombinedViews can return
	 * null.
	 */
	private static String[] combinedViews;

	static {

		try {

			// Copies the combined-view map's keys into the array in the map's iteration order. Any
			// exception is only logged at INFO level, and the array is then left null.
			XMLDefaultLoader xmlLoader = new XMLDefaultLoader(ITOMIntegConstants.ITOM_DEFAULT_XML_FILE).setService("combined");
			Map<String, Element> COMBINED_VIEWS_MAP = xmlLoader.getCombinedViewDetails();
			int i = 0;

			// The array is sized from the same map whose keys fill it, so the index i never runs
			// past the end.
			combinedViews = new String[COMBINED_VIEWS_MAP.size()];

			for (String key : COMBINED_VIEWS_MAP.keySet()) {

				combinedViews[i] = key;
				i++;
			}
		} catch (Exception e) {

			LOGGER.log(Level.INFO, "Combined data Static initialization for fields failed----> " + e.toString());
		}
	}

	/**
	 * Returns the shared array itself, not a copy, so a caller that changes an element changes it
	 * for every later caller.
	 */
	public static String[] getCombinedViews() {

		return combinedViews;
	}
	
	/**
	 * Every failure is caught and logged at the end of this method, including the
	 * missing-configuration exception thrown below. The mail builders that call it therefore never
	 * see a mail error, despite the throws clause.
	 */
	private static void sendMailForZROPUsers(String subject, String message, ZDBRequest req) throws Exception {
	
		try {
			
			if(APIFactoryProvider.getZRMailAPI().isMailConfigured() == false) {
				
				LOGGER.severe("Mail not sent: ["+subject+"] --> because mail settings not configured!");
				throw new Exception("zrpt.javaerr.mailerr.noconfigerr");
			}
			
			String fromAddress = APIFactoryProvider.getZRMailAPI().getSupportMailId(req.getDomainMap(),req);
			String eMailSuffix = getEMailSuffix(req);
			String footer = I18NAPI.get(req).f("zrop.connector.mail.footer");
			// The localized footer always goes after the caller's text, so the builders must not
			// add it themselves.
			message = message + footer ;
			ZDBMailUtil.send(subject,message,req.getEmailId(),fromAddress,fromAddress,true,true,eMailSuffix,null,"system_generated",null,null);
		}
		catch(Exception e){
			
			LOGGER.log(Level.SEVERE,"Stack Trace : ",e);
		}
	}
	
	private static String getEMailSuffix(ZDBRequest req) {
		return I18NAPI.get(req).f("zrop.connector.mail.suffix");
	}
	
	/**
	 * Turns epoch milliseconds into local date-time text with no zone suffix, in the current
	 * user's timezone. For example, 0 with a UTC user gives "1970-01-01T00:00:00". A null argument
	 * fails on the log line.
	 */
	public static String formatLastFetchedTime(Long lastFetchedTime) throws Exception {
		
		LOGGER.log(Level.INFO, "Last Fetched Time Stored in ZReports :: {0}", lastFetchedTime.toString());
		
		final String DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(DATETIME_FORMAT);
		
		Date zrDate = new Date(lastFetchedTime);
		
		// Without this the JVM default zone would be used, and the text would not match what the
		// user sees.
		sdf.setTimeZone(TimeZone.getTimeZone(IAMUtil.getCurrentUser().getTimezone()));
		
		return sdf.format(zrDate);
	}
	
	/**
	 * True only if a TCP connect finishes within timeout milliseconds. An unknown host, a refusal
	 * or a timeout surfaces as an IOException and gives false. The try-with-resources block closes
	 * the socket on both paths.
	 */
	public static boolean isHostPortReachable(String host, int port, int timeout) {
		
		try (Socket socket = new Socket()) {
			
			socket.connect(new InetSocketAddress(host, port), timeout);
			
			return true;
			
		} catch (IOException e) {
			
			return false;
		}
	}
	
	public static void sendInitialFailureMail(ZDBRequest req,Exception ex,ConnectorDBInfo dbInfo,String integName) throws Exception {
		
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(),req);
		String link = ConnectorUtil.getDBURL(req, dbInfo.getDBID());
		String subject = I18NAPI.get(req).f("zrop.integ.initial.sync.failedmail.subject",integName);
		String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
		String message = I18NAPI.get(req).f("zrop.integ.initial.sync.failedmail.msg",dbConfig.getDBName(),dateString,ZDBDomainAPI.getDomainMap(req).getProductName(req), ZDBUtil.getContactPage(req),integName,link);
		
		sendMailForZROPUsers(subject,message,req);
	}
	
	public static void sendZROPInitialSuccessMail(ZDBRequest req,ConnectorDBInfo dbInfo,String integName) throws Exception {
		
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(),req);
		String link = ConnectorUtil.getDBURL(req, dbInfo.getDBID());
		String subject = I18NAPI.get(req).f("zrop.integ.initial.sync.successmail.subject",integName);
		String message = I18NAPI.get(req).f("zrop.integ.initial.sync.successmail.msg",dbConfig.getDBName(),link,ZDBDomainAPI.getDomainMap(req).getProductName(req),integName);
		
		sendMailForZROPUsers(subject,message,req);
	}	
	
	/**
	 * Can send two mails per call. First, "stopped" when the count has reached the maximum, or
	 * else "warning" only when the count exactly equals the warning threshold. Second, a separate
	 * "failed" mail whenever the count is at least the minimum. With min 1, warning 3 and max 5: a
	 * count of 3 sends warning plus failed, 4 sends failed only, and 6 sends stopped plus failed.
	 */
	public static void sendSyncErrorMail(ZDBRequest req,int newFailureCount,ConnectorDBInfo dbInfo,ConnectorCommonInfo info,String integName,String service)throws Exception {
		int maxFailureCnt = info.getMaxFailureCnt(service);
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(),req);
		String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
		String subject = null;
		String message = null;
		String link = ConnectorUtil.getDBURL(req, dbInfo.getDBID());
		String prodName = ZDBDomainAPI.getDomainMap(req).getProductName(req);
		if(newFailureCount >= maxFailureCnt){
			
			subject = I18NAPI.get(req).f("zrop.integ.sync.stoppedmail.subject",integName);
			message = I18NAPI.get(req).f("zrop.integ.sync.stoppedmail.msg",dbConfig.getDBName(),dateString,newFailureCount,prodName,ZDBUtil.getContactPage(req),integName,link);
		}
		else if(newFailureCount == info.getWarningFailureCount(service)){
			subject = I18NAPI.get(req).f("zrop.integ.sync.warningmail.subject",integName);
			message = I18NAPI.get(req).f("zrop.integ.sync.warningmail.msg",dbConfig.getDBName(),dateString,newFailureCount,prodName,ZDBUtil.getContactPage(req),integName,link);
			
		}
		if( subject != null && message != null )
		{
			sendMailForZROPUsers(subject,message,req);
			// Clearing both values means the check below sends only what the minimum-count branch
			// sets. Without this, the first mail would go out twice.
			message = null;
			subject = null;
		}
		
		if(newFailureCount >= info.getMinFailureCount(service)) {
			subject = I18NAPI.get(req).f("zrop.integ.sync.failedmail.subject",integName);
			message = I18NAPI.get(req).f("zrop.integ.sync.failedmail.msg",dbConfig.getDBName(),dateString,prodName, ZDBUtil.getContactPage(req),integName,link);
		}
		if(subject != null && message != null){
			sendMailForZROPUsers(subject,message,req);
		}

	
	}
	
	/**
	 * Sets the DB property zdb.system.table to false only when the query finds exactly one
	 * connector for this DB. Zero or several connectors leave the property as it is.
	 */
	public static void updateSystemDBStatus(Long dbId,ZDBRequest req) throws Exception {
		
		String sql = SQLQueryAPI.getSQLString("GetConnectorsForDB",new Object[][] {{"DBID" , dbId}});
		List connectorIds = SQLQueryAPI.getAsList(sql,1,new RptSQLAdapter(dbId));			
		if(connectorIds.size() == 1){
			
			AdminAction.addDBProps("zdb.system.table","false",dbId,req);
		}		
	}
	
	public static String getLeastCompatibleBuild(String connectorKey, String defaultValue) {
		
		// For a connectorKey of "x", this reads the setting "x.least.supported.build.number" and
		// falls back to defaultValue.
		return ZDBGlobalSettings.get(connectorKey+".least.supported.build.number",defaultValue);
	}
	public static LinkedHashMap<String, String> getScheduleIntervalOptions() {
		
		// A LinkedHashMap keeps the options in insertion order, 15 to 60. Each value is the
		// interval in minutes.
		LinkedHashMap<String, String> schOptions = new LinkedHashMap<String, String>();
		schOptions.put("15_Minutes","15");
		schOptions.put("30_Minutes","30");
		schOptions.put("45_Minutes","45");
		schOptions.put("60_Minutes","60");
		return schOptions;
	}
	
	public static String getScheduleTimeFromReq(ZDBRequest req) {
		
		// Defaults to "60_Minutes" when the request has no SyncInterval.
		String schTime = req.getParam("SyncInterval", "60_Minutes");
		if(APIFactoryProvider.getZRGeneralUtil().isFreeEd()) {
			
			Calendar calendar = Calendar.getInstance();
			// The free edition ignores the request value and uses today's minute-of-day, rounded
			// down to a multiple of 5, with the suffix "_daily". At 14:37 this gives 14*60 + 35 =
			// 875, so "875_daily". Calendar.getInstance uses the JVM default zone.
			schTime= (calendar.get(Calendar.HOUR_OF_DAY) * 60 + (calendar.get(Calendar.MINUTE) / 5) * 5) +"_daily";

		}
		return schTime;
	}
	
	public static boolean checkIfConnectionAlreadyExists(String clientName,long zuid) throws Exception {
		
		String sql = SQLQueryAPI.getSQLString("GetConnectorClientNames", new Object[][] {{"OWNER_ZUID" , zuid}});
		
		ArrayList<String> connNames = SQLQueryAPI.getAsList(sql,1,new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
		
		for(String connName:connNames) {
			
			// A substring match: a clientName of "abc" also matches a stored name "myabc2". Any
			// containing name returns true.
			if(connName.indexOf(clientName)>=0) {
				
				return true;
				
			}
		}
		return false;
	}
}

/*
 * Turns stored pregeneration jobs into cached report output. Several entry points feed the central
 * pregenerate method: per-user jobs, a capped batch of a remote DB's recent jobs run under a time
 * budget, and app-server cache keys. Sample DBs are queued rather than run. pregenerate reads its
 * inputs according to the cache mode, then builds an internal request as the job's user and sets
 * up thread-local and IAM state. It checks config-change, data-change and enabled gates, rebuilds
 * the parameter map (re-encoding any RSCONFIG) and dispatches on the view type. Failures go to
 * dated Redis failure sets or cleanup calls; stats are stored and thread state restored in
 * finally.
 */
package com.zoho.reports.pregen;

import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.cache.appserver.ParamMapUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.dashboard.widget.WidgetController;
import com.adventnet.zoho.db.data.DataAction;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.grid.ZDBGridRequest;
import com.adventnet.zoho.db.metadata.CacheConstants;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBContentCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.qa.TestEngineServlet;
import com.adventnet.zoho.db.redis.RedisCacheAPI;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisDataCleaner;
import com.adventnet.zoho.db.redis.RedisStats;
import com.adventnet.zoho.db.redis.RedisUtil;
import com.adventnet.zoho.db.report.ReportAction;
import com.adventnet.zoho.db.security.EmbedCodeController;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.sqltable.ZDBQueryTableErrorCodes;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.za.ChartViewController;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.bi.serverframework.redis.pipeline.RedisPipeAPI;
import com.zoho.reports.analytics.filter.vmfilter.ZAVMFFetchController;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class CacheGenerationUtil implements RedisConstants,CacheConstants{

	private static final Logger LOGGER = Logger.getLogger(CacheGenerationUtil.class.getName());

	/**
	 * Pregeneration for a specific user
	 * @param zuId
	 * @param req
	 */
	public static void generateCacheForUser(Long zuId, ZDBRequest req){
		// One date string is used both for the stats prediction and for looking up the user's
		// jobs, so both refer to the same day.
		String today = DATE_FORMAT.format(new Date());
		RedisStats.predict(today);
		Set<String> jobs = PregenUtil.getJobsToProcessForUser(today, zuId+"", 3);
		boolean isQA = TestEngineServlet.isQAEnabledForClient(req);
		for (String job : jobs)
		{
			try
			{
				JSONObject jobJson = new JSONObject(job);
				// User-triggered jobs are tagged with band 3 and inherit the QA flag of the
				// calling request.
				jobJson.put("PREGEN_PRIORITY", PREGENERATION_TYPE_ARRAY[3]);	
				pregenerate(jobJson.toString(),isQA);
			}
			catch (Exception e)
			{
				// A failing job is logged and the loop moves on to the next one.
				LOGGER.log(Level.SEVERE, "Pregen Main Error Pregenerate for user failed for job : {0} Exception : {1}", new Object[]{job,e});
			}
		}
	}
	public static void pregnerateForSampleDB(Set<Long> dbIds) {
		if(dbIds != null) {
			for(Long dbId : dbIds) {
				pregnerateForDB(dbId);
			}
		}
	}
	public static void pregnerateForDB(Long dbId) {
		try {
			long startTime = System.currentTimeMillis();
			int limit = Integer.parseInt(ZDBGlobalSettings.get("publicdb.pregen.objs.limit", "200"));
			// Scores are timestamps, read in reverse from now back to the maximum pregen window;
			// with 2 days the lower bound is now minus 172800000 ms. Only the first limit entries
			// are taken.
			Set<String>	jobs = RedisAPI.zrevrangeByScore(STATS, "PREGENERATIONDAILY_PREGEN_DBS"+ dbId ,Double.parseDouble("" + System.currentTimeMillis()), Double.parseDouble("" +(System.currentTimeMillis() - (PregenUtil.getMaxDaysToPregen() * 86400000L))), 0, limit);
			// Jobs are only queued here; they are processed later by the pregeneration threads.
			PregenUtil.addInQueue(1,jobs,startTime,2);
			LOGGER.log(Level.INFO,"Sample DB of DBID : {0} and {1} number of jobs added in queue for pregen", new Object[] {dbId, jobs.size()});
		}catch(Exception e) {
			LOGGER.log(Level.SEVERE,"Sample db pregen entry in queue error ",e);
		}
	}
	public static void pregnerateForRemoteDB(Long dbId) {
		try {
			String defaultLimit = ZDBGlobalSettings.get("remotedb.pregen.objs.limit", "200");
			// A DB-specific limit from a key-value setting overrides the global default.
			int limit = Integer.parseInt(ZDBGlobalSettings.getValueInKeyValuePair(dbId, "remotedb.pregen.objs.limit.dbid.specific", ":", defaultLimit));
			// Absolute deadline: with 20 minutes it is now plus 1200000 ms.
			long maxExecTime = System.currentTimeMillis() + (Integer.parseInt(ZDBGlobalSettings.get("remotedb.pregen.max.exec.time.inMins", "20")) * 60000L);
			Set<String> jobs = RedisAPI.zrevrangeByScore(STATS, "PREGENERATIONREMOTEDB_PREGEN_DBS"+ dbId ,Double.parseDouble("" + System.currentTimeMillis()), Double.parseDouble("" +(System.currentTimeMillis() - (PregenUtil.getMaxDaysToPregen() * 86400000L))), 0, limit);
			LOGGER.log(Level.INFO,"RemoteDB of DBID : {0} and {1} number of jobs starting processing", new Object[] {dbId, jobs.size()});
			int counter =0;
			for (String job : jobs)
			{
				// The deadline is checked only before a job starts, so the last job may run past
				// it. An exception from pregenerate ends the whole loop through the outer catch.
				if(System.currentTimeMillis() > maxExecTime) {
					LOGGER.log(Level.INFO,"RemoteDB of DBID : {0} takes more time so exiting", new Object[] {dbId});
					break;
				}
				pregenerate(job);
				// Counts jobs for which pregenerate returned, including those it skipped after
				// validation.
				counter++;
			}
			LOGGER.log(Level.INFO,"RemoteDB of DBID : {0} and {1} number of jobs succesfully processed out of {2} total jobs", new Object[] {dbId, counter, jobs.size()});
		}
		catch(Exception e ) {
			LOGGER.log(Level.SEVERE,"RemoteDB Pregen processing error ", e);
		}
	}
	public static void dailyRefresh(){
		String date = DATE_FORMAT.format(new Date());
		// Public DBs are queued before the date's status flag is set.
		PregenUtil.pregenEntryForPublicDBs();
		RedisAPI.set(STATS, date+"DAILY_PREGEN_STATUS", "true");
	}

	public static void pregenerate(String job) throws Exception
	{
		// The overloads default the QA flag to false and the param map to null.
		pregenerate(job, false, null);
	}

	public static void pregenerate(String job, String parammap) throws Exception
	{
		pregenerate(job, false, parammap);
	}

	protected static void pregenerate(String job, boolean isQAReq) throws Exception
	{
		pregenerate(job, isQAReq, null);
	}
	protected static void pregenerate(String job, boolean isQAReq, String parammap) throws Exception
	{
		boolean isVw = false;
		long startTime = System.currentTimeMillis();
		String priority = "NA";
		ZDBRequest req = null;
		LOGGER.log(Level.INFO, "Job Started processing : {0}", new Object[] { job });
		// Checked before the cache mode, so a null job is rejected even in mode 1, where the job
		// string is not parsed.
		if (job == null)
		{
			LOGGER.log(Level.INFO, "Pregen JOB itself is empty cant process for JOB :{0} ", new Object[]
			{
			job });
			return;
		}

		JSONObject jobJson;
		String input;
		Long owner;
		String clusterID;
		JSONObject inputJson;
		int cacheMode = ZDBContentCacheAPI.getCacheMode();
		switch (cacheMode)
		{
		// Mode 1 takes every input from parammap; the job string is then used only for logging and
		// failure cleanup, and owner and clusterID are placeholders.
		case 1:
			jobJson = new JSONObject();
			input = "";
			priority = "";
			clusterID = "";
			owner = 0L;
			inputJson = new JSONObject(parammap);
			break;
		case 2:
			jobJson = new JSONObject(job);
			owner = jobJson.getLong("OWNER_ZUID");
			priority = jobJson.optString("PREGEN_PRIORITY", PREGENERATION_TYPE_ARRAY[4]);
			clusterID = jobJson.getString("CLUSTERID");
			isVw = jobJson.getBoolean("IS_VW");
			// The priority tag is stripped before the lookup so the hash field matches the job as
			// it was stored; the stripped string is also what later logs and failure sets record.
			jobJson.remove("PREGEN_PRIORITY");
			job = jobJson.toString();
			input = RedisCacheAPI.hget(owner, "PREGENERATION_PARAMMAP_"+ owner, jobJson.toString());
			// This return comes before the try block, so no process stats are stored for a missing
			// param map.
			if (input == null)
			{
				LOGGER.log(Level.INFO, "Param map missing for job {0}", new Object[] { job });
				RedisPipeAPI.zadd(STATS, RedisUtil.dateString + "PREGEN_FAILED_ENTRIES_" + "PARAMMAP_MISSING", job, System.currentTimeMillis());
				return;
			}
			inputJson = new JSONObject(input);
			break;
		default:
			LOGGER.log(Level.INFO, "Cache mode disabled");
			return;
		}

		// Validating ZUID
		Long zuId = inputJson.getLong("ACTUAL_ZUID");
		if (zuId < 0L)
		{
			LOGGER.log(Level.INFO, "Neagtive ZUID Passed , Cannot pregenerate");
			return;
		}
		// Validating complete
		Long parentId = inputJson.getLong("PARENT_ID");
		ZDBRequest origReq = null;
		// Captured before the try block so finally can restore the caller's thread-local and IAM
		// user.
		Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
		User threadUser = IAMUtil.getCurrentUser();
		String emailId = ZDBZIDUtil.getEmailIdFromZUID(zuId);
		Long objId = inputJson.getLong("OBJID");
		Long ownerzuId = inputJson.getLong("OWNER_ZUID");
		String domain = inputJson.optString("DOMAIN_NAME", null);
		if (domain != null)
		{
			// The DOMAIN_NAME constructor is used only when the input carries a domain.
			req = new com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl("PREGENERATION", emailId, "PREGENERATION_PROCESS", zuId, domain);
		}
		else
		{
			req = new com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl("PREGENERATION", emailId, "PREGENERATION_PROCESS", zuId);
		}
		try
		{
			req.setAttribute("PREGEN_PRIORITY", priority);
			if (isQAReq)
			{
				req.setAttribute("IS_QA_REQ", true);
			}
			// Switches thread-local and IAM state to this job's user; finally undoes it through
			// unSetThreadLocalAndIAM.
			PregenUtil.setThreadLocalAndIAM(zuId, ownerzuId, objId, req);
			PregenUtil.setAsPregenReq(req);
			req.setAttribute("ZDB_OWNER_ZU_ID", ownerzuId);
			ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
			try
			{
				// Applies only when the setting is false: a job generated before the value in
				// vc.viewDet[15] is recorded as failed and skipped. Any exception in this check is
				// logged and processing continues.
				if (!(Boolean.parseBoolean(ZDBGlobalSettings.get("pregen.configmod.can.process", "true"))) && inputJson.getLong("GENTIME") < (Long) vc.viewDet[15])
				{
					req.setAttribute("PREGEN_PROCESS_STATUS", "PROPER_ERROR");
					LOGGER.log(Level.INFO, "Config modified for the Job {0}", new Object[] { job });
					RedisPipeAPI.zadd(STATS, RedisUtil.dateString + "PREGEN_FAILED_ENTRIES_" + "PARAMMAP_MISSING" + "CONFIG", job, System.currentTimeMillis());
					return;
				}
			}
			catch (Exception e)
			{
				LOGGER.log(Level.INFO, "Pregen Param Map checking error Job : " + job + ". Error:", e);
			}
			// When the object is refused, the job is pushed back 15 minutes (900000 ms) into queue
			// type 7 for VW or 6 otherwise, if the pushback setting allows. The failure entry is
			// recorded either way.
			if (!PregenUtil.canAllowObject(parentId, req))
			{
				int pregenType = isVw ? 7 : 6;
				if (Boolean.parseBoolean(ZDBGlobalSettings.get("pregen.datamod.pushback.status", "true")))
				{
					PregenUtil.addToPregenQueue(pregenType, Long.valueOf(Long.parseLong(clusterID)), jobJson.toString(), Long.valueOf(System.currentTimeMillis() + 900000L));
				}
				RedisPipeAPI.zadd(STATS, RedisUtil.dateString + "PREGEN_FAILED_ENTRIES_" + "PUSHEDBACK_DATA_MOD" + "JOB_BASED", jobJson.toString(), System.currentTimeMillis());
				req.setAttribute("PREGEN_PROCESS_STATUS", "INVALID_USER_OR_OBJECT");
				LOGGER.log(Level.INFO, "Pregen Can't process. Data mod too frequent for Job : {0}", new Object[] { job });
				return;
			}
			Long dbId = (Long) vc.viewDet[6];
			if (!PregenUtil.isPregenEnabled(ownerzuId, dbId, objId))
			{
				LOGGER.log(Level.INFO, "Disabled pregen access. ", job);
				return;
			}
			Map paramMap = new HashMap();
			JSONObject paramJson = new JSONObject(inputJson.getString("PARAMJSON"));

			boolean isJSChart = inputJson.optBoolean("ISJSCHART");
			// Each value is split on commas into a String array, so "a,b" becomes {"a","b"};
			// updateRSConfigValue reads element 0.
			Iterator<String> keys = paramJson.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = paramJson.getString(key);
				paramMap.put(key, value.split(","));
				
			}
			String document = inputJson.optString("DOCUMENT",null);
			// Runs after the map is built because it reads FS and RSCONFIG and overwrites RSCONFIG
			// before the map is set on the request.
			document = updateRSConfigValue(paramMap,document);
			((com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl) req).setParameterMap(paramMap);
			int type = ((Integer) vc.viewDet[8]).intValue();
			if (document == null) {
				document = "<xml></xml>";
			}
			req.setAttribute("PREGEN_DOCUMENT_STRING", document);
			boolean isVMFJob = inputJson.optBoolean("ISVMF_JOB");
			// The VMF flag takes precedence over the view type. A type not matched here, such as 2
			// without the JS chart flag, is still logged as pregenerated without any processing.
			if(isVMFJob) {
				ZAVMFFetchController.process(req, origReq, true);
			}else if ((type == 0) || (type == 6) || (type == 3) || (type == 4)) {
				DataAction.process(req, origReq, true);
			} else if ((type == 2) && (isJSChart)) {
				ChartViewController.processJSChart(req, origReq, true, null);
			} else if (type == 1) {
				ZDBGridRequest gridReq = new ZDBGridRequest(req, null);
				ReportAction.process(gridReq, origReq, true);
			} else if (type == 8) {
				WidgetController.process(req, origReq, true);
			}
			LOGGER.log(Level.INFO, "Pregenerated job : {0}", new Object[] { job });
		}
		catch (ZDBException e)
		{
			// IMPROPER_ERROR is the default status; a deleted view (which also clears the object's
			// param maps) and the QT cannot-process code both raise it to PROPER_ERROR.
			// deleteFailedEntry runs for every ZDBException.
			req.setAttribute("PREGEN_PROCESS_STATUS", "IMPROPER_ERROR");
			if (e.errCode == ZDBMetaDataErrorCodes.VIEW_NOT_PRESENT1)
			{
				RedisDataCleaner.deleteParamMapsOfObj(owner, objId);
				LOGGER.log(Level.INFO, "Pregen Error bcz view deleted for OWNERZUID {0} job{1}", new Object[]
				{
				owner, job });
				req.setAttribute("PREGEN_PROCESS_STATUS", "PROPER_ERROR");
			}
			if (e.errCode == ZDBQueryTableErrorCodes.ZDB_QT_PREGEN_CANT_PROCESS)
			{
				LOGGER.log(Level.INFO, "Pregen QT Can't process as previous pregen is not opened or data mod is too frequent for OWNERZUID {0} job {1}", new Object[]
				{
				owner, job });
				RedisPipeAPI.zadd(STATS, RedisUtil.dateString + "PREGEN_FAILED_ENTRIES_" + "QT_PREGEN_CANT_PROCESS", job, System.currentTimeMillis());
				req.setAttribute("PREGEN_PROCESS_STATUS", "PROPER_ERROR");
			}
			RedisDataCleaner.deleteFailedEntry(zuId, parentId, owner, job, e, isVw);
			LOGGER.log(Level.SEVERE, "Pregen ZDBError for OWNERZUID " + owner + " JOB : " + job + " bcz : ", e);
		}
		catch (Exception e)
		{
			// Mode 2 cleans up through deleteFailedEntry, while mode 1 removes the job from the
			// app-server param map; finally still runs after that return.
			if (cacheMode == 2)
			{
				LOGGER.log(Level.SEVERE, "Pregen Error in Pregeneration process for OWNERZUID : {0} JOB : {1} Exception : {2}", new Object[]
				{
				owner, job, e });
				RedisDataCleaner.deleteFailedEntry(zuId, parentId, owner, job, e, isVw);
				LOGGER.log(Level.SEVERE, "Stack Trace : ", e);
				req.setAttribute("PREGEN_PROCESS_STATUS", "IMPROPER_ERROR");
			}
			else if (cacheMode == 1)
			{
				LOGGER.log(Level.SEVERE, "Pregen Error for JOB : {0} Exception : {1}", new Object[]
				{
				job, e });
				LOGGER.log(Level.SEVERE, "Removed JOB : {0} from ParamMap ", job);
				ParamMapUtil.deleteFailedJobs(job);
				return;
			}
		}
		finally
		{
			if (req != null)
			{
				// Stores elapsed milliseconds, the priority and the status attribute set above.
				RedisStats.storePregenProcessStats(System.currentTimeMillis() - startTime, priority, (String)req.getAttribute("PREGEN_PROCESS_STATUS"));
			} else {
				RedisStats.storePregenProcessStats(System.currentTimeMillis() - startTime, priority, "PARAMMAP_MISSING");
			}
			PregenUtil.unSetThreadLocalAndIAM(threadLocal, threadUser, req);
		}
	
	}
	
	
	
	/*
	 * update the RSConfig value with desired time
	 */
	
	private static String updateRSConfigValue(Map paramMap,String document) throws Exception {
		// Without RSCONFIG the document is returned untouched. FS selects the secret key, and both
		// RSCONFIG and any criteria in the document are re-encoded with a time one hour ahead (now
		// plus 3600000 ms). NEW_ENCRYPTION is false unless given.
		if (paramMap.containsKey("RSCONFIG")) {
			String serviceName = ((String[])(String[])paramMap.get("FS"))[0];
			String rsConfig = ((String[])(String[])paramMap.get("RSCONFIG"))[0];
			String zohoCriteria = getZCFromDocument(document);
			Boolean isNewEncryption = false;
			if(paramMap.containsKey("NEW_ENCRYPTION")){
				isNewEncryption = Boolean.parseBoolean(((String[])(String[])paramMap.get("NEW_ENCRYPTION"))[0]);
			}
			long curTime = System.currentTimeMillis() + 3600000L;
			String secretKey = ZDBSecurityAPI.SECRET_KEY.get(serviceName);
			paramMap.put("RSCONFIG", new String[]{getRSConfigAndZCForPregen(serviceName, rsConfig, curTime, secretKey, isNewEncryption)});
			if(zohoCriteria != null) {
				String newCriteria = getRSConfigAndZCForPregen(serviceName, zohoCriteria, curTime, secretKey, isNewEncryption);
				if(newCriteria != null) {
					// Every occurrence of the old criteria text in the document is replaced with
					// the re-encoded value.
					document = document.replace(zohoCriteria, newCriteria);
				}
				return document;
			}
		}
		return document;
	}
	
	private static String getZCFromDocument(String document) {
		if(document != null && document.contains("zoho_criteria")) {
			// Takes the text between the first zoho_criteria=' and the following ' >, so
			// zoho_criteria='XYZ' > yields XYZ.
			String zc = document.split("zoho_criteria='")[1].split("' >")[0];
			return zc;
		}
		return null;
	}
	
	public static String getRSConfigAndZCForPregen(String serviceName,String rsConfig,long time,String secretKey, Boolean isNewEncryption) throws Exception{
   		// The stored config is decoded with a lower bound of now minus the maximum pregen days,
   		// then prefixed with the time: time 5000 and details abc give 5000;abc, which is then
   		// encoded with the secret key.
   		String rsConfigString  = ZDBContentCacheAPI.getRSConfigDet(rsConfig, serviceName,System.currentTimeMillis() - (PregenUtil.getMaxDaysToPregen() * 86400000L),isNewEncryption);
   		String newRSConfigString = time+";"+rsConfigString;
   		return  EmbedCodeController.getEncodedRSConfig(secretKey, newRSConfigString,isNewEncryption);
	}
	
	public static boolean canPregenForAppServer() {
		int cacheMode = ZDBContentCacheAPI.getCacheMode();
		// True only when the cache mode is neither 2 nor 0, the build is on-premise and the
		// setting (false by default) is enabled.
		if (!(cacheMode == 2 || cacheMode == 0) && (ZDBUtil.IS_ONPREMISE_BUILD && Boolean.parseBoolean(ZDBGlobalSettings.get("appserver.pregen.cache.enable", "false")))) {
			return true;
		}
		return false;
	}
	
	public static void pregenerateForAppServer(String cachekey, String value) {
		try {
			// The cache key is passed as the job and the value as the param map, which mode 1
			// parses. Exceptions are logged, not rethrown.
			pregenerate(cachekey, value);
		}catch(Exception e) {
			LOGGER.log(Level.SEVERE,"Exception during pregeneration task :: {0}",e);
		}
	}
}

/*
 * Feeds cache pre-generation work into Redis sorted-set queues, one queue per job type and
 * cluster, and decides which work may run. Live-user, data-modification, public-database and sync
 * events are turned into JSON jobs, or into lists of predicted jobs read from Redis statistics
 * keys. Each job is checked against global settings, user plans and per-minute modification
 * bitmaps before it is queued. Queue scores put the priority digit in front of a millisecond
 * timestamp, so jobs sort by priority first and time second. The class also classifies cache
 * misses as preventable or not, and sets and restores the per-thread user context that sync jobs
 * need.
 */
package com.zoho.reports.pregen;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.metadata.CacheConstants;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBContentCacheAPI;
import com.adventnet.zoho.db.qa.RequestLogFilter;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisHistogram;
import com.adventnet.zoho.db.redis.RedisStats;
import com.adventnet.zoho.db.redis.RedisUtil;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.zoho.bi.serverframework.redis.RedisConnectionUtil;
import com.zoho.bi.serverframework.redis.RedisNameSpace;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.bi.serverframework.redis.pipeline.RedisPipeAPI;
import com.zoho.logs.logclient.LogClientThreadLocal;
import com.zoho.reports.columnardb.ColDBAdapter;
import com.zoho.reports.columnardb.ColDBAdminUtil;
import com.zoho.reports.columnardb.ColDBQueryAPI;
import com.zoho.reports.columnardb.ColDBRequestLog;
import com.zoho.reports.columnardb.QueryDataFetcher;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Pipeline;

public class PregenUtil implements RedisConstants,CacheConstants
{
	private static final Logger LOGGER = Logger.getLogger(PregenUtil.class.getName());
	/**
	 * Returns false only when the owner, database or object id is listed in its disable setting; a
	 * failed settings lookup is logged and pregen stays enabled.
	 */
	public static boolean isPregenEnabled(Long ownerzuId, Long dbId, Long objId)
	{
		try
		{
			if(ZDBGlobalSettings.isNewImplmn(ownerzuId, "pregen.disable.users") || ZDBGlobalSettings.isNewImplmn(dbId, "pregen.disable.db") || ZDBGlobalSettings.isNewImplmn(objId, "pregen.disable.obj"))
			{
				return false;
			}
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE,"Error in enable pregen method ",e);
		}
		return true;
	}
	/**
	 * The setting for the given property index holds comma-separated integers, and position picks
	 * one of them. A missing or non-numeric entry throws, which callers such as
	 * getMaxCountToPregen catch.
	 */
	public static int getPropertyValue(int property,int position){
		return Integer.parseInt(ZDBGlobalSettings.get(PREGEN_PROPERTY_ARRAY[property], PREGEN_PROPERTY_DEFAULT_ARRAY[property]).split(",")[position]);
	}
	public static int getMaxDaysToPregen()
	{
		return Integer.parseInt(ZDBGlobalSettings.get("pregen.max.days.topregen","10"));
	}

	/**
	 * Reads the predicted job count for id and clamps it, with the upper cap from property
	 * position 4 and a floor of 20. Because the cap is tested first, a floor of 20 still wins when
	 * the cap is lower: with cap 10 and prediction 5 the result is 20. A prediction of 7 with cap
	 * 100 also gives 20, and 500 gives 100. Any error yields 20.
	 */
	public static int getMaxCountToPregen(String curDate,String id,int priority,String type){
		try{
			Double temp=RedisAPI.zscore(STATS, curDate+"_PREDICTION"+"JOBSTOPROCESS_"+type+"COUNT", id);
			int toPregen=0;
			if(temp!=null)
			{
				toPregen=temp.intValue();
			}
			int maxValue=getPropertyValue(priority, 4);
			int minValue=20;
			if(maxValue<toPregen){
				toPregen=maxValue;
			}else if(minValue>toPregen){
				toPregen=minValue;
			}
			return toPregen;
		}catch (Exception e) {
			LOGGER.log(Level.SEVERE,"PregenUtil max count to pregen error ",e);
			return 20;
		}
	}
	/**
	 * Allows the object while its data-mod tracking key, which addDataModEntry marks once per
	 * minute of the day, shows fewer marks than the hourly limit over the last 60 minutes. With
	 * the default limit of 4, a fourth modification blocks it. Errors fail open.
	 */
	public static boolean canAllowObject(Long objId, ZDBRequest req)
	{
		try
		{
			ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
			vc.getDBID();
			int minute=RedisUtil.getMinuteofTheDayInt(new Date());
			String curDate = DATE_FORMAT.format(new Date());
			int maxAllowed = Integer.parseInt(ZDBGlobalSettings.get("pregen.datamod.limit.perhour", "4"));
			return  maxAllowed > RedisAPI.bitcount(STATS,curDate+"_DATAMOD"+"_TRACKING_"+objId,minute - 60, minute);
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE,"RedisPreGenerationTask Error : canAllow : ",e);
			return true;
		}
	}

	/**
	 * A null request is replaced by the pregen dummy before the plan lookup. Free-plan owners pass
	 * only when pregen.allow.free.users is true. Any exception allows the user.
	 */
	public static boolean canAllowUser(Long ownerzuId,ZDBRequest req)
	{
		try
		{
			if(req == null)
			{
				req=getPregenDummyReq();
			}
			return RequestLogUtil.canAllow(ownerzuId, false, false) && RedisUtil.isValidUser(ownerzuId) && (Boolean.parseBoolean(ZDBGlobalSettings.get("pregen.allow.free.users","false")) || !ZDBPaymentAPI.isFreePlan(ownerzuId, req));
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE,"RedisPreGenerationTask Error : canAllow : ",e);
			return true;
		}
	}

	/**
	 * Marked only as a pregen request, under a fixed negative user id.
	 */
	public static ZDBRequest getPregenDummyReq(){
		ZDBRequest req = ZDBRequest.getDummyRequest("REDIS_PREGENERATION", "cachingDummyMail@mail.example","PREGEN",-4L);
		setAsPregenReq(req);
		return req;
	}

	/**
	 * Carries both the pregen and the pregen-sync flags and the caller's zuId.
	 * getPregenSyncDummyReq carries only the sync flag.
	 */
	public static ZDBRequest getPregenDataCacheDummyReq(Long zuId){
		ZDBRequest req = ZDBRequest.getDummyRequest("REDIS_PREGENERATION_DATACACHE", "cachingDummyMail@mail.example","PREGEN",zuId);
		setAsPregenReq(req);
		setAsPregenSyncReq(req);
		return req;
	}

	protected static void setAsPregenReq(ZDBRequest req)
	{
		req.setAttribute("IS_PREGEN_REQUEST", true);
	}

	protected static void setAsPregenSyncReq(ZDBRequest req)
	{
		req.setAttribute("IS_PREGEN_SYNC_REQUEST", true);
	}

	private static ZDBRequest getPregenSyncDummyReq()
	{
		ZDBRequest req = ZDBRequest.getDummyRequest("REDIS_PREGENERATION", "cachingDummyMail@mail.example","PREGEN",-4L);
		setAsPregenSyncReq(req);
		return req;
	}

	/**
	 * Ordinary requests are never throttled here. A pregen request may regenerate the query table
	 * when no time-taken entry exists for it yet, or when its last generation is older than the
	 * refresh window. The default of 60 minutes gives 3,600,000 ms.
	 */
	public static boolean canAllowQTPregen(ZDBRequest req,Long qtId,String ownerZuId)
	{
		try
		{
			if(!isPregenRequest(req))
			{
				return true;
			}
			String timeSaved = RedisAPI.hget(STATS, "PREGENERATION_QUERY_TABLE_PREGEN_TIME_TAKEN" + ownerZuId, ""+qtId);
			long genTime =RedisUtil.objectToLong(RedisAPI.hget(STATS, "PREGENERATION_QUERY_TABLE_PREGEN_GENTIME" + ownerZuId, ""+qtId));
			long maxQTPregenRefTime=Long.parseLong(ZDBGlobalSettings.get("pregen.qtmax.ref.time","60"))*60*1000;
			return timeSaved == null || genTime+maxQTPregenRefTime<System.currentTimeMillis();
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE,"RedisPregenUtil canAllowQTPregen Error : ",e);
			return true;
		}
	}

	/**
	 * Scored by the current time in milliseconds, so processliveUsers can pick out users added
	 * within its 15-minute window.
	 */
	public static void addLiveUser(String actualZuid)
	{
		RedisAPI.zadd(GENERAL, "PREGENERATION_QUEUE_LIVEUSERS", actualZuid, System.currentTimeMillis());
		LOGGER.log(Level.INFO,"Live user added {0}", actualZuid);
	}

	/**
	 * Repeatedly takes up to fetchLimit users scored in the last 15 minutes, removing them from
	 * the queue as they are read. Each user's predicted jobs are queued at priority 1, spaced by
	 * property 1 position 2. The loop ends through the return when a fetch comes back empty.
	 */
	public static void processliveUsers()
	{
		Set<String> users = new HashSet();
		do{
			Long startTime = System.currentTimeMillis();
			int fetchLimit = getPropertyValue(1, 3);
			users = RedisUtil.zrangeGetAndDelete(GENERAL, "PREGENERATION_QUEUE_LIVEUSERS", Double.parseDouble("" + (startTime - 15 * 60 * 1000)), Double.parseDouble("" + (startTime)), fetchLimit, true);
			if(users == null || users.size() <= 0)
			{
				return;
			}
			LOGGER.log(Level.INFO, "Pregen process live users : {0} . users size {1}", new Object[]{users.toString(), users.size()});
			startTime = startTime + getPropertyValue(1, 0) * 60 * 1000L;
			int interval = getPropertyValue(1, 2);
			for(String user : users)
			{
				pregenerateEntryForUser(RedisUtil.dateString, user, 1, System.currentTimeMillis(), interval);
			}
		}while(users.size() > 0);
	}

	/**
	 * Mode 2 records the modification in Redis and queues a type-0 entry. Mode 1 marks the parents
	 * modified in the content cache. Any other mode does nothing. objId is appended to the
	 * caller's qtIds list, so that list grows by one after this call.
	 */
	public static void addDataModEntry(Long dbId, Long objId, ArrayList<Long> qtIds, Long ownerzuId)
	{
		Long startTime = System.currentTimeMillis();
		Jedis jedis = null;
		RedisNameSpace connection = null;
		try
		{
			if(qtIds == null)
			{
				LOGGER.log(Level.INFO, "QTIDS is null so returning for Objectid : {0}", objId);
				return;
			}
			int cacheMode = ZDBContentCacheAPI.getCacheMode();
			if(cacheMode == 2)
			{
				long curTime = System.currentTimeMillis();
				Date date = new Date();
				String curDate = DATE_FORMAT.format(date);
				StringBuffer objects = new StringBuffer();
				int minute = RedisUtil.getMinuteofTheDayInt(date);
				connection = STATS;
				jedis = RedisConnectionUtil.getConnection(connection);
				Pipeline pipe = jedis.pipelined();
				// Adding objId here gives the base object its own per-minute tracking bit in the
				// loop below. It also places it in OBJECTS, and it is appended once more after the
				// loop; cacheGenerationEntryForDataMod removes repeats with a HashSet.
				qtIds.add(objId);
				Set<String> temp = new HashSet();
				for(Long qtId : qtIds)
				{
					objects.append(qtId).append(",");
					// One bit per minute of the day. canAllowObject and the miss-reason checks
					// count these bits over trailing windows.
					pipe.setbit(curDate + "_DATAMOD" + "_TRACKING_" + qtId, minute, true);
					temp.add(qtId.toString());
				}
				pipe.setbit(curDate+"_DATAMOD"+"_TRACKING_" + "_DBIDBASED_"+ dbId, minute, true);
				// All setbit commands go out in a single round trip. The connection is returned in
				// finally, including on early return or error.
				pipe.sync();
				RedisAPI.sadd(STATS, RedisUtil.dateString+"_DBIDVSTBLOBJIDSTATS" + dbId, temp);
				objects.append(objId);
				Long clusterId = APIFactoryProvider.getThreadLocalAPI().getDBMasterId();
				// Floors to the start of the minute: 125,999 ms becomes 120,000 ms.
				Long curTimeInStartMinuteInMs=Math.floorDiv(curTime, 60000L)*60000L;
				JSONObject json=new JSONObject();
				json.put("CLUSTERID", clusterId);
				json.put("OWNER_ZUID", ownerzuId);
				json.put("DBID", dbId);
				json.put("OBJID", objId);
				json.put("OBJECTS",objects.toString());
				json.put("DATAMOD_TIME", curTimeInStartMinuteInMs);
				addToPregenQueue(0, clusterId, json.toString(), Long.valueOf(curTime));
				LOGGER.log(Level.INFO, "Added preprocess data mod entry for : {0}", objects.toString());
			}
			else if(cacheMode == 1)
			{
				ZDBContentCacheAPI.parentIdModified(objId,startTime);
				for(Long qtId : qtIds)
				{
					ZDBContentCacheAPI.parentIdModified(qtId, startTime);
				}
			}
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "Pregen Excpetion while adding data mod entry in queue. ZUID : {0} OBJID : {1} exception : {2}", new Object[]{ownerzuId, objId, e});
		}finally{
			// Runs on every path, so the histogram also records calls that returned early or
			// failed.
			long timeTaken=System.currentTimeMillis() - startTime;
			RedisHistogram.add(1,timeTaken);
			LOGGER.log(Level.INFO, "Time taken for addDataModEntry {0}", System.currentTimeMillis() - startTime);
			RedisConnectionUtil.returnConnection(jedis);
		}
	}

	/**
	 * jobs may be empty when the prediction lookup failed; the size is then logged as 0.
	 */
	public static void pregenerateEntryForUser(String curDate,String zuId,int priority,long startTime,int interval){
		Set<String> jobs=getJobsToProcessForUser(curDate,zuId,priority);
		addInQueue(priority,jobs,startTime,interval);
		int size=jobs!=null?jobs.size():0;
		LOGGER.log(Level.INFO  ,"Added : {0} jobs for zuid : {1} Priority : {2}",new Object[]{size,zuId,PREGENERATION_TYPE_ARRAY[priority]});
	}

	/**
	 * Handles one data-mod queue entry. Entries from disallowed users are dropped silently.
	 * Objects modified too often are pushed back into the data-mod queue at the current time and
	 * counted as pushed back. For each distinct object id, data-cache jobs and priority-4
	 * cache-generation jobs are scheduled after an extra delay. Errors are logged and rethrown to
	 * the caller.
	 */
	public static void cacheGenerationEntryForDataMod(ZDBRequest req,JSONObject jobJson,long startTime,int interval) throws Exception{
		String entry="";
		try
		{
			long curTime = System.currentTimeMillis();
			String ownerZuId = jobJson.getString("OWNER_ZUID");
			Long clusterId = jobJson.getLong("CLUSTERID");
			String baseObject = jobJson.getString("OBJID");
			String [] objIds = jobJson.getString("OBJECTS").split(",");
			Long dbId = jobJson.getLong("DBID");
			if (!canAllowUser(Long.parseLong(ownerZuId), req))
			{
				return ;
			}
			entry = jobJson.toString();
			if(!canAllowObject(Long.parseLong(baseObject), req))
			{
				LOGGER.log(Level.INFO, "Can't allow object bcz data mod is too frequent so setting it back in data mod queue for OBJID : {0}", baseObject);
				RedisAPI.zadd(GENERAL, "PREGENERATION_QUEUE_DATAMOD", entry, curTime);
				RedisPipeAPI.zadd(RedisConstants.STATS, RedisUtil.dateString+"PREGEN_FAILED_ENTRIES_"+"PUSHEDBACK_DATA_MOD", entry, curTime);
				return ;
			}
			Set<String>parentIds = new HashSet(Arrays.asList(objIds));
			for(String parentId :  parentIds)
			{
				long extraTime = getExtraTimeForPregen(parentId);
				Map<String, Double> dcJobs=DataCacheUtil.getDcJobsToProcess(req, jobJson, dbId, Long.parseLong(parentId), startTime+extraTime, interval);
				DataCacheUtil.addToDCQueue(clusterId, dcJobs);
				Set<String> jobs = getJobsToProcessForParentId(RedisUtil.dateString,parentId,4);
				// When enabled, startTime keeps adding each parent's delay, so later parents are
				// pushed back by the sum. Delays of 2 and 3 minutes start the second parent's
				// cache jobs 5 minutes after the original start.
				if(Boolean.parseBoolean(ZDBGlobalSettings.get("pregen.extraTime.for.cachgen", "true")))
				{
					startTime += extraTime;
				}
				addInQueue(4,jobs,startTime,interval);
			}
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "Excpetion while pregenerateForDataMod. Entry : {0} and exception : {1} ", new Object[]{entry, e});
			throw e;
		}
	}

	/**
	 * Chooses how long to wait before pregenerating for parentId, using predicted modifications
	 * and predicted next access within the next 60 minutes. With curMin 600, next access 620 and 3
	 * predicted modifications, the access gap is (620-600-5) minutes = 900,000 ms and the
	 * modification gap is 3*2 minutes = 360,000 ms; the smaller, 360,000, is returned.
	 */
	public static long getExtraTimeForPregen(String parentId)
	{
		long modCount;
		try
		{
			int curMin = RedisUtil.curMinInt;
			int maxMin = curMin + 60;
			modCount = RedisAPI.bitcount(RedisConstants.STATS,RedisUtil.dateString+"_DATAMOD"+"_TRACKING_"+"_PREDICTION" + parentId,curMin,maxMin );
			long nextAccessTime = RedisAPI.bitPos(RedisConstants.STATS, RedisUtil.dateString+"_PARENTID_USAGE_STATS_"+"_TRACKING_"+"_PREDICTION" + parentId, curMin, maxMin);
			long maxTime=60*60*1000;
			// No predicted access in the window means a full hour of delay.
			if(nextAccessTime<=0)
			{
				LOGGER.log(Level.INFO, "Next AccessTime for ID {0} is zero between {1} and {2} minutes. So return 1 hour", new Object[]{parentId,curMin,maxMin});
				return maxTime;
			}
			long nextAccessDiff = (nextAccessTime - curMin - 5) * 60 * 1000;
			if(nextAccessDiff > 0)
			{
				long modCountDiff=modCount *2* 60 * 1000;
				LOGGER.log(Level.INFO, "Next AccessTime for ID {0} is {1} diff : {2} ModCount is {3} Diff : {4}", new Object[]{parentId,nextAccessTime,nextAccessDiff,modCount,modCountDiff});
				if(nextAccessDiff<modCountDiff){
					return nextAccessDiff;
				}else{
					return modCountDiff;
				}
			}
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "Exception in getExtraTimeForPregen ", e);
			return 0;
		}
		// Reached when the predicted access is within 5 minutes. With 3 predicted modifications
		// this returns 45,000 ms.
		return modCount * 15 * 1000;
	}

	/**
	 * Only DBID and CLUSTERID are read; the database is queued for SRL generation at low priority.
	 */
	public static void pregenerateEntryForSRL(ZDBRequest req,JSONObject jobJson) throws Exception
	{
		try
		{
			Long dbId = jobJson.getLong("DBID");
			Long clusterId = jobJson.getLong("CLUSTERID");
			SRLDataGenerationThread.addDbIdToSRLGenQueue(dbId,clusterId,SRLDataGenerationThread.LOW_PRIORITY);
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "Excpetion while pregenerateEntryForSRL. Entry : {0} and exception : {1} ", new Object[]{jobJson.toString(), e});
			throw e;
		}
	}

	/**
	 * Priority 0 makes addInQueue skip the user check. The job string is built from the CACHEKEY
	 * attribute on req, after constructKeyAndParamMap has run. A null job fails inside addInQueue
	 * and is only logged.
	 */
	public static void pregenerateEntryForLiveObject(ZDBRequest req){
		long ownerZuId = ZDBGeneralUtil.getOwnerZuid(req);
		if(!ZDBGlobalSettings.isNewImplmn(ownerZuId, "zdb.oldcache.pregen.disable.users"))
		{
			ZDBContentCacheAPI.constructKeyAndParamMap(req, ownerZuId);
			String jobString=PregenUtil.constructJob(req,(Long)req.getAttribute("OBJID"));
			PregenUtil.addInQueue(0, jobString,System.currentTimeMillis());
			LOGGER.log(Level.INFO, "Added pregen live object for job {0}", jobString);
		}
	}

	/**
	 * For each database key, takes up to 150 of its highest-scored jobs that fall within the last
	 * getMaxDaysToPregen days. They are queued at priority 2, two seconds apart.
	 */
	public static void pregenEntryForPublicDBs(){
		Set<String> keys = RedisAPI.keys(RedisConstants.STATS,"PREGENERATIONDAILY_PREGEN_DBS*");
		if(keys != null)
		{
			for(String key : keys)
			{
				String dbId = key.split("PREGENERATIONDAILY_PREGEN_DBS")[1];
				Set<String> jobs = RedisAPI.zrevrangeByScore(RedisConstants.STATS, "PREGENERATIONDAILY_PREGEN_DBS"+dbId, Double.parseDouble("" + System.currentTimeMillis()), Double.parseDouble("" + (System.currentTimeMillis()-getMaxDaysToPregen()*24*60*60*1000L)), 0, 150);
				addInQueue(2, jobs , System.currentTimeMillis() , 2);
				LOGGER.log(Level.INFO, "Public DB of DBID : {0} and {1} number of jobs added in queue for pregen", new Object[]{dbId, jobs.size()});
			}
		}
	}

	/**
	 * Staggers the jobs: job i is scheduled i*interval seconds after startTime, so interval 2
	 * gives offsets of 0, 2000 and 4000 ms. A null set throws inside the try and is only logged.
	 */
	protected static void addInQueue(int priority, Set<String> jobs, long startTime,int interval)
	{
		try
		{
			int i = 0;
			for(String job : jobs)
			{
				addInQueue(priority, job, startTime + i * interval * 1000);
				i++;
			}
		}catch(Exception e){
			LOGGER.log(Level.SEVERE,"Pregen Excpetion while adding in queue. ",e);
		}
	}
	/**
	 * The job JSON must carry CLUSTERID, IS_VW and OWNER_ZUID, or the job is logged and dropped.
	 * The score is the priority digit followed by the timestamp. Priority 4 with a 13-digit
	 * timestamp T gives 4*10^13 + T, so every priority-4 job sorts above every priority-3 job.
	 */
	public static void addInQueue(int priority,String job,long timeStamp){
		try
		{
			JSONObject params=new JSONObject(job);
			String clusterId = params.getString("CLUSTERID");
			Boolean isVW = params.getBoolean("IS_VW");
			Long owner=params.getLong("OWNER_ZUID");
			if(PregenUtil.canAllowUser(owner, null) || priority == 0)
			{
				// The queue type depends only on IS_VW: 7 when true, 6 otherwise.
				int pregenType = isVW ? 7 : 6;
				long result = addInQueue(clusterId, job, priority+""+timeStamp, pregenType);
				LOGGER.log(Level.FINE,"Added job : {0} priority : {1} time : {2}",new Object[]{job,priority,timeStamp});
				// A zero result, as ZADD gives when the member was already present, sends
				// priority-4 jobs to the standby queue instead.
				if(result == 0 && priority == 4){
					addtoStandByQueue(clusterId,job);
				}
			}
		}catch(Exception e){
			LOGGER.log(Level.SEVERE,"Pregen Excpetion while adding in queue. Job : {0}  Exception: {1} ",new Object[]{job,e});
		}
	}

	/**
	 * zaddnx keeps an existing entry and its score. A new entry is scored 15 minutes from now.
	 */
	protected static void addtoStandByQueue(String clusterId,String job)
	{
		long result = RedisAPI.zaddnx(GENERAL,"PREGENERATION_QUEUE" + PREGEN_TYPES[8] + clusterId, job,System.currentTimeMillis()+15*60*1000);
		if(result == 0)
		{
			LOGGER.log(Level.INFO,"Already Added StandBy job : {0} retried",new Object[]{job});
		}
		else
		{
			LOGGER.log(Level.INFO, "Added job to StandBy queue : {0}", new Object[]{job});
		}
	}

	/**
	 * value must parse as a long; the concatenated priority and timestamp do.
	 */
	protected static long addInQueue(String clusterId, String job, String value, int pregenType)
	{
		return addToPregenQueue(pregenType, Long.parseLong(clusterId), job, Long.parseLong(value));
	}

	public static Set<String> getJobsToProcessForUser(String curDate,String zuId,int priority){
		return getJobsToProcess(curDate, zuId, priority, "ACCESSED_ZUIDBASED_");
	}

	public static Set<String> getJobsToProcessForParentId(String curDate,String parentId,int priority)
	{
		return getJobsToProcess(curDate, parentId, priority, "OBJIDBASED_");
	}

	public static Set<String> getJobsToProcessForSync(String curDate,String dbId)
	{
		return getJobsToProcess(curDate, dbId, 3, "SYNCBASED_");
	}

	public static Set<String> getDCKeysToProcessForDC(String curDate,String tblObjId)
	{
		return getJobsToProcess(curDate, tblObjId, 4, "DC_CACHE_OBJIDBASED_");
	}
	/**
	 * ZREVRANGE bounds are inclusive, so a cap of 20 returns up to 21 of the highest-scored jobs.
	 * Errors yield an empty set, never null.
	 */
	protected static Set<String> getJobsToProcess(String curDate,String id,int priority,String type)
	{
		try
		{
			return RedisAPI.zrevrange(STATS,curDate+"_PREDICTION"+"JOBSTOPROCESS_"+type+id, 0L,getMaxCountToPregen(curDate, id, priority, type));
		}catch (Exception e) {
			LOGGER.log(Level.SEVERE,"PregenUtil get jobs to process error ",e);
			return new HashSet<>();
		}
	}

	/**
	 * Takes the cluster id from the thread-local master id. Returns null on any failure, so
	 * callers can receive null.
	 */
	public static String constructJob(ZDBRequest req, Long objId)
	{
		try
		{
			String clusterId =String.valueOf(APIFactoryProvider.getThreadLocalAPI().getDBMasterId());
			long ownerZuId = ZDBGeneralUtil.getOwnerZuid(req);
			String cacheKey= (String)req.getAttribute("CACHEKEY");
			boolean isVW = ColDBAdminUtil.isVWUserFromZUID(ownerZuId, req);
			return constructJob(clusterId,ownerZuId,objId,cacheKey,isVW);
		}
		catch (Exception e)
		{
			LOGGER.log(Level.SEVERE,"Exception in job construction in pregen util ",e);
			return null;
		}
	}

	/**
	 * KEY holds a SHA-1 hash of cacheKey, not the key itself, so the queued job is a fixed-length
	 * string. checkMissReason builds the same form to look jobs up by rank.
	 */
	public static String constructJob(String clusterId,Long ownerzuId,Long objId,String cacheKey,boolean isVW){
		try{
			JSONObject json = new JSONObject();
			json.put("CLUSTERID",clusterId);
			json.put("OWNER_ZUID",ownerzuId);
			json.put("OBJID",objId);
			json.put("KEY",ColDBAdapter.makeSHA1Hash(cacheKey));
			json.put("IS_VW",isVW);
			return json.toString();
		}catch(Exception e){
			LOGGER.log(Level.SEVERE,"Redis construct job json error ",e);
			return null;
		}
	}

	public static void addToSyncQueue(String job,String clusterID)
	{
		addToPregenQueue(2,Long.parseLong(clusterID),job,System.currentTimeMillis());
	}

	/**
	 * Saves the thread's current context and IAM user first, and restores them in finally even on
	 * early return or failure. Only objects predicted for sync on this database are passed on.
	 * Exceptions are counted under type index 2 and not rethrown.
	 */
	public static void sync(JSONObject jobJson) throws Exception
	{
		long startTime=System.currentTimeMillis();
		Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
		User threadUser = IAMUtil.getCurrentUser();
		ZDBRequest req = getPregenSyncDummyReq();
		try
		{
			Long dbId = jobJson.getLong("DBID");
			Long objId = jobJson.getLong("OBJID");
			Long ownerZuid = jobJson.getLong("OWNER_ZUID");
			String [] objects = jobJson.getString("OBJECTS").split(",");
			List<Long> filteredObjs = getTablesAndQTsForSync(dbId, objects);
			if(filteredObjs.size()<1){
				return;
			}
			// The job stored on the request no longer carries the object list, which travels
			// separately as filteredObjs.
			jobJson.remove("OBJECTS");
			req.setAttribute("PREGENJOB", jobJson.toString());
			req.setAttribute("CLUSTERID",jobJson.get("CLUSTERID"));
			setThreadLocalAndIAM(ownerZuid, ownerZuid, objId, req);
			ColDBRequestLog colDBReqLogObj = new ColDBRequestLog();
			req.setAttribute("__COLDBREQLOGOBJ",colDBReqLogObj);
			// The fetcher returns no data. The call is made for what getVWAdapter does with type 8
			// and the filtered objects.
			ColDBQueryAPI.getVWAdapter(new QueryDataFetcher(dbId, objId, filteredObjs, 8, req) {
				@Override
				public Object fetchData(Object[] args, Adapter adpt) throws Exception {
					return null;
				}
			});
			long timeTaken=System.currentTimeMillis()-startTime;
			LOGGER.log(Level.INFO, "Time Taken to perform sync by pregen thread {0}", timeTaken);
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "Exception while syncing job: " + jobJson.toString() + " Exception: ", e);
			logPregenExceptions(2, e);
		}
		finally
		{
			unSetThreadLocalAndIAM(threadLocal,threadUser,req);
		}
	}

	/**
	 * Scores each user by logins on past days, weighting recent days more: day i ago adds max-i+1.
	 * With max 10, a user seen yesterday and three days ago scores 10+8 = 18; unseen users score
	 * 0. The LinkedHashSet keeps the order that sortMapBasedOnValue returns.
	 */
	public static LinkedHashSet<String> applyIntelligence(Set<String> users)
	{
		LinkedHashSet<String> top_users = new LinkedHashSet<String>();
		Map<String,Long> priorityMap=new HashMap<>();
		Map<String,Set<String>> patternMap=new HashMap<>();
		int max=getMaxDaysToPregen();
		Date curDate=new Date();
		for(int i=1;i<=max;i++)
		{
			String date = DATE_FORMAT.format(curDate.getTime()-(i*24*60*60*1000L));
			patternMap.put(date,RedisAPI.smembers(STATS,"PREGENERATION_USERLOGGINGSTATS"+date));
		}
		for(String user:users)
		{
			long temp=0;
			for(int i=1;i<=max;i++)
			{
				String date = DATE_FORMAT.format(curDate.getTime()-(i*24*60*60*1000L));
				if(patternMap.get(date)!=null&&patternMap.get(date).contains(user))
				{
					temp +=( max-i+1 );
				}
			}
			priorityMap.put(user,temp);
		}
		List<Map.Entry<String, Integer>> list = ZDBGeneralUtil.sortMapBasedOnValue(priorityMap, false);
		for (Map.Entry<String, Integer> m : list)
		{
			top_users.add(String.valueOf(m.getKey()));
		}
		return top_users;
	}
	/**
	 * Lower score bound for priority i's slice of the queue. For i > 0 it is the previous priority
	 * digit followed by now plus 864,000,000 ms, which sits above the queued jobs of priority i-1.
	 * The concatenation assumes 13-digit timestamps.
	 */
	public static long getMinTime(int i){
		if(i==0)
		{
			return -9223372036854775807L;
		}
		else
		{
			return Long.parseLong((i-1)+""+(System.currentTimeMillis()+864000000L));
		}
	}
	/**
	 * For every cache-generation queue and priority i, finds jobs scored between getMinTime(i) and
	 * i followed by now minus 30 minutes, that is, jobs overdue by more than half an hour. They
	 * are copied into daily failed-entry statistics and left in the queue.
	 */
	public static void calculatePregenCantProcessJobs()
	{
		try
		{
			long value=System.currentTimeMillis()-30*60*1000L;
			Set<String> keys=RedisAPI.keys(GENERAL, "PREGENERATION_QUEUECACHEGEN*");
			for(String key:keys)
			{
				for(int i=0;i<PREGENERATION_TYPE_ARRAY.length;i++)
				{
					long min=getMinTime(i);
					long max=Long.parseLong(i+""+value);
					Map<String, Double> jobs=RedisAPI.zrangeByScoreWithScores(GENERAL,key, min, max);
					for(String job:jobs.keySet())
					{
						Double temp=Double.parseDouble(""+jobs.get(job));
						long timeOfJob=temp.longValue();
						JSONObject jobJson=new JSONObject(job); 
						jobJson.remove("PREGEN_PRIORITY");
						// Taking the score modulo 10^13 removes the leading priority digit:
						// 41234567890123 gives back 1234567890123.
						String date=DATE_FORMAT.format(new Date(timeOfJob%10000000000000L));
						RedisPipeAPI.zadd(RedisConstants.STATS, date+"PREGEN_FAILED_ENTRIES_"+"CANTPROCESS_JOBS", jobJson.toString(), timeOfJob);
					}
				}
			}
		}catch (Exception e) {
			LOGGER.log(Level.SEVERE,"calculatePregenCantProcessJobs during compress task error ",e);
		}
	}
	/**
	 * Unions the per-minute user sets for minutes min to max over today and the previous
	 * maxDaysToPregen days into a temporary key. Keys are flushed whenever more than 100 have been
	 * collected, to keep each SUNIONSTORE bounded. resultKey stays in the set, so each flush adds
	 * to the earlier union. For 60 minutes over 11 days that is 660 source keys.
	 */
	public static Set<String> getActiveUsersInRange(int min,int max,int maxDaysToPregen)
	{
		Date actualDate=new Date();
		String date=DATE_FORMAT.format(actualDate);
		String resultKey=date+"_TEMP_"+"PREGENERATION"+"_MINUTE_LEVEL_"+System.currentTimeMillis();
		Set<String> keys=new HashSet<>();
		keys.add(resultKey);
		for(int i=0;i<=maxDaysToPregen;i++)
		{
			date = DATE_FORMAT.format(actualDate.getTime()-(i*24*60*60*1000L));
			int n=max-min+1;
			for(int j=1;j<=n;j++)
			{
				keys.add("PREGENERATION_PATTERN_"+date+"_MINUTE_LEVEL_"+(min+j-1));
				if(keys.size()>100)
				{
					RedisAPI.sunionstore(STATS, resultKey, keys.toArray(new String[keys.size()]));
					keys.clear();
					keys.add(resultKey);
				}
			}
		}
		RedisAPI.sunionstore(STATS, resultKey, keys.toArray(new String[keys.size()]));
		Set<String> users = RedisAPI.smembers(STATS,resultKey);
		LOGGER.log(Level.INFO, "ActiveUsers in Range {0} : {1} .{2}",new Object[]{min,max,users.size()});
		// The temporary key is named with the current milliseconds, which keeps concurrent calls
		// apart, and it is deleted once read.
		RedisAPI.del(STATS, resultKey);
		return users;
	}

	/**
	 * Column 1 of each row is taken as the cluster id, and the pregeneration task is scheduled for
	 * it every minute.
	 */
	public static void addPregenClusterQueueTasks() throws Exception
	{
		String [] PREGEN_PROCESSING_SCHEDULER = {"RedisPregenerationTask", "com.adventnet.zoho.db.redis.RedisPregenerationTask", "CLUSTERID"};
		String qryToReqDetToConctMastOrSlave = SQLQueryAPI.getSQLString("ZDBQryToGetMasterIdAndClusterIp",new Object[][]{new Object[]{}},true);
		ArrayList<Object[]> zuIdsAndClusterDetInQueueForRefresh = SQLQueryAPI.getAsListOfArray(qryToReqDetToConctMastOrSlave,SQLQueryAPI.getJbossDBAdapter());
		for (Object[]  masterIdAndclusterDet : zuIdsAndClusterDetInQueueForRefresh)
		{
			String clusterId= String.valueOf(masterIdAndclusterDet[1]);
			ZDBSchedulerUtil.updateSchedule(clusterId,"java.lang.String", "1_Minutes", PREGEN_PROCESSING_SCHEDULER, true,Long.parseLong(ZDBSecurityConstants.SHAREINFONAMESPACE),null);
		}
	}

	/**
	 * Records why a cache miss happened. The setting can turn this off, and requests whose
	 * ISJSCHART attribute is exactly false, or whose owner is not allowed, are skipped. Misses
	 * that pregeneration could have prevented are added to the missed-jobs statistics. Every
	 * checked miss is stored as result and reason, for example "NOTPOSSIBLE:beyond the limit".
	 */
	public static void checkMissReason(String ownerzuId,Long objId, String reason,ZDBRequest req) throws Exception
	{
		if(!Boolean.parseBoolean(ZDBGlobalSettings.get("redis.check.miss.reason", "true")))
		{
			return ;
		}
		long startTime = System.currentTimeMillis();
		if(Boolean.FALSE.equals(req.getAttribute("ISJSCHART")) || !canAllowUser(Long.parseLong(ownerzuId), req))
		{
			return ;
		}

		String date = RedisUtil.dateString;
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		Long dbId = vc.getDBID();
		String clusterId = String.valueOf(APIFactoryProvider.getThreadLocalAPI().getDBMasterId());
		String cacheKey = (String) req.getAttribute("CACHEKEY");
		boolean isVW = ColDBAdminUtil.isVWUser(dbId, req);
		String job = constructJob(clusterId, Long.parseLong(ownerzuId), objId, cacheKey, isVW);
		Long zuId = req.getZUID();
		String result;
		if(reason.equals(CACHESTATSSTRING[9]))
		{
			result = checkMissReasonForEmptyCache(date,zuId,job);
		}
		else
		{
			// A view with no parent, or a parent of -1, is checked against its own id.
			Long parent=(Long) vc.viewDet[9];
			Long parentId = (parent != null && parent != -1) ? parent : objId;
			result = checkMissReasonForDataMod(dbId,date,parentId,job);
		}
		if(result.equals("POSSIBLE"))
		{
			RedisPipeAPI.zadd(RedisConstants.STATS, date+"PREGEN_FAILED_ENTRIES_"+"MISSED_JOBS", job, System.currentTimeMillis());
		}
		RedisStats.storeCacheStats(req, "_PREGEN_MISS"+result+":"+reason);
		long timeTaken = System.currentTimeMillis() - startTime;
		LOGGER.log(Level.INFO, "Redis CheckMissReason for object : {0} . Reason :  {1}:{2} . Time taken : {3}", new Object[]{job,result,reason,timeTaken});
	}

	/**
	 * Checks in order: never predicted for this user, ranked past the cap, no predicted minute for
	 * the user, or accessed before the predicted minute. Only when all four pass is the miss
	 * "POSSIBLE".
	 */
	private static String checkMissReasonForEmptyCache(String date,Long zuId,String job)
	{
		Long value=RedisAPI.zrevrank(STATS, date+"_PREDICTION"+"JOBSTOPROCESS_"+"ACCESSED_ZUIDBASED_"+zuId, job);
		if(value==null)
		{
			return "NOTPOSSIBLE:1st time access";
		}
		int max=getMaxCountToPregen(date,""+zuId, 3, "ACCESSED_ZUIDBASED_");
		if(value>max)
		{
			return "NOTPOSSIBLE:beyond the limit";
		}

		Double predictionTime = RedisAPI.zscore(STATS, date + "_PREDICTION", ""+zuId);
		if(predictionTime == null)
		{
			return "NOTPOSSIBLE:UnPredicted user";
		}

		if(predictionTime.intValue() > Integer.parseInt(RedisUtil.curMinString) )
		{
			return "NOTPOSSIBLE:Came before prediction";
		}

		return "POSSIBLE";
	}

	/**
	 * Same rank checks against the object's predicted jobs. It then rejects a modification within
	 * the configured minutes plus property 4 position 0, and counts strictly above the hourly
	 * limit. canAllowObject, by contrast, already blocks when the count reaches the limit.
	 */
	private static String checkMissReasonForDataMod(Long dbId, String date,Long parentId,String job)
	{
		int minute = RedisUtil.getMinuteofTheDayInt(new Date());
		Long value=RedisAPI.zrevrank(STATS, date+"_PREDICTION"+"JOBSTOPROCESS_"+"OBJIDBASED_"+parentId, job);
		if(value==null)
		{
			return "NOTPOSSIBLE:1st time access";
		}
		int max=getMaxCountToPregen(date,""+parentId, 3, "OBJIDBASED_");
		if(value>max)
		{
			return "NOTPOSSIBLE:beyond the limit";
		}

		int dataModMin = Integer.parseInt(ZDBGlobalSettings.get("pregen.datamod.process.min.time", "15")) + getPropertyValue(4, 0);
		if(RedisAPI.bitcount(STATS,date + "_DATAMOD" + "_TRACKING_" + parentId, minute-dataModMin, minute) > 0 )
		{
			return "NOTPOSSIBLE:Last modified "+dataModMin+" minutes ago";
		}

		int maxAllowedPerHour = Integer.parseInt(ZDBGlobalSettings.get("pregen.datamod.limit.perhour", "4"));
		if( maxAllowedPerHour < RedisAPI.bitcount(STATS,date + "_DATAMOD" + "_TRACKING_" + parentId, minute - 60, minute))
		{
			return "NOTPOSSIBLE:Modified > "+maxAllowedPerHour+"+ times in the last hour";
		}

		return "POSSIBLE";
	}

	/**
	 * The cap is read before the null check, so its lookup runs even for unpredicted jobs. Unlike
	 * the data-mod check, the recent-modification window is fixed at 30 minutes.
	 */
	public static String checkMissReasonForDataCache(String date,String parentId,String job){
		int minute = RedisUtil.getMinuteofTheDayInt(new Date());
		Long value=RedisAPI.zrevrank(STATS, date+"_PREDICTION"+"JOBSTOPROCESS_"+"DC_CACHE_OBJIDBASED_"+parentId, job);
		int max=getMaxCountToPregen(date,""+parentId, 4, "DC_CACHE_OBJIDBASED_");
		if(value==null)
		{
			return "NOTPOSSIBLE:1st time/Non predicted";
		}
		if(value>max)
		{
			return "NOTPOSSIBLE:beyond the limit";
		}

		long dataModMin=30;
		if(RedisAPI.bitcount(STATS,date + "_DATAMOD" + "_TRACKING_" + parentId, minute-dataModMin, minute) > 0 )
		{
			return "NOTPOSSIBLE:Last modified "+dataModMin+" minutes ago";
		}

		int maxAllowedPerHour = Integer.parseInt(ZDBGlobalSettings.get("pregen.datamod.limit.perhour", "4"));
		if( maxAllowedPerHour < RedisAPI.bitcount(STATS,date + "_DATAMOD" + "_TRACKING_" + parentId, minute - 60, minute))
		{
			return "NOTPOSSIBLE:Modified > "+maxAllowedPerHour+"+ times in the last hour";
		}

		return "POSSIBLE";
	}

	/**
	 * Keeps the order of objects and any repeats. An id that is predicted but not numeric throws
	 * NumberFormatException to sync.
	 */
	private static List<Long> getTablesAndQTsForSync(Long dbId, String[] objects) throws Exception
	{
		Set<String> jobs=getJobsToProcessForSync(RedisUtil.dateString,""+dbId);
		List<Long> filteredObjs=new ArrayList();
		for(String obj:objects)
		{
			if(jobs.contains(obj))
			{
				Long objId=Long.parseLong(obj);
				filteredObjs.add(objId);
			}
		}
		return filteredObjs;
	}

	/**
	 * Only an attribute equal to Boolean.TRUE counts; a missing attribute or a null request gives
	 * false.
	 */
	public static boolean isPregenRequest(ZDBRequest req)
	{
		return req != null &&  Boolean.TRUE.equals(req.getAttribute("IS_PREGEN_REQUEST"));
	}

	public static boolean isPregenSyncRequest(ZDBRequest req)
	{
		return req != null &&  Boolean.TRUE.equals(req.getAttribute("IS_PREGEN_SYNC_REQUEST"));
	}

	static boolean canDoPregenSync(long ownerZuId)
	{
		return !ZDBGlobalSettings.isNewImplmn(ownerZuId, "pregen.olddata.sync.disable");
	}

	/**
	 * req is replaced by a new dummy request, so the owner attribute is set on that local object
	 * and not on the caller's request. DBID is used as the thread-local id.
	 */
	public static void setTLAndIAMIfPossible(String job,ZDBRequest req)
	{
		try
		{
			JSONObject json = new JSONObject(job);
			Long zuId = json.getLong("OWNER_ZUID");
			req = ZDBRequest.getDummyRequest("PREGEN", "cachingDummyMail@mail.example", "PREGEN", zuId);
			setThreadLocalAndIAM(zuId, zuId, json.getLong("DBID"), req);
			LogClientThreadLocal.setZUID(zuId);
		}
		catch(Exception e){
			// best effort: the context is left unset when the job cannot be parsed
		}
	}

	/**
	 * Changes per-thread state. Callers must save the previous thread-local and user, and restore
	 * them through unSetThreadLocalAndIAM, as sync does.
	 */
	static void setThreadLocalAndIAM(long zuId, long ownerZuId, long id, ZDBRequest req) throws Exception
	{
		User user = IAMProxy.getInstance().getUserAPI().getUser(zuId);
		IAMUtil.setCurrentUser( user );
		APIFactoryProvider.getThreadLocalAPI().setThreadLocalForGeneratedId(id);
		req.setAttribute( "ZDB_OWNER_ZU_ID", ownerZuId);
	}

	/**
	 * Undoes setThreadLocalAndIAM by restoring the saved thread-local and user, clearing the
	 * request-log state and removing the owner attribute.
	 */
	static void unSetThreadLocalAndIAM(Object threadLocal,User threadUser, ZDBRequest req) throws Exception
	{
		APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
		IAMUtil.setCurrentUser(threadUser);
		RequestLogFilter.cleanUp();
		req.removeAttribute( "ZDB_OWNER_ZU_ID");
	}

	public static void logPregenExceptions(int type,Exception ex)
	{
		logPregenExceptions(PREGEN_TYPES[type], ex);
	}

	/**
	 * Counts exceptions per day and type in a hash keyed by exception message, so the same message
	 * accumulates one counter.
	 */
	public static void logPregenExceptions(String type,Exception ex)
	{
		RedisPipeAPI.hincrBy(RedisConstants.STATS, RedisUtil.dateString+"_PREGEN_EXCEPTIONS"+type, ex.getMessage(), 1L);
		LOGGER.log(Level.SEVERE, "Exception in PregenThread for type "+type, ex);
	}

	static boolean isPregenSyncEnabled()
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("redis.pregen.sync.enable","true"));
	}

	static long pregenReqCount = 0;
	/**
	 * Post-increment makes the first id "P_0". The counter is a plain static field shared across
	 * threads.
	 */
	static String getPregenReqID()
	{
		return "P_"+pregenReqCount++;
	}

	/**
	 * The key is the queue prefix, then the type name at PREGEN_TYPES[type], then the cluster id.
	 * The return value is what RedisAPI.zadd returns, which addInQueue treats as zero when the job
	 * was already queued.
	 */
	public static long addToPregenQueue(int type, Long clusterId, String job, Long time) {
		return RedisAPI.zadd(GENERAL,"PREGENERATION_QUEUE"+PREGEN_TYPES[type] + clusterId, job, time);
	}

	/**
	 * Adds all job-to-score pairs to the same key in one call.
	 */
	public static void addToPregenQueue(int type, Long clusterId, Map<String, Double> jobs) {
		RedisAPI.zadd(GENERAL,"PREGENERATION_QUEUE"+PREGEN_TYPES[type] + clusterId, jobs);
	}

	public static JSONObject getBaseJsonJob(Long zuId, Long dbId) throws Exception
	{
		JSONObject jobJson = new JSONObject();
		setBaseJobJson(jobJson, zuId, dbId);
		return jobJson;
	}

	/**
	 * Overwrites any existing OWNER_ZUID and DBID values in jobJson.
	 */
	public static void setBaseJobJson(JSONObject jobJson, Long zuId, Long dbId) throws Exception
	{
		jobJson.put("OWNER_ZUID" , zuId);
		jobJson.put("DBID" , dbId);
	}
}

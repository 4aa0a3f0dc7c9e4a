/*
 * Runs one lazy-load task on a pool thread for the user of the original request. The scheduler
 * first hands over the user and org ids and the parameter and attribute maps. It may also pass
 * cache details with a shared lock. processTask rebuilds an internal request from these and sets
 * the current user and org domain. It then computes the task response and pushes it to the user's
 * web clients over WMS. Next it stores the response in Redis under the task key plus the sequence
 * key. It updates the container cache only when a cache key was given. Hourly time, pass and fail
 * counters go to Redis stats, and the thread's earlier user and thread-local are restored at the
 * end.
 */
package com.zoho.reports.analytics.lazyload;

import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisStats;
import com.adventnet.zoho.db.redis.RedisUtil;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.zoho.reports.wms.ZRWMSUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class ZALazyLoadRunnable implements Runnable, ZATaskErrorCodes,
		ZATaskConstants, RedisConstants {
	private final static Logger LOGGER = Logger.getLogger(ZALazyLoadRunnable.class.getName());
	/**
	 * seqKey is appended to the task key to form both the WMS key and the Redis key.
	 */
	private String seqKey,cacheKey ;
	private ZALazyLoadTask task;
	private long cacheTime,startTime;
	/**
	 * This lock is shared by every runnable of one scheduler and is passed to the cache update.
	 */
	private Lock lock;
	private Long viewId,zuId,zsoId ;
	private Map paramsMap,attrMap;

	ZALazyLoadRunnable(ZALazyLoadTask task, String seqKey) {
		this.task = task;
		this.seqKey = seqKey;
	}

	/**
	 * Optional: if this is never called, cacheKey stays null and processTask skips the cache
	 * update.
	 */
	public void addCacheDetails(Long viewId, String cacheKey, long cacheTime, long startTime, Lock lock) {
			this.viewId = viewId;
			this.cacheKey = cacheKey;
			this.cacheTime = cacheTime;
			this.startTime = startTime;
			this.lock = lock;
	}

	public void addRequesDetails(Long zuId, Long zsoId, Map paramsMap, Map attrMap){
		this.zuId = zuId;
		this.zsoId = zsoId;
		this.paramsMap = paramsMap;
		this.attrMap = attrMap;
	}
	@Override
	public void run() {
		try {
			processTask();
		} catch (Exception ex) {
			// The exception is logged here instead of reaching the executor.
			LOGGER.log(Level.SEVERE, "******ZA_LAZYLOAD_TASK_ERROR occurs in task : " + task.getKey() + " zuid : " + zuId, ex);
		}
	}

	private void processTask() throws Exception {
		long startMilli = System.currentTimeMillis();
		ZDBRequest req = null;
		JSONObject taskResp = null;
		// The current thread-local and user are saved first so the finally block can restore them.
		// Pool threads are reused, so without this one task's identity would carry into the next.
		Object threadLocal =  APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
		User threadUser = IAMUtil.getCurrentUser();
		try {
			User user = ZDBZIDUtil.getIamUser(zuId);
			String name = user.getFirstName();
			String eMail = user.getPrimaryEmail();
			// The internal request uses the stored user's first name and primary email, with the
			// LAZYLOAD_DATA label.
			req = new ZDBRequestInternalThreadImpl(name , eMail , "LAZYLOAD_DATA", zuId);
			if(paramsMap != null){
				((ZDBRequestInternalThreadImpl)req).setParameterMap(paramsMap);
			}
			// The stored attributes are copied one by one onto the new request.
			if(attrMap != null){
				Set attrKeys = attrMap.keySet();
				Iterator<String> iter = attrKeys.iterator();
				while(iter.hasNext()){
					String key =  iter.next();
					req.setAttribute(key, attrMap.get(key));
				}
			}
			IAMUtil.setCurrentUser(user);
			// zsoId must be non-null here, or toString throws and the task counts as failed.
			APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(zsoId.toString());
			taskResp = task.getTaskResponse(req);
			// notifyWMS puts WMSKEY into taskResp itself, so the copy stored in Redis carries that
			// key too.
			notifyWMS(taskResp, req);
			storeInRedis(taskResp);
			if(cacheKey != null){
				ZAContainerCacheAPI.updateCache(task, lock, viewId, cacheKey, cacheTime, startTime, req);
			}
			// The time runs from the start of processTask, so it includes user lookup,
			// notification, storage and the cache update.
			long taskTime = System.currentTimeMillis() - startMilli;
			RedisStats.storeStatusByTime(RedisUtil.hourString,"_LAZYLOAD_TASK_TIME_", taskTime);
			RedisStats.storeStatusByTime(RedisUtil.hourString,"_LAZYLOAD_PASS_COUNT_", 1L);
		} catch (Exception ex) {
			// req is still null if the failure came before it was built, such as in the user
			// lookup; then only the fail counter is recorded.
			if(req != null){
				RequestLogUtil.addToAddtnlLogParams(req, "task Response :: " + taskResp);
				RequestLogUtil.logException(req, ex, true);
			}
			RedisStats.storeStatusByTime(RedisUtil.hourString,"_LAZYLOAD_FAIL_COUNT_", 1L);
			throw ex;
		} finally {
			APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
			IAMUtil.setCurrentUser(threadUser);
		}
	}

	/**
	 * A WMS failure does not fail the task. It is logged as WMS_NOTIFY_EX with the user id and
	 * key, and processTask goes on to the Redis store.
	 */
	private void notifyWMS(JSONObject jsonData, ZDBRequest req) {
		String wmsKey = task.getKey() + seqKey;
		try {
			jsonData.put("WMSKEY", wmsKey);
			ZRWMSUtil.notifyWebClients(zuId.toString(), "LAZYLOAD_EVENT",jsonData);
		} catch (Exception ex) {
			ZDBException zdbEx = new ZDBException(WMS_NOTIFY_EX, new Object[] { zuId, wmsKey }, null);
			RequestLogUtil.addToAddtnlLogParams(req, "WMS notification jsonData :: " + jsonData + "\n" + "Exception stack :: " + ex.toString());
			RequestLogUtil.logException(req, zdbEx, true);	
		}
	}
	
	private void storeInRedis(JSONObject jsonData) {
		// Uses the same task key plus seqKey that was sent as WMSKEY.
		RedisStats.storeLazyLoadData(task.getKey()+seqKey, jsonData.toString());
	}
}

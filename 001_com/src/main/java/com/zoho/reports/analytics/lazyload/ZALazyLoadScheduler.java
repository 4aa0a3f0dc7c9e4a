/*
 * Collects the lazy-load tasks of one view and runs them on a shared pool of five threads. init
 * must come first. It records the user and org and adds an empty LAZYLOADTASK array to the view
 * JSON. The longer init also sets the view id, the request maps and a counter-based sequence key.
 * addTask appends the task to the list and its key to that array. If called, setCacheDetails
 * caches the view JSON and makes every runnable update that cache. executeAllTask submits one
 * runnable per task and returns without waiting for them.
 */
package com.zoho.reports.analytics.lazyload;

import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZALazyLoadScheduler implements ZATaskConstants{
	private final static Logger LOGGER = Logger.getLogger(ZALazyLoadScheduler.class.getName());
	/**
	 * The pool is static and shared by all schedulers, so at most five tasks run at once and the
	 * rest queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(5);
	private Long viewId,zuId,zsoId;
	private String seqKey,cacheKey;
	private long cacheTime,startTime;
	private List<ZALazyLoadTask> taskList;
	private Lock lock = new ReentrantLock();
    private JSONObject  viewJSON;
    private Map attrMap,paramsMap;
    
    public ZALazyLoadScheduler(){
    		taskList = new ArrayList<ZALazyLoadTask>();
    }
    
	public void init(JSONObject viewJSON) throws Exception {
		this.viewJSON = viewJSON;
		zuId = ZDBSecurityAPI.getZUID();
		zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
		viewJSON.put("LAZYLOADTASK", new JSONArray());
		// seqKey stays "dummy" unless the counter-based init overrides it.
		seqKey = "dummy";
	}
	
	public void init(JSONObject viewJSON,Long viewId,Long zuId, Map paramsMap, Map attrMap, long ctr) throws Exception {
		// The short init reads zuId from the security context, and that value is then replaced
		// with the passed zuId and its org.
		this.init(viewJSON);
		this.viewId = viewId;
		this.zuId = zuId;
		zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
		this.paramsMap = paramsMap;
		this.attrMap = attrMap;
		CustomKey custKey = new CustomKey(ctr);
		seqKey = custKey.toString();
	}
	
	public void setCacheDetails(String cacheKey, long cacheTime, long startTime){
		this.cacheKey  = cacheKey;
		this.cacheTime = cacheTime;
		this.startTime = startTime;
		// viewJSON must already be set by init.
		ZAContainerCacheAPI.set(cacheKey, viewJSON);
	}
	
	public void addTask(ZALazyLoadTask task) throws JSONException{
		taskList.add(task);
		// Relies on init having added the LAZYLOADTASK array.
		JSONArray lazyTaskArr = (JSONArray) viewJSON.get("LAZYLOADTASK");
		lazyTaskArr.put(task.getKey());
		viewJSON.put("LAZYLOADTASK",lazyTaskArr);
	}
	
	public boolean hasLazyLoadTask(){
		return !taskList.isEmpty();
	}
	
	public JSONObject getViewJSON(){
		return viewJSON;
	}
	
	public String getSeqKey(){
		return this.seqKey;
	}

	public void executeAllTask() {
		for (ZALazyLoadTask task : taskList) {
			ZALazyLoadRunnable runnable = new ZALazyLoadRunnable(task,seqKey);
			runnable.addRequesDetails(zuId, zsoId, paramsMap, attrMap);
			// Cache details go only to runnables of a scheduler whose setCacheDetails ran;
			// otherwise cacheKey is null and they skip the cache update.
			if(cacheKey != null){
				runnable.addCacheDetails(viewId,cacheKey,cacheTime,startTime,lock);
			}
			// execute returns at once, so the tasks run concurrently after this method ends.
			executor.execute(runnable);
			LOGGER.log(Level.INFO, "******ZA_LAZYLOAD_TASK :: {0} is executed in viewid :: {1}, zuid :: {2}",new Object[]{task.getKey(),viewId,zuId});
		}
	}
}

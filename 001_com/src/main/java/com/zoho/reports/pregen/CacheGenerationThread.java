/*
 * Pulls queued pregeneration job strings for one cluster out of Redis sorted sets, one priority
 * band at a time, and hands each job to CacheGenerationUtil.pregenerate. getInputToProcess splits
 * an overall job budget across the bands by percentage, with each band taking its share of
 * whatever the earlier bands left. Outside QA mode, every job is tagged with the name of the band
 * it came from. A standalone thread polls only the first band, and a failing job is logged rather
 * than rethrown.
 */
package com.zoho.reports.pregen;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.redis.RedisQAUtil;
import com.adventnet.zoho.db.redis.RedisUtil;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;

public class CacheGenerationThread extends PregenerationThread{
	public static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger(CacheGenerationThread.class.getName());
	public boolean isVW;
	boolean isStandalone = false;
	public CacheGenerationThread(String clusterID, long startTime, int type, boolean isVW) {
		super(clusterID, startTime, type);
		this.isVW = isVW;
	}
	
	public void setStandAlone(){
		isStandalone = true;
	}
	public boolean canProcess() {
		return true;
	}

	@Override
	public void initInputParams() {
		relStartTime = 3600000L;
		fetchLimit = 10;
	}

	@Override
	public Set<String> getInputToProcess() {
		// The overall job budget shared by all bands, 20 by default; it shrinks as each band
		// returns jobs.
		int maxJobsToProcess = Integer.parseInt(ZDBGlobalSettings.get("pregen.max.jobs.count", "20"));
		String dbType = isVW ? ":VW" : "";
		// Keeps the jobs in fetch order and drops duplicate job strings.
		Set<String> toProcess = new LinkedHashSet<String>();
		Set<String> jobs = null;
		try
	    {
			long max = System.currentTimeMillis(), min = max-3600000L;
			// Standalone mode polls only band 0.
			int n = isStandalone ? 1 : PREGENERATION_TYPE_ARRAY.length;
			for(int i=0; i<n; i++) {
				int priority = PregenUtil.getPropertyValue(i, 5);
				// Integer percentage of the remaining budget: with 20 left and a value of 50,
				// limit is 20 * 50 / 100 = 10.
				int limit = maxJobsToProcess * priority / 100;
				// The score bounds are the band index written in front of the timestamp, so band 1
				// with min 5000 gives 15000; the window covers the last hour.
				jobs = RedisUtil.zrangeGetAndDelete(GENERAL, "PREGENERATION_QUEUE" + PREGEN_TYPES[type] + clusterID, Double.parseDouble(""+i+min),  Double.parseDouble(""+i+max),limit,true);
				// A null result stops polling of all later bands, but jobs already collected are
				// still returned.
				if(jobs == null) {
					break;
				}			
				if (jobs.size() > 0) {
					LOGGER.log(Level.INFO, "Pregeneration getinput to process priority : {0} Type : {1} Size : {2}" , new Object[] { PREGENERATION_TYPE_ARRAY[i] , dbType , jobs.size() });
					maxJobsToProcess -= jobs.size();
					for(String job : jobs) {
						// In QA mode jobs pass through unchanged; otherwise each is parsed and
						// tagged with its band name, which pregenerate later reads and removes.
						if(RedisQAUtil.isPregenQAEnabled()) {
							toProcess.add(job);
 						} else {
							org.json.JSONObject json = new org.json.JSONObject(job);
							json.put("PREGEN_PRIORITY", PREGENERATION_TYPE_ARRAY[i]);
							toProcess.add(json.toString());							
						}
					}
				}
			}
	    }
	    catch (Throwable e)
	    {
	      LOGGER.log(Level.SEVERE, "Exception in CacheGenThread while getting input to process ", e);
	    }
		if (toProcess.size() > 0) {
	        LOGGER.log(Level.INFO, "Total no. of jobs for clusterId : {0} ISVW : {1} to process : {2}", new Object[] {this.clusterID, isVW, toProcess.size()});
	    }
		return toProcess;
	}

	@Override
	public void doIntermediateWorks() {
	}

	@Override
	public void pregenerate(String job) {
		try {
		CacheGenerationUtil.pregenerate(job);
		}catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Pregen Main Error in Pregeneration process for JOB : {0}", new Object[] {job});
			LOGGER.log(Level.SEVERE,"Stack trace : ",e);
		}
	}
}

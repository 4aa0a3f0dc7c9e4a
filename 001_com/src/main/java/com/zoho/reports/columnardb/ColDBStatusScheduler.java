/*
 * Scheduled task that, on each run, starts a new background thread to refresh the status of every
 * controller IP. The scheduler therefore returns without waiting for the ping, and any exception
 * in the ping is logged at SEVERE.
 */
package com.zoho.reports.columnardb;

import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ColDBStatusScheduler extends ZRTask{
	public static Logger logger = Logger.getLogger(ColDBStatusScheduler.class.getName());
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		logger.log(Level.FINEST, "ColDB Ping started");
    	// The static field is overwritten on every run. An earlier ping thread keeps running if it
    	// has not finished.
    	pingThread = new Thread(new pingThread());
		pingThread.start();
		logger.log(Level.FINEST, "ColDB Ping schedule ended");
	}
	
	private static Thread pingThread = null;
	
	private static class pingThread implements Runnable {
		 @Override
	     public void run() {
			 try{
				 ColDBSyncStatusFetcher.updateAllControllerIPStatus();
			 }
			 catch(Exception ex)
			 {
				 logger.log(Level.SEVERE, "Exception while ColDB Ping", ex);
			 }
		 }
	}
}

/*
 * Keeps one row of per-user limit values in a concurrent map, keyed by the Long in column index 10
 * of a database query, and serves single values by the position constants. On SAS builds
 * `initialDataFetched` starts false, so `getValue` callers wait on `SYNC_INT` until
 * `fetchUserData` loads the rows, sets the flag and calls notifyAll. The `DataFetcher` loop sleeps
 * `scheduleTime` and compares the newest time from `getModTime` with `lastModTime`. It refetches
 * only when that time has grown. After the first fetch, the sleep moves from 1 second to 10
 * minutes.
 */
package com.zoho.reports.common;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZDBUserDataLimitCache
{
	/**
	 * Positions into each cached row array, following the column order of the query result;
	 * position 10 is also the key column that `fetchUserData` reads.
	 */
	public static final int ALLOWEDROWS=0;
	public static final int QUERYTABLEALLOWEDROWS=1;
	public static final int IMPORTFILESIZE_BYTES=2;
	public static final int IMPORTROWLIMIT=3;
	public static final int QUERYLEVELLIMIT=4;
	public static final int IMPORTCOLUMNCOUNT=5;
	public static final int PIVOTROWCOUNT=6;
	public static final int ALLOWFORMULACOL=7;
	public static final int CASTASBINARY=8;
	public static final int ANALYTICSQUERYTIMEOUT=9;
	public static final int ZUID = 10;
		
	/**
	 * Written by the fetcher while `getValue` reads it from other threads, so entries are put and
	 * removed one key at a time.
	 */
	public static final ConcurrentHashMap<Long,Object[]> USER_DATA_LIMIT_CACHE = new ConcurrentHashMap();
	private static long lastModTime = -1;
	private static Logger logger = Logger.getLogger(ZDBUserDataLimitCache.class.getName());
	private static Thread dataReaderThread = null;
	/**
	 * Non-SAS builds start out fetched, so `getValue` never waits there.
	 */
	private static boolean initialDataFetched = ZDBUtil.IS_SAS_BUILD==false;
	private static final Integer SYNC_INT = new Integer(10);
	private static final int INITIAL_SCHEDULE_TIME = 1000; //1 sec
	private static final int REGULAR_SCHEDULE_TIME = 600000; //10 min
	
	public static void init() throws Exception
	{
		if(ZDBUtil.IS_SAS_BUILD && dataReaderThread!=null && !dataReaderThread.isAlive())
		{
		}
	}
	
	public static Object getValue(Long zuid,int pos) throws Exception
	{
		if(!initialDataFetched)
		{
			synchronized(SYNC_INT) {
				// Re-checked inside the lock, because a fetch finishing between the outer check
				// and the lock would already have sent its notifyAll, and waiting then would miss
				// it.
				if (!initialDataFetched) {
					logger.log(Level.INFO, "WAITING FOR FETCH");
					SYNC_INT.wait();
				}
			}
		}
		if (zuid != null) {
			Object[] row = USER_DATA_LIMIT_CACHE.get(zuid);
			if(row!=null) {
				// `pos` must be below the query's column count, or the array access throws.
				return row[pos];
			}
		}
		return null;
	}

	public static long getLongValue(Long zuid, int pos, long defaultValue) throws Exception
	{
		Object val = getValue(zuid,pos);
		if(val==null)
		{
			return defaultValue;
		}
		// Assumes the column holds a Long; any other type throws ClassCastException.
		return (Long)val;
	}
	
	public static boolean isUserDataLimitOldFlowEnabled(){
		// Only the exact string "true" enables it; a missing setting falls back to "false".
		if("true".equals(ZDBGlobalSettings.get("zdb.userdatalimit.oldflow", "false"))){
			return true;
		}
		return false;
	}

	
	private static void fetchUserData(long modTime) throws Exception {
		
		// Every key present before the reload is snapshotted, and each key found again in the new
		// result is removed from the snapshot. For example, cache {1,2,3} and result rows for 1
		// and 3 leave {2}, which is then deleted from the cache.
		final HashSet oldKeys = new HashSet();
		boolean deleteOldEntries = USER_DATA_LIMIT_CACHE.size()>0;
		
		if (deleteOldEntries) {
			Set<Long> oldKeySet = USER_DATA_LIMIT_CACHE.keySet();
			oldKeys.addAll(oldKeySet);		
		}
		
		String sql = SQLQueryAPI.getSQLString("ZDBUserDataLimitQuery");
		SQLQueryAPI.executeQuery(sql, new SQLQueryAPI.ResultSetHandler()
		{
			@Override
			public Object handleResult(ResultSet rs, Object callBackData) throws Exception
			{
				ResultSetMetaData rsMetaData = rs.getMetaData();
				int resultCount = rsMetaData.getColumnCount();
				while(rs.next())
				{
					Object[] rowData = new Object[resultCount];
					for(int i =1;i<=resultCount;i++)
					{
						rowData[i-1] = rs.getObject(i);
					}
					// Rows with no user id are skipped and never cached.
					if(rowData[10]!=null)
					{
						if(deleteOldEntries)
						{
							oldKeys.remove(rowData[10]);
						}
						USER_DATA_LIMIT_CACHE.put((Long)rowData[10],rowData);
					}
				}
				return true;
			}
		}, null,new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
		
		if (deleteOldEntries && oldKeys.size() > 0) {			
			Iterator<Long> oldKeyIte = oldKeys.iterator();
			while(oldKeyIte.hasNext()) {				
				Long ZUID = oldKeyIte.next();
				if (ZUID != null){
					USER_DATA_LIMIT_CACHE.remove(ZUID);
				}
			}
		}
		scheduleTime = REGULAR_SCHEDULE_TIME;
		// A value of -1 means the caller has no modification time, so it is queried here.
		if(modTime ==-1)
		{
			lastModTime = getModTime();
		}
		else
		{
			lastModTime = modTime;
		}
		// The flag is set before notifyAll, so any caller entering `getValue` after this point
		// skips the wait.
		initialDataFetched = true;
		synchronized (SYNC_INT) {
			SYNC_INT.notifyAll();
		}
	}

	private static long getModTime() throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBUserDataLimitModTime");
		Object[] data = SQLQueryAPI.getFirstResultAsArray(sql,new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
		// The query's first result row holds several timestamp columns, and the largest is kept;
		// for example, (100, 250, 180) gives 250.
		long maxTime = (Long)data[0];
		int il = data.length;
		for(int i=1;i<il;i++)
		{
			long time = (Long)data[i];
			if(time>maxTime)
			{
				maxTime = time;
			}
		}
		return maxTime;
	}

	
	private static int scheduleTime = INITIAL_SCHEDULE_TIME;
	private static class DataFetcher implements Runnable
	{
		Integer schedule = new Integer(10);
		public void run()
		{
			// Only the thread stored in `dataReaderThread` runs the loop; any other thread returns
			// at once.
			if(dataReaderThread != Thread.currentThread())
			{
				return;
			}
			while(true)
			{
				try
				{
					Thread.sleep(scheduleTime);
				}
				catch(InterruptedException ex)
				{
					// An interrupted sleep is only logged, and the loop goes on to the check.
					logger.log(Level.SEVERE,"Error in scheduling user data limit reader ",ex);
				}
				try
				{
					long modTime = getModTime();
					// An equal or older time skips the reload.
					if(modTime>lastModTime)
					{
						fetchUserData(modTime);
					}
				}
				catch(Exception ex)
				{
					// A failed fetch leaves `initialDataFetched` unchanged, so on SAS builds
					// `getValue` callers keep waiting until a later fetch succeeds.
					logger.log(Level.SEVERE,"Error in user data limit fetch ",ex);
				}
			}
		}
	}
}

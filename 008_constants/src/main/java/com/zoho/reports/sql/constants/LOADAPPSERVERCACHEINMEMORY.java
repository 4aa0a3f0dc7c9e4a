/*
 * Holds a named select that loads KEY and VALUE, at indexes 0 and 1, from APPSERVER_DATACACHE rows
 * newer than MODTIME.
 */
package com.zoho.reports.sql.constants;

public class LOADAPPSERVERCACHEINMEMORY {
	public static final String QUERY_NAME = "LoadAppServerCacheInMemory";
	/**
	 * The test is strict: with MODTIME 100, a row at 100 is skipped and one at 200 is loaded.
	 */
	public static final String TEMPLATE_QUERY = "select KEY,VALUE from APPSERVER_DATACACHE where MODTIME > ${MODTIME:LONG}";
	public static final String DUMMY_QUERY = "select KEY,VALUE from APPSERVER_DATACACHE where MODTIME > 1";
	
	
	public static class ARGS {
			public static final String MODTIME = "MODTIME";
			public static final String MODTIME_TYPE = "LONG";
	
	}
	
	
	public static final int KEY  = 0;
	public static final String KEY_KEY  = "KEY";
	public static final int VALUE  = 1;
	public static final String VALUE_KEY  = "VALUE";
}

/*
 * Shared constants for the phantom export code: two int status values, wait periods in
 * milliseconds, string parameter keys, a Redis key prefix with its expiry, and a build version
 * read from global settings.
 */
package com.zoho.reports.framework.phantomjs;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

public interface PhantomConstants {

    /**
     * Status values 0 and 1; PhantomExportAPI implements this interface and so inherits these and
     * every other constant here.
     */
    public static final int PHANTOM_GRID_NOTOK = 0;
    public static final int PHANTOM_GRID_OK = 1;
    
    /**
     * Both durations are in milliseconds, unlike REDIS_EXCEPTION_EXPIRE_TIME_SEC below, which
     * counts seconds.
     */
    public static final long PING_FAIL_WAIT_TIME  = 30000; //30 seconds
    public static final long FIVE_MINS  = 300000; //5 min
    
    public static final String CHARTDATA = "CHARTDATA";
    public static final String WIDTH = "WIDTH";
    public static final String HEIGHT = "HEIGHT";
    public static final String ISGEO = "ISGEO";
    public static final String GEOEXPDEPFILES = "GEOEXPDEPFILES";
    public static final String ISCHINAGRID = "ISCHINAGRID";
    public static final String DASHTHEMEJSON = "DASHTHEMEJSON";
    public static final String HTMLCONTENT = "HTMLCONTENT";
    public static final String DASHJSON = "DASHJSON";
    public static final String WIDGETJSON = "WIDGETJSON";
    public static final String FILEURL = "FILEURL";
    public static final String IMGQUALITY = "IMGQUALITY";
    public static final String TYPE = "TYPE";
    public static final String BUILDVER = "BUILDVER";
    public static final String ISCSIGN = "iscsignature";
    /**
     * Read once, when the interface is initialised, so later changes to the setting do not reach
     * this constant.
     */
    public static final String BUILD_VERSION = ZDBGlobalSettings.get("zdb.qa.report.build.version","");
    
    public final static int REDIS_EXCEPTION_EXPIRE_TIME_SEC = 300; //5 mins
    public final static String REDIS_EXCEPTION_KEY = "PHANTOM_EXPORT_EXCEPTION_";
}

/*
 * Constants shared by the AdWords connector classes: scheduler task names and their schedule
 * variable keys, report module names, short module keys, parent lookup names, notification
 * subjects, a date pattern, JSON field keys and small integer positions.
 */
package com.zoho.reports.connector.gad;

public interface ZRGADConstants
{
    String GAD_DBNAME = "Google_AdWords";
    
    /**
     * Schedule variable keys; each task reads its connDBInfoId back from the schedule under the
     * matching key.
     */
    public static String GAD_INIT_SCH_TASK = "GAD_INIT_SCH_TASK";
    public static String GAD_SYNC_SCH_TASK = "GAD_SYNC_SCH_TASK";
    /**
     * Used both as the first element of the schedule descriptors and as the name of the internal
     * request each task builds.
     */
    public static String ZRGAD_INITFETCH_TASK = "ZRGADInitFetchTask";
    public static String ZRGAD_SYNC_TASK = "ZRGADSyncTask";
    /**
     * Log prefix passed as parameter {0} in the tasks' log messages.
     */
    public static String LOG_STRING = "GAD :: ";
    
    /**
     * Display names of the report modules.
     */
    public static String ACCOUNTS = "Account Performance";
    public static String CAMPAIGNS = "Campaign Performance";
    public static String ADGROUPS = "AdGroup Performance";
    public static String ADS = "Ad Performance";
    public static String KEYWORDS_DETS = "Keyword Performance";
    public static String GEO = "Geo Performance";
    
    public static String ACC = "Accounts";
    public static String CAMP = "Campaigns";
    public static String ADGP = "AdGroups";
    
    /**
     * Short keys for the modules, one per report plus dur.
     */
    public static String ACPR = "acpr";
    public static String APR = "apr";
    public static String ADPR = "adpr";
    public static String KPR = "kpr";
    public static String CPR = "cpr";
    public static String GPR = "gpr";
    public static String DUR = "dur";
    
    public static String APR_PAR = "getAdGroupInfo";
    public static String CPR_PAR = "getCampaignInfo";
    public static String ACPR_PAR = "getAccountInfo";
    
    public static String GADWORDS_ISCSCOPE = "GAdwordsAPI";
    /**
     * Service name the ISC ticket of GADWORDS_ISCSCOPE is stored under.
     */
    public static String GADWORDS_SERVICE_NAME = "GAdwords";
    /**
     * Path of the AdWords calls on the gadgets server.
     */
    public static String GAD_API_URL = "/api/google/v1/adwords";
    
	public static final String INITIAL_FETCH_NOTIFICATION = "ZRGAD NOTIFICATION: GOOGLE ADWORDS INITIAL FETCH PROCESS";
	public static final String SYNC_FETCH_NOTIFICATION = "ZRGAD NOTIFICATION: GOOGLE ADWORDS SYNC FETCH PROCESS";
	
	/**
	 * Pattern of year, month and day digits with no separators, eight characters long.
	 */
	public static final String DATE_FORMAT = "yyyyMMdd";
	
	public static final String CNAME = "cname";
	public static final String CSTATUS = "cstatus";
	public static final String CID = "cid";
	public static final String ADGSTATUS = "adgstatus";
	public static final String CAMPID = "campId";
	public static final String ADGID = "adgid";
	public static final String ADGNAME = "adgname";
	
	/**
	 * Consecutive integer positions starting at 0.
	 */
	public static final int GAD_ACCOUNTID = 0;
	public static final int GAD_ISMCC = 1;
	public static final int GAD_EMAIL = 2;
	
	public static final String GAD_XML_ALLPARMODULES = "allParentMods";

	public static final String ZROPDT = "NngZPggELkMqTNRJ3layFQ";
}

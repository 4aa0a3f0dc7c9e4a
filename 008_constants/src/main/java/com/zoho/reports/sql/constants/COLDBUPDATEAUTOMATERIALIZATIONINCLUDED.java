package com.zoho.reports.sql.constants;

/**
 * Holds the MySQL-syntax upsert that stores an AutoMaterializationConfiguration row with FLAG 1
 * and STATUS 1, plus its LEVEL, KILLTIME and MAXTABLECOUNT.
 */
public class COLDBUPDATEAUTOMATERIALIZATIONINCLUDED{
    public static final String QUERY_NAME="ColDBUpdateAutoMaterializationIncluded";
	/**
	 * Each of LEVEL, KILLTIME and MAXTABLECOUNT appears twice, so one supplied value serves both
	 * the insert and the update. On a duplicate key, ZUID, ID and TYPE_ID stay as stored, while
	 * FLAG and STATUS are reset to 1 even on a row the excluded query wrote with FLAG 0.
	 */
	public static final String TEMPLATE_QUERY="INSERT INTO AutoMaterializationConfiguration (ZUID, ID, TYPE_ID, LEVEL, KILLTIME, MAXTABLECOUNT, FLAG, STATUS) values (${ZUID:LONG},${ID:LONG}, ${TYPEID:LONG}, ${LEVEL:LONG}, ${KILLTIME:LONG},${MAXTABLECOUNT:LONG},1,1) ON DUPLICATE KEY UPDATE LEVEL=${LEVEL:LONG}, KILLTIME=${KILLTIME:LONG}, MAXTABLECOUNT=${MAXTABLECOUNT:LONG}, FLAG=1, STATUS=1";
	public static final String DUMMY_QUERY="INSERT INTO AutoMaterializationConfiguration (ZUID, ID, TYPE_ID, LEVEL, KILLTIME, MAXTABLECOUNT, FLAG, STATUS) values (1,1, 1, 1, 1,1,1,1) ON DUPLICATE KEY UPDATE LEVEL=1, KILLTIME=1, MAXTABLECOUNT=1, FLAG=1, STATUS=1";
public static class ARGS{
public static final String MAXTABLECOUNT="MAXTABLECOUNT";
public static final String MAXTABLECOUNT_TYPE="LONG";
public static final String TYPEID="TYPEID";
public static final String TYPEID_TYPE="LONG";
public static final String ID="ID";
public static final String ID_TYPE="LONG";
public static final String LEVEL="LEVEL";
public static final String LEVEL_TYPE="LONG";
public static final String ZUID="ZUID";
public static final String ZUID_TYPE="LONG";
public static final String KILLTIME="KILLTIME";
public static final String KILLTIME_TYPE="LONG";
}
}

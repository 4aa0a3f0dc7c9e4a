package com.zoho.reports.sql.constants;

/**
 * Holds the PostgreSQL-syntax form of the included-configuration upsert, with the same six LONG
 * arguments as the MySQL form.
 */
public class COLDBUPDATEAUTOMATERIALIZATIONINCLUDED_PGSQL{
    public static final String QUERY_NAME="ColDBUpdateAutoMaterializationIncluded_pgsql";
	/**
	 * The conflict target is (ID,TYPE_ID), so a second call with ID 4 and TYPEID 2 updates that
	 * row whatever ZUID is passed; ZUID is never changed by the update, and FLAG and STATUS become
	 * 1.
	 */
	public static final String TEMPLATE_QUERY="INSERT INTO AutoMaterializationConfiguration (ZUID, ID, TYPE_ID, LEVEL, KILLTIME, MAXTABLECOUNT, FLAG, STATUS) values (${ZUID:LONG},${ID:LONG}, ${TYPEID:LONG}, ${LEVEL:LONG}, ${KILLTIME:LONG},${MAXTABLECOUNT:LONG},1,1) ON CONFLICT (ID,TYPE_ID) DO UPDATE SET LEVEL=${LEVEL:LONG}, KILLTIME=${KILLTIME:LONG}, MAXTABLECOUNT=${MAXTABLECOUNT:LONG}, FLAG=1, STATUS=1";
	public static final String DUMMY_QUERY="INSERT INTO AutoMaterializationConfiguration (ZUID, ID, TYPE_ID, LEVEL, KILLTIME, MAXTABLECOUNT, FLAG, STATUS) values (1,1, 1, 1, 1,1,1,1) ON CONFLICT (ID,TYPE_ID) DO UPDATE SET LEVEL=1, KILLTIME=1, MAXTABLECOUNT=1, FLAG=1, STATUS=1";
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

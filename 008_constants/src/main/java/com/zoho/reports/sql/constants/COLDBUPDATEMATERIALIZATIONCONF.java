/*
 * Holds the named MySQL upsert that writes a level and kill time for a ZUID and ID into
 * MaterializationLevelConfiguration and sets STATUS to 1.
 */
package com.zoho.reports.sql.constants;

public class COLDBUPDATEMATERIALIZATIONCONF 
{
    public static final String QUERY_NAME="ColDBUpdateMaterializationConf";
    /**
     * On a duplicate key, VALUES(LEVEL) and VALUES(KILLTIME) take the values this insert carried.
     * ZUID is left unchanged, and STATUS ends up 1 on either path.
     */
    public static final String TEMPLATE_QUERY="Insert into MaterializationLevelConfiguration(ZUID,ID,LEVEL,KILLTIME,STATUS) values(${ZUID:LONG},${ID:LONG},${LEVEL:LONG},${KILLTIME:LONG},1) ON DUPLICATE KEY UPDATE LEVEL=VALUES(LEVEL), KILLTIME=VALUES(KILLTIME), STATUS=1";
    public static class ARGS 
    {
        public static final String ID = "ID";
        public static final String ID_TYPE="LONG";

        public static final String LEVEL = "LEVEL";
        public static final String LEVEL_TYPE="LONG";

        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE="LONG";

        public static final String KILLTIME = "KILLTIME";
        public static final String KILLTIME_TYPE="LONG";

    }

    public static final String DUMMY_QUERY="Insert into MaterializationLevelConfiguration(ZUID,ID,LEVEL,KILLTIME,STATUS) values(1,1,1,1,1) ON DUPLICATE KEY UPDATE LEVEL=VALUES(LEVEL), KILLTIME=VALUES(KILLTIME), STATUS=1";
}

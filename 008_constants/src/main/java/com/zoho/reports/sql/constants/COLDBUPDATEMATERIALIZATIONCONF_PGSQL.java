/*
 * Holds the named PostgreSQL upsert of a level and kill time for a ZUID and ID in
 * MaterializationLevelConfiguration, with STATUS set to 1.
 */
package com.zoho.reports.sql.constants;

public class COLDBUPDATEMATERIALIZATIONCONF_PGSQL 
{
    public static final String QUERY_NAME="ColDBUpdateMaterializationConf_pgsql";
    /**
     * Conflicts are detected on ID alone, so a call for another ZUID with the same ID updates the
     * existing row for that ID. EXCLUDED.KILLTIME is the kill time this insert carried.
     */
    public static final String TEMPLATE_QUERY="Insert into MaterializationLevelConfiguration(ZUID,ID,LEVEL,KILLTIME,STATUS) values(${ZUID:LONG},${ID:LONG},${LEVEL:LONG},${KILLTIME:LONG},1) on conflict (ID) do update set LEVEL=VALUES(LEVEL), KILLTIME=EXCLUDED.KILLTIME, STATUS=1";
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

    public static final String DUMMY_QUERY="Insert into MaterializationLevelConfiguration(ZUID,ID,LEVEL,KILLTIME,STATUS) values(1,1,1,1,1) on conflict (ID) do update set LEVEL=VALUES(LEVEL), KILLTIME=EXCLUDED.KILLTIME, STATUS=1";
}

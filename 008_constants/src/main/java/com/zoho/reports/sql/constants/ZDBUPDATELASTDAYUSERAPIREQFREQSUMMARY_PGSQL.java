/*
 * PostgreSQL-named counterpart of the daily API request roll-up. For the previous day it inserts,
 * per OZUID and SERVICE_ID, the average, the maximum, the caller-given MAX2 and the total REQCOUNT
 * into ZDBAPIFrequencySummary.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATELASTDAYUSERAPIREQFREQSUMMARY_PGSQL 
{
    public static final String QUERY_NAME = "ZDBUpdateLastDayUserAPIReqFreqSummary_pgsql";
    
    /**
     * REQDATE and the lower time bound both come from extract(epoch ...) of the day before
     * current_date, multiplied by 1000 to give milliseconds. ON CONFLICT on (REQDATE, OZUID,
     * SERVICE_ID) turns a second run for the same day into an update of AVG_REQCOUNT,
     * MAX1_REQCOUNT, MAX2_REQCOUNT and TOTAL_REQCOUNT.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZDBAPIFrequencySummary(REQDATE, OZUID, SERVICE_ID, AVG_REQCOUNT, MAX1_REQCOUNT, MAX2_REQCOUNT, TOTAL_REQCOUNT) SELECT (extract(epoch from current_date() - 1)*1000), OZUID, SERVICE_ID, avg(REQCOUNT), max(REQCOUNT), ${MAX2:LONG}, sum(REQCOUNT) FROM ZDBAPIReqFrequency WHERE REQTIMESTAMP >= extract(epoch from current_date() -1)*1000 AND REQTIMESTAMP < (unix_timestamp(current_date())*1000) group by OZUID, SERVICE_ID ON CONFLICT (REQDATE,OZUID,SERVICE_ID) DO UPDATE SET AVG_REQCOUNT=VALUES(AVG_REQCOUNT), MAX1_REQCOUNT=VALUES(MAX1_REQCOUNT), MAX2_REQCOUNT=VALUES(MAX2_REQCOUNT), TOTAL_REQCOUNT=VALUES(TOTAL_REQCOUNT)";

    /**
     * The same text with MAX2 filled in as 1.
     */
    public static final String DUMMY_QUERY = "INSERT INTO ZDBAPIFrequencySummary(REQDATE, OZUID, SERVICE_ID, AVG_REQCOUNT, MAX1_REQCOUNT, MAX2_REQCOUNT, TOTAL_REQCOUNT) SELECT (extract(epoch from current_date() - 1)*1000), OZUID, SERVICE_ID, avg(REQCOUNT), max(REQCOUNT), 1, sum(REQCOUNT) FROM ZDBAPIReqFrequency WHERE REQTIMESTAMP >= extract(epoch from current_date() -1)*1000 AND REQTIMESTAMP < (unix_timestamp(current_date())*1000) group by OZUID, SERVICE_ID ON CONFLICT (REQDATE,OZUID,SERVICE_ID) DO UPDATE SET AVG_REQCOUNT=VALUES(AVG_REQCOUNT), MAX1_REQCOUNT=VALUES(MAX1_REQCOUNT), MAX2_REQCOUNT=VALUES(MAX2_REQCOUNT), TOTAL_REQCOUNT=VALUES(TOTAL_REQCOUNT)";
    
    public static class ARGS
    {
        
        public static final String MAX2 = "MAX2";
        public static final String MAX2_TYPE = "LONG";
        
    }
}

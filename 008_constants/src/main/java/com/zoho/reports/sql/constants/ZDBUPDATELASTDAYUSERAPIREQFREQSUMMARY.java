/*
 * Names a MySQL statement that rolls up the previous calendar day's ZDBAPIReqFrequency rows into
 * one ZDBAPIFrequencySummary row per OZUID and SERVICE_ID. The caller supplies a single value,
 * MAX2, whose name and type are listed in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATELASTDAYUSERAPIREQFREQSUMMARY 
{
    public static final String QUERY_NAME = "ZDBUpdateLastDayUserAPIReqFreqSummary";
    
    /**
     * The window starts at the beginning of yesterday and runs up to, but not including, the start
     * of today, with both bounds in milliseconds (unix_timestamp times 1000). A request stamped
     * 23:59 yesterday is counted, while one stamped 00:00 today is not. ON DUPLICATE KEY UPDATE
     * makes a rerun overwrite the four count columns rather than add a row.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZDBAPIFrequencySummary(REQDATE, OZUID, SERVICE_ID, AVG_REQCOUNT, MAX1_REQCOUNT, MAX2_REQCOUNT, TOTAL_REQCOUNT) SELECT (unix_timestamp(ADDDATE(current_date(), - 1))*1000), OZUID, SERVICE_ID, avg(REQCOUNT), max(REQCOUNT), ${MAX2:LONG}, sum(REQCOUNT) FROM ZDBAPIReqFrequency WHERE REQTIMESTAMP >= unix_timestamp(ADDDATE(current_date(), -1))*1000 AND REQTIMESTAMP < (unix_timestamp(current_date())*1000) group by OZUID, SERVICE_ID ON DUPLICATE KEY UPDATE AVG_REQCOUNT=VALUES(AVG_REQCOUNT), MAX1_REQCOUNT=VALUES(MAX1_REQCOUNT), MAX2_REQCOUNT=VALUES(MAX2_REQCOUNT), TOTAL_REQCOUNT=VALUES(TOTAL_REQCOUNT)";
              
    /**
     * The same statement with MAX2 written as 1.
     */
    public static final String DUMMY_QUERY = "INSERT INTO ZDBAPIFrequencySummary(REQDATE, OZUID, SERVICE_ID, AVG_REQCOUNT, MAX1_REQCOUNT, MAX2_REQCOUNT, TOTAL_REQCOUNT) SELECT (unix_timestamp(ADDDATE(current_date(), - 1))*1000), OZUID, SERVICE_ID, avg(REQCOUNT), max(REQCOUNT), 1, sum(REQCOUNT) FROM ZDBAPIReqFrequency WHERE REQTIMESTAMP >= unix_timestamp(ADDDATE(current_date(), -1))*1000 AND REQTIMESTAMP < (unix_timestamp(current_date())*1000) group by OZUID, SERVICE_ID ON DUPLICATE KEY UPDATE AVG_REQCOUNT=VALUES(AVG_REQCOUNT), MAX1_REQCOUNT=VALUES(MAX1_REQCOUNT), MAX2_REQCOUNT=VALUES(MAX2_REQCOUNT), TOTAL_REQCOUNT=VALUES(TOTAL_REQCOUNT)";
    
    public static class ARGS
    {
        
        public static final String MAX2 = "MAX2";
        public static final String MAX2_TYPE = "LONG";
        
    }
}

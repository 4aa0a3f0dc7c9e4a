/*
 * Defines a report query over ColDBAudit that returns, for each row, the ZUID, REQUEST_COUNT, ten
 * counters each rendered as text with its share of requests, and the last update time as a date.
 * The query takes no parameters, so ARGS is empty and DUMMY_QUERY repeats TEMPLATE_QUERY word for
 * word. The int and _KEY pairs give each output column's zero-based position and its name.
 */
package com.zoho.reports.sql.constants;

public class COLDBGETAUDIT {
public static final String QUERY_NAME = "COLDBGetAudit";
/**
 * Each counter X becomes concat(X, '  (', ratio*100, ' %)'). The ratio is X/REQUEST_COUNT, or 0
 * when REQUEST_COUNT is 0, so a row with no requests reads "X  (0 %)" and avoids a division by
 * zero. For example, TOTAL_SYNCED_COUNT 30 with REQUEST_COUNT 120 gives a ratio of 0.25 and shows
 * 30 followed by 25 percent; the exact decimal digits follow the database's division rules.
 * LAST_UPDATE_TIME is divided by 1000 before from_unixtime, which takes seconds, so the stored
 * value is treated as milliseconds.
 */
public static final String TEMPLATE_QUERY = "select ZUID,REQUEST_COUNT,concat(TOTAL_SYNCED_COUNT,'  (',if(REQUEST_COUNT=0,0,(TOTAL_SYNCED_COUNT/REQUEST_COUNT))*100,' %)') as \"TOTAL_SYNCED_COUNT\",concat(SUCCESS_QUERY_RESPONSE_COUNT,'  (',if(REQUEST_COUNT=0,0,(SUCCESS_QUERY_RESPONSE_COUNT/REQUEST_COUNT))*100,' %)') as \"SUCCESS_QUERY_RESPONSE_COUNT\",concat(QUERY_EXCEPTION_COUNT,'  (',if(REQUEST_COUNT=0,0, (QUERY_EXCEPTION_COUNT/REQUEST_COUNT))*100,' %)') as \"QUERY_EXCEPTION_COUNT\",concat(SYNC_ALONE_COUNT,'  (',if(REQUEST_COUNT=0,0, (SYNC_ALONE_COUNT/REQUEST_COUNT))*100,' %)') as \"SYNC_ALONE_COUNT\" , concat( OLD_DATA_SERVED_COUNT,'  (',if(REQUEST_COUNT=0,0,( OLD_DATA_SERVED_COUNT/REQUEST_COUNT))*100,' %)') as \" OLD_DATA_SERVED_COUNT\", concat(SYNC_TIMEOUT_COUNT,'  (',if(REQUEST_COUNT=0,0,(SYNC_TIMEOUT_COUNT/REQUEST_COUNT))*100,' %)') as \"SYNC_TIMEOUT_COUNT\",concat(ALREADY_SYNCED_COUNT,'  (',if(REQUEST_COUNT=0,0,(ALREADY_SYNCED_COUNT/REQUEST_COUNT))*100,' %)') as \"ALREADY_SYNCED_COUNT\",concat(TOBE_SYNCD_COUNT,'  (',if(REQUEST_COUNT=0,0,(TOBE_SYNCD_COUNT/REQUEST_COUNT))*100,' %)') as \"TOBE_SYNCD_COUNT\", concat( FALLBACK_REQUEST_COUNT,'  (',if(REQUEST_COUNT=0,0,( FALLBACK_REQUEST_COUNT/REQUEST_COUNT))*100,' %)') as \" FALLBACK_REQUEST_COUNT\" , concat( FALLBACK_FORCED_ALONE_COUNT,'  (',if(REQUEST_COUNT=0,0,( FALLBACK_FORCED_ALONE_COUNT/REQUEST_COUNT))*100,' %)') as \" FALLBACK_FORCED_ALONE_COUNT\",from_unixtime(LAST_UPDATE_TIME/1000) as  LAST_UPDATE_TIME from ColDBAudit";

public static final String DUMMY_QUERY = "select ZUID,REQUEST_COUNT,concat(TOTAL_SYNCED_COUNT,'  (',if(REQUEST_COUNT=0,0,(TOTAL_SYNCED_COUNT/REQUEST_COUNT))*100,' %)') as \"TOTAL_SYNCED_COUNT\",concat(SUCCESS_QUERY_RESPONSE_COUNT,'  (',if(REQUEST_COUNT=0,0,(SUCCESS_QUERY_RESPONSE_COUNT/REQUEST_COUNT))*100,' %)') as \"SUCCESS_QUERY_RESPONSE_COUNT\",concat(QUERY_EXCEPTION_COUNT,'  (',if(REQUEST_COUNT=0,0, (QUERY_EXCEPTION_COUNT/REQUEST_COUNT))*100,' %)') as \"QUERY_EXCEPTION_COUNT\",concat(SYNC_ALONE_COUNT,'  (',if(REQUEST_COUNT=0,0, (SYNC_ALONE_COUNT/REQUEST_COUNT))*100,' %)') as \"SYNC_ALONE_COUNT\" , concat( OLD_DATA_SERVED_COUNT,'  (',if(REQUEST_COUNT=0,0,( OLD_DATA_SERVED_COUNT/REQUEST_COUNT))*100,' %)') as \" OLD_DATA_SERVED_COUNT\", concat(SYNC_TIMEOUT_COUNT,'  (',if(REQUEST_COUNT=0,0,(SYNC_TIMEOUT_COUNT/REQUEST_COUNT))*100,' %)') as \"SYNC_TIMEOUT_COUNT\",concat(ALREADY_SYNCED_COUNT,'  (',if(REQUEST_COUNT=0,0,(ALREADY_SYNCED_COUNT/REQUEST_COUNT))*100,' %)') as \"ALREADY_SYNCED_COUNT\",concat(TOBE_SYNCD_COUNT,'  (',if(REQUEST_COUNT=0,0,(TOBE_SYNCD_COUNT/REQUEST_COUNT))*100,' %)') as \"TOBE_SYNCD_COUNT\", concat( FALLBACK_REQUEST_COUNT,'  (',if(REQUEST_COUNT=0,0,( FALLBACK_REQUEST_COUNT/REQUEST_COUNT))*100,' %)') as \" FALLBACK_REQUEST_COUNT\" , concat( FALLBACK_FORCED_ALONE_COUNT,'  (',if(REQUEST_COUNT=0,0,( FALLBACK_FORCED_ALONE_COUNT/REQUEST_COUNT))*100,' %)') as \" FALLBACK_FORCED_ALONE_COUNT\",from_unixtime(LAST_UPDATE_TIME/1000) as  LAST_UPDATE_TIME from ColDBAudit";
 public static class ARGS 
             { 
             }
    /**
     * Indexes match the select list. Positions 0 and 1 are the raw ZUID and REQUEST_COUNT, 2
     * through 11 are the formatted percentage strings, and 12 is the converted timestamp. Columns
     * 2 through 12 therefore come back as text or date values rather than plain numbers.
     */
    public static final int ZUID = 0;
public static final String ZUID_KEY = "ZUID";
    public static final int REQUEST_COUNT = 1;
public static final String REQUEST_COUNT_KEY = "REQUEST_COUNT";
    public static final int TOTAL_SYNCED_COUNT = 2;
public static final String TOTAL_SYNCED_COUNT_KEY = "TOTAL_SYNCED_COUNT";
    public static final int SUCCESS_QUERY_RESPONSE_COUNT = 3;
public static final String SUCCESS_QUERY_RESPONSE_COUNT_KEY = "SUCCESS_QUERY_RESPONSE_COUNT";
    public static final int QUERY_EXCEPTION_COUNT = 4;
public static final String QUERY_EXCEPTION_COUNT_KEY = "QUERY_EXCEPTION_COUNT";
    public static final int SYNC_ALONE_COUNT = 5;
public static final String SYNC_ALONE_COUNT_KEY = "SYNC_ALONE_COUNT";
    public static final int OLD_DATA_SERVED_COUNT = 6;
public static final String OLD_DATA_SERVED_COUNT_KEY = "OLD_DATA_SERVED_COUNT";
    public static final int SYNC_TIMEOUT_COUNT = 7;
public static final String SYNC_TIMEOUT_COUNT_KEY = "SYNC_TIMEOUT_COUNT";
    public static final int ALREADY_SYNCED_COUNT = 8;
public static final String ALREADY_SYNCED_COUNT_KEY = "ALREADY_SYNCED_COUNT";
    public static final int TOBE_SYNCD_COUNT = 9;
public static final String TOBE_SYNCD_COUNT_KEY = "TOBE_SYNCD_COUNT";
    public static final int FALLBACK_REQUEST_COUNT = 10;
public static final String FALLBACK_REQUEST_COUNT_KEY = "FALLBACK_REQUEST_COUNT";
    public static final int FALLBACK_FORCED_ALONE_COUNT = 11;
public static final String FALLBACK_FORCED_ALONE_COUNT_KEY = "FALLBACK_FORCED_ALONE_COUNT";
    /**
     * Each int must equal its column's position, so reordering the select list means renumbering
     * these.
     */
    public static final int LAST_UPDATE_TIME = 12;
public static final String LAST_UPDATE_TIME_KEY = "LAST_UPDATE_TIME";
}

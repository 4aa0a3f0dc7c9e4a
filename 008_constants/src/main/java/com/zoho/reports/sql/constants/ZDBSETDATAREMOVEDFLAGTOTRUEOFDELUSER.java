package com.zoho.reports.sql.constants;

/**
 * Marks a user's rows in ZDBDeleteUserDataAudit as data removed and stamps the time, using MySQL
 * date functions.
 */
public class ZDBSETDATAREMOVEDFLAGTOTRUEOFDELUSER
{

public static class ARGS
{
public static final String OWNER_ZUID = "OWNER_ZUID";
public static final String OWNER_ZUID_TYPE = "LONG";
}

public static final String QUERY_NAME = "ZDBSetDataRemovedFlagToTrueOfDelUser";
/**
 * unix_timestamp(now()) gives seconds, and multiplying by 1000 gives milliseconds. The
 * DATA_REMOVED=false filter skips rows that are already marked, so they keep their first
 * timestamp.
 */
public static final String TEMPLATE_QUERY = "Update ZDBDeleteUserDataAudit set DATA_REMOVED=true, DATA_REMOVED_MARKED_TIME=unix_timestamp(now())*1000 where USER_ZUID=${OWNER_ZUID:LONG} and DATA_REMOVED=false";
public static final String DUMMY_QUERY = "Update ZDBDeleteUserDataAudit set DATA_REMOVED=true, DATA_REMOVED_MARKED_TIME=unix_timestamp(now())*1000 where USER_ZUID=1 and DATA_REMOVED=false";

}

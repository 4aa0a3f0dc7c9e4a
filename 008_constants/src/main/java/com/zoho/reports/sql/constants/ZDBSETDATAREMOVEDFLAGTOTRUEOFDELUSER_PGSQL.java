package com.zoho.reports.sql.constants;

/**
 * PostgreSQL form of the data-removed update, with the same table, argument and filter as the
 * query without the suffix.
 */
public class ZDBSETDATAREMOVEDFLAGTOTRUEOFDELUSER_PGSQL
{

public static class ARGS
{
public static final String OWNER_ZUID = "OWNER_ZUID";
public static final String OWNER_ZUID_TYPE = "LONG";
}

public static final String QUERY_NAME = "ZDBSetDataRemovedFlagToTrueOfDelUser_pgsql";
/**
 * extract(epoch from now()) returns seconds, which may include a fraction, so multiplying by 1000
 * gives milliseconds. Rows already flagged true are skipped and keep their time.
 */
public static final String TEMPLATE_QUERY = "Update ZDBDeleteUserDataAudit set DATA_REMOVED=true, DATA_REMOVED_MARKED_TIME=extract(epoch from now())*1000 where USER_ZUID=${OWNER_ZUID:LONG} and DATA_REMOVED=false";
public static final String DUMMY_QUERY = "Update ZDBDeleteUserDataAudit set DATA_REMOVED=true, DATA_REMOVED_MARKED_TIME=extract(epoch from now())*1000 where USER_ZUID=1 and DATA_REMOVED=false";

}

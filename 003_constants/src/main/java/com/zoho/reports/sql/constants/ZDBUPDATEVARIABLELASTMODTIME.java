/*
 * Names an update that stamps one ZRUserVariable row's LASTMODTIME with the database clock; VARID
 * is its only LONG argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVARIABLELASTMODTIME 
{
public static class ARGS
{
public static final String VARID = "VARID";
public static final String VARID_TYPE = "LONG";
}
public static final String QUERY_NAME = "ZDBUpdateVariableLastModTime";
/**
 * unix_timestamp gives whole seconds, so N seconds is stored as N*1000 milliseconds and the last
 * three digits are always zero.
 */
public static final String TEMPLATE_QUERY = "update ZRUserVariable set LASTMODTIME = unix_timestamp(now())*1000  where ID = ${VARID:LONG}";
public static final String DUMMY_QUERY = "update ZRUserVariable set LASTMODTIME = unix_timestamp(now())*1000  where ID = 1";
}

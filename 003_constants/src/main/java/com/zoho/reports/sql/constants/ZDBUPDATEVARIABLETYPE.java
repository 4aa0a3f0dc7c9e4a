/*
 * Names an update that sets the TYPE of one ZRUserVariable row; ARGS gives the two LONG slots,
 * TYPE for the new value and VARID for the row ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVARIABLETYPE 
{
public static class ARGS
{
public static final String VARID = "VARID";
public static final String VARID_TYPE = "LONG";
public static final String TYPE = "TYPE";
public static final String TYPE_TYPE = "LONG";
}
public static final String QUERY_NAME = "ZDBUpdateVariableType";
public static final String TEMPLATE_QUERY = "update ZRUserVariable set TYPE = ${TYPE:LONG} where ID = ${VARID:LONG}";
public static final String DUMMY_QUERY = "update ZRUserVariable set TYPE = 1 where ID = 1";
}

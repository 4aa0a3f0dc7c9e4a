package com.zoho.reports.sql.constants;

/**
 * Defines an update that sets LOOKUPINFO to NULL for the rows whose ID is in a caller-given list.
 */
public class ZDBSETCHILDCOLUMNLOOKUPINFONULL
{

public static class ARGS
{
public static final String CHILDCOLIDS = "CHILDCOLIDS";
/**
 * NUMBER_ARRAY fills the IN list. The dummy form shows it as comma-separated numbers, such as
 * 1,2,3.
 */
public static final String CHILDCOLIDS_TYPE = "NUMBER_ARRAY";
}

public static final String QUERY_NAME = "ZDBSetChildColumnLookupInfoNull";
public static final String TEMPLATE_QUERY = "update  ZDBColumnset LOOKUPINFO = NULLwhere ID IN ( ${CHILDCOLIDS:NUMBER_ARRAY})";
public static final String DUMMY_QUERY = "update  ZDBColumnset LOOKUPINFO = NULLwhere ID IN ( 1,2,3)";

}

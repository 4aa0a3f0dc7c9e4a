package com.zoho.reports.sql.constants;

/**
 * Same shape as the NULL variant, but the update writes the fixed value 20 into LOOKUPINFO for
 * each listed ID.
 */
public class ZDBSETCHILDCOLUMNLOOKUPINFOTOLOGICAL
{

public static class ARGS
{
public static final String CHILDCOLIDS = "CHILDCOLIDS";
/**
 * The ID list comes in as one NUMBER_ARRAY argument; the dummy query fills it with 1,2,3.
 */
public static final String CHILDCOLIDS_TYPE = "NUMBER_ARRAY";
}

public static final String QUERY_NAME = "ZDBSetChildColumnLookupInfoToLogical";
public static final String TEMPLATE_QUERY = "update  ZDBColumnset LOOKUPINFO = 20where ID IN ( ${CHILDCOLIDS:NUMBER_ARRAY})";
public static final String DUMMY_QUERY = "update  ZDBColumnset LOOKUPINFO = 20where ID IN ( 1,2,3)";

}

/*
 * Deletes ZDBTableRelInfo rows whose ID is in RELIDS, a NUMBER_ARRAY written into the IN list as
 * comma-separated numbers such as 1,2,3.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELRELINFOBYID
{

public static final String QUERY_NAME = "ZDBDelRelInfoById";

public static final String TEMPLATE_QUERY = "delete from ZDBTableRelInfo where ID IN (${RELIDS:NUMBER_ARRAY})";

public static class ARGS
{
    public static final String RELIDS = "RELIDS";
    public static final String RELIDS_TYPE = "NUMBER_ARRAY";
}

public static final String DUMMY_QUERY = "delete from ZDBTableRelInfo where ID IN (1,2,3)";

}

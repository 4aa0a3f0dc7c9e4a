/*
 * Names an argument-free query that lists every ID and TABLEID pair in ZRRefreshTablesList. Both
 * query strings match because there is no placeholder, and ARGS stays empty.
 */
package com.zoho.reports.sql.constants;

public class ZRGETREFRESHTABLESLIST
{
    public static final String QUERY_NAME = "ZRGetRefreshTablesList";
    public static final String TEMPLATE_QUERY = "select ID,TABLEID from ZRRefreshTablesList";
    public static final String DUMMY_QUERY = "select ID,TABLEID from ZRRefreshTablesList";

    public static final int ID=0;
    public static final String ID_KEY="ID";
    public static final int TABLEID=1;
    public static final String TABLEID_KEY="TABLEID";

    public static class ARGS
    {

    }
}

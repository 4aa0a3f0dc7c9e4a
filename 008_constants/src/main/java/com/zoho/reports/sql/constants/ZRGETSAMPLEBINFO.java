/*
 * Defines a query that fetches ID, NAME and DESCRIPTION from ZDBSharedDatabase for every id in the
 * DBIDS list. The NUMBER_ARRAY placeholder sits inside IN (...), and DUMMY_QUERY shows it expanded
 * as 1,2,3. Result positions run from 0 to 2 in select order.
 */
package com.zoho.reports.sql.constants;

public class ZRGETSAMPLEBINFO
{
    public static final String QUERY_NAME = "ZRGetSampleBInfo";
    public static final String TEMPLATE_QUERY = "SELECT ID,NAME,DESCRIPTION FROM ZDBSharedDatabase WHERE ID IN (${DBIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "SELECT ID,NAME,DESCRIPTION FROM ZDBSharedDatabase WHERE ID IN (1,2,3)";

    public static final int ID=0;
    public static final String ID_KEY="ID";
    public static final int NAME=1;
    public static final String NAME_KEY="NAME";
    public static final int DESCRIPTION=2;
    public static final String DESCRIPTION_KEY="DESCRIPTION";

    public static class ARGS
    {
        public static final String DBIDS = "DBIDS";
        public static final String DBIDS_TYPE = "NUMBER_ARRAY";

    }
}

/*
 * Names the query that reads every PROPKEY and PROPVALUE pair stored in ZDBDBObjectProps for one
 * OBJID, with its LONG argument and its result positions.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSYSTEMTABLEINFO
{
    public static final String QUERY_NAME="ZDBGetSystemTableInfo";

    public static final String TEMPLATE_QUERY="select  PROPKEY, PROPVALUE from ZDBDBObjectProps where OBJID = ${OBJID:LONG}";
    public static final String DUMMY_QUERY="select  PROPKEY, PROPVALUE from ZDBDBObjectProps where OBJID = 1";

    public static class ARGS
    {
        public static final String OBJID="OBJID";
        public static final String OBJID_TYPE="LONG";
    }

    /**
     * Each result row is one key-value pair, with PROPKEY at 0 and PROPVALUE at 1; an object with
     * no properties gives no rows.
     */
    public static final int PROPKEY =0;
    public static final String PROPKEY_KEY="PROPKEY";
    public static final int PROPVALUE =1;
    public static final String PROPVALUE_KEY="PROPVALUE";
}

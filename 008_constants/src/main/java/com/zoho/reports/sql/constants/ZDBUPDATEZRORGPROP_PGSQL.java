/*
 * PostgreSQL counterpart of the ZDBUpdateZROrgProp upsert, with the same three placeholders. A
 * conflict on the (ORGID, PROPNAME) target sets PROPVALUE from EXCLUDED, the row whose insert was
 * refused.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZRORGPROP_PGSQL{
    public static final String QUERY_NAME = "ZDBUpdateZROrgProp_pgsql";
    public static final String TEMPLATE_QUERY = "insert into ZROrgProps(PROPNAME, PROPVALUE, ZSOID) values ('${PROPNAME:STRING}','${PROPVALUE:STRING}',${ORGID:LONG}) on conflict (ORGID,PROPNAME) do update set PROPVALUE=EXCLUDED.PROPVALUE";
    public static final String DUMMY_QUERY = "insert into ZROrgProps(PROPNAME, PROPVALUE, ZSOID) values ('STRING_PROPNAME','STRING_PROPVALUE',1) on conflict (ORGID,PROPNAME) do update set PROPVALUE=EXCLUDED.PROPVALUE";

    /**
     * Each ARGS name must match a placeholder name in TEMPLATE_QUERY, and each _TYPE string
     * matches the type written after the colon.
     */
    public static class ARGS{
        public static final String ORGID = "ORGID";
        public static final String ORGID_TYPE = "LONG";
        public static final String PROPVALUE = "PROPVALUE";
        public static final String PROPVALUE_TYPE = "STRING";
        public static final String PROPNAME = "PROPNAME";
        public static final String PROPNAME_TYPE = "STRING";

    }
}

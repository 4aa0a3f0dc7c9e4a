/*
 * Stores one organisation property through an upsert template. PROPNAME and PROPVALUE fill quoted
 * string slots and ORGID fills the unquoted ZSOID slot. When the key already exists, only
 * PROPVALUE is rewritten.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZRORGPROP{
    public static final String QUERY_NAME = "ZDBUpdateZROrgProp";
    public static final String TEMPLATE_QUERY = "insert into ZROrgProps(PROPNAME, PROPVALUE, ZSOID) values ('${PROPNAME:STRING}','${PROPVALUE:STRING}',${ORGID:LONG}) on duplicate key update PROPVALUE=values(PROPVALUE)";
    /**
     * The dummy shows how slots are filled: a STRING argument becomes STRING_ followed by its
     * name, and a LONG argument becomes 1.
     */
    public static final String DUMMY_QUERY = "insert into ZROrgProps(PROPNAME, PROPVALUE, ZSOID) values ('STRING_PROPNAME','STRING_PROPVALUE',1) on duplicate key update PROPVALUE=values(PROPVALUE)";

    public static class ARGS{
        public static final String ORGID = "ORGID";
        public static final String ORGID_TYPE = "LONG";
        public static final String PROPVALUE = "PROPVALUE";
        public static final String PROPVALUE_TYPE = "STRING";
        public static final String PROPNAME = "PROPNAME";
        public static final String PROPNAME_TYPE = "STRING";

    }
}

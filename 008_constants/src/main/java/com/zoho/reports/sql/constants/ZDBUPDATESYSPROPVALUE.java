/*
 * Replaces PROPVALUE in ZDBSYSPROP for rows whose PROPKEY matches and leaves the key itself
 * unchanged. If no row has that key, nothing is updated and no row is added.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATESYSPROPVALUE {
    public static final String TEMPLATE_QUERY = "update ZDBSYSPROP set PROPVALUE = '${NEW_PROPVALUE:STRING}' where PROPKEY='${PROPKEY:STRING}'";
    public static final String DUMMY_QUERY = "update ZDBSYSPROP set PROPVALUE = 'STRING_NEW_PROPVALUE' where PROPKEY='STRING_PROPKEY'";
    public static final String QUERY_NAME = "ZDBUpdateSysPropValue";

    public static class ARGS {
       public static final String PROPKEY = "PROPKEY";
        public static final String PROPKEY_TYPE = "STRING";
        public static final String NEW_PROPVALUE = "NEW_PROPVALUE";
        public static final String NEW_PROPVALUE_TYPE = "STRING";
    }
}

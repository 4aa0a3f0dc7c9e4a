/*
 * Renames a key in ZDBSYSPROP: every row whose PROPKEY equals OLD_PROPKEY gets NEW_PROPKEY.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATESYSPROPKEY {
    /**
     * Both STRING placeholders sit inside single quotes in the SQL; the dummy shows them as
     * 'STRING_NEW_PROPKEY' and 'STRING_OLD_PROPKEY'.
     */
    public static final String TEMPLATE_QUERY = "update ZDBSYSPROP set PROPKEY = '${NEW_PROPKEY:STRING}' where PROPKEY='${OLD_PROPKEY:STRING}'";
    public static final String DUMMY_QUERY = "update ZDBSYSPROP set PROPKEY = 'STRING_NEW_PROPKEY' where PROPKEY='STRING_OLD_PROPKEY'";
    public static final String QUERY_NAME = "ZDBUpdateSyspropKey";

    public static class ARGS {
       public static final String NEW_PROPKEY = "NEW_PROPKEY";
        public static final String NEW_PROPKEY_TYPE = "STRING";
        public static final String OLD_PROPKEY = "OLD_PROPKEY";
        public static final String OLD_PROPKEY_TYPE = "STRING";
    }
}

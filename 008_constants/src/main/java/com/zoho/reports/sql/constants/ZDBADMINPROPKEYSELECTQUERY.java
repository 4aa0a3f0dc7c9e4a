/*
 * Selects PROPKEY from ZDBSysProp for one key. A returned row shows the key is stored, and an
 * empty result shows it is absent.
 */
package com.zoho.reports.sql.constants;

public class ZDBADMINPROPKEYSELECTQUERY {

    public static final String TEMPLATE_QUERY = "select PROPKEY from ZDBSysProp where PROPKEY='${PROPKEY:STRING}'";

    public static final String DUMMY_QUERY = "select PROPKEY from ZDBSysProp where PROPKEY='STRING_PROPKEY'";

    public static final String QUERY_NAME = "ZDBAdminPropKeySelectQuery";

    /**
     * PROPKEY is the only selected column, so it is at index 0.
     */
    public static final int PROPKEY = 0;
    public static final String PROPKEY_KEY = "PROPKEY";

    public static class ARGS {
        public static final String PROPKEY = "PROPKEY";
        public static final String PROPKEY_TYPE = "STRING";
    }


}

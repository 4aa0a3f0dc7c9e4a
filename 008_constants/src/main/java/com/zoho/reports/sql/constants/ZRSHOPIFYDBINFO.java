/*
 * Fetches one connection's domain name, encrypted access token and e-mail id from
 * ZRShopifyConnInfo by CONNDBINFOID. The int constants give the zero-based positions of the four
 * selected columns. Each _KEY string joins the table alias and the column name with an underscore,
 * so a result row can be read by position or by key.
 */
package com.zoho.reports.sql.constants;

public class ZRSHOPIFYDBINFO {

    public static final String QUERY_NAME = "ZRShopifyDBInfo";

    public static class ARGS {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }

    public static final String TEMPLATE_QUERY = "select sci.CONNDBINFOID,sci.DOMAINNAME,sci.ENCRYPTED_ACCESSTOKEN,sci.EMAILID from  ZRShopifyConnInfo sci where sci.CONNDBINFOID = ${CONNDBINFOID:LONG}";

    public static final String DUMMY_QUERY = "select sci.CONNDBINFOID,sci.DOMAINNAME,sci.ENCRYPTED_ACCESSTOKEN,sci.EMAILID from  ZRShopifyConnInfo sci where sci.CONNDBINFOID = 1";

    /**
     * Positions follow the select list order, so adding or reordering columns in TEMPLATE_QUERY
     * means renumbering these.
     */
    public static final int sci_CONNDBINFOID = 0;
    public static final String sci_CONNDBINFOID_KEY = "sci_CONNDBINFOID";
    public static final int sci_DOMAINNAME = 1;
    public static final String sci_DOMAINNAME_KEY = "sci_DOMAINNAME";
    public static final int sci_ENCRYPTED_ACCESSTOKEN = 2;
    public static final String sci_ENCRYPTED_ACCESSTOKEN_KEY = "sci_ENCRYPTED_ACCESSTOKEN";
    public static final int sci_EMAILID = 3;
    public static final String sci_EMAILID_KEY = "sci_EMAILID";
}

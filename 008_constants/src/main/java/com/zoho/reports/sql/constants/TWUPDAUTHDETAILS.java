/*
 * Describes an update of BASEURL and ENCRYPTED_APIKEY on the TWConnectorExtn row of one
 * CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class TWUPDAUTHDETAILS {
    public static final String QUERY_NAME = "TWUpdAuthDetails";

    /**
     * Both string values sit inside single quotes in the template.
     */
    public static final String TEMPLATE_QUERY = "Update TWConnectorExtn set BASEURL = '${SITEADDRESS:STRING}',ENCRYPTED_APIKEY='${ENCRYPTED_APIKEY:STRING}' where CONNDBINFOID = ${CONNDBINFOID:LONG}";

    public static final String DUMMY_QUERY = "Update TWConnectorExtn set BASEURL = 'STRING_SITEADDRESS',ENCRYPTED_APIKEY='STRING_ENCRYPTED_APIKEY' where CONNDBINFOID = 1";

    
    public static class ARGS {
        /**
         * SITEADDRESS is the argument written into the BASEURL column; its name differs from the
         * column's, so callers bind SITEADDRESS, not BASEURL.
         */
        public static final String SITEADDRESS = "SITEADDRESS";
        public static final String SITEADDRESS_TYPE = "STRING";

        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";

        public static final String ENCRYPTED_APIKEY = "ENCRYPTED_APIKEY";
        public static final String ENCRYPTED_APIKEY_TYPE = "STRING";

    }
   
}

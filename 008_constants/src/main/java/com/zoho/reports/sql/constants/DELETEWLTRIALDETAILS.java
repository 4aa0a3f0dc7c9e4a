/*
 * Defines a DELETE that removes ZACustomDomainTrialDetails rows whose DMID equals the single LONG
 * argument, shown as DMID=1 in the dummy form.
 */
package com.zoho.reports.sql.constants;

public class DELETEWLTRIALDETAILS {

    public static final String QUERY_NAME = "DeleteWLTrialDetails";

    public static final String TEMPLATE_QUERY = "delete from ZACustomDomainTrialDetails where DMID=${DMID:LONG}";

    public static final String DUMMY_QUERY = "delete from ZACustomDomainTrialDetails where DMID=1";

    public static class ARGS {
        public static final String DMID = "DMID";
        public static final String DMID_TYPE = "LONG";
    }
}

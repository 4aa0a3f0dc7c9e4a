/*
 * Sets FLAGFORCHECKINGTABLEENCRYPTION to true on the ZDBTable row whose objid equals OBJID. That
 * LONG id is the only argument, and the flag value is fixed in the SQL.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETABLETOCHECKENCYPTION {
    public static final String TEMPLATE_QUERY = "update ZDBTable set FLAGFORCHECKINGTABLEENCRYPTION=true  where objid = ${OBJID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBTable set FLAGFORCHECKINGTABLEENCRYPTION=true  where objid = 1";
    public static final String QUERY_NAME = "ZDBUpdateTableTocheckEncyption";

    public static class ARGS {
       public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }
}

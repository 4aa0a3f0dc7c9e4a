/*
 * Holds constants for a read that fetches a data-source connection's settings and sync counters
 * from ZRCloudDBDataSource. The connection is found through the ZDBImportProps row whose OBJID
 * matches the argument. Twelve columns come back, each with a zero-based index and a key prefixed
 * by the alias cl.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNINFO {

    public static final String QUERY_NAME = "ZDBGetConnInfo";
    /**
     * Although written as a left join, the WHERE test on imp.OBJID drops any data-source row
     * without a matching ZDBImportProps row, since its imp columns would be null. If two import
     * rows on one connection share an OBJID, that connection is returned twice.
     */
    public static final String TEMPLATE_QUERY = "Select cl.CONNECTIONID,cl.CREATEDBY,cl.CREATEDTIME,cl.MODIFIEDBY," +
            "cl.MODIFIEDTIME,cl.DATABASETYPE,cl.SERVICENAME,cl.ENCRYPTED_CLOUDDATABASENAME,cl.SYNCNOWCOUNT,cl.LASTSYNCTIME " +
            ",cl.SCHEDULEFAILUREWARNMAILCOUNT,cl.FAILURECOUNT " +
            "from ZRCloudDBDataSource cl left join ZDBImportProps imp on cl.CONNECTIONID = imp.CONNECTIONID " +
            "where imp.OBJID=${OBJID:LONG}";
    /**
     * Template text with ${OBJID:LONG} filled by the literal 1.
     */
    public static final String DUMMY_QUERY = "Select cl.CONNECTIONID,cl.CREATEDBY,cl.CREATEDTIME,cl.MODIFIEDBY," +
            "cl.MODIFIEDTIME,cl.DATABASETYPE,cl.SERVICENAME,cl.ENCRYPTED_CLOUDDATABASENAME,cl.SYNCNOWCOUNT,cl.LASTSYNCTIME " +
            ",cl.SCHEDULEFAILUREWARNMAILCOUNT,cl.FAILURECOUNT " +
            "from ZRCloudDBDataSource cl left join ZDBImportProps imp on cl.CONNECTIONID = imp.CONNECTIONID " +
            "where imp.OBJID=1";
    public static final int cl_CONNECTIONID = 0;
    public static final String cl_CONNECTIONID_KEY = "cl_CONNECTIONID";
    public static final int cl_CREATEDBY = 1;
    public static final String cl_CREATEDBY_KEY = "cl_CREATEDBY";
    public static final int cl_CREATEDTIME = 2;
    public static final String cl_CREATEDTIME_KEY = "cl_CREATEDTIME";
    public static final int cl_MODIFIEDBY = 3;
    public static final String cl_MODIFIEDBY_KEY = "cl_MODIFIEDBY";
    public static final int cl_MODIFIEDTIME = 4;
    public static final String cl_MODIFIEDTIME_KEY = "cl_MODIFIEDTIME";
    public static final int cl_DATABASETYPE = 5;
    public static final String cl_DATABASETYPE_KEY = "cl_DATABASETYPE";
    public static final int cl_SERVICENAME = 6;
    public static final String cl_SERVICENAME_KEY = "cl_SERVICENAME";
    public static final int cl_ENCRYPTED_CLOUDDATABASENAME = 7;
    public static final String cl_ENCRYPTED_CLOUDDATABASENAME_KEY = "cl_ENCRYPTED_CLOUDDATABASENAME";
    /**
     * SYNCNOWCOUNT sits at 8, between ENCRYPTED_CLOUDDATABASENAME and LASTSYNCTIME, matching its
     * place in the select list.
     */
    public static final int cl_SYNCNOWCOUNT= 8;
    public static final String cl_SYNCNOWCOUNT_KEY="cl_SYNCNOWCOUNT";
    public static final int cl_LASTSYNCTIME = 9;
    public static final String cl_LASTSYNCTIME_KEY = "cl_LASTSYNCTIME";
    /**
     * The two failure counters come last, at indexes 10 and 11.
     */
    public static final int cl_SCHEDULEFAILUREWARNMAILCOUNT = 10;
    public static final String cl_SCHEDULEFAILUREWARNMAILCOUNT_KEY = "cl_SCHEDULEFAILUREWARNMAILCOUNT";
    public static final int cl_FAILURECOUNT = 11;
    public static final String cl_FAILURECOUNT_KEY = "cl_FAILURECOUNT";

    public static class ARGS {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }
}

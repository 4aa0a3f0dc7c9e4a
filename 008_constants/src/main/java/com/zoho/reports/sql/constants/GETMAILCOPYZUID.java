package com.zoho.reports.sql.constants;

/**
 *  This Class contains the details about the query named GetMailCopyZUID
 */
public class GETMAILCOPYZUID
{

    /**
     * This contains the name of the query.
     */
    public static final String QUERY_NAME = "GetMailCopyZUID";
    /**
     * This contains the Query template of the query.
     */
    public static final String TEMPLATE_QUERY = "select PROPVAL from ZDBScheduleEmailOpts where PROPNAME='MAILCOPYZUID' and INSTANCE_ID=${INSTANCE_ID:LONG}";
    /**
     * This contains the Dummy Query of the query.
     */
    public static final String DUMMY_QUERY = "select PROPVAL from ZDBScheduleEmailOpts where PROPNAME='MAILCOPYZUID' and INSTANCE_ID=1";
    /**
     * The INDEX for the column PROPVAL in the select query.
     */
    public static final int PROPVAL = 0;
    /**
     * The displayName of the column PROPVAL.
     */
    public static final  String PROPVAL_KEY = "PROPVAL";
    /**
     * This class contains the name of the arguments used in the query GetMailCopyZUID
     */
    public static class ARGS {
        /**
         * This contains the name of the argument INSTANCE_ID used in the query GetMailCopyZUID
         */
        public static final String INSTANCE_ID = "INSTANCE_ID";
        /**
         * This contains the type name of the argument INSTANCE_ID used in the query GetMailCopyZUID
         */
        public static final String INSTANCE_ID_TYPE = "LONG";

    }
}

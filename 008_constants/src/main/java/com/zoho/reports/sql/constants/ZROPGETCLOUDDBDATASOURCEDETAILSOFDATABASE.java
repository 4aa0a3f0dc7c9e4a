/*
 * Holds the fixed SQL that reads the ZRCloudDBDataSource rows for one DBID, with the column
 * positions and key names a caller uses to pick values out of each result row. TEMPLATE_QUERY
 * carries a ${DBID:LONG} marker whose name and type ARGS records. DUMMY_QUERY is the same text
 * with that marker replaced by 1. Each int constant is the zero-based position of a column in the
 * select list, and its _KEY partner is that column's name, so both must stay in step with the
 * select list.
 */
package com.zoho.reports.sql.constants;

public class ZROPGETCLOUDDBDATASOURCEDETAILSOFDATABASE
{
    public static final String QUERY_NAME= "ZROPGetCloudDBDataSourceDetailsOfDatabase";

    /**
     * The select list has 25 entries, at positions 0 to 24. Adding or removing a column shifts
     * every later index constant below, so those must be renumbered to match.
     */
    public static final String TEMPLATE_QUERY= "select CONNECTIONID,DBID,SERVICENAME,DATABASETYPE,ENCRYPTED_HOSTNAME,ENCRYPTED_PORT,ENCRYPTED_USERNAME,ENCRYPTED_PASSWORD,ENCRYPTED_INSTANCENAME,ENCRYPTED_SID,ENCRYPTED_CLOUDDATABASENAME,USESSL,CREATEDBY,CREATEDTIME,MODIFIEDBY,MODIFIEDTIME,FAILURECOUNT,SCHEDULEFAILUREWARNMAILCOUNT,SYNCNOWCOUNT,LASTSYNCTIME,null,ENCRYPTED_WAREHOUSENAME,ENCRYPTED_S3OUTPUTLOCATION,ENCRYPTED_PROJECTID,ENCRYPTED_REFRESHTOKEN from ZRCloudDBDataSource where DBID = ${DBID:LONG};";

    /**
     * Identical to TEMPLATE_QUERY except that DBID = 1 takes the place of the ${DBID:LONG} marker,
     * so any edit to one query should be mirrored in the other.
     */
    public static final String DUMMY_QUERY= "select CONNECTIONID,DBID,SERVICENAME,DATABASETYPE,ENCRYPTED_HOSTNAME,ENCRYPTED_PORT,ENCRYPTED_USERNAME,ENCRYPTED_PASSWORD,ENCRYPTED_INSTANCENAME,ENCRYPTED_SID,ENCRYPTED_CLOUDDATABASENAME,USESSL,CREATEDBY,CREATEDTIME,MODIFIEDBY,MODIFIEDTIME,FAILURECOUNT,SCHEDULEFAILUREWARNMAILCOUNT,SYNCNOWCOUNT,LASTSYNCTIME,null,ENCRYPTED_WAREHOUSENAME,ENCRYPTED_S3OUTPUTLOCATION,ENCRYPTED_PROJECTID,ENCRYPTED_REFRESHTOKEN from ZRCloudDBDataSource where DBID = 1;";

    /**
     * Each index counts from 0 along the select list. For example, ENCRYPTED_PASSWORD is the
     * eighth item, so its index is 7.
     */
    public static final int CONNECTIONID = 0;
    public static final String CONNECTIONID_KEY = "CONNECTIONID";
    public static final int DBID = 1;
    public static final String DBID_KEY = "DBID";
    public static final int SERVICENAME = 2;
    public static final String SERVICENAME_KEY = "SERVICENAME";
    public static final int DATABASETYPE = 3;
    public static final String DATABASETYPE_KEY = "DATABASETYPE";
    public static final int ENCRYPTED_HOSTNAME = 4;
    public static final String ENCRYPTED_HOSTNAME_KEY = "ENCRYPTED_HOSTNAME";
    public static final int ENCRYPTED_PORT = 5;
    public static final String ENCRYPTED_PORT_KEY = "ENCRYPTED_PORT";
    public static final int ENCRYPTED_USERNAME = 6;
    public static final String ENCRYPTED_USERNAME_KEY = "ENCRYPTED_USERNAME";
    public static final int ENCRYPTED_PASSWORD = 7;
    public static final String ENCRYPTED_PASSWORD_KEY = "ENCRYPTED_PASSWORD";
    public static final int ENCRYPTED_INSTANCENAME = 8;
    public static final String ENCRYPTED_INSTANCENAME_KEY = "ENCRYPTED_INSTANCENAME";
    public static final int ENCRYPTED_SID = 9;
    public static final String ENCRYPTED_SID_KEY = "ENCRYPTED_SID";
    public static final int ENCRYPTED_CLOUDDATABASENAME = 10;
    public static final String ENCRYPTED_CLOUDDATABASENAME_KEY = "ENCRYPTED_CLOUDDATABASENAME";
    public static final int USESSL = 11;
    public static final String USESSL_KEY = "USESSL";
    public static final int CREATEDBY = 12;
    public static final String CREATEDBY_KEY = "CREATEDBY";
    public static final int CREATEDTIME = 13;
    public static final String CREATEDTIME_KEY = "CREATEDTIME";
    public static final int MODIFIEDBY = 14;
    public static final String MODIFIEDBY_KEY = "MODIFIEDBY";
    public static final int MODIFIEDTIME = 15;
    public static final String MODIFIEDTIME_KEY = "MODIFIEDTIME";
    public static final int FAILURECOUNT = 16;
    public static final String FAILURECOUNT_KEY = "FAILURECOUNT";
    public static final int SCHEDULEFAILUREWARNMAILCOUNT = 17;
    public static final String SCHEDULEFAILUREWARNMAILCOUNT_KEY = "SCHEDULEFAILUREWARNMAILCOUNT";
    public static final int SYNCNOWCOUNT = 18;
    public static final String SYNCNOWCOUNT_KEY = "SYNCNOWCOUNT";
    public static final int LASTSYNCTIME = 19;
    public static final String LASTSYNCTIME_KEY = "LASTSYNCTIME";
    /**
     * Position 20 is a literal null in the select list rather than a table column, so this slot
     * always reads as SQL NULL. Its name is built from that literal.
     */
    public static final int null_JAVA_KEY = 20;
    public static final String null_JAVA_KEY_KEY = "null_JAVA_KEY";
    public static final int ENCRYPTED_WAREHOUSENAME = 21;
    public static final String ENCRYPTED_WAREHOUSENAME_KEY = "ENCRYPTED_WAREHOUSENAME";
    public static final int ENCRYPTED_S3OUTPUTLOCATION = 22;
    public static final String ENCRYPTED_S3OUTPUTLOCATION_KEY = "ENCRYPTED_S3OUTPUTLOCATION";
    public static final int ENCRYPTED_PROJECTID = 23;
    public static final String ENCRYPTED_PROJECTID_KEY = "ENCRYPTED_PROJECTID";
    public static final int ENCRYPTED_REFRESHTOKEN = 24;
    public static final String ENCRYPTED_REFRESHTOKEN_KEY = "ENCRYPTED_REFRESHTOKEN";

    /**
     * Records the one marker in TEMPLATE_QUERY, DBID, typed LONG to match the :LONG suffix in
     * ${DBID:LONG}.
     */
    public static  class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}

package com.zoho.reports.sql.constants;

/**
 * Holds one update that rewrites a ZRCloudDBDataSource record found by CONNECTIONID: its DBID,
 * service name, database type, SSL flag, modifier, modification time and the ENCRYPTED_ columns.
 * Every listed column is written on each call, and the statement has no way to leave one
 * unchanged. ARGS lists each placeholder with its type tag, and its order differs from the
 * template's, so names, not positions, tie them together.
 */
public class ZRUPDATECLOUDDBDATASOURCE{
  public static final String QUERY_NAME="ZRUpdateCloudDBDataSource";
  /**
   * Two quoting styles coexist here: most ENCRYPTED_ values are STRING placeholders that the
   * template wraps in single quotes, while ENCRYPTED_DRIVERCLASS and ENCRYPTED_JDBCURL are bare
   * QUOTED_STRING placeholders, which DUMMY_QUERY shows arriving with quotes of their own.
   * SERVICENAME and DBTYPE are STRING placeholders without quotes around them. When changing a
   * placeholder's type tag, change the quotes around it in step, or the literal ends up quoted
   * twice or not at all.
   */
  public static final String TEMPLATE_QUERY="update ZRCloudDBDataSource set DBID=${DBID:LONG},SERVICENAME=${SERVICENAME:STRING}, DATABASETYPE=${DBTYPE:STRING},USESSL=${USESSL:BOOLEAN}, MODIFIEDBY=${MODIFIEDBY:LONG},MODIFIEDTIME=${MODIFIEDTIME:LONG},ENCRYPTED_HOSTNAME='${ENCRYPTED_HOSTNAME:STRING}',ENCRYPTED_PORT='${ENCRYPTED_PORT:STRING}', ENCRYPTED_USERNAME='${ENCRYPTED_USERNAME:STRING}', ENCRYPTED_PASSWORD='${ENCRYPTED_PASSWORD:STRING}', ENCRYPTED_INSTANCENAME='${ENCRYPTED_INSTANCENAME:STRING}', ENCRYPTED_WAREHOUSENAME='${ENCRYPTED_WAREHOUSENAME:STRING}',ENCRYPTED_S3OUTPUTLOCATION='${ENCRYPTED_S3OUTPUTLOCATION:STRING}',ENCRYPTED_PROJECTID='${ENCRYPTED_PROJECTID:STRING}',ENCRYPTED_REFRESHTOKEN='${ENCRYPTED_REFRESHTOKEN:STRING}', ENCRYPTED_SID='${ENCRYPTED_SID:STRING}', ENCRYPTED_CLOUDDATABASENAME='${ENCRYPTED_CLOUDDATABASENAME:STRING}',ENCRYPTED_DRIVERCLASS=${ENCRYPTED_DRIVERCLASS:QUOTED_STRING}, ENCRYPTED_JDBCURL=${ENCRYPTED_JDBCURL:QUOTED_STRING} where CONNECTIONID = ${CONNECTIONID:LONG}";

  /**
   * Each NAME constant is the placeholder's name in TEMPLATE_QUERY and NAME_TYPE its tag; every
   * pair must match the placeholder text exactly.
   */
  public static class ARGS{
    public static final String ENCRYPTED_S3OUTPUTLOCATION = "ENCRYPTED_S3OUTPUTLOCATION";
    public static final String ENCRYPTED_S3OUTPUTLOCATION_TYPE = "STRING";
    public static final String MODIFIEDBY = "MODIFIEDBY";
    public static final String MODIFIEDBY_TYPE = "LONG";
    public static final String ENCRYPTED_PORT = "ENCRYPTED_PORT";
    public static final String ENCRYPTED_PORT_TYPE = "STRING";
    public static final String DBID = "DBID";
    public static final String DBID_TYPE = "LONG";
    public static final String ENCRYPTED_INSTANCENAME = "ENCRYPTED_INSTANCENAME";
    public static final String ENCRYPTED_INSTANCENAME_TYPE = "STRING";
    /**
     * CONNECTIONID is the only argument used in the WHERE clause; all other arguments feed the SET
     * list.
     */
    public static final String CONNECTIONID = "CONNECTIONID";
    public static final String CONNECTIONID_TYPE = "LONG";
    /**
     * Tagged QUOTED_STRING because the template leaves this placeholder unquoted; the same holds
     * for ENCRYPTED_JDBCURL.
     */
    public static final String ENCRYPTED_DRIVERCLASS = "ENCRYPTED_DRIVERCLASS";
    public static final String ENCRYPTED_DRIVERCLASS_TYPE = "QUOTED_STRING";
    public static final String DBTYPE = "DBTYPE";
    public static final String DBTYPE_TYPE = "STRING";
    public static final String ENCRYPTED_USERNAME = "ENCRYPTED_USERNAME";
    public static final String ENCRYPTED_USERNAME_TYPE = "STRING";
    public static final String ENCRYPTED_CLOUDDATABASENAME = "ENCRYPTED_CLOUDDATABASENAME";
    public static final String ENCRYPTED_CLOUDDATABASENAME_TYPE = "STRING";
    public static final String ENCRYPTED_PASSWORD = "ENCRYPTED_PASSWORD";
    public static final String ENCRYPTED_PASSWORD_TYPE = "STRING";
    public static final String SERVICENAME = "SERVICENAME";
    public static final String SERVICENAME_TYPE = "STRING";
    public static final String ENCRYPTED_WAREHOUSENAME = "ENCRYPTED_WAREHOUSENAME";
    public static final String ENCRYPTED_WAREHOUSENAME_TYPE = "STRING";
    public static final String MODIFIEDTIME = "MODIFIEDTIME";
    public static final String MODIFIEDTIME_TYPE = "LONG";
    public static final String ENCRYPTED_REFRESHTOKEN = "ENCRYPTED_REFRESHTOKEN";
    public static final String ENCRYPTED_REFRESHTOKEN_TYPE = "STRING";
    public static final String ENCRYPTED_JDBCURL = "ENCRYPTED_JDBCURL";
    public static final String ENCRYPTED_JDBCURL_TYPE = "QUOTED_STRING";
    /**
     * USESSL is the one BOOLEAN argument; DUMMY_QUERY fills it as true.
     */
    public static final String USESSL = "USESSL";
    public static final String USESSL_TYPE = "BOOLEAN";
    public static final String ENCRYPTED_HOSTNAME = "ENCRYPTED_HOSTNAME";
    public static final String ENCRYPTED_HOSTNAME_TYPE = "STRING";
    public static final String ENCRYPTED_SID = "ENCRYPTED_SID";
    public static final String ENCRYPTED_SID_TYPE = "STRING";
    public static final String ENCRYPTED_PROJECTID = "ENCRYPTED_PROJECTID";
    public static final String ENCRYPTED_PROJECTID_TYPE = "STRING";
  }
  /**
   * Template with sample values: LONG placeholders as 1, BOOLEAN as true, most STRING values as
   * STRING_ plus the name, and QUOTED_STRING as a literal enclosed in quotes.
   */
  public static final String DUMMY_QUERY= "update ZRCloudDBDataSource set DBID=1,SERVICENAME=STRING_SERVICENAME, DATABASETYPE=STRING_DBTYPE,USESSL=true, MODIFIEDBY=1,MODIFIEDTIME=1,ENCRYPTED_HOSTNAME='STRING_ENCRYPTED_HOSTNAME',ENCRYPTED_PORT='STRING_ENCRYPTED_PORT', ENCRYPTED_USERNAME='STRING_ENCRYPTED_USERNAME', ENCRYPTED_PASSWORD='STRING_ENCRYPTED_PASSWORD', ENCRYPTED_INSTANCENAME='STRING_ENCRYPTED_INSTANCENAME', ENCRYPTED_WAREHOUSENAME='STRING_ENCRYPTED_WAREHOUSENAME',ENCRYPTED_S3OUTPUTLOCATION='X=Y',ENCRYPTED_PROJECTID='STRING_ENCRYPTED_PROJECTID',ENCRYPTED_REFRESHTOKEN='STRING_ENCRYPTED_REFRESHTOKEN', ENCRYPTED_SID='STRING_ENCRYPTED_SID', ENCRYPTED_CLOUDDATABASENAME='STRING_ENCRYPTED_CLOUDDATABASENAME',ENCRYPTED_DRIVERCLASS='''QUOTED_STRING_ENCRYPTED_DRIVERCLASS''', ENCRYPTED_JDBCURL='''QUOTED_STRING_ENCRYPTED_JDBCURL''' where CONNECTIONID = 1";
  
}

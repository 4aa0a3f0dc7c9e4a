/*
 * Holds a named update that sets CNAME_STATUS, the last-modified time and the last-modified user
 * on the ZRCustomDomain rows whose ID matches the given LONG.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATECNAMESTATUS 
{
   public static final String QUERY_NAME = "ZAUpdateCnameStatus";
   /**
    * The token that fills CNAME_STATUS is named STATUS, so callers bind ARGS.STATUS rather than a
    * CNAME_STATUS key. All four tokens are LONG and unquoted.
    */
   public static final String TEMPLATE_QUERY = "update ZRCustomDomain SET CNAME_STATUS=${STATUS:LONG},LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG},LASTMODIFIEDBY=${LASTMODIFIEDBY:LONG} where ID=${ID:LONG}";
   public static final String DUMMY_QUERY = "update ZRCustomDomain SET CNAME_STATUS=1,LASTMODIFIEDTIME=1,LASTMODIFIEDBY=1 where ID=1";
  public static class ARGS {
     public static final String STATUS = "STATUS";
    public static final String STATUS_TYPE = "LONG";
     public static final String LASTMODIFIEDBY = "LASTMODIFIEDBY";
    public static final String LASTMODIFIEDBY_TYPE = "LONG";
     public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
    public static final String LASTMODIFIEDTIME_TYPE = "LONG";
     public static final String ID = "ID";
    public static final String ID_TYPE = "LONG";
  }

}

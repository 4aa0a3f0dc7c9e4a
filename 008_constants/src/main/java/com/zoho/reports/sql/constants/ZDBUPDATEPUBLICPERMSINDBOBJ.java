/*
 * Sets PUBLICPERMLEVEL to 0 on ZDBDBObject rows under one DBID whose owner is in a given ZUID list
 * and whose STATUS is 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEPUBLICPERMSINDBOBJ 
{
  public static final String QUERY_NAME="ZDBUpdatePublicPermsInDBObj";
  public static final String DUMMY_QUERY = "update ZDBDBObject set PUBLICPERMLEVEL = 0 where DBID=1 and OWNER_ZUID IN (1,2,3) and STATUS = 1";
  /**
   * ZUIDS is a NUMBER_ARRAY placed inside IN (...). The dummy shows it expanding to a comma list
   * such as 1,2,3.
   */
  public static final String TEMPLATE_QUERY = "update ZDBDBObject set PUBLICPERMLEVEL = 0 where DBID=${DBID:LONG} and OWNER_ZUID IN (${ZUIDS:NUMBER_ARRAY}) and STATUS = 1";

  public static class ARGS
  {
    public static final String ZUIDS="ZUIDS";
    public static final String ZUIDS_TYPE="NUMBER_ARRAY";

    public static final String DBID="DBID";
    public static final String DBID_TYPE="LONG";
  }
}

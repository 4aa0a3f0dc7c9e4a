/*
 * Sets PUBLICPERMLEVEL to 0 on one ZDBDBObject row chosen by its ID. The change applies only if
 * that row's owner is in the ZUID list and its STATUS is 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEPUBLICPERMSINDBOBJFOROBJ 
{
  public static final String QUERY_NAME="ZDBUpdatePublicPermsInDBObjForObj";
  public static final String DUMMY_QUERY = "update ZDBDBObject set PUBLICPERMLEVEL = 0 where ID=1 and OWNER_ZUID IN (1,2,3) and STATUS = 1";
  /**
   * OBJID matches the ID column. The DBID filter of ZDBUPDATEPUBLICPERMSINDBOBJ is not used here.
   */
  public static final String TEMPLATE_QUERY = "update ZDBDBObject set PUBLICPERMLEVEL = 0 where ID=${OBJID:LONG} and OWNER_ZUID IN (${ZUIDS:NUMBER_ARRAY}) and STATUS = 1";

  public static class ARGS
  {
    public static final String ZUIDS="ZUIDS";
    public static final String ZUIDS_TYPE="NUMBER_ARRAY";

    public static final String OBJID="OBJID";
    public static final String OBJID_TYPE="LONG";
  }
}

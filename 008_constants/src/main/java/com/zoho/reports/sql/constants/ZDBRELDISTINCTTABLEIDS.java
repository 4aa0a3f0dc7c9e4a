/*
 * Returns each distinct TABLEOBJID that a given object is linked to in ZDBRelatedDBObject, one
 * value per row at index 0. distinct removes repeated links to the same table.
 */
package com.zoho.reports.sql.constants;

public class ZDBRELDISTINCTTABLEIDS {
  public static final String QUERY_NAME = "ZDBRelDistinctTableIds";
  public static final String TEMPLATE_QUERY = "select distinct relObj.TABLEOBJID  from  ZDBRelatedDBObject relObj where relObj.ID=${OBJID:LONG}";
  public static final String DUMMY_QUERY = "select distinct relObj.TABLEOBJID  from  ZDBRelatedDBObject relObj where relObj.ID=1";
  public static class ARGS {
    public static final String OBJID = "OBJID";

    public static final String OBJID_TYPE = "LONG";

  }
  public static final int relObj_TABLEOBJID = 0;

  public static final String relObj_TABLEOBJID_KEY = "relObj_TABLEOBJID";;

}

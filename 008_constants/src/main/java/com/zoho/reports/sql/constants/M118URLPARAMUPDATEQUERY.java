/*
 * Named update that sets ENCRYPTED_URLPARAMVALUE in ZDBURLParamInfo for one parameter, picked by
 * OBJID together with the parameter's name and type. It comes with its sample form and the ARGS
 * slot names and types.
 */
package com.zoho.reports.sql.constants;

public class M118URLPARAMUPDATEQUERY { 
  public static final String QUERY_NAME = "M118URLParamUpdateQuery";

  /**
   * The where clause needs all three of OBJID, URLPARAMNAME and URLPARAMTYPE to match. A row that
   * matches the id and name but not the type is left unchanged.
   */
  public static final String TEMPLATE_QUERY = "update ZDBURLParamInfo set ENCRYPTED_URLPARAMVALUE='${ENCRYPTED_URLPARAMVALUE:STRING}'where OBJID=${OBJID:LONG} and  URLPARAMNAME='${URLPARAMNAME:STRING}' and URLPARAMTYPE='${URLPARAMTYPE:STRING}'";

  public static final String DUMMY_QUERY = "update ZDBURLParamInfo set ENCRYPTED_URLPARAMVALUE='STRING_ENCRYPTED_URLPARAMVALUE'where OBJID=1 and  URLPARAMNAME='STRING_URLPARAMNAME' and URLPARAMTYPE='STRING_URLPARAMTYPE'";

  public static class ARGS {
    public static final String ENCRYPTED_URLPARAMVALUE = "ENCRYPTED_URLPARAMVALUE";
    public static final String ENCRYPTED_URLPARAMVALUE_TYPE = "STRING";

    public static final String URLPARAMTYPE = "URLPARAMTYPE";
    public static final String URLPARAMTYPE_TYPE = "STRING";

    public static final String OBJID = "OBJID";
    public static final String OBJID_TYPE = "LONG";

    public static final String URLPARAMNAME = "URLPARAMNAME";
    public static final String URLPARAMNAME_TYPE = "STRING";

  }
}

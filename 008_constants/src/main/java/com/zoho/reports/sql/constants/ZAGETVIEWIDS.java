/*
 * Holds a named query that finds the views in one database carrying a given string property name
 * and value, returning one VIEWID per match.
 */
package com.zoho.reports.sql.constants;

public class ZAGETVIEWIDS
{

  public static final String QUERY_NAME ="ZAGetViewIds";
  /**
   * The joins run from the property value to its instance by SURROGATEKEY, then to its property
   * set, then to the view's ZDBDBObject row so that DBID can be checked. NAME and VALUE sit inside
   * the template's quotes, while DBID is a bare number.
   */
  public static final String TEMPLATE_QUERY = "select VIEWID from ZAStringProp INNER JOIN ZAPropInstance ON ZAStringProp.INSTID = ZAPropInstance.SURROGATEKEY INNER JOIN ZAPropertySet ON ZAPropInstance.PROPSETID = ZAPropertySet.PROPSETID inner join ZDBDBObject on ZAPropertySet.VIEWID = ZDBDBObject.ID where PROPNAME = '${NAME:STRING}' and PROPVALUE = '${VALUE:STRING}' and ZDBDBObject.DBID = ${DBID:LONG}";
  public static final String DUMMY_QUERY = "select VIEWID from ZAStringProp INNER JOIN ZAPropInstance ON ZAStringProp.INSTID = ZAPropInstance.SURROGATEKEY INNER JOIN ZAPropertySet ON ZAPropInstance.PROPSETID = ZAPropertySet.PROPSETID inner join ZDBDBObject on ZAPropertySet.VIEWID = ZDBDBObject.ID where PROPNAME = 'STRING_NAME' and PROPVALUE = 'STRING_VALUE' and ZDBDBObject.DBID = 1";
  public static final int VIEWID=0;
  public static final String VIEWID_KEY ="VIEWID";
  public static class ARGS
  {
    public static final String DBID="DBID";
    public static final String DBID_TYPE="LONG";
    public static final String VALUE="VALUE";
    public static final String VALUE_TYPE="STRING";
    public static final String NAME="NAME";
    public static final String NAME_TYPE="STRING";
  }

}

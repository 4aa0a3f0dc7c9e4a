/*
 * Returns, for one formula column, its COLUMNNAME along with the ID and display name of each
 * parent view listed for it in ZDBFCRef.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLOBJIDFROMFORMULAID
{
   public static final String QUERY_NAME = "ZDBGetTablObjIdFromFormulaID";
  /**
   * The OBJID argument is matched against zdfc.ID, the formula's own ID. A formula with several
   * ZDBFCRef rows yields one row per parent view, and one with none yields nothing because both
   * joins are inner.
   */
  public static final String TEMPLATE_QUERY = "select zobj.ID,zobj.DISPLAYNAME,zdfc.COLUMNNAME from ZDBFormulaColumn zdfc      " +
"inner join ZDBFCRef zdfcr on ID=FORMULA_ID   " +
"inner join ZDBDBObject zobj on zobj.ID=zdfcr.PARENTVIEWID where zdfc.ID =${OBJID:LONG}";
  public static final String DUMMY_QUERY = "select zobj.ID,zobj.DISPLAYNAME,zdfc.COLUMNNAME from ZDBFormulaColumn zdfc      " +
"inner join ZDBFCRef zdfcr on ID=FORMULA_ID   " +
"inner join ZDBDBObject zobj on zobj.ID=zdfcr.PARENTVIEWID where zdfc.ID =1";
  public static final int zobj_ID = 0;
  public static final String zobj_ID_KEY = "zobj_ID";
  public static final int zobj_DISPLAYNAME = 1;
  public static final String zobj_DISPLAYNAME_KEY = "zobj_DISPLAYNAME";
  public static final int zdfc_COLUMNNAME = 2;
  public static final String zdfc_COLUMNNAME_KEY = "zdfc_COLUMNNAME";
  

    public static class ARGS
    {
      public static final String OBJID = "OBJID";
      public static final String OBJID_TYPE = "LONG";
      
    }

}

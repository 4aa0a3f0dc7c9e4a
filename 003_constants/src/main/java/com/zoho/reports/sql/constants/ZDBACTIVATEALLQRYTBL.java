/*
 * Holds a named update that switches ZDBQueryTable rows of one ZSOID from STATUS 0 to 1. It
 * changes a row only where the linked object and database both have STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBACTIVATEALLQRYTBL 
{
   public static final String QUERY_NAME = "ZDBActivateAllQryTbl";
   /**
    * The filter zdq.STATUS = 0 skips rows already at 1, so running it again changes nothing unless
    * new rows with STATUS 0 have appeared.
    */
   public static final String TEMPLATE_QUERY = "UPDATE ZDBQueryTable zdq inner join ZDBDBObject zdo ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID SET zdq.STATUS=1 where zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdq.STATUS = 0 AND zdb.ZSOID= ${ZSOID:LONG}";
   public static final String DUMMY_QUERY = "UPDATE ZDBQueryTable zdq inner join ZDBDBObject zdo ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID SET zdq.STATUS=1 where zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdq.STATUS = 0 AND zdb.ZSOID= 1";
  public static class ARGS {
     public static final String ZSOID = "ZSOID";
    public static final String ZSOID_TYPE = "LONG";
  }

}

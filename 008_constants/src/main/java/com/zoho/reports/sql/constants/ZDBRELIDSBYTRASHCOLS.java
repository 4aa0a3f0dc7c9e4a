/*
 * From the given relation IDs, keeps those that have a constraint id and whose foreign-key local
 * column has STATUS 0 or is not found, returning ri.ID at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBRELIDSBYTRASHCOLS {
  public static final String QUERY_NAME = "ZDBRelIdsByTrashCols";
  /**
   * ri.STATUS = 1 sits in the join condition rather than the WHERE clause. A relation with another
   * STATUS therefore gets nulls down the whole join chain, passes the lzc.STATUS is null test, and
   * is still returned if its CONSTRAINT_ID is set. Several local columns yield repeated IDs.
   */
  public static final String TEMPLATE_QUERY = "select ri.ID from ZDBTableRelInfo  ri  left join ConstraintDefinition cdef on cdef.CONSTRAINT_ID=ri.CONSTRAINT_ID  and ri.STATUS = 1 left join FKDefinition fk on  fk.FK_CONSTRAINT_ID=cdef.CONSTRAINT_ID  left join FKColumnDefinition fkc on fkc.FK_CONSTRAINT_ID=fk.FK_CONSTRAINT_ID  left join  ZDBColumn lzc on lzc.ID=fkc.FK_LOCAL_COL_ID  where  (lzc.STATUS=0 or lzc.STATUS is null) and ri.CONSTRAINT_ID is not null  and ri.ID IN (${RELIDS:NUMBER_ARRAY})";
  public static final String DUMMY_QUERY = "select ri.ID from ZDBTableRelInfo  ri  left join ConstraintDefinition cdef on cdef.CONSTRAINT_ID=ri.CONSTRAINT_ID  and ri.STATUS = 1 left join FKDefinition fk on  fk.FK_CONSTRAINT_ID=cdef.CONSTRAINT_ID  left join FKColumnDefinition fkc on fkc.FK_CONSTRAINT_ID=fk.FK_CONSTRAINT_ID  left join  ZDBColumn lzc on lzc.ID=fkc.FK_LOCAL_COL_ID  where  (lzc.STATUS=0 or lzc.STATUS is null) and ri.CONSTRAINT_ID is not null  and ri.ID IN (1,2,3)";
  public static class ARGS {
    public static final String RELIDS = "RELIDS";

    public static final String RELIDS_TYPE = "NUMBER_ARRAY";

  }
  public static final int ri_ID = 0;

  public static final String ri_ID_KEY = "ri_ID";;

}

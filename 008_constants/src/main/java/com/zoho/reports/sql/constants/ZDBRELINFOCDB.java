/*
 * Reads relation details, chosen by the caller's column list, for table relations whose parent and
 * child objects both have STATUS 1. The relation must also touch at least one column with STATUS
 * 1, either through the foreign key's local columns or through ZDBRelColInfo. CRITERIA adds a
 * further condition, and COLNAMES decides which columns come back.
 */
package com.zoho.reports.sql.constants;

public class ZDBRELINFOCDB {
  public static final String QUERY_NAME = "ZDBRelInfoCDB";
  /**
   * zdbrelif.STATUS = 1 is part of the join to the parent table. For another STATUS, ztp and dbp
   * are null, and dbp.STATUS = 1 then removes the row. rzc only matches columns whose PARENTVIEWID
   * is the child object.
   */
  public static final String TEMPLATE_QUERY = "select ${COLNAMES:STRING} from ZDBTableRelInfo zdbrelif  left join ZDBTable ztp on ztp.ID=zdbrelif.PARENT_TABLE and zdbrelif.STATUS = 1 left join ZDBDBObject dbp  on dbp.ID=ztp.OBJID  left join ZDBTable ztc on ztc.ID=zdbrelif.CHILD_TABLE  left join ZDBDBObject dbc  on dbc.ID=ztc.OBJID  left join ConstraintDefinition cdef on cdef.CONSTRAINT_ID=zdbrelif.CONSTRAINT_ID  left join FKDefinition fk on  fk.FK_CONSTRAINT_ID=cdef.CONSTRAINT_ID  left join FKColumnDefinition fkc on fkc.FK_CONSTRAINT_ID=fk.FK_CONSTRAINT_ID  left join  ZDBColumn lzc on lzc.ID=fkc.FK_LOCAL_COL_ID  left join ZDBRelColInfo relcolinfo on relcolinfo.RelationID=zdbrelif.ID left join ZDBColumn rzc on rzc.ID = relcolinfo.ColumnID and rzc.PARENTVIEWID=dbc.ID where (lzc.STATUS=1 OR rzc.STATUS=1) and  (${CRITERIA:UNVALIDATED_CRITERIA}) and dbc.STATUS = 1 and dbp.STATUS = 1";
  public static final String DUMMY_QUERY = "select STRING_COLNAMES from ZDBTableRelInfo zdbrelif  left join ZDBTable ztp on ztp.ID=zdbrelif.PARENT_TABLE and zdbrelif.STATUS = 1 left join ZDBDBObject dbp  on dbp.ID=ztp.OBJID  left join ZDBTable ztc on ztc.ID=zdbrelif.CHILD_TABLE  left join ZDBDBObject dbc  on dbc.ID=ztc.OBJID  left join ConstraintDefinition cdef on cdef.CONSTRAINT_ID=zdbrelif.CONSTRAINT_ID  left join FKDefinition fk on  fk.FK_CONSTRAINT_ID=cdef.CONSTRAINT_ID  left join FKColumnDefinition fkc on fkc.FK_CONSTRAINT_ID=fk.FK_CONSTRAINT_ID  left join  ZDBColumn lzc on lzc.ID=fkc.FK_LOCAL_COL_ID  left join ZDBRelColInfo relcolinfo on relcolinfo.RelationID=zdbrelif.ID left join ZDBColumn rzc on rzc.ID = relcolinfo.ColumnID and rzc.PARENTVIEWID=dbc.ID where (lzc.STATUS=1 OR rzc.STATUS=1) and  (1=1) and dbc.STATUS = 1 and dbp.STATUS = 1";
  public static class ARGS {
    public static final String CRITERIA = "CRITERIA";

    public static final String CRITERIA_TYPE = "STRING";

    public static final String COLNAMES = "COLNAMES";

    public static final String COLNAMES_TYPE = "STRING";

  }
  /**
   * COLNAMES sets the select list at run time, so this index only addresses the first returned
   * column.
   */
  public static final int STRING_COLNAMES = 0;

  public static final String STRING_COLNAMES_KEY = "STRING_COLNAMES";;

}

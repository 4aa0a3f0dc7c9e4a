/*
 * Lists, one row per foreign-key column pair, the FK constraints on tables of database DBID that
 * have no active ZDBTableRelInfo entry, with table and column ids and names. Aliases cl and tl are
 * the constrained side, and cr and tr the referenced side. The result keys prefix each column with
 * its alias to tell the two COLUMN_NAME and TABLE_NAME columns apart.
 */
package com.zoho.reports.sql.constants;

public class ZDBNONRELINFOMETADATA {

    public static final String QUERY_NAME = "ZDBNonRelInfoMetaData";

    /**
     * The left join plus "r.CONSTRAINT_ID is null" keeps only constraints with no matching active
     * ZDBTableRelInfo row. r.STATUS = 1 sits in the ON clause, so a row with another status does
     * not exclude a constraint; placed in WHERE, it would drop every row. zcl.STATUS=1 filters on
     * the local column only.
     */
    public static final String TEMPLATE_QUERY = "select c.CONSTRAINT_ID ,  fd.FK_REF_TABLE_ID , c.TABLE_ID ,   fcd.FK_REF_COL_ID , fcd.FK_LOCAL_COL_ID , cr.COLUMN_NAME , cl.COLUMN_NAME ,   cl.DISPLAY_NAME ,  tr.TABLE_NAME ,tl.TABLE_NAME ,  r.CONSTRAINT_ID   from ZDBDBObject dbobj  inner join ZDBTable t on t.OBJID=dbobj.ID  inner join ConstraintDefinition c  on t.ID=c.TABLE_ID   left join ZDBTableRelInfo r on (r.CONSTRAINT_ID=c.CONSTRAINT_ID)  and r.STATUS = 1 inner join FKDefinition fd on fd.FK_CONSTRAINT_ID=c.CONSTRAINT_ID   inner join FKColumnDefinition fcd on fd.FK_CONSTRAINT_ID=fcd.FK_CONSTRAINT_ID    inner join ColumnDetails cl on cl.COLUMN_ID=fcd.FK_LOCAL_COL_ID   inner join ColumnDetails cr on cr.COLUMN_ID=fcd.FK_REF_COL_ID   inner join TableDetails tl on tl.TABLE_ID=c.TABLE_ID   inner join TableDetails tr on tr.TABLE_ID=fd.FK_REF_TABLE_ID   inner join ZDBColumn zcl on zcl.ID=cl.COLUMN_ID  where  dbobj.DBID=${DBID:LONG}  and r.CONSTRAINT_ID is null and zcl.STATUS=1  order by fcd.FK_LOCAL_COL_ID";

    public static final String DUMMY_QUERY = "select c.CONSTRAINT_ID ,  fd.FK_REF_TABLE_ID , c.TABLE_ID ,   fcd.FK_REF_COL_ID , fcd.FK_LOCAL_COL_ID , cr.COLUMN_NAME , cl.COLUMN_NAME ,   cl.DISPLAY_NAME ,  tr.TABLE_NAME ,tl.TABLE_NAME ,  r.CONSTRAINT_ID   from ZDBDBObject dbobj  inner join ZDBTable t on t.OBJID=dbobj.ID  inner join ConstraintDefinition c  on t.ID=c.TABLE_ID   left join ZDBTableRelInfo r on (r.CONSTRAINT_ID=c.CONSTRAINT_ID)  and r.STATUS = 1 inner join FKDefinition fd on fd.FK_CONSTRAINT_ID=c.CONSTRAINT_ID   inner join FKColumnDefinition fcd on fd.FK_CONSTRAINT_ID=fcd.FK_CONSTRAINT_ID    inner join ColumnDetails cl on cl.COLUMN_ID=fcd.FK_LOCAL_COL_ID   inner join ColumnDetails cr on cr.COLUMN_ID=fcd.FK_REF_COL_ID   inner join TableDetails tl on tl.TABLE_ID=c.TABLE_ID   inner join TableDetails tr on tr.TABLE_ID=fd.FK_REF_TABLE_ID   inner join ZDBColumn zcl on zcl.ID=cl.COLUMN_ID  where  dbobj.DBID=1  and r.CONSTRAINT_ID is null and zcl.STATUS=1  order by fcd.FK_LOCAL_COL_ID";

    /**
     * Indexes 0 to 10 follow the select list in order.
     */
    public static final int c_CONSTRAINT_ID = 0;
    public static final String c_CONSTRAINT_ID_KEY = "c_CONSTRAINT_ID";

    public static final int fd_FK_REF_TABLE_ID = 1;
    public static final String fd_FK_REF_TABLE_ID_KEY = "fd_FK_REF_TABLE_ID";

    /**
     * The constrained table, in contrast to fd_FK_REF_TABLE_ID at index 1, which is the referenced
     * one.
     */
    public static final int c_TABLE_ID = 2;
    public static final String c_TABLE_ID_KEY = "c_TABLE_ID";

    public static final int fcd_FK_REF_COL_ID = 3;
    public static final String fcd_FK_REF_COL_ID_KEY = "fcd_FK_REF_COL_ID";

    /**
     * The local column id, which is also the sort key of the result.
     */
    public static final int fcd_FK_LOCAL_COL_ID = 4;
    public static final String fcd_FK_LOCAL_COL_ID_KEY = "fcd_FK_LOCAL_COL_ID";

    public static final int cr_COLUMN_NAME = 5;
    public static final String cr_COLUMN_NAME_KEY = "cr_COLUMN_NAME";

    public static final int cl_COLUMN_NAME = 6;
    public static final String cl_COLUMN_NAME_KEY = "cl_COLUMN_NAME";

    public static final int cl_DISPLAY_NAME = 7;
    public static final String cl_DISPLAY_NAME_KEY = "cl_DISPLAY_NAME";

    public static final int tr_TABLE_NAME = 8;
    public static final String tr_TABLE_NAME_KEY = "tr_TABLE_NAME";

    public static final int tl_TABLE_NAME = 9;
    public static final String tl_TABLE_NAME_KEY = "tl_TABLE_NAME";

    /**
     * Always null in results, since WHERE keeps only rows where the left join found no
     * ZDBTableRelInfo match.
     */
    public static final int r_CONSTRAINT_ID = 10;
    public static final String r_CONSTRAINT_ID_KEY = "r_CONSTRAINT_ID";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}

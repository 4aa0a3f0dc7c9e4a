/*
 * Holds one named SQL query, as a template and as a literal-filled copy, that lists the child
 * objects linked to a parent table through ZDBTableRelInfo rows, each with its FK_CONSTRAINT text.
 * The ARGS names match the ${OBJID:LONG} token, and the int and key constants give each selected
 * column's position and name, so all three must change together.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCHILDTABLEFKCONSTRAINT {

    public static final String QUERY_NAME = "ZDBGetChildTableFKConstraint";
    /**
     * Starts from the ZDBTable with the given OBJID and keeps only relations with STATUS = 1 where
     * that table is the parent. The child's ZDBDBObject must also have STATUS = 1. A relation with
     * no matching FKDefinition row is dropped by the inner join.
     */
    public static final String TEMPLATE_QUERY = "select dbobj.ID, relinfo.PARENT_TABLE, dbobj.DISPLAYNAME, fkdef.FK_CONSTRAINT "
                        + " from ZDBTable tab "
                        + "inner join ZDBTableRelInfo relinfo on tab.ID = relinfo.PARENT_TABLE "
                        + " and relinfo.STATUS = 1 "
                        + "inner join ZDBTable childtab on childtab.ID = relinfo.CHILD_TABLE "
                        + "inner join ZDBDBObject dbobj on childtab.OBJID = dbobj.ID "
                        + "inner join FKDefinition fkdef on fkdef.FK_CONSTRAINT_ID = relinfo.CONSTRAINT_ID"
                        + " where tab.OBJID = ${OBJID:LONG} and dbobj.STATUS = 1;";
    /**
     * Same text as TEMPLATE_QUERY with the token replaced by the literal 1, so edits must go into
     * both.
     */
    public static final String DUMMY_QUERY = "select dbobj.ID, relinfo.PARENT_TABLE, dbobj.DISPLAYNAME, fkdef.FK_CONSTRAINT "
                        + " from ZDBTable tab "
                        + "inner join ZDBTableRelInfo relinfo on tab.ID = relinfo.PARENT_TABLE "
                        + " and relinfo.STATUS = 1 "
                        + "inner join ZDBTable childtab on childtab.ID = relinfo.CHILD_TABLE "
                        + "inner join ZDBDBObject dbobj on childtab.OBJID = dbobj.ID "
                        + "inner join FKDefinition fkdef on fkdef.FK_CONSTRAINT_ID = relinfo.CONSTRAINT_ID"
                        + " where tab.OBJID = 1 and dbobj.STATUS = 1;";

    public static class ARGS {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }

    /**
     * Zero-based positions follow the select list: ID 0, PARENT_TABLE 1, DISPLAYNAME 2,
     * FK_CONSTRAINT 3.
     */
    public static final int dbobj_ID = 0;
    public static final String dbobj_ID_KEY = "dbobj_ID";
    public static final int relinfo_PARENT_TABLE = 1;
    public static final String relinfo_PARENT_TABLE_KEY = "relinfo_PARENT_TABLE";
    public static final int dbobj_DISPLAYNAME = 2;
    public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
    public static final int fkdef_FK_CONSTRAINT = 3;
    public static final String fkdef_FK_CONSTRAINT_KEY = "fkdef_FK_CONSTRAINT";

}

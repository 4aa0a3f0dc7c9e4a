/*
 * Holds the PostgreSQL form of the same view-index shift, written as UPDATE ... FROM with the join
 * conditions moved into WHERE, with the query name and argument tags it binds.
 */
package com.zoho.reports.sql.constants;

public class ZDBMOVEUPVIEWINDEX_PGSQL {

    public static final String QUERY_NAME = "ZDBMoveUpViewIndex_pgsql";

    /**
     * The target table is not aliased, so SET and WHERE name it as ZDBViewColumn, while the inner
     * copy is zdbvc1. The trashedCols subquery matches the MySQL form, so a view indexed 0..4
     * losing index 2 again ends as 2→-1, 3→2, 4→3.
     */
    public static final String TEMPLATE_QUERY = "update  ZDBViewColumn   set VIEWINDEX = (case when trashedCols.VIEWINDEX=ZDBViewColumn.VIEWINDEX then -1 else ZDBViewColumn.VIEWINDEX-1 END) from ColumnDetails cd, (select VIEWINDEX,VIEWID,TABLE_ID from ColumnDetails cd inner join ZDBViewColumn  zdbvc1 on zdbvc1.COLUMNID=cd.COLUMN_ID where VIEWID!=(${OBJID:LONG}) and COLUMNID in (${COLIDS:NUMBER_ARRAY}) and VIEWINDEX > -1) as trashedCols where  cd.COLUMN_ID=ZDBViewColumn.COLUMNID and trashedCols.TABLE_ID=cd.TABLE_ID and trashedCols.VIEWID=ZDBViewColumn.VIEWID and trashedCols.VIEWINDEX <= ZDBViewColumn.VIEWINDEX";

    public static final String DUMMY_QUERY = "update  ZDBViewColumn   set VIEWINDEX = (case when trashedCols.VIEWINDEX=ZDBViewColumn.VIEWINDEX then -1 else ZDBViewColumn.VIEWINDEX-1 END) from ColumnDetails cd, (select VIEWINDEX,VIEWID,TABLE_ID from ColumnDetails cd inner join ZDBViewColumn  zdbvc1 on zdbvc1.COLUMNID=cd.COLUMN_ID where VIEWID!=(1) and COLUMNID in (1,2,3) and VIEWINDEX > -1) as trashedCols where  cd.COLUMN_ID=ZDBViewColumn.COLUMNID and trashedCols.TABLE_ID=cd.TABLE_ID and trashedCols.VIEWID=ZDBViewColumn.VIEWID and trashedCols.VIEWINDEX <= ZDBViewColumn.VIEWINDEX";

    public static class ARGS {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";

        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
    }
}

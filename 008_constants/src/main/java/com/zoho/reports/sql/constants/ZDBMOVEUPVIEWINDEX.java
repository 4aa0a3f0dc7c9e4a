/*
 * Holds the MySQL-style joined update that removes columns from the view ordering and closes the
 * gaps they leave, with its query name and the argument names and type tags it binds.
 */
package com.zoho.reports.sql.constants;

public class ZDBMOVEUPVIEWINDEX {

    public static final String QUERY_NAME = "ZDBMoveUpViewIndex";

    /**
     * For each view other than OBJID that shows one of COLIDS at index i, rows of that view and
     * table at i become -1 and rows above shift down; e.g. 0..4 losing 2 gives 2→-1, 3→2, 4→3. The
     * VIEWINDEX > -1 filter matters, since a -1 entry would match every index and shift all.
     */
    public static final String TEMPLATE_QUERY = "update  ZDBViewColumn  zdbvc inner join ColumnDetails cd on cd.COLUMN_ID=zdbvc.COLUMNID inner join (select VIEWINDEX,VIEWID,TABLE_ID from ColumnDetails cd inner join ZDBViewColumn  zdbvc1 on zdbvc1.COLUMNID=cd.COLUMN_ID where VIEWID!=(${OBJID:LONG}) and COLUMNID in (${COLIDS:NUMBER_ARRAY}) and VIEWINDEX > -1) as trashedCols on trashedCols.TABLE_ID=cd.TABLE_ID and trashedCols.VIEWID=zdbvc.VIEWID and trashedCols.VIEWINDEX <= zdbvc.VIEWINDEX set zdbvc.VIEWINDEX = (case when trashedCols.VIEWINDEX=zdbvc.VIEWINDEX then -1 else zdbvc.VIEWINDEX-1 END)";

    public static final String DUMMY_QUERY = "update  ZDBViewColumn  zdbvc inner join ColumnDetails cd on cd.COLUMN_ID=zdbvc.COLUMNID inner join (select VIEWINDEX,VIEWID,TABLE_ID from ColumnDetails cd inner join ZDBViewColumn  zdbvc1 on zdbvc1.COLUMNID=cd.COLUMN_ID where VIEWID!=(1) and COLUMNID in (1,2,3) and VIEWINDEX > -1) as trashedCols on trashedCols.TABLE_ID=cd.TABLE_ID and trashedCols.VIEWID=zdbvc.VIEWID and trashedCols.VIEWINDEX <= zdbvc.VIEWINDEX set zdbvc.VIEWINDEX = (case when trashedCols.VIEWINDEX=zdbvc.VIEWINDEX then -1 else zdbvc.VIEWINDEX-1 END)";

    /**
     * Each entry pairs a placeholder name with the type tag written after its colon in
     * TEMPLATE_QUERY.
     */
    public static class ARGS {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";

        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
    }
}

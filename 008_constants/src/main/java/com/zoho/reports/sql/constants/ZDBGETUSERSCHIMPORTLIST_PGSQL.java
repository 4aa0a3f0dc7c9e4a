/*
 * Defines the PostgreSQL form of the owner's task-input list query. It uses the same columns,
 * filters, ordering, argument and result positions as ZDBGETUSERSCHIMPORTLIST. Only the way the
 * OBJID value is matched to the object ID differs.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTLIST_PGSQL
{

    public static final String QUERY_NAME = "ZDBGetUserSchImportList_pgsql";

    public static class ARGS
    {

        public static final String OWNER_ZUID = "OWNER_ZUID";

        public static final String OWNER_ZUID_TYPE = "LONG";

    }

    /**
     * Casting both sides to text compares VARIABLE_VALUE and the object ID as strings, in place of
     * the Binary casts used by the other form.
     */
    public static final String TEMPLATE_QUERY = "select dti.VARIABLE_VALUE, zdo.DBID, zdb.NAME, zdo.DISPLAYNAME from ZR_Default_Task_Input dti inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and cast(dti.VARIABLE_VALUE as text) = cast(zdo.ID as text) inner join ZDBDatabase zdb on zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG}  ORDER BY zdo.LASTMODIFIEDTIME ASC";

    public static final String DUMMY_QUERY = "select dti.VARIABLE_VALUE, zdo.DBID, zdb.NAME, zdo.DISPLAYNAME from ZR_Default_Task_Input dti inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and cast(dti.VARIABLE_VALUE as text) = cast(zdo.ID as text) inner join ZDBDatabase zdb on zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1  ORDER BY zdo.LASTMODIFIEDTIME ASC";

    /**
     * The positions 0 to 3 mirror the SELECT list order, so a change to that list must renumber
     * these constants.
     */
    public static final int dti_VARIABLE_VALUE = 0;

    public static final String dti_VARIABLE_VALUE_KEY = "dti_VARIABLE_VALUE";

    public static final int zdo_DBID = 1;

    public static final String zdo_DBID_KEY = "zdo_DBID";

    public static final int zdb_NAME = 2;

    public static final String zdb_NAME_KEY = "zdb_NAME";

    public static final int zdo_DISPLAYNAME = 3;

    public static final String zdo_DISPLAYNAME_KEY = "zdo_DISPLAYNAME";
}

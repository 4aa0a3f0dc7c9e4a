/*
 * Defines a named query that lists one owner's task inputs whose OBJID value matches an object
 * with STATUS 1 in a database with STATUS 1. Each row gives the input value, the database ID and
 * name, and the object's display name, with the least recently modified object first. ARGS names
 * the template placeholder and its type, and each int/KEY pair gives a result column's zero-based
 * position and its key.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTLIST
{

    public static final String QUERY_NAME = "ZDBGetUserSchImportList";

    public static class ARGS
    {

        public static final String OWNER_ZUID = "OWNER_ZUID";

        public static final String OWNER_ZUID_TYPE = "LONG";

    }

    /**
     * Both VARIABLE_VALUE and the object ID are cast to Binary, so the join compares them as
     * binary strings.
     */
    public static final String TEMPLATE_QUERY = "select dti.VARIABLE_VALUE, zdo.DBID, zdb.NAME, zdo.DISPLAYNAME from ZR_Default_Task_Input dti inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and cast(dti.VARIABLE_VALUE As Binary) = cast(zdo.ID As Binary) inner join ZDBDatabase zdb on zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG}  ORDER BY zdo.LASTMODIFIEDTIME ASC";

    public static final String DUMMY_QUERY = "select dti.VARIABLE_VALUE, zdo.DBID, zdb.NAME, zdo.DISPLAYNAME from ZR_Default_Task_Input dti inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and cast(dti.VARIABLE_VALUE As Binary) = cast(zdo.ID As Binary) inner join ZDBDatabase zdb on zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1  ORDER BY zdo.LASTMODIFIEDTIME ASC";

    /**
     * The positions 0 to 3 follow the order of the SELECT list, and the keys join the table alias
     * and the column name with an underscore.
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

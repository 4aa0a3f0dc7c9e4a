/*
 * Holds the SQL template that lists the template ID and view display name for each STATUS 1 object
 * of one database that has a row in ZDBCopyTemplateIDMap, with the result column positions and
 * keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLTEMPLATEVIEWSLISTDETAILS
{
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZDBGetAllTemplateViewsListDetails";
    /**
     * The inner join leaves out objects without a mapping and returns one row per mapping.
     */
    public static final String TEMPLATE_QUERY = "select zdbTemp.TEMPLATEID,zdbObj.DISPLAYNAME from ZDBDBObject zdbObj inner join ZDBCopyTemplateIDMap zdbTemp on zdbObj.ID=zdbTemp.VIEWID where zdbObj.STATUS=1 AND zdbObj.DBID=${DBID:LONG}";
    public static final String DUMMY_QUERY = "select zdbTemp.TEMPLATEID,zdbObj.DISPLAYNAME from ZDBDBObject zdbObj inner join ZDBCopyTemplateIDMap zdbTemp on zdbObj.ID=zdbTemp.VIEWID where zdbObj.STATUS=1 AND zdbObj.DBID=1";

    public static final int zdbTemp_TEMPLATEID = 0;
    public static final int zdbObj_DISPLAYNAME = 1;

    public static final String zdbTemp_TEMPLATEID_KEY = "zdbTemp_TEMPLATEID";
    public static final String zdbObj_DISPLAYNAME_KEY = "zdbObj_DISPLAYNAME";
}
